package androidx.core.widget;

import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.samsung.android.fast.ui.TermsAndConditionsActivity;

import java.util.ArrayList;
import java.util.Collection;

import app.subscription.BaseScrollActivity;
import app.subscription.ErasePersonalDataFragment;
import app.subscription.PerAppNetworkSecurityFragment;
import app.subscription.ProtectionHistoryWifiFragment;
import app.viewmodel.NetworkViewModel;
import app.viewmodel.SettingsViewModel;
import io.reactivex.functions.Consumer;
import viewmodel.RequestCancelSubscriptionViewModel;

/**
 * One observer for several LiveData values, Rx results and window insets. The id selects the
 * action and fixes the types of target and the value. Any id not listed takes the default branch.
 */
public final class e_2 implements Observer, Consumer, OnApplyWindowInsetsListener {
    public final int id;
    public final Object target;

    public e_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        onChanged(value);
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.id) {
            case 3: // the leave-service request finished with this result
                ErasePersonalDataFragment.handleLeaveResult((ErasePersonalDataFragment) this.target, (Integer) value);
                return;
            case 5: // the progress item shows while loading is true
                ((MenuItem) this.target).setVisible(Boolean.TRUE.equals(value));
                return;
            case 7: { // the Wi-Fi sessions and their daily groups were loaded
                ProtectionHistoryWifiFragment fragment = (ProtectionHistoryWifiFragment) this.target;
                Pair pair = (Pair) value;
                fragment.wifiItems = new ArrayList((Collection) pair.first);
                fragment.visibleItems = new ArrayList((Collection) pair.second);
                fragment.updateListVisibility();
                fragment.resumed = false;
                if (fragment.menuProgressItem != null) {
                    fragment.menuProgressItem.setVisible(false);
                }
                return;
            }
            case 8: { // the terms text arrived
                TermsAndConditionsActivity activity = (TermsAndConditionsActivity) this.target;
                activity.contentHtml = (String) value;
                activity.loadContent();
                return;
            }
            case 9: // a network error status becomes the change-email result
                ((NetworkViewModel) this.target).resultLive.setValue(value);
                return;
            case 10: // a service error status becomes the cancel result
                ((RequestCancelSubscriptionViewModel) this.target).resultStatus.setValue(value);
                return;
            default: // the terms loaded in the background
                ((SettingsViewModel) this.target).statusLive.setValue(value);
                return;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (this.id) {
            case 4: { // the scroll content ends above the navigation bar
                View scrollView = ((BaseScrollActivity) this.target).scrollView;
                if (scrollView != null) {
                    scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                            scrollView.getPaddingRight(), bars.bottom);
                }
                return insets;
            }
            default: { // the list ends above the floating search bar and the navigation bar
                PerAppNetworkSecurityFragment fragment = (PerAppNetworkSecurityFragment) this.target;
                int bottom = bars.bottom;
                if (fragment.floatingBottomLayout != null) {
                    bottom += fragment.floatingBottomLayout.getHeight();
                }
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
                return insets;
            }
        }
    }
}
