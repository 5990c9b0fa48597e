package androidx.appcompat.widget;

import android.view.View;

import app.notice.AccessPointAdapter;
import app.subscription.TrustedWifiFragment;

/**
 * One click listener for several screens. The id selects the action and fixes the type of target.
 * Any id not listed takes the default branch.
 */
public final class d3_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public d3_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: { // the select-all box selects every trusted Wi-Fi, or none
                TrustedWifiFragment fragment = (TrustedWifiFragment) this.target;
                AccessPointAdapter adapter = fragment.accessPointAdapter;
                boolean all = fragment.allCheckBox.isChecked();
                fragment.selectedCount = all ? adapter.getCount() : 0;
                adapter.updateSelection(true, all, true);
                fragment.updateSelectionUi();
                return;
            }
        }
    }
}
