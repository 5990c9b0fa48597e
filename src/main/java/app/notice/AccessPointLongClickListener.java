/*
 * A long press on an access-point row marks its device selected through the adapter's static
 * helper, which also raises the host's count; returning false leaves the long press unconsumed.
 */
package app.notice;

import android.view.View;

import valrovo.TrustedDevice;

public final class AccessPointLongClickListener implements View.OnLongClickListener {
    public final AccessPointAdapter adapter;
    public final TrustedDevice item;

    public AccessPointLongClickListener(AccessPointAdapter adapter, TrustedDevice item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View p0) {
        AccessPointAdapter adapter = this.adapter;
        TrustedDevice item = this.item;

        AccessPointAdapter.applyCheckState(adapter, item, true);
        return false;
    }
}
