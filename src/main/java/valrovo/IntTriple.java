/*
 * Three ints ordered lexicographically (first, then second, then third), with equals and hashCode
 * agreeing on all three fields.
 */
package valrovo;

public final class IntTriple implements Comparable {
	public int first;
	public int second;
	public int third;
	
	public IntTriple() {
		this.first = 0;
		this.second = 0;
		this.third = 0;
	}
	
	/**
	 * Returns only -1, 0 or +1; e.g. (1,5,0) against (1,3,9) gives +1 because second decides
	 * before third is looked at.
	 */
	public final int compareWith(IntTriple rhs) {
		int retval = 0;
		
		if (this.equals(rhs)) {
			
		} else if (this.first != rhs.first) {
			retval = (this.first > rhs.first ? +1 : -1);
		} else if (this.second!= rhs.second) {
			retval = (this.second > rhs.second ? +1 : -1);
		} else if (this.third!= rhs.third) {
			retval = (this.third > rhs.third ? +1 : -1);
		}
		
		return retval;
	}
	
@Override
	public final int compareTo(Object other)
	{
		return compareWith((IntTriple)other);
	}
	
@Override
	public final boolean equals(Object rhs)
	{
		if (this == rhs) {
			return true;
		}
		
		if (rhs == null || getClass() != rhs.getClass()) {
			return false;
		}
		
		final IntTriple other = (IntTriple)rhs;
				
		return this.first == other.first && this.second == other.second && this.third== other.third;		
	}

@Override
	public final int hashCode() {
		// e.g. (1,2,3) hashes to 31 * (31 + 2) + 3 = 1026.
		return 31 * (31 * first + second) + third;
	}
	
	public IntTriple(int ignored)
	{
		
	}
}
