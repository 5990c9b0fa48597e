/*
 * Parses a dotted numeric version string into int parts and compares versions numerically part by
 * part, treating absent trailing parts as zero. Any string that is not digits separated by single
 * dots becomes 0.0.0 rather than failing. equals and hashCode follow the same rule, so 1.2 and
 * 1.2.0 are equal and hash alike.
 */
package valrovo;

import java.util.regex.Pattern;

public final class Version implements Comparable {
	public static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(\\.\\d+)*");
	public static final Pattern INVALID_CHARS_PATTERN = Pattern.compile("[^\\.0-9]+");
	public static final Version ZERO = new Version("0.0.0");
	
	public final String version;
	public final int[] parts;
		
	public Version(String version) {
		// e.g. null, an empty string, 1.2a and 1..2 all fall back to 0.0.0.
		if (version!= null && !INVALID_CHARS_PATTERN.matcher(version).matches() && VERSION_PATTERN.matcher(version).matches()) {
			this.version = version;
		} else {
			this.version = "0.0.0";
		}
		
		final String[] strVerComponents = this.version.split("\\.");
		this.parts = new int[strVerComponents.length];
		
		for (int i = 0; i < strVerComponents.length; i++) {
			// A part too large for an int, such as 99999999999, makes parseInt throw
			// NumberFormatException.
			this.parts[i] = Integer.parseInt(strVerComponents[i]);
			
			if (this.parts[i] < 0) {
				throw new IllegalArgumentException("negative number is not allowed");
			}
		}
	}
	
	public final int getPart(int number) {
		if (number < 0 || number >= parts.length) {
			throw new IllegalArgumentException("out of bound");
		}
		
		return parts[number];
	}
	
	/**
	 * Numeric, not textual: 1.10 against 1.9 gives +1 at index 1 because 10 > 9, and 1.2 against
	 * 1.2.0 gives 0.
	 */
	public final int compareVersion(Version other) {
		int maxLength = parts.length > other.parts.length ? parts.length : other.parts.length;
		
		for (int i = 0; i < maxLength; i++) {
			int userValue = 0;
			int serverValue = 0;
			
			if (i < parts.length) {
				userValue = parts[i];
			}
			
			if (i < other.parts.length) {
				serverValue = other.parts[i];
			}
			
			if (userValue > serverValue) {
				return +1;
			} else if (userValue < serverValue) {
				return -1;
			}
		}
		
		return 0;
	}

	@Override
	public final int compareTo(Object other) {
		return this.compareVersion((Version)other);
	}

@Override
	public final boolean equals(Object other) {
		return (other != null && other instanceof Version && this.compareVersion((Version)other) == 0);
	}
	
@Override
	public final int hashCode() {
		if (parts == null) {
			return 0;
		}

		int result = 0;
		int end = parts.length;
		// Trailing zeros are skipped so that versions which compare equal, like 1.2 and 1.2.0, get
		// the same hash.
		while (end > 0 && parts[end - 1] == 0) {
			end--;
		}
		
        for (int i = 0; i < end; i++) {
            result = 31 * result + parts[i];
        }
        
        return result;
	}

@Override
	public final String toString() {
		return version;
	}	
}
