/*
 * Opens the details screen for one notice when its row is tapped, passing the id, subject, URL and
 * registered date as intent extras. Nothing happens when the connectivity check fails.
 */
package app.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.samsung.android.fast.model.response.NoticeList;
import com.samsung.android.fast.ui.NoticeDetailsActivity;

import app.device2.NetworkUtils;
import app.subscription.NoticesHolder;

public final class NoticeClickListener implements View.OnClickListener {
    public final NoticeAdapter adapter;
    public final NoticeList.NoticeItem notice;

    public NoticeClickListener(NoticeAdapter noticeAdapter, NoticeList.NoticeItem noticeItem) {
        this.adapter = noticeAdapter;
        this.notice = noticeItem;
    }

    @Override
    public final void onClick(View view) {
        NoticeAdapter noticeAdapter = this.adapter;
        if (NetworkUtils.checkConnectivityWithToast(noticeAdapter.activity)) {
            NoticesHolder noticesHolder = noticeAdapter.router;
            // Throws NullPointerException here if the adapter has no router, before any intent is
            // built.
            noticesHolder.getClass();
            Intent intent = new Intent("android.intent.action.VIEW");
            Context context = noticesHolder.activity;
            intent.setClass(context, NoticeDetailsActivity.class);
            // An existing details activity is brought forward instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("notice_id", this.notice.getId());
            intent.putExtra("notice_subject", this.notice.getSubject());
            intent.putExtra("notice_url", this.notice.getUrl());
            intent.putExtra("notice_registered_date", this.notice.getRegisteredDate());
            // Started from the router's activity rather than the adapter's, with the VIEW action
            // and an explicit class, so NoticeDetailsActivity is the target.
            context.startActivity(intent);
        }
    }
}
