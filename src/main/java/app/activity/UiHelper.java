/*
 * Static helpers shared by the app's activities. They set up lists, show alert dialogs whose
 * buttons pass numeric codes to listener objects, open the terms pages, and work out responsive
 * paddings and button widths from the screen configuration. They also enable or disable view
 * trees, style links and rounded layouts, and set action bar titles. getOnboardPadding feeds both
 * button-width methods, the size calculations convert through dpToPx, and inflateMainMenu hands
 * its progress item to setProgressActionView. The only shared state is the PermissionCheckerHolder
 * singleton, which isServiceAvailable creates lazily under that holder's lock.
 */
package app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.TermsAndConditionsActivity;
import com.samsung.android.fast.ui.WelcomePermissionActivity;
import com.samsung.android.fast.ui.widget.RoundedCornerLinearLayout;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import app.valrovo.ValroVoSettings;
import app.subscription.DialogDismissListener;
import valrovo.SamsungAccountToken;

import checker.PermissionCheckerHolder;
import checker.ServiceChecker;

import support.CompatUtils;

import androidx.core.graphics.Insets;

import com.google.android.material.color.MaterialColors;

import androidx.recyclerview.widget.DividerItemDecoration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;

import androidx.constraintlayout.widget.ConstraintSet;

/**
 * The class is abstract and has only static members, so callers use it without an instance.
 */
public abstract class UiHelper {
    /**
     * Gives the list a vertical LinearLayoutManager and the default item animator. When
     * withCustomDivider is true it also adds a divider decoration built from an inset line
     * drawable, and only then attaches the adapter.
     */
    public static void setupRecyclerView(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean withCustomDivider) {
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (withCustomDivider) {
            // A VERTICAL DividerItemDecoration draws a horizontal line below each row, using the
            // drawable's intrinsic height as the line thickness. That is why setSize passes width
            // 0 and the thickness as height: the decoration stretches the line to the row width.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            // The divider insets and thickness are truncated to whole pixels, and the line is
            // drawn in the divider colour.
            GradientDrawable line = new GradientDrawable();
            line.setColor(context.getResources().getColor(R.color.winset_divider_horizontal_color, null));
            line.setSize(0, (int) context.getResources().getDimension(R.dimen.winset_divider_thickness));
            // The insets are applied as left and right, not start and end, so in a right-to-left
            // layout the start margin still sits on the left.
            dividerItemDecoration.setDrawable(new InsetDrawable(line,
                    (int) context.getResources().getDimension(R.dimen.winset_divider_basic_list_margin_start), 0,
                    (int) context.getResources().getDimension(R.dimen.winset_divider_basic_list_margin_end), 0));
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * expiredPass picks the deny title and description, otherwise the allow pair. Cancel goes to
     * DialogDismissListener with code 18 and Settings to DialogButtonClickListener with code 3.
     * Because the dialog is cancelable, back or an outside touch closes it without calling either
     * button listener. builder.show() creates and shows the dialog, and the shown instance is
     * returned so the caller can dismiss it later.
     */
    public static @NonNull AlertDialog showAccessUsageDataDialog(@NonNull Activity activity, boolean expiredPass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = expiredPass ? activity.getString(R.string.deny_access_usage_data) :
                activity.getResources().getString(R.string.allow_access_usage_data);
        builder.setTitle(title);
        String message = expiredPass ? activity.getString(R.string.deny_access_usage_data_dialog_description) :
                activity.getResources().getString(R.string.allow_access_usage_data_dialog_description);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getString(R.string.cancel),
                new DialogDismissListener(18));
        builder.setPositiveButton(activity.getResources().getString(R.string.settings),
                new DialogButtonClickListener(activity, 3));
        return builder.show();
    }

    /**
     * Before anything is shown, the service is stored as unavailable and the VPN is shut down.
     * Both happen whatever the user later does with the dialog. A cancel goes to
     * ActivityCancelListener with code 1 and OK to DialogButtonClickListener with code 0, so the
     * two exits can be handled differently.
     */
    public static @NonNull AlertDialog showServiceUnavailableDialog(@NonNull Activity activity) {
        new app.valrovo.ValroVoSettings(activity).setServiceAvailable(false);
        valrovo.ValroVoUtils.shutdownVpn(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.notice_popup_title));
        builder.setMessage(activity.getResources().getString(R.string.app_service_temporary_unavailable));
        builder.setOnCancelListener(new ActivityCancelListener(activity, 1));
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogButtonClickListener(activity, 0));
        return builder.show();
    }

    public static @NonNull AlertDialog showEraseDataUnavailableDialog(@NonNull Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String appName = activity.getResources().getString(R.string.title_main);
        // The cant_use_service string must hold one format placeholder, which is filled with the
        // app's title. String.format uses the default locale.
        String title = String.format(activity.getResources().getString(R.string.cant_use_service), appName);
        builder.setTitle(title);
        String message = activity.getResources().getString(R.string.erase_personal_data_dialog_description);
        builder.setMessage(message);
        // Not cancelable, so back and outside touches are ignored and only OK, which passes code 1
        // to its listener, closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogButtonClickListener(activity, 1));
        return builder.show();
    }

    /**
     * Does nothing unless the connectivity check passes. Otherwise it builds a policy page address
     * and opens it with ACTION_VIEW. The address holds the account country (used for both the
     * application region and the region), the default locale's three-letter language, and the
     * document type from getDocSubType. If no app can handle the view intent, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openTermsPolicyPage(Activity activity) {
        if (app.device2.NetworkUtils.checkConnectivityWithToast(activity)) {
            app.valrovo.ValroVoSettings appSettings  = new app.valrovo.ValroVoSettings(activity.getApplicationContext());
            String samsungAccountCountry = getSamsungAccountCountry(app.device2.CountryLocales.LOCALES, appSettings);
            // getISO3Language gives a three-letter code, for example "eng" for English or "kor"
            // for Korean, not the two-letter form.
            String url = "https://policies.account.samsung.com/terms?appKey=YOUR_APP_KEY&applicationRegion="
                    + samsungAccountCountry + "&language=" + Locale.getDefault().getISO3Language()
                    + "&region=" + samsungAccountCountry + "&type=" + getDocSubType(appSettings);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Returns "PDP" whenever isPdpRequired says so. Otherwise it returns "PDP" only for the
     * country codes KR or KOR in any letter case, and "PN" for every other code, including a null
     * or empty one. Examples: "kr" becomes "KR" and gives PDP; "US" gives PN; "" gives PN.
     */
    private static String getDocSubType(ValroVoSettings appSettings) {
        if (app.device2.CountryLocales.isPdpRequired(appSettings)) {
            return "PDP";
        } else {
            String countryCode = app.device2.CountryLocales.getCountryCode();
            // && binds tighter than ||, so this reads as: empty, or (not KR and not KOR). The
            // empty check also keeps toUpperCase from being called on null.
            if (TextUtils.isEmpty(countryCode) || !TextUtils.equals(countryCode.toUpperCase(), "KR") &&
                    !TextUtils.equals(countryCode.toUpperCase(), "KOR")) {
                return "PN";
            } else return "PDP";
        }
    }

    /**
     * Prefers the country code held by the account token and falls back to the device's country
     * code when that is null or empty. The result can still be null or empty if the fallback is.
     */
    private static String getSamsungAccountCountry(Map<?, ?> countryLocaleMap, ValroVoSettings appSettings) {
        String serverCountryCode = SamsungAccountToken.getInstance(appSettings).getCountryCode();
        if (serverCountryCode == null || serverCountryCode.isEmpty()) {
            serverCountryCode = app.device2.CountryLocales.getCountryCode();
        }
        return serverCountryCode;
    }

    /**
     * Uses the same formatted title as the erase-data dialog but shows the account-deletion
     * message. It is not cancelable, and its Close button passes code 2 to
     * DialogButtonClickListener.
     */
    public static @NonNull AlertDialog showAccountDeleteUnavailableDialog(@NonNull Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String appName = activity.getResources().getString(R.string.title_main);
        String title = String.format(activity.getResources().getString(R.string.cant_use_service), appName);
        builder.setTitle(title);
        String message = activity.getResources().getString(R.string.samsung_account_delete);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getString(R.string.close), new DialogButtonClickListener(activity, 2));
        return builder.show();
    }

    /**
     * Starts the terms screen only when the connectivity check passes.
     */
    public static void openTermsActivity(Activity activity) {
        if (app.device2.NetworkUtils.checkConnectivityWithToast(activity)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(activity, TermsAndConditionsActivity.class);
            // SINGLE_TOP together with REORDER_TO_FRONT brings an existing terms activity in the
            // task to the front instead of stacking a second one. setFlags replaces any flags
            // already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only while the device is in pinned lock-task mode. In the
     * unlocked and fully locked states the intent is left as it is. It must run before the intent
     * is passed to startActivity, and addFlags keeps the flags already set.
     */
    public static void addFlagIfLockTaskMode(Activity activity, Intent intent) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getLockTaskModeState() ==
                ActivityManager.LOCK_TASK_MODE_PINNED) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Caps the effective font scale at 1.15 for one text view. Example: a 20sp resource at
     * fontScale 1.3 becomes 20 / 1.3 × 1.15 ≈ 17.69sp, which the system scales by 1.3 back to 23,
     * the same as 20 × 1.15. Nothing changes when the scale is 1.15 or less, or when the resource
     * is not in sp, so the view keeps the size it already has.
     */
    public static void adjustTextSizeForFontScale(WelcomePermissionActivity activity, TextView textView, int resourceId) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        float fontScale = configuration.fontScale;
        if (fontScale > 1.15) {
            TypedValue typedValue = new TypedValue();
            // Passing true resolves resource references, so an alias dimension yields the final
            // value.
            resources.getValue(resourceId, typedValue, true);
            if (typedValue.getComplexUnit() == TypedValue.COMPLEX_UNIT_SP) {
                // complexToFloat reads the number in the resource's own unit (sp here), not in
                // pixels, which is what setTextSize with COMPLEX_UNIT_SP expects.
                float oldValue = TypedValue.complexToFloat(typedValue.data);
                float newValue = (float) ((oldValue / fontScale) * 1.15);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newValue);
            }
        }
    }

    /**
     * Clears the menu first, so calling this again, for example after an invalidate, does not add
     * duplicate items. It inflates the main menu with the whole group hidden and returns the
     * progress item so the caller can show it or hide it.
     */
    public static MenuItem inflateMainMenu(Context context, MenuInflater menuInflater, Menu menu) {
        menu.clear();
        menuInflater.inflate(R.menu.main_menu, menu);
        menu.setGroupVisible(R.id.menu_group, false);
        MenuItem progressActionMenu = menu.findItem(R.id.menu_progress);
        setProgressActionView(context, progressActionMenu);
        return progressActionMenu;
    }

    /**
     * Multiplies by the display density. Example: at density 3.0, 360dp gives 1080px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the raw data of the resolved attribute, for example the ARGB value of a colour
     * attribute. If the attribute is missing from the theme, data stays at TypedValue's default of
     * 0.
     */
    public static int resolveThemeAttribute(Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        return typedValue.data;
    }

    /**
     * Picks a horizontal margin in pixels by tier. Width and height are the configuration's dp
     * sizes converted to pixels, minus the insets when insets are given; null means no insets.
     * Thresholds come from getDimension, so every comparison is in pixels.
     */
    public static int calculateFlexibleMargin(Context context, Insets systemWindowInsets) {
        Configuration configuration = context.getResources().getConfiguration();
        float screenWidth = dpToPx(context, configuration.screenWidthDp);
        float screenHeight = dpToPx(context, configuration.screenHeightDp);
        if (systemWindowInsets != null) {
            screenWidth -= (systemWindowInsets.left + systemWindowInsets.right);
            screenHeight -= (systemWindowInsets.top + systemWindowInsets.bottom);
        }
        float largeScreenThreshold = context.getResources().getDimension(R.dimen.common_flexible_space_large_screen_threshold_width);
        int marginHorizontal = 0;
        Float marginRatio;
        // Large tier (width at or above the threshold): the ratio centres a fixed content width.
        // Example: usable width 2000px and content 1200px give (1 − 0.6) / 2 = 0.2.
        if (screenWidth >= largeScreenThreshold) {
            float contentWidth = context.getResources().getDimensionPixelSize(R.dimen.common_flexible_space_large_screen_content_width_dp);
            marginRatio = (1.0f - contentWidth / screenWidth) / 2.0f;
        } else if (screenWidth > context.getResources().getDimension(R.dimen.common_flexible_space_middle_screen_threshold_width)
                && screenHeight > context.getResources().getDimension(R.dimen.common_flexible_space_middle_screen_threshold_height)) {
            context.getResources().getFloat(R.dimen.common_flexible_space_middle_content_width_ratio);
            marginRatio = context.getResources().getFloat(R.dimen.common_flexible_space_middle_space_width_ratio);
        } else {
            context.getResources().getFloat(R.dimen.common_flexible_space_default_content_width_ratio);
            marginRatio = context.getResources().getFloat(R.dimen.common_flexible_space_default_space_width_ratio);
            marginHorizontal = context.getResources().getDimensionPixelSize(R.dimen.common_flexible_space_middle_screen_margin_horizontal);
        }
        // The ratio path applies to the large and middle tiers, and to the default tier only if
        // its fixed margin resource is 0. The ratio is multiplied by the full configuration width,
        // without the insets. Example: a ratio of 0.2 on a 2200px screen gives 440px.
        if (marginHorizontal == 0) {
            float screenWidthPx = dpToPx(context, context.getResources().getConfiguration().screenWidthDp);
            marginHorizontal = (int) (marginRatio * screenWidthPx);
        }
        return marginHorizontal;
    }

    /**
     * Returns the onboarding side padding in pixels, never below minPadding on the ratio paths.
     * Example: width 1600px with 1000px content gives (1 − 0.625) / 2 = 0.1875, so 300px, then
     * max(300, minPadding).
     */
    public static int getOnboardPadding(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        float screenWidth = dpToPx(context, configuration.screenWidthDp);
        float screenHeight = dpToPx(context, configuration.screenHeightDp);
        int minPadding = context.getResources().getDimensionPixelSize(R.dimen.onboard_flexible_space_default_screen_min_padding);
        Float marginHorizontal = null;
        // The large tier needs the width strictly above its threshold and the height at or above
        // its own. A wide but short screen fails this, and it also fails the middle check, whose
        // upper bound is that same width threshold. It therefore takes the fallback below.
        if (screenWidth > context.getResources().getDimension(R.dimen.onboard_flexible_space_large_screen_threshold_width) && screenHeight >= context.getResources().getDimension(R.dimen.onboard_flexible_space_large_screen_threshold_height)) {
            int contentWidth = context.getResources().getDimensionPixelSize(R.dimen.onboard_flexible_space_large_screen_content_width_dp);
            marginHorizontal = (1.0f - (contentWidth / screenWidth)) / 2.0f;
        } else if (screenWidth >= context.getResources().getDimension(R.dimen.onboard_flexible_space_middle_screen_threshold_width) && screenWidth <= context.getResources().getDimension(R.dimen.onboard_flexible_space_large_screen_threshold_width)) {
            int contentWidthDp = context.getResources().getDimensionPixelSize(R.dimen.onboard_flexible_space_middle_screen_content_width_dp);
            marginHorizontal = (1.0f - (contentWidthDp / screenWidth)) / 2.0f;
        }
        // With no tier matched, landscape uses a fraction of the screen width from resources and
        // portrait uses the fixed minimum. This fallback is not clamped to minPadding.
        if (marginHorizontal == null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = dpToPx(context, configuration.screenWidthDp);
                return (int) (screenWidth * context.getResources().getFloat(R.dimen.onboard_flexible_space_default_screen_landscape_padding));
            } else {
                return minPadding;
            }
        } else {
            screenWidth = dpToPx(context, configuration.screenWidthDp);
            return Math.max(((int) (screenWidth * marginHorizontal)), minPadding);
        }
    }

    /**
     * Returns true as soon as any display reports flag bit 0x20000, and false when none does,
     * including when no displays are returned.
     */
    public static boolean hasFlaggedDisplay(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        for (Display display : displays) {
            if ((display.getFlags() & 0x20000) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the application context so the shared holder does not keep this activity alive. The
     * outer null check skips locking once the holder exists. The inner check, made under the lock,
     * stops two threads that both saw null from each creating a holder.
     */
    public static boolean isServiceAvailable(@NonNull Activity activity) {
        // Lazily creates the shared holder under its lock
        if (PermissionCheckerHolder.instance == null) {
            ReentrantLock lock = PermissionCheckerHolder.lock;
            lock.lock();
            try {
                if (PermissionCheckerHolder.instance == null) {
                    Context applicationContext = activity.getApplicationContext();
                    ServiceChecker serviceChecker = CompatUtils.createServiceChecker(applicationContext);
                    PermissionCheckerHolder.instance = new PermissionCheckerHolder(applicationContext, serviceChecker);
                }
            } finally {
                lock.unlock();
            }
        }
        ServiceChecker checker = PermissionCheckerHolder.instance.checker;
        // The holder's checker can be null, in which case the service is reported unavailable.
        return checker != null ? checker.isAvailable(activity) : false;
    }

    public static boolean isBoldTextEnabled(Context context) {
        // Reads the global "bold_text" setting. A missing setting defaults to 0 and gives false,
        // and any non-zero value gives true.
        return Settings.Global.getInt(context.getContentResolver(), "bold_text", 0) != 0;
    }

    /**
     * Only a mode of exactly 0 counts as not in multi-window.
     */
    public static boolean isNotInMultiWindow() {
        SemMultiWindowManager semMultiWindowManager = new SemMultiWindowManager();
        return semMultiWindowManager.getMode() == 0;
    }

    /**
     * Tests bit 2 of the mode. Example: mode 3 gives true and mode 1 gives false.
     */
    public static boolean isInMultiWindowSplit() {
        SemMultiWindowManager semMultiWindowManager = new SemMultiWindowManager();
        int windowMode = semMultiWindowManager.getMode();
        return ((windowMode & 2) == 2);
    }

    /**
     * Uses the default locale, not a view's or a context's configuration. Locales such as Arabic
     * or Hebrew give true.
     */
    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads the boolean extra from the launching intent. A null activity, a null intent or a
     * missing extra gives false.
     */
    public static boolean isMultiPaneLayout(final Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            return activity.getIntent().getBooleanExtra("is_showing_multi_pane_layout", false);
        } else {
            return false;
        }
    }

    /**
     * Sets the text first, then the link and pressed-highlight colours. LinkMovementMethod makes
     * the spans respond to taps. setOnTouchListener replaces any earlier touch listener, and that
     * listener sees each touch before the view's own handling, which includes the movement method.
     */
    public static void setupLinkTextView(Activity activity, TextView textView, Spannable spannable) {
        textView.setText(spannable);
        textView.setLinkTextColor(activity.getResources().getColor(R.color.webview_hyperlink_color, null));
        textView.setHighlightColor(activity.getResources().getColor(R.color.weblink_color_press, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnTouchListener(new LinkHighlightTouchListener(activity));
    }

    /**
     * Acts only on the layout with the erase-data id and does nothing if that view is absent. The
     * radius is worked out once, here, so a later configuration change keeps the old radius until
     * this is called again.
     */
    public static void applyRoundedCorners(Activity activity) {
        final CoordinatorLayout mainLayout =  activity.findViewById(R.id.erase_personal_data_activity_layout);
        if (mainLayout != null) {
            // Zero insets make the radius follow the full-screen flexible margin.
            final int radius = calculateFlexibleMargin(activity, Insets.of(0, 0, 0, 0));
            // Corners 12 are the two bottom ones. A plain view has no corner painting, so the
            // layout is clipped to an outline rounded at the bottom instead.
            mainLayout.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View view, android.graphics.Outline outline) {
                    // The rectangle starts at −radius, so its two top rounded corners lie above
                    // the view and the clip leaves the top edge square. getOutline reads the
                    // current width and height each time the outline is rebuilt.
                    outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                }
            });
            mainLayout.setClipToOutline(true);
        }
    }

    /**
     * Recurses only into LinearLayout and RelativeLayout children. Any other ViewGroup, such as a
     * FrameLayout or ConstraintLayout, is enabled or disabled itself, but its children are not.
     * Text views, which include buttons, and progress bars are dimmed to 0.4 alpha when disabled
     * and restored to 1.0 when enabled. Nested layouts keep their alpha. A null group is ignored.
     */
    public static void setGroupEnabledWithAlpha(ViewGroup viewGroup, boolean e) {
        if (viewGroup == null) return;
        viewGroup.setEnabled(e);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof LinearLayout) {
                setGroupEnabledWithAlpha((LinearLayout) childView, e);
            } else if (childView instanceof RelativeLayout) {
                setGroupEnabledWithAlpha((RelativeLayout) childView, e);
            } else if (childView instanceof TextView || childView instanceof ProgressBar) {
                childView.setEnabled(e);
                childView.setAlpha(e ? 1.0f : 0.4f);
            } else {
                childView.setEnabled(e);
            }
        }
    }

    /**
     * Same walk as setGroupEnabledWithAlpha, but it only toggles the enabled state and never
     * touches alpha.
     */
    public static void setGroupEnabled(ViewGroup vg, boolean e) {
        if (vg == null) return;
        vg.setEnabled(e);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View childView = vg.getChildAt(i);
            if (childView instanceof LinearLayout) {
                setGroupEnabled((LinearLayout) childView, e);
            } else if (childView instanceof RelativeLayout) {
                setGroupEnabled((RelativeLayout) childView, e);
            } else {
                childView.setEnabled(e);
            }
        }
    }

    /**
     * In portrait, both scroll views get bottom padding equal to the navigation bar height; in
     * landscape that padding is 0. Each scrollbar's vertical padding adds the rounded-corner
     * radius at the top and radius plus that bottom padding at the bottom, so the bar stays clear
     * of the corners and the navigation bar.
     */
    public static void applyScrollViewPadding(Activity activity, View rootView, int firstScrollViewId, int secondScrollViewId) {
        final RoundedCornerNestedScrollView mainLicensesList = rootView.findViewById(firstScrollViewId);
        int bottomPadding = 0;
                if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    bottomPadding = activity.getResources().getDimensionPixelSize(R.dimen.sesl_navigation_bar_height);
                }
                // The 10dp goes on the right side, not the end side, so it stays on the right in
                // right-to-left layouts.
                mainLicensesList.setPadding(0, 0,
                        (int) app.activity.UiHelper.dpToPx(activity, 10f), bottomPadding);
                mainLicensesList.seslSetScrollbarVerticalPadding(activity.getResources()
                                .getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius),
                        activity.getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius)
                                + bottomPadding);

                final RoundedCornerNestedScrollView licensesList = rootView.findViewById(secondScrollViewId);
                licensesList.setRoundedCorners(15);
                licensesList.setPadding(0, 0, 0, bottomPadding);
                licensesList.seslSetScrollbarVerticalPadding(activity.getResources()
                                .getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius),
                        activity.getResources().getDimensionPixelSize(R.dimen.sesl_rounded_corner_radius)
                                + bottomPadding);
    }

    /**
     * Pairs the i-th URLSpan, in getSpans order, with the i-th clickable span. Each URL span with
     * a non-null address gets a weight-600 typeface over its range. It is swapped for its
     * clickable span only when one exists at that index. Example: three URL spans and two
     * clickables leave the third as a plain URL link, though it is still styled. A URL span with a
     * null address still uses up an index.
     */
    public static void replaceUrlSpans(Spannable text, ClickableSpan... clickableSpans) {
        URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            URLSpan urlSpan = urlSpans[i];
            if (urlSpan.getURL() != null) {
                int start = text.getSpanStart(urlSpan);
                int end = text.getSpanEnd(urlSpan);

                Typeface baseTypeface = Typeface.create("sec", Typeface.BOLD);
                // Typeface.create with an explicit weight needs API level 28 or higher. It derives
                // weight 600 from the bold base of the named family.
                Typeface semiBoldTypeface = Typeface.create(baseTypeface, 600, false);
                text.setSpan(new TypefaceSpan(semiBoldTypeface), start, end, 0);

                if (clickableSpans.length > i) {
                    text.setSpan(clickableSpans[i], start, end, 0);
                    text.removeSpan(urlSpan);
                }
            }
        }
    }

    /**
     * Sets the same corner mask used elsewhere in this class, with cornerRadius passed as both
     * values of the pair, and then paints those corners in cornerColor.
     */
    public static void setScrollViewRoundedCorners(RoundedCornerNestedScrollView targetScrollView, int cornerRadius, int cornerColor) {
        targetScrollView.semSetRoundedCorners(15, new Pair<>(cornerRadius, cornerRadius));
        targetScrollView.semSetRoundedCornerColor(15, cornerColor);
    }

    /**
     * Acts only when the view found is a RoundedCornerLinearLayout; otherwise nothing changes, not
     * even the background or the navigation bar colour. Its parent must lay it out with
     * FrameLayout.LayoutParams, or the cast throws ClassCastException. The content background and
     * the navigation bar get the same colour so that the area around the rounded corners matches.
     */
    public static void applyRoundedLayoutStyle(Activity activity, int roundCornerLayoutId) {
        View roundCornerLayout = activity.findViewById(roundCornerLayoutId);
        if (roundCornerLayout instanceof RoundedCornerLinearLayout) {
            RoundedCornerLinearLayout roundCornerLinearLayout = (RoundedCornerLinearLayout) roundCornerLayout;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) roundCornerLinearLayout.getLayoutParams();
            int endMargin = (int) activity.getResources().getDimension(R.dimen.winset_round_corner_layout_margin_end);
            int startMargin = (int) activity.getResources().getDimension(R.dimen.winset_round_corner_layout_margin_start);
            layoutParams.setMargins(startMargin, 0, endMargin, 0);
            roundCornerLinearLayout.setLayoutParams(layoutParams);
            roundCornerLinearLayout.setRoundedCorners(15);
            activity.findViewById(android.R.id.content)
                    .setBackgroundColor(activity.getColor(R.color.round_and_bg_color));
            activity.getWindow().setNavigationBarColor(activity.getColor(R.color.round_and_bg_color));
        }
    }

    /**
     * Available width is the screen width minus onboarding padding on both sides, halved in
     * landscape. Above the threshold the button may range from 60% to 75% of it. Otherwise it
     * ranges from the fixed button width to 60%. Example: 1000px available with a 600px threshold
     * gives 600 to 750px.
     */
    public static void updateButtonWidths(Context context, ConstraintLayout layout, int buttonId) {
        Configuration configuration = context.getResources().getConfiguration();
        float screenWidth = dpToPx(context, configuration.screenWidthDp);
        float availableWidth = screenWidth - (getOnboardPadding(context) * 2);
        float minWidth;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            availableWidth = availableWidth / 2;
        }
        float maxWidth;
        if (availableWidth > context.getResources().getDimensionPixelSize(R.dimen.onboard_button_threshold_width)) {
            minWidth = (float) (availableWidth * 0.6);
            maxWidth = (float) (availableWidth * 0.75);
        } else {
            minWidth = context.getResources().getDimensionPixelSize(R.dimen.winset_about_page_button_width);
            maxWidth = (float) (availableWidth * 0.6);
        }
        // Ensure constraint
        minWidth = Math.max(minWidth, context.getResources().getDimensionPixelSize(R.dimen.winset_about_page_button_width));
        // These clamps keep min ≥ the fixed width and max ≥ min. Example: 400px available with a
        // 300px fixed width gives min 300 and a raw max of 240, which is raised to 300.
        maxWidth = Math.max(minWidth, maxWidth);

        final ConstraintSet constraintSetBuilder = new ConstraintSet();
        // clone copies the layout's current constraints, so only this button's width bounds change
        // when applyTo writes them back. requestLayout then re-measures with the new bounds.
        constraintSetBuilder.clone(layout);
        constraintSetBuilder.getConstraint(buttonId).layout.widthMin = (int) minWidth;
        constraintSetBuilder.getConstraint(buttonId).layout.widthMax = (int) maxWidth;
        constraintSetBuilder.applyTo(layout);
        layout.setConstraintSet(null);
        layout.requestLayout();
    }

    /**
     * A null or destroyed activity is ignored. On the AppCompat path, a positive id gives that
     * string (or an empty title for the about screen) with the up arrow. A negative id gives an
     * empty title with no up arrow. 0 keeps the initial empty title and no up arrow.
     */
    public static void setActionBarTitle(Activity activity, int titleId) {
        final Object[] formatArgs = {null};
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            String title = "";
            boolean showHomeAsUp = false;
            if (titleId > 0) {
                if (titleId == R.string.about) {
                    title = "";
                    showHomeAsUp = true;
                } else {
                    // With one null format argument, a string that holds a %s placeholder would
                    // show "null". Strings without placeholders are unaffected.
                    title = activity.getString(titleId, formatArgs);
                    showHomeAsUp = true;
                }
            } else if (titleId < 0) {
                title = "";
                showHomeAsUp = false;
            }
            final Toolbar toolbar = activity.findViewById(R.id.toolbar);
            final CollapsingToolbarLayout collapsingToolbarLayout = activity.findViewById(R.id.collapsing_toolbar);
            final AppCompatActivity abc = (AppCompatActivity) activity;
            // Installs the toolbar as the support action bar
            abc.setSupportActionBar(toolbar);
            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(title);
            }
            final androidx.appcompat.app.ActionBar actionbar = abc.getSupportActionBar();
            if (actionbar != null) {
                actionbar.setTitle(title);
                actionbar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        } else {
            // Platform action bar path. A negative id clears the title and disables home. Any
            // other id, including 0, sets the title through the switch and then enables the up
            // arrow and home.
            final ActionBar actionbar = activity.getActionBar();
            if (actionbar != null) {
                if (titleId < 0) {
                    actionbar.setTitle("");
                    actionbar.setDisplayHomeAsUpEnabled(false);
                    actionbar.setHomeButtonEnabled(false);
                } else {
                    switch (titleId) {
                        case R.string.about:
                            actionbar.setTitle("");
                            break;
                        // One raw resource id is listed along with the named title strings. All of
                        // them share the all-caps handling below.
                        case 2131951665:
                        case R.string.trusted_wifis:
                        case R.string.title_main:
                        case R.string.title_purchase_premium_plans:
                            // Reads whether the device's action bar title style uses all caps,
                            // recycling the TypedArray to return it to the pool. When all caps is
                            // on, the title is upper-cased with "WI-FI" put back as "Wi-Fi".
                            // Example: "Trusted Wi-Fi networks" becomes "TRUSTED Wi-Fi NETWORKS".
                            TypedArray a = activity.obtainStyledAttributes(android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title,
                                    new int[]{android.R.attr.textAllCaps});
                            boolean textAllCaps = a.getBoolean(0, false);
                            a.recycle();
                            if (textAllCaps) {
                                actionbar.setTitle(activity.getString(titleId).toUpperCase().replace("WI-FI", "Wi-Fi"));
                            } else {
                                actionbar.setTitle(titleId);
                            }
                            break;
                        default:
                            // Same style check as above, but the upper-cased title is used without
                            // the Wi-Fi spelling fix.
                            a = activity.obtainStyledAttributes(
                                    android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Title,
                                    new int[]{android.R.attr.textAllCaps}
                            );
                            textAllCaps = a.getBoolean(0, false);
                            a.recycle();
                            if (textAllCaps) {
                                actionbar.setTitle(activity.getString(titleId).toUpperCase());
                            } else {
                                actionbar.setTitle(titleId);
                            }
                            break;
                    }
                    actionbar.setDisplayHomeAsUpEnabled(true);
                    actionbar.setHomeButtonEnabled(true);
                }
            }
        }
    }

    /**
     * Unlike updateButtonWidths, this does not halve the width in landscape and does not clamp.
     * Above the threshold, the minimum is the large-screen dimension and the maximum is 60% of the
     * available width. Otherwise the minimum is the default dimension and the maximum is 80%.
     * Example: 500px available below the threshold gives a maximum of 400px.
     */
    public static void updateConstraintButtonWidth(Context context, ConstraintLayout layout, int buttonId) {
        final Configuration configuration = context.getResources().getConfiguration();
        float screenWidth = dpToPx(context, configuration.screenWidthDp);
        float availableWidth = screenWidth - (getOnboardPadding(context) * 2);
        float minWidth;
        float maxWidth;
        if (availableWidth > context.getResources().getDimensionPixelSize(R.dimen.onboard_button_threshold_width)) {
            minWidth = context.getResources().getDimensionPixelSize(R.dimen.winset_button_min_width_large_screen);
            maxWidth = (float) (availableWidth * 0.6);
        } else {
            minWidth = context.getResources().getDimensionPixelSize(R.dimen.winset_button_min_width);
            maxWidth = (float) (availableWidth * 0.8);
        }
        final ConstraintSet constraintSetBuilder = new ConstraintSet();
        constraintSetBuilder.clone(layout);
        // The button's layout width is also set to the minimum, along with the min and max bounds.
        constraintSetBuilder.getConstraint(buttonId).layout.mWidth = (int) minWidth;
        constraintSetBuilder.getConstraint(buttonId).layout.widthMin = (int) minWidth;
        constraintSetBuilder.getConstraint(buttonId).layout.widthMax = (int) maxWidth;
        constraintSetBuilder.applyTo(layout);
        layout.setConstraintSet(null);
        layout.requestLayout();
    }

    /**
     * Only true has an effect. Passing false leaves whatever background the button already has.
     */
    public static void setButtonShapeEnabled(TextView button, boolean enabled) {
        // With the system's button shapes setting on, the text button gets a shaped background.
        if (enabled) {
            button.setBackgroundResource(R.drawable.button_shape_background);
        }
    }

    /**
     * The condensed title is read and written back unchanged. The visible title becomes that
     * condensed text plus a space and the badge, and a null badge shows the condensed text alone.
     * Example: with condensed "Settings", badge "N" gives "Settings N". Each call rebuilds the
     * title from the condensed text, so a second call does not add a second badge.
     */
    public static void setBadgeText(MenuItem item, String badge) {
        // A plain menu item has no badge: the badge follows the title, and the plain title is kept
        // as the condensed title so a later call can restore it.
        CharSequence title = item.getTitleCondensed();
        item.setTitleCondensed(title);
        item.setTitle(badge == null ? title : title + " " + badge);
    }

    /**
     * Inflates the progress action view, gives it equal left and right padding, and pins it to the
     * action bar. Any exception, including one from a null item, is caught and discarded. The item
     * is then left without an action view, and the caller is not told.
     */
    public static void setProgressActionView(Context context, MenuItem progressActionMenu) {
        try {
            final View actionView = View.inflate(context, R.layout.menu_progress_action_view, null);
            final int hPadding = context.getResources().getDimensionPixelSize(R.dimen.winset_progress_circle_indeterminate_actionbar_padding_horizontal);
            actionView.setPadding(hPadding, 0, hPadding, 0);
            progressActionMenu.setActionView(actionView);
            progressActionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } catch (Exception e) {
        }
    }

}
