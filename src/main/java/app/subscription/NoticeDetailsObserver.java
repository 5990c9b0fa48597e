/*
 * Watches NoticeDetailsActivity's LiveData, and kind selects the handler. Kind 0 receives the
 * notice HTML, stores it in mNoticeContent and renders it in mWebView. Any other kind receives a
 * LoadState: LOADING shows mMenuItem, FAIL shows a server-error toast and finishes the activity,
 * and any other state is ignored.
 */
package app.subscription;

import android.util.Base64;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.NoticeDetailsActivity;

import app.viewmodel.LoadState;

import java.nio.charset.StandardCharsets;

public final class NoticeDetailsObserver implements Observer {
    public final int kind;
    public final NoticeDetailsActivity activity;

    public NoticeDetailsObserver(NoticeDetailsActivity noticeDetailsActivity, int i) {
        this.kind = i;
        this.activity = noticeDetailsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                NoticeDetailsActivity noticeDetailsActivity = this.activity;
                noticeDetailsActivity.mNoticeContent = str;
                // The HTML is sent as UTF-8 bytes encoded in base64 with flag 0, the default, so
                // it matches the charset in the MIME type. Plain loadData would read characters
                // such as '#' and '%' specially.
                noticeDetailsActivity.mWebView.loadData(Base64.encodeToString(noticeDetailsActivity.mNoticeContent.getBytes(StandardCharsets.UTF_8), 0), "text/html; charset=UTF-8", "base64");
                return;
            default:
                LoadState loadState = (LoadState) obj;
                int i = NoticeDetailsActivity.DEFAULT_VALUE;
                NoticeDetailsActivity noticeDetailsActivity2 = this.activity;
                noticeDetailsActivity2.getClass();
                // A null LoadState throws here, because equals is called on it.
                if (loadState.equals(LoadState.LOADING)) {
                    noticeDetailsActivity2.mMenuItem.setVisible(true);
                    return;
                } else if (loadState.equals(LoadState.FAIL)) {
                    Toast.makeText(noticeDetailsActivity2.context, noticeDetailsActivity2.context.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                    noticeDetailsActivity2.finish();
                    return;
                } else {
                    // Any state other than LOADING or FAIL leaves the menu item and the activity
                    // as they are.
                    return;
                }
        }
    }
}
