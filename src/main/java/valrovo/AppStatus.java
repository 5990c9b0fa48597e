package valrovo;

import android.graphics.drawable.Drawable;

public final class AppStatus {
	public int uid;
	public String name;
	public String version;
	public boolean enabled;
	public long firstSeen;
	public long lastSeen;
	public int category;
	public boolean vpnAllowed;
	public Drawable icon;
	
@Override
	public final String toString() 
	{
		// Only uid, name and version are shown; e.g. uid 10123 gives
		// "ValroVoApp:10123:app:1.2".
		return "ValroVoApp:" + this.uid + ":" + this.name + ":" + this.version;
	}
};
