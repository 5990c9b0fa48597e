/*
 * Reacts to LiveData on the notices screen. Kind 0 watches a connection flag and leaves the screen
 * with a toast when the flag is false. Any other kind receives the notice list and hands it to the
 * adapter.
 */
package app.subscription;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import app.notice.NoticeAdapter;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.NoticesActivity;

import java.util.ArrayList;

public final class NoticesObserver implements Observer {
    public final int kind;
    public final NoticesActivity activity;

    public NoticesObserver(NoticesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                Boolean connected = (Boolean) t;
                if (!connected) {
                    Toast.makeText(activity.getApplicationContext(), R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
                    activity.onBackPressed();
                }
                break;
            default:
                // A null list is ignored, so the adapter keeps what it already shows. Otherwise
                // the list replaces the adapter's notices wholesale.
                ArrayList list = (ArrayList) t;
                if (list != null) {
                    NoticeAdapter adapter = activity.adapter;
                    adapter.notices = list;
                    // Refreshes the displayed list
                    adapter.notifyDataSetChanged();
                }
        }
    }
}
