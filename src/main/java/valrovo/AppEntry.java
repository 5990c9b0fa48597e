/*
 * Pairs a fixed display label and package name with an icon drawable that callers may replace.
 */
package valrovo;

import android.graphics.drawable.Drawable;

public final class AppEntry {
	public Drawable icon;
	public final String label;
	public final String packageName;
	
	public AppEntry(String label, String packageName, Drawable icon)
	{
		this.icon = icon;
		this.label = label;
		this.packageName = packageName;
	}
}
