/*
 * Shows the trusted Wi-Fi access points and lets the user add the current network. An edit mode
 * lets the user check entries and mark them as no longer trusted. initView rebuilds the view and
 * rebinds header views from the activity, both on creation and after each configuration change,
 * then reapplies the edit-mode UI. editMode and selectedCount drive the dividers, header labels,
 * menu items and a portrait bottom bar, while savedBottomPadding and paddingAdjusted let the
 * root's bottom padding be restored when that bar goes away. The list arrives through two
 * TrustedWifiViewModel LiveData streams and is reloaded in onResume outside edit mode; deletion
 * updates a content provider and publishes the reloaded list 500 ms later.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.d3_2;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.NonScrollListView;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import valrovo.GeoLocation;
import valrovo.ProviderUris;
import valrovo.TrustedDevice;
import androidx.lifecycle.ViewModelStoreOwner;
import util.ViewModelUtils;
import logging.Logger;
import app.notice.AccessPointAdapter;
import app.valrovo.ValroVoUtils2;
import app.valrovo.WifiSessionStore;
import app.ui.LoadingDialog;
import app.viewmodel.AutoProtectViewModel;
import app.viewmodel.TrustedWifiViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public class TrustedWifiFragment extends Fragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    public View rootView;
    public Activity activity;
    public AppCompatActivity appActivity;
    public AlertDialog actionMode;
    public MenuItem deleteItem;
    public MenuItem cancelItem;
    public NonScrollListView accessPointList;
    public View addCurrentApLayout;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public AccessPointAdapter accessPointAdapter;
    public TrustedWifiViewModel trustedWifiViewModel;
    public AutoProtectViewModel apStateViewModel;
    public LoadingDialog progressDialog;
    /**
     * Number of checked rows. It is reset to 0 on entering and leaving edit mode, and
     * updateSelectionUi shows it in the titles.
     */
    public int selectedCount;
    public boolean editMode;
    public FloatingToolbarLayout floatingToolbar;
    public View bottomEditAppBar;
    public DividerButtonLayout dividerButtonLayout;
    /**
     * Bottom padding of the root view, captured before the portrait bottom bar is shown. It is put
     * back on leaving edit mode and before re-inflation on rotation.
     */
    public int savedBottomPadding = 0;
    /**
     * True from the moment the padding is saved until it is restored. showBottomEditBar saves only
     * while this is false, so it never captures a value already adjusted for a bar.
     */
    public boolean paddingAdjusted = false;

    public LinearLayout actionBarContainer;
    public LinearLayout selectAllLayout;
    public CheckBox allCheckBox;
    public TextView selectAllText;
    public TextView selectedText;
    public TextView selectedTextFloating;
    /**
     * Keeps the app bar offset listener registered at most once. It is set in onResume and cleared
     * in onPause and onDestroyView.
     */
    public boolean appBarListenerAttached = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is an AppCompatActivity; both fields
        // then refer to the same host.
        this.appActivity = (AppCompatActivity) context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * The root's padding is restored first. showBottomEditBar saves the current bottom padding
     * again, and without this it would record the value already adjusted for the old bar. The view
     * is then rebuilt attached to the container.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("TrustedWiFisFragment:onConfigurationChanged");
        if (rootView != null && paddingAdjusted) {
            rootView.setPadding(
                    rootView.getPaddingLeft(),
                    rootView.getPaddingTop(),
                    rootView.getPaddingRight(),
                    savedBottomPadding
            );
        }
        paddingAdjusted = false;
        initView(true);
        showBottomEditBar();
    }

    /**
     * activity must already have been set by onAttach. The view is inflated unattached and
     * returned for the fragment manager to attach. Both observers are bound to the view lifecycle,
     * so they stop when the view is destroyed and are added again with the next view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(false);
        showBottomEditBar();
        this.trustedWifiViewModel = (TrustedWifiViewModel) ViewModelUtils.getViewModel((ViewModelStoreOwner) this.activity, this.activity.getApplication(), TrustedWifiViewModel.class);
        this.apStateViewModel = (AutoProtectViewModel) ViewModelUtils.getViewModel((ViewModelStoreOwner) this.activity, this.activity.getApplication(), AutoProtectViewModel.class);
        this.trustedWifiViewModel.trustedWifiLiveData.observe(getViewLifecycleOwner(), new TrustedWifiObserver(this, 1));
        this.trustedWifiViewModel.statusLiveData.observe(getViewLifecycleOwner(), new TrustedWifiObserver(this, 2));
        return this.rootView;
    }

    /**
     * In edit mode the header update is posted to the app bar, so it runs after the current offset
     * change is handled. Outside edit mode both count labels are hidden directly.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (this.editMode) {
            layout.post(new androidx.appcompat.app.q_2(this, 4, layout));
        } else {
            this.selectedText.setVisibility(View.GONE);
            this.selectedTextFloating.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The offset listener is added again on every resume because onPause removes it.
        if (!this.appBarListenerAttached && this.appBarLayout != null) {
            this.appBarLayout.addOnOffsetChangedListener(this);
            this.appBarListenerAttached = true;
        }

        AnalyticsTracker.trackScreenView(24);
        if (!this.editMode) {
            // Reload the trusted access point list
            TrustedWifiViewModel viewModel = this.trustedWifiViewModel;
            // stopped is cleared here because onDestroyView sets it. The query runs on the calling
            // thread, and a null list is posted unsorted.
            Logger.debug("TrustedWifiViewModel:loadApList");
            viewModel.stopped.set(false);
            ArrayList list = viewModel.repository.getTrustedNetworks();
            if (list != null) list.sort(viewModel.apListOrder);
            viewModel.trustedWifiLiveData.postValue(list);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onCreateView assigned the view models.
        if (this.trustedWifiViewModel != null) {
            this.trustedWifiViewModel.stopped.set(true);
        }
        if (this.apStateViewModel != null) {
            this.apStateViewModel.unregisterObserver();
        }
        // Removes this fragment from the app bar's listeners. Resetting the flag lets onResume
        // register it again.
        if (this.appBarListenerAttached && this.appBarLayout != null) {
            this.appBarLayout.removeOnOffsetChangedListener(this);
            this.appBarListenerAttached = false;
        }
        // Dismissing here keeps the progress dialog from outliving the view.
        dismissDialog();
        if (this.bottomEditAppBar != null) {
            this.bottomEditAppBar.removeCallbacks(null);
            // The bar was added to the activity's content view, not to the fragment's view, so it
            // has to be removed from there explicitly.
            if (this.bottomEditAppBar.getParent() != null) {
                ((ViewGroup) this.bottomEditAppBar.getParent()).removeView(this.bottomEditAppBar);
            }
            this.bottomEditAppBar = null;
            this.dividerButtonLayout = null;
        }
        // A later view starts without saved padding, so the next bottom bar saves a fresh value.
        this.paddingAdjusted = false;
    }

    /**
     * Picks which header labels show. In edit mode, when the app bar is fully collapsed, only the
     * short floating count shows; otherwise the select-all label and the full count show.
     * Outside edit mode all three are hidden.
     */
    public final void updateHeaderVisibility() {
        if (this.appBarLayout == null) {
            return;
        }

        if (this.editMode) {
            // Collapsed means the bar has moved up by its full scroll range. For example, a top of
            // -300 with a range of 300 gives 0, which counts as collapsed.
            if (this.appBarLayout.getTop() + this.appBarLayout.getTotalScrollRange() <= 0) {
                this.selectAllText.setVisibility(View.GONE);
                this.selectedText.setVisibility(View.GONE);
                this.selectedTextFloating.setVisibility(View.VISIBLE);
                // Posted so the layout update runs after the visibility changes above have been
                // laid out.
                this.actionBarContainer.post(new FloatingLayoutUpdater(this, 1));
            } else {
                this.selectAllText.setVisibility(View.VISIBLE);
                this.selectedText.setVisibility(View.VISIBLE);
                this.selectedTextFloating.setVisibility(View.GONE);
                this.actionBarContainer.post(new FloatingLayoutUpdater(this, 1));
            }
        } else {
            this.selectAllText.setVisibility(View.GONE);
            this.selectedText.setVisibility(View.GONE);
            this.selectedTextFloating.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the items from doubling when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.trusted_ap_menu, menu);
        this.deleteItem = menu.findItem(R.id.menu_ap_delete);
        this.cancelItem = menu.findItem(R.id.menu_cancel);
        // In portrait edit mode the bottom bar holds delete and cancel, so these items are
        // hidden. In landscape they show as text actions.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (this.editMode) {
            if (!isPortrait) {
                this.deleteItem.setIcon(null);
                this.deleteItem.setTitle(R.string.delete);
                this.deleteItem.setVisible(true);
                this.cancelItem.setVisible(true);
            } else {
                this.deleteItem.setVisible(false);
                this.cancelItem.setVisible(false);
            }
        } else {
            // Outside edit mode, delete is an icon that enters edit mode, and it is shown only
            // when the list has at least one entry.
            this.deleteItem.setIcon(R.drawable.ic_delete);
            this.deleteItem.setTitle(null);
            this.deleteItem.setVisible(!this.editMode && this.accessPointAdapter.getCount() > 0);
            this.deleteItem.setContentDescription(this.activity.getString(R.string.delete));
            this.cancelItem.setVisible(false);
        }

        // Called after deleteItem has been found, so the landscape delete item reflects
        // selectedCount.
        updateDeleteButton();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every path returns false, so the selection is not reported as consumed.
        int id = item.getItemId();

        // Delete does double duty. Outside edit mode it enters edit mode with true; inside edit
        // mode it deletes the checked entries.
        if (id == R.id.menu_ap_delete) {
            if (this.editMode) {
                deleteSelectedAps();
            } else {
                enterEditMode(true);
            }
            return false;
        }

        if (id == R.id.menu_cancel) {
            exitEditMode();
            return false;
        }
        return false;
    }


    @Override
    public final void onClick(View view) {
        int id = view.getId();

        // Taps are ignored in edit mode. Otherwise the event is logged and the view model is asked
        // to add the current network.
        if (id == R.id.add_current_ap_layout && !this.editMode) {
            AnalyticsTracker.trackEvent(24, 125);
            this.trustedWifiViewModel.addCurrentNetwork();
        }
    }

    /**
     * Inflates the layout and binds the list and header views. onCreateView passes false and gets
     * the view back unattached. onConfigurationChanged passes true so the layout is attached to
     * the container, and in that case inflate returns the container itself, which becomes
     * rootView.
     */
    public final void initView(boolean isOrientationChanged) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Old views are cleared from the container so re-inflation on rotation does not stack a
        // second layout.
        ViewGroup parent = activity.findViewById(R.id.trustedwifis_fragment_container);
        if(parent != null)
            parent.removeAllViewsInLayout();

        rootView = inflater.inflate(R.layout.trustedwifis_fragment, parent, isOrientationChanged);

        // The adapter is created once and kept across re-inflation, so its entries and checked
        // state survive rotation.
        if (accessPointAdapter == null) {
            AccessPointAdapter adapter = new AccessPointAdapter();
            adapter.activity = activity;
            accessPointAdapter = adapter;
        }

        accessPointList = rootView.findViewById(R.id.access_point_list);
        accessPointList.setAdapter(accessPointAdapter);
        accessPointList.setAccessibilityDelegate(new androidx.picker.widget.z_2(2, this));
        accessPointList.setDivider(this.editMode
                ? activity.getDrawable(R.drawable.divider_thumb_list) : activity.getDrawable(R.drawable.divider_basic_list));

        // Initialize header views
        appBarLayout = activity.findViewById(R.id.app_bar_layout);
        // Header views come from the activity's hierarchy, not from rootView; any that the
        // activity layout lacks stay null.
        collapsingToolbar = activity.findViewById(R.id.collapsing_toolbar);

        addCurrentApLayout = rootView.findViewById(R.id.add_current_ap_layout);
        accessPointList.setShowLastDivider(!this.editMode);

        actionBarContainer = activity.findViewById(R.id.action_bar_container);
        selectAllLayout = activity.findViewById(R.id.select_all_layout);
        selectAllText = activity.findViewById(R.id.tvAll);
        allCheckBox = activity.findViewById(R.id.all_checkbox);
        selectedText = activity.findViewById(R.id.selected_text);
        selectedTextFloating = activity.findViewById(R.id.selected_text_floating);
        // After rotation in edit mode, the header, floating toolbar and counts are applied again
        // to the new views.
        if (this.editMode) {
            UiHelper.setActionBarTitle(activity, -1);
            setToolbarVisibility(true);
            setupFloatingToolbar();
            updateSelectionUi();
        } else {
            UiHelper.setActionBarTitle(activity, R.string.trusted_wifis);
            setToolbarVisibility(false);
        }

        addCurrentApLayout.setOnClickListener(this);

        allCheckBox.setOnClickListener(new d3_2(5, this));

        // Reassigned on every call, so the adapter reaches this fragment after each rebuild.
        accessPointAdapter.host = new app.bridge.DelegateHolder((Object) this);
    }

    /**
     * Returns early unless edit mode is on, the floating toolbar exists and all three labels are
     * bound. Even then, floatingToolbar keeps whatever the lookup returned.
     */
    public final void setupFloatingToolbar() {
        boolean textViewsBound = (this.selectAllText != null && this.selectedText != null && this.selectedTextFloating != null);

        this.floatingToolbar = activity.findViewById(R.id.sesl_floating_toolbar_layout);
        if (!this.editMode || this.floatingToolbar == null || !textViewsBound) {
            return;
        }

        updateHeaderVisibility();

        // Attach floating callback
        FloatingToolbarCallback floatingCallback = new FloatingToolbarCallback(this, this.floatingToolbar);
        this.floatingToolbar.setFloatingAware(floatingCallback);
    }

    /**
     * The edit header and the add-current row are never visible together.
     */
    public final void setToolbarVisibility(boolean isVisible) {
        this.actionBarContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.selectAllLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        this.addCurrentApLayout.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes any earlier bottom bar, then, in portrait edit mode, inflates a new one into the
     * activity's content view together with its delete and cancel menu. Exceptions are logged and
     * not rethrown, so a failure leaves edit mode running without the bar.
     */
    public final void showBottomEditBar() {
        try {
            if (this.bottomEditAppBar != null) {
                this.bottomEditAppBar.setVisibility(View.GONE);
                if (this.bottomEditAppBar.getParent() != null) {
                    ((ViewGroup) this.bottomEditAppBar.getParent()).removeView(this.bottomEditAppBar);
                }
            }

            boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            if (isPortrait && this.editMode) {
                ViewGroup root = activity.findViewById(android.R.id.content);
                if (root != null) {
                    this.bottomEditAppBar = LayoutInflater.from(appActivity).inflate(
                            R.layout.floating_bottom_edit_app_bar, root, false);

                    this.dividerButtonLayout = this.bottomEditAppBar.findViewById(R.id.divider_button_layout);
                    root.addView(this.bottomEditAppBar);
                }

                // Inflate and set menu
                this.dividerButtonLayout.inflateMenu(R.menu.trusted_ap_menu);
                final Menu menu = this.dividerButtonLayout.getMenu();

                // The cancel item is forced visible, and TrustedWifiObserver kind 0 handles the
                // bar's menu clicks.
                MenuItem cancelItem = menu.findItem(R.id.menu_cancel);
                cancelItem.setVisible(true);
                this.dividerButtonLayout.setOnMenuItemClickListener(new TrustedWifiObserver(this, 0));

                if (this.bottomEditAppBar != null) {
                    this.bottomEditAppBar.setVisibility(View.VISIBLE);

                    // Padding is saved only while paddingAdjusted is false. The adjustment itself
                    // is posted so it runs after the bar has been laid out.
                    if (this.rootView != null && this.bottomEditAppBar != null && !this.paddingAdjusted) {
                        savedBottomPadding = this.rootView.getPaddingBottom();

                        this.bottomEditAppBar.post(new FloatingLayoutUpdater(this, 0));
                        this.paddingAdjusted = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("TrustedWiFisFragment: Error setting up Bottom EditAppBarView: " + e.getMessage());
        }
    }

    /**
     * Paired with onResume, so the listener is not held while the fragment is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.appBarListenerAttached && this.appBarLayout != null) {
            this.appBarLayout.removeOnOffsetChangedListener(this);
            this.appBarListenerAttached = false;
        }
    }

    /**
     * Disabled parts fade to 0.4 alpha and stop taking input; enabling restores full alpha.
     */
    public final void updateEnabledState(boolean enabled) {
        if (this.accessPointList != null) {
            this.accessPointList.setAlpha(enabled ? 1.0f : 0.4f);
            UiHelper.setGroupEnabled(this.accessPointList, enabled);
        }

        if (this.addCurrentApLayout != null) {
            this.addCurrentApLayout.setAlpha(enabled ? 1.0f : 0.4f);
            this.addCurrentApLayout.setEnabled(enabled);
        }

        // Outside edit mode, select-all is unchecked, and jumpDrawablesToCurrentState skips the
        // check animation.
        if (!this.editMode) {
            this.allCheckBox.setChecked(false);
            this.allCheckBox.jumpDrawablesToCurrentState();
        } else if (this.deleteItem != null) {
            // editMode is true in this branch, so showDelete is false and the item is hidden.
            boolean showDelete = enabled && !this.editMode && this.accessPointAdapter.getCount() > 0;
            this.deleteItem.setVisible(showDelete);
        }
    }

    /**
     * Example: a selectedCount of 3 shows the ps_selected text formatted with 3 and a floating
     * "3", while 0 shows select_items and "0". Select-all is checked when the count equals the
     * adapter's size, and that includes 0 of 0.
     */
    public final void updateSelectionUi() {
        String title;
        String floatingTitle;

        if (this.selectedCount < 1) {
            title = getString(R.string.select_items);
            floatingTitle = "0";
        } else {
            title = getResources().getString(R.string.ps_selected, this.selectedCount);
            floatingTitle = Integer.toString(this.selectedCount);
        }

        this.collapsingToolbar.setTitle(title);
        this.selectedText.setText(title);
        this.selectedTextFloating.setText(floatingTitle);
        this.allCheckBox.setChecked(this.selectedCount == this.accessPointAdapter.getCount());

        updateDeleteButton();
    }

    public final void enterEditMode(boolean isAllSelected) {
        // editMode is set first because setupFloatingToolbar, showBottomEditBar and
        // updateDeleteButton act only in edit mode.
        this.editMode = true;
        this.selectedCount = 0;
        UiHelper.setActionBarTitle(this.activity, -1);
        this.accessPointList.setDivider(activity.getDrawable(R.drawable.divider_thumb_list));
        this.accessPointList.setShowLastDivider(false);
        setToolbarVisibility(true);
        setupFloatingToolbar();
        showBottomEditBar();
        updateSelectionUi();
        this.accessPointAdapter.updateSelection(isAllSelected, false, true);
    }

    /**
     * Returns false without changing anything when not editing, so callers can tell whether edit
     * mode was actually left.
     */
    public final boolean exitEditMode() {
        if (!this.editMode) {
            return false;
        }

        this.editMode = false;
        this.selectedCount = 0;
        UiHelper.setActionBarTitle(this.activity, R.string.trusted_wifis);
        this.accessPointList.setDivider(activity.getDrawable(R.drawable.divider_basic_list));
        this.accessPointList.setShowLastDivider(true);
        setToolbarVisibility(false);
        this.allCheckBox.setChecked(false);
        this.allCheckBox.jumpDrawablesToCurrentState();
        this.accessPointAdapter.updateSelection(true, false, false);

        // Hide floating toolbar
        FloatingToolbarLayout toolbar = this.floatingToolbar;
        if (toolbar != null) {
            floatingbar.ItemPosition position = floatingbar.ItemPosition.START_SECOND;
            Logger.debug("Force hide projection view " + position);
            com.google.android.material.oneui.floatingactioncontainer.ProjectionView projectionView = toolbar.getProjectionView$material_release();
            projectionView.hideItem(position);
            this.floatingToolbar.setFloatingAware(null);
        }

        if (this.bottomEditAppBar != null && this.bottomEditAppBar.getParent() != null) {
            View bottomEditAppBarView = this.bottomEditAppBar;
            if (bottomEditAppBarView != null) {
                bottomEditAppBarView.setVisibility(View.GONE);
            }
            ((ViewGroup) this.bottomEditAppBar.getParent()).removeView(this.bottomEditAppBar);
        }

        if (this.cancelItem != null) {
            this.cancelItem.setVisible(false);
        }

        // Restores the padding saved when the bottom bar was shown.
        if (this.rootView != null && this.paddingAdjusted) {
            this.rootView.setPadding(
                    this.rootView.getPaddingLeft(),
                    this.rootView.getPaddingTop(),
                    this.rootView.getPaddingRight(),
                    this.savedBottomPadding
            );
            this.paddingAdjusted = false;
        }

        // The references are dropped so the next showBottomEditBar inflates a fresh bar.
        this.bottomEditAppBar = null;
        this.dividerButtonLayout = null;

        updateHeaderVisibility();
        return true;
    }

    /**
     * In portrait, the bottom bar's delete view is used and dimmed to 0.4 alpha when nothing is
     * selected. In landscape, only the menu item is enabled or disabled.
     */
    public final void updateDeleteButton() {
        if (!this.editMode) {
            return;
        }
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean hasSelection = this.selectedCount > 0;
        if (isPortrait && this.dividerButtonLayout != null) {
            View menuItem = this.dividerButtonLayout.findViewById(R.id.menu_ap_delete);
            if (menuItem != null) {
                menuItem.setEnabled(hasSelection);
                menuItem.setAlpha(hasSelection ? 1.0f : 0.4f);
            }
        } else if (this.deleteItem != null) {
            this.deleteItem.setEnabled(hasSelection);
        }
    }

    /**
     * Marks each checked entry as untrusted, reloads the list and leaves edit mode. The provider
     * updates run on the calling thread.
     */
    public final void deleteSelectedAps() {
        showProgressDialog(R.string.deleting);
        updateEnabledState(false);

        // Mark every checked access point as no longer trusted
        TrustedWifiViewModel viewModel = this.trustedWifiViewModel;
        // The adapter's own list is walked, so the checked state comes from the rows on screen.
        ArrayList items = this.accessPointAdapter.items;
        Iterator iterator = items.iterator();
        WifiSessionStore store = viewModel.repository;
        while (iterator.hasNext()) {
            TrustedDevice device = (TrustedDevice) iterator.next();
            if (device.selected) {
                GeoLocation location = device.location;
                String[] selectionArgs;
                String selection;
                // Without a valid location, the match is by SSID alone, so every row with that
                // SSID is updated. With a valid location, both the SSID and the location JSON must
                // match.
                if (!location.isValid()) {
                    selectionArgs = new String[]{device.ssid};
                    selection = "ssid = ?";
                } else {
                    selectionArgs = new String[]{device.ssid, location.toJsonString()};
                    selection = "ssid = ? AND location_info = ?";
                }
                ContentValues values = new ContentValues();
                values.put("is_trusted", Integer.valueOf(0));
                Context context = store.context;
                // The main table is updated only when the user is unlocked, and the shadow table
                // only when storage is encrypted. Both updates can run, or neither.
                if (ValroVoUtils2.isUserUnlocked(context)) {
                    context.getContentResolver().update(ProviderUris.ACCESS_POINT, values, selection, selectionArgs);
                }
                if (ValroVoUtils2.isStorageEncrypted(context)) {
                    context.getContentResolver().update(ProviderUris.SHADOW_ACCESS_POINT, values, selection, selectionArgs);
                }
            }
        }
        Logger.error("TrustedWifiViewModel:makeApNotTrusted");
        ArrayList list = store.getTrustedNetworks();
        // The list is reloaded right away. new Handler() uses the calling thread's looper and
        // publishes the list 500 ms later.
        if (list != null) list.sort(viewModel.apListOrder);
        // Publish the reloaded list after a short delay
        new Handler().postDelayed(new androidx.appcompat.app.q_2(viewModel, 7, list), 500L);

        // The protection level update and the exit from edit mode happen right after the delayed
        // publish is scheduled, so both run before the new list arrives.
        this.apStateViewModel.changeLevel();
        exitEditMode();
    }

    /**
     * Any dialog still showing is dismissed first so only one is tracked. i is the string resource
     * id of the message.
     */
    public final void showProgressDialog(int i) {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        this.progressDialog = LoadingDialog.createLoadingDialog(this.activity);
        this.progressDialog.setMessageText(getString(i));
        this.progressDialog.show();
    }

    /**
     * The reference is cleared even when the dialog was not showing, so a later call finds null.
     */
    public final void dismissDialog() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }
}
