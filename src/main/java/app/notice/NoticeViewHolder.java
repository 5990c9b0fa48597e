/*
 * Holds the views of one notice row, looked up once from the inflated notice_item layout so
 * NoticeAdapter's binding reads them as fields.
 */
package app.notice;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout itemLayout;
    public final TextView titleView;
    public final TextView dateView;
    public final TextView badgeView;

    public NoticeViewHolder(View view) {
        super(view);
        this.itemLayout = (ConstraintLayout) view.findViewById(R.id.notice_item_layout);
        this.titleView = (TextView) view.findViewById(R.id.notice_item_title_tv);
        // Long subjects end in an ellipsis when the text view truncates them.
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.dateView = (TextView) view.findViewById(R.id.notice_item_date_tv);
        this.badgeView = (TextView) view.findViewById(R.id.notice_item_badge);
    }
}
