package androidx.fragment.app;

import android.app.Activity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

import io.reactivex.functions.Consumer;
import viewmodel.PrivacyViewModel;

/**
 * One consumer and navigation listener for several screens. The id selects the action and fixes
 * the type of target. Any id not listed takes the default branch.
 */
public final class t0_2 implements Consumer, NavigationBarView.OnItemSelectedListener {
    public final int id;
    public final Object target;

    public t0_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.id) {
            default: // the privacy notice loaded in the background
                ((PrivacyViewModel) this.target).privacyNotice.setValue(value);
                return;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (this.id) {
            default: // the bottom Save and Cancel items act as the same menu items do
                return ((Activity) this.target).onOptionsItemSelected(item);
        }
    }
}
