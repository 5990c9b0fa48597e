/*
 * Shows a list of notices, each row with subject, registration date and an unread badge. notices
 * is assigned from outside and may be null, in which case the list is empty; nothing here notifies
 * the adapter, so whoever replaces notices must trigger the refresh. A tap on a row goes to a
 * NoticeClickListener for that notice, which opens its details through the router.
 */
package app.notice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.NoticeList;
import com.samsung.android.fast.ui.NoticesActivity;

import app.device2.DateFormatter;
import app.subscription.NoticesHolder;

import java.util.ArrayList;

public final class NoticeAdapter extends RecyclerView.Adapter {
    public final NoticesActivity activity;
    public ArrayList notices;
    public final NoticesHolder router;

    public NoticeAdapter(NoticesActivity noticesActivity, NoticesHolder noticesHolder) {
        this.activity = noticesActivity;
        this.router = noticesHolder;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.notices;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        ArrayList arrayList = this.notices;
        // Guards against positions past the end of a list that was replaced or is still null.
        if (arrayList != null && i < arrayList.size()) {
            NoticeList.NoticeItem noticeItem = (NoticeList.NoticeItem) this.notices.get(i);
            String subject = noticeItem.getSubject();
            noticeViewHolder.titleView.setText(subject);
            // Month, day, then four-digit year, separated by slashes.
            String date = DateFormatter.format("MM/dd/yyyy", noticeItem.getRegisteredDate());
            noticeViewHolder.dateView.setText(date);
            if (noticeItem.isRead()) {
                // The badge shows only for unread notices.
                noticeViewHolder.badgeView.setVisibility(View.GONE);
            } else {
                noticeViewHolder.badgeView.setVisibility(View.VISIBLE);
            }
            // A fresh listener on each bind ties the row to the notice it currently shows, since
            // holders are reused.
            noticeViewHolder.itemLayout.setOnClickListener(new NoticeClickListener(this, noticeItem));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NoticeViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.notice_item, viewGroup, false));
    }
}
