/*
 * Holds one app's display name and package name, both fixed at construction, and its icon, which
 * can be replaced later.
 */
package valrovo;

import android.graphics.drawable.Drawable;

public final class AppInfo {
  public Drawable icon;
  public final String appName;
  public final String packageName;

  public AppInfo(String appName, String packageName, Drawable drawable) {
    this.icon = drawable;
    this.appName = appName;
    this.packageName = packageName;
  }
}
