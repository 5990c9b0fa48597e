/*
 * Caches the label and icon views of one permission row.
 */
package app.consent;

import android.widget.ImageView;
import android.widget.TextView;

public final class PermissionItemHolder {
    public TextView text;
    public ImageView icon;
}
