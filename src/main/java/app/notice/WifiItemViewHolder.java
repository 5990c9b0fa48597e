/*
 * Plain holder for one icon and two text views, all null until assigned.
 */
package app.notice;

import android.widget.ImageView;
import android.widget.TextView;

public final class WifiItemViewHolder {
    public ImageView icon;
    public TextView titleText;
    public TextView subtitleText;
}
