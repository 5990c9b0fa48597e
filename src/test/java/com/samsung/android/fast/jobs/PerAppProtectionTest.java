/*
 * Checks that switching one app's VPN toggle on the per-app screen and then leaving with back
 * stores that app with use_vpn 0 in the apps provider. A single app is installed in the shadow
 * package manager with the INTERNET permission and a launcher entry, and it is expected to be the
 * only row the list shows.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.PerAppNetworkSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class PerAppProtectionTest {

    @Test
    public void toggledAppIsStoredWithoutVpnOnLeaving() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        // The package requests INTERNET and has uid 10123; the same uid is the selection argument
        // of the final query, so the two must change together.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.uid = 10123;
        browser.applicationInfo.name = "Browser";
        shadowOf(app.getPackageManager()).installPackage(browser);
        // A MAIN/LAUNCHER resolve entry is registered for the same package and shares its
        // ApplicationInfo, so the app also appears as launchable.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = browser.packageName;
        launcher.activityInfo.name = "org.example.browser.Main";
        launcher.activityInfo.applicationInfo = browser.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        PerAppNetworkSecurityActivity activity = Robolectric.buildActivity(PerAppNetworkSecurityActivity.class).setup().get();
        AppHost.settle(800);
        RecyclerView list = activity.findViewById(R.id.per_app_network_security_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) returns null until the RecyclerView has been measured and laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.item_app_vpn_switch).performClick();

        // The stored value is read only after back is pressed and the looper settles, so the test
        // covers what is stored on leaving the screen.
        activity.onBackPressed();
        AppHost.settle(500);
        // The selection uid=? with 10123 picks the installed app's row; the result of moveToFirst
        // is not checked, so a missing row fails at getInt.
        try (Cursor cursor = app.getContentResolver().query(ProviderUris.APPS, null, "uid=?", new String[] {"10123"}, null)) {
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(cursor.getColumnIndex("use_vpn")));
        }
    }
}
