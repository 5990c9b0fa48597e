/*
 * Holds a value, a count and a timestamp; the empty constructor leaves null and zeros.
 */
package valrovo;

public final class CachedValue {
	public Object value;
	public int count;
	public long timestamp;
	
	public CachedValue(String value, int count, long timestamp)
	{
		this.value = value;
		this.count = count;
		this.timestamp = timestamp;
	}
	
	public CachedValue()
	{
		
	}
}
