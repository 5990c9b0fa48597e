/*
 * Shows the per-app secure Wi-Fi list with a floating search bar at the bottom that filters it.
 * onCreate restores the saved UIDs and search state, marks the app list for reload when the stored
 * sales code or locale differs from the device's, and binds VpnStateService. onCreateView inflates
 * the layout and builds the search bar. onResume starts a ListViewUpdateHandler and registers a
 * content observer on ProviderUris.APPS, once per fragment. onDestroyView and onDestroy undo these
 * steps. Typed text is kept in searchQuery and handed to the adapter's filter, while the search
 * bar, the toolbar's end item and the menu items are shown or hidden against each other.
 */
package app.subscription;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.vpn.logic.VpnServiceConnection;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import app.activity.CollapsingOffsetListener;
import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device.DeviceProperties;
import app.valrovo.AppListStore;
import app.valrovo.ValroVoSettings;
import floatingbar.ItemPosition;
import app.insets.InsetsListener;
import logging.Logger;
import valrovo.ProviderUris;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Locale;

public class PerAppNetworkSecurityFragment extends Fragment implements SearchView.OnQueryTextListener {
    public AppCompatActivity activity;
    /**
     * Passed to updateMenuItems whenever the menu is built; volatile so that a write from another
     * thread is seen by the thread building the menu.
     */
    public volatile boolean searchActive;
    public boolean searchInitialized;
    public View searchContainer;
    public AppCompatActivity context;
    public ValroVoSettings preferences;
    public AppListStore subscriptionPrefs;
    public VpnStateService vpnService;
    public View fragmentView;
    public RecyclerView listView;
    public PerAppsAdapter listAdapter;
    public View emptyView;
    public FloatingToolbarLayout floatingToolbarLayout;
    public FloatingBottomLayout floatingBottomLayout;
    public MenuItem searchMenuItem;
    public MenuItem networkSearchItem;
    public boolean queryFocused;
    public SearchView searchView;
    public EditText searchEditText;
    public Boolean searchVisibleFlag = Boolean.FALSE;
    /**
     * Restored from saved state; when true, onCreateView reopens the bottom search bar with the
     * saved query, and updateMenuItems keeps the network search item hidden.
     */
    public boolean searchVisible;
    public CharSequence searchQuery;
    /**
     * UIDs saved and restored under "changed_normal_uids"; both onCreate and onSaveInstanceState
     * replace null with an empty list, so it is non-null afterwards.
     */
    public ArrayList changedNormalUids;
    public View networkLayout;
    public com.google.android.gms.internal.measurement.a1_2 salesCodeObserver;
    public int windowBottomInset;
    /**
     * Created only on the first onResume, so later resumes don't start another load or register
     * the observer twice; onDestroy cancels it and sets it back to null.
     */
    public ListViewUpdateHandler searchHandler = null;
    /**
     * Bound in onCreate and unbound in onDestroy; vpnBound records whether the unbind is still
     * due.
     */
    public final VpnServiceConnection vpnConnection = new VpnServiceConnection(2, this);
    /**
     * Removed from the adapter in onDestroy; if it was never registered, the IllegalStateException
     * from that call is only logged.
     */
    public final EmptyStateObserver listDataObserver = new EmptyStateObserver(this);
    /**
     * Set on the fragment's root view in onCreateView and cleared again before that view is
     * replaced or destroyed.
     */
    public final InsetsListener windowInsetsListener = new InsetsListener(7);
    /**
     * Added to the activity's app bar in onCreateView and removed in onDestroyView, so the app bar
     * stops calling into an empty view that is gone.
     */
    private CollapsingOffsetListener offsetListener;
    private boolean vpnBound;

    public PerAppNetworkSecurityFragment() {
        this.searchInitialized = false;
        this.searchActive = false;
        this.searchQuery = null;
        this.queryFocused = false;
        this.searchVisible = false;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Both fields hold the same hosting activity; the cast fails if the host is not an
        // AppCompatActivity.
        this.context = (AppCompatActivity) getActivity();
        this.activity = (AppCompatActivity) getActivity();
        this.preferences = new ValroVoSettings(this.activity.getApplicationContext());
        this.subscriptionPrefs = new AppListStore(this.activity.getApplicationContext());
        this.salesCodeObserver = new com.google.android.gms.internal.measurement.a1_2(this, new Handler(), 4);
        // A null bundle means a fresh start, so the defaults set in the constructor stay.
        if (bundle != null) {
            this.changedNormalUids = bundle.getIntegerArrayList("changed_normal_uids");
            this.searchQuery = bundle.getCharSequence("search_query");
            this.searchVisible = bundle.getBoolean("search_visible", false);
        }
        // A fresh start or a missing key leaves the list null, so an empty one is made here.
        if (this.changedNormalUids == null) {
            this.changedNormalUids = new ArrayList();
        }
        Logger.log("PerApps: onCreate: normal=" + this.changedNormalUids.size());
        // A sales code that differs from the stored one is saved and marks the app list for
        // reload; a null stored value also counts as a change, because equals(null) is false.
        String salesCode = DeviceProperties.getSalesCode();
        if (salesCode != null && !salesCode.equals(this.preferences.queryValue("sales_code"))) {
            Logger.log("PerApps: sales code changed");
            this.preferences.putValue("sales_code", salesCode);
            this.preferences.setReloadAppList(true);
        }
        // The same check is applied to the default locale string, e.g. a switch from en_US to
        // de_DE saves the new value and forces a reload.
        if (!Locale.getDefault().toString().equals(this.preferences.queryValue("default_locale"))) {
            Logger.log("PerApps: locale changed");
            this.preferences.putValue("default_locale", Locale.getDefault().toString());
            this.preferences.setReloadAppList(true);
        }
        // BIND_AUTO_CREATE starts the service if it is not running; vpnBound is set right after,
        // so onDestroy unbinds exactly once.
        this.context.bindService(new Intent(this.context, VpnStateService.class), this.vpnConnection, Context.BIND_AUTO_CREATE);
        this.vpnBound = true;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        // The activity's container is emptied first so that a recreated view doesn't sit beside an
        // old one; the new view is inflated with attach set to false and returned for the
        // framework to attach.
        ViewGroup viewGroup2 = (ViewGroup) this.activity.findViewById(R.id.per_app_network_security_fragment_container);
        if (viewGroup2 != null) {
            viewGroup2.removeAllViewsInLayout();
        }
        View view = this.fragmentView;
        // The inset listener is taken off the previous root view before the field is replaced, so
        // that view no longer reacts to insets.
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
        }
        this.fragmentView = layoutInflaterFrom.inflate(R.layout.per_app_network_security_fragment, viewGroup2, false);
        UiHelper.setActionBarTitle(this.activity, R.string.per_app_secure_wifi);
        this.networkLayout = this.fragmentView.findViewById(R.id.per_app_network_layout);
        View viewFindViewById = this.fragmentView.findViewById(R.id.protected_apps_empty_view);
        this.emptyView = viewFindViewById;
        AppBarLayout appBarLayout = (AppBarLayout) this.activity.findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.activity.findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);
        // The offset listener is given the empty view, the collapsing toolbar and the toolbar, all
        // looked up before it is added to the app bar.
        this.offsetListener = new CollapsingOffsetListener(viewFindViewById, collapsingToolbarLayout, toolbar);
        appBarLayout.addOnOffsetChangedListener(this.offsetListener);
        this.listView = (RecyclerView) this.fragmentView.findViewById(R.id.per_app_network_security_list_view);
        this.floatingToolbarLayout = (FloatingToolbarLayout) this.activity.findViewById(R.id.sesl_floating_toolbar_layout);
        ViewCompat.setOnApplyWindowInsetsListener(this.fragmentView, this.windowInsetsListener);
        // Asking for insets right away makes the listener run with the current window insets
        // instead of waiting for the next change.
        this.fragmentView.requestApplyInsets();
        // Runs after listView is found, because the scroll, key and inset listeners for the list
        // are only added when listView is non-null.
        setupBottomSearchView();
        if (this.searchVisible) {
            showBottomSearch();
            SearchView searchView = this.searchView;
            if (searchView != null) {
                // The restored query is put back with queryFocused as the submit flag.
                searchView.setQuery(this.searchQuery, this.queryFocused);
            }
        }
        return this.fragmentView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        if (this.changedNormalUids == null) {
            this.changedNormalUids = new ArrayList();
        }
        bundle.putIntegerArrayList("changed_normal_uids", this.changedNormalUids);
        bundle.putCharSequence("search_query", this.searchQuery);
        View view = this.searchContainer;
        // Saves the search container's actual visibility, not the searchVisible field.
        bundle.putBoolean("search_visible", view != null && view.getVisibility() == View.VISIBLE);
        StringBuilder sb2 = new StringBuilder("PerApps: onSaveInstanceState: normal=");
        sb2.append(this.changedNormalUids.size());
        sb2.append(", searchVisible=");
        View view2 = this.searchContainer;
        sb2.append(view2 != null && view2.getVisibility() == View.VISIBLE);
        Logger.log(sb2.toString());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        if (this.searchHandler == null) {
            ListViewUpdateHandler listViewUpdateHandler = new ListViewUpdateHandler(this, Looper.getMainLooper());
            this.searchHandler = listViewUpdateHandler;
            // updating is set before the first message is sent, so the handler starts out with a
            // load in progress. The observer registered next watches only the APPS URI itself, not
            // URIs below it.
            listViewUpdateHandler.updating.set(true);
            listViewUpdateHandler.sendEmptyMessage(0);
            this.context.getContentResolver().registerContentObserver(ProviderUris.APPS, false, this.salesCodeObserver);
        }
        AnalyticsTracker.trackScreenView(6);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger.log("PerAppNetworkSecurityFragment:onConfigurationChanged");
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // Listeners and the floating search bar are released before the app bar listener and the
        // inset listener are detached.
        releaseViews();
        if (this.offsetListener != null) {
            // The app bar is looked up again from the activity because no field keeps it.
            AppBarLayout appBar = (AppBarLayout) this.activity.findViewById(R.id.app_bar_layout);
            if (appBar != null) {
                appBar.removeOnOffsetChangedListener(this.offsetListener);
            }
            this.offsetListener = null;
        }
        View view = this.fragmentView;
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null);
        }
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        ListViewUpdateHandler listViewUpdateHandler = this.searchHandler;
        if (listViewUpdateHandler != null) {
            // cancelled is set first, and then only queued messages with code 1 are removed; any
            // message with code 0 is not removed here.
            listViewUpdateHandler.cancelled.set(true);
            listViewUpdateHandler.removeMessages(1);
            this.searchHandler = null;
        }
        if (this.salesCodeObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.salesCodeObserver);
            this.salesCodeObserver = null;
        }
        if (this.vpnBound) {
            // Unbinding a connection that is not bound throws IllegalArgumentException, so the
            // flag guards this call.
            this.context.unbindService(this.vpnConnection);
            this.vpnBound = false;
        }
        PerAppsAdapter adapter = this.listAdapter;
        if (adapter != null) {
            try {
                adapter.unregisterAdapterDataObserver(this.listDataObserver);
            } catch (IllegalStateException e) {
                Logger.log("PerAppNetworkSecurityFragment: didn't register mListDataChangeObserver");
            }
            RecyclerView recyclerView = this.listView;
            if (recyclerView != null) {
                // Setting the adapter to null detaches the list from the adapter before the
                // reference is dropped.
                recyclerView.setAdapter(null);
            }
            this.listAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Removes every listener that the search bar and the list installed, and takes the search
     * container out of the activity's content view, since it was added there and not to the
     * fragment's layout. After the fields are nulled, showBottomSearch, updateBottomInset and
     * configureSearchView do nothing with the search bar until setupBottomSearchView runs again.
     */
    public final void releaseViews() {
        RecyclerView recyclerView = this.listView;
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        EditText editText = this.searchEditText;
        if (editText != null) {
            editText.setOnKeyListener(null);
        }
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        View view = this.searchContainer;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) this.searchContainer.getParent()).removeView(this.searchContainer);
        }
        this.searchContainer = null;
        this.floatingBottomLayout = null;
        this.searchView = null;
        this.searchEditText = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Logger.log("PerAppNetworkSecurityFragment: onCreateOptionsMenu called");
        // Clearing first makes each rebuild hold only the main menu plus the search item, without
        // duplicates from earlier passes.
        menu.clear();
        this.searchMenuItem = UiHelper.inflateMainMenu(this.context, menuInflater, menu);
        menuInflater.inflate(R.menu.per_app_search_menu, menu);
        MenuItem menuItemFindItem = menu.findItem(R.id.per_app_network_search);
        this.networkSearchItem = menuItemFindItem;
        if (menuItemFindItem != null) {
            menuItemFindItem.setOnMenuItemClickListener(new SearchMenuClickListener(this));
        }
        // Menu items are recreated on every rebuild, so their visibility has to be applied again
        // here.
        updateMenuItems(this.searchActive);
    }

    /**
     * If the search bar is showing, it slides down by its own height over 200 ms, with
     * ViewRefreshTask queued as the end action, and the toolbar's end item is shown again. Then,
     * if both the toolbar and the list exist, windowBottomInset is passed to the toolbar and the
     * list layout's bottom padding is set to winset_list_margin_bottom, keeping the other
     * paddings.
     */
    public final void updateBottomInset() {
        View view = this.searchContainer;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int height = this.searchContainer.getHeight();
            this.searchContainer.animate().translationY(height).setDuration(200L).withEndAction(new ViewRefreshTask(this, 1)).start();
            setSearchViewVisible(true);
        }
        FloatingToolbarLayout toolbarLayout = this.floatingToolbarLayout;
        if (toolbarLayout == null || this.listView == null) {
            return;
        }
        toolbarLayout.setWindowBottomInset(this.windowBottomInset);
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.winset_list_margin_bottom);
        View layout = this.networkLayout;
        layout.setPadding(layout.getPaddingLeft(), this.networkLayout.getPaddingTop(), this.networkLayout.getPaddingRight(), dimensionPixelSize);
    }

    public final void setSearchViewVisible(boolean visible) {
        FloatingToolbarLayout toolbarLayout = this.floatingToolbarLayout;
        if (toolbarLayout != null) {
            // The toolbar's first end item is always the opposite of the bottom search bar: it is
            // hidden while the bar shows, and alpha is reset to fully opaque.
            View itemView = toolbarLayout.getProjectionView$material_release().getItemView(ItemPosition.END_FIRST);
            itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
            itemView.setAlpha(1.0f);
            itemView.requestLayout();
        }
    }

    /**
     * The search bar is inflated into the activity's android.R.id.content root instead of the
     * fragment layout, so it floats over the whole screen.
     */
    public final void setupBottomSearchView() {
        try {
            ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
            if (viewGroup == null) {
                Logger.log("PerAppNetworkSecurityFragment: Root view not found");
                return;
            }
            // Inflated without attaching; it is added to the root only at the end, after all
            // listeners are set, so a failure before that leaves it out of the view tree.
            this.searchContainer = LayoutInflater.from(this.context).inflate(R.layout.floating_bottom_search_view, viewGroup, false);
            this.floatingBottomLayout = (FloatingBottomLayout) this.searchContainer.findViewById(R.id.floating_bottom_layout);
            this.searchView = (SearchView) this.searchContainer.findViewById(R.id.search_view_floating);
            this.searchEditText = (EditText) this.searchView.findViewById(R.id.search_src_text);
            this.searchEditText.setTextColor(getResources().getColor(R.color.search_text_color, null));
            FloatingBottomLayout bottomLayout = this.floatingBottomLayout;
            if (bottomLayout == null || this.searchView == null) {
                return;
            }
            configureSearchView();
            RecyclerView recyclerView = this.listView;
            // The scroll and key listeners need the list, so they are skipped when onCreateView
            // has not found it.
            if (recyclerView != null && bottomLayout != null) {
                recyclerView.addOnScrollListener(new ToolbarScrollListener(this));
                if (this.searchEditText != null) {
                    this.searchEditText.setOnKeyListener(new SearchKeyListener(this));
                }
            }
            RecyclerView recyclerView2 = this.listView;
            if (recyclerView2 != null && this.floatingBottomLayout != null) {
                androidx.core.widget.e_2 e_2Var = new androidx.core.widget.e_2(6, this);
                ViewCompat.setOnApplyWindowInsetsListener(recyclerView2, e_2Var);
            }
            // The container is added only here, which is why releaseViews must remove it from its
            // parent by hand.
            viewGroup.addView(this.searchContainer);
            Logger.log("PerAppNetworkSecurityFragment: Bottom SearchView setup completed");
        } catch (Exception e) {
            Logger.log("PerAppNetworkSecurityFragment: Error setting up Bottom SearchView: " + e.getMessage());
        }
    }

    public final void configureSearchView() {
        if (this.searchView == null) {
            return;
        }
        SearchManager searchManager = (SearchManager) this.activity.getSystemService(Context.SEARCH_SERVICE);
        // Searchable info is taken from the hosting activity's component, which ties the view to
        // that activity's search configuration.
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(this.activity.getComponentName()));
        this.searchView.setSubmitButtonEnabled(false);
        this.searchView.setQueryHint(getString(R.string.search_hint));
        this.searchView.setOnQueryTextListener(this);
        // LengthFilter caps the input at 101 characters; longer typed or pasted text is cut to
        // that length.
        this.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(101)});
        CharSequence charSequence = this.searchQuery;
        // A query restored from saved state is shown again, so the field matches the text the list
        // is filtered by.
        if (charSequence != null) {
            this.searchView.setQuery(charSequence, this.queryFocused);
        }
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // The query is kept so that a reloaded list applies it again.
        this.searchQuery = newText;
        // Before an adapter exists the text is only stored.
        if (this.listAdapter != null) {
            this.listAdapter.getFilter().filter(newText);
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling.
        return false;
    }

    public final void showBottomSearch() {
        View view = this.searchContainer;
        // Nothing happens without a container or when it is already visible, so repeated calls
        // don't restart the animation.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        this.searchContainer.setVisibility(View.VISIBLE);
        // The bar starts shifted down by its own height and slides to 0 over 200 ms, e.g. from 150
        // px to 0; if it is not laid out yet, the height is 0 and the bar simply appears.
        this.searchContainer.setTranslationY(this.searchContainer.getHeight());
        this.searchContainer.invalidate();
        this.searchContainer.requestLayout();
        this.searchContainer.animate().translationY(0.0f).setDuration(200L).start();
        setSearchViewVisible(false);
    }

    public final void updateMenuItems(boolean active) {
        MenuItem menuItem = this.searchMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(active);
        }
        MenuItem menuItem2 = this.networkSearchItem;
        if (menuItem2 != null) {
            // The network search item shows only when active and searchVisible are both false; for
            // example, active false with searchVisible true hides it, while searchMenuItem simply
            // follows active.
            menuItem2.setVisible((active || this.searchVisible) ? false : true);
        }
    }
}
