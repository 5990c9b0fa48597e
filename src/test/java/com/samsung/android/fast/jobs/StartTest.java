/*
 * Checks what the app does on start: the dynamic shortcuts it publishes and the first-run gate on
 * the launcher entry. launch() resolves MAIN/LAUNCHER as a home screen would and builds the
 * alias's target activity. startedWelcome() drains the started intents to find the welcome screen,
 * and mainFragment() finds the main fragment by its tag. Welcome is started and no main fragment
 * exists until welcome returns RESULT_OK. After that, the agreements are stored and a second
 * launch skips welcome.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.fragment.app.FragmentActivity;

import app.subscription.MainFragment;
import app.valrovo.ValroVoSettings;

import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.WelcomeActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start from the launcher and the first-run gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
    }

    /** Starts the manifest's launcher entry as the home screen would: MAIN/LAUNCHER resolved to the alias. */
    private Activity launch() throws Exception {
        // setPackage limits resolution to this app, so the resolved entry must be the app's own
        // launcher alias.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals("com.samsung.android.fast.DefaultActivity", info.name);
        // The alias has no class of its own; its targetActivity names the real activity, which is
        // loaded by name and built with the launcher intent.
        intent.setClassName(app, info.targetActivity);
        Activity activity = Robolectric.buildActivity(Class.forName(info.targetActivity).asSubclass(Activity.class), intent).setup().get();
        AppHost.settle(500);
        return activity;
    }

    private static MainFragment mainFragment(Activity activity) {
        // Returns null when no fragment was added under MainFragment's simple class name; the
        // tests use this to tell that the main screen has not appeared.
        return (MainFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
    }

    /** The welcome screen's intent if the app started it, after the activities it started before. */
    private static Intent startedWelcome(Activity activity) {
        Intent welcome = null;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // a second call on the same activity finds nothing; if welcome was started more than once,
        // the last intent is kept.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
                welcome = started;
            }
        }
        return welcome;
    }

    @Test
    public void applicationPublishesShortcutsThatOpenTheMainScreenUntilSetUp() {
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // The shortcuts are read right after AppHost.start with no activity launched; exactly four
        // are expected, and only the protected-apps shortcut has its target checked.
        assertEquals(4, shortcuts.size());
        for (ShortcutInfo shortcut : shortcuts) {
            if (shortcut.getId().equals("shortcut_id_protected_apps")) {
                assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
            }
        }
    }

    @Test
    public void launcherShowsWelcomeWithoutAccount() throws Exception {
        Activity main = launch();
        assertNotNull(startedWelcome(main));
        assertNull(mainFragment(main));
    }

    @Test
    public void launcherShowsMainScreenOnceWelcomeIsDone() throws Exception {
        AppHost.addAccount(app, "user@example.com");
        Activity main = launch();
        Intent welcome = startedWelcome(main);
        assertNotNull(welcome);
        assertNull(mainFragment(main));

        // Returns RESULT_OK for the welcome intent as the finished screen would; the agreements
        // and the main fragment are expected only after this.
        shadowOf(main).receiveResult(welcome, Activity.RESULT_OK, new Intent());
        AppHost.settle(500);
        ValroVoSettings settings = new ValroVoSettings(app);
        assertTrue(settings.isTermsAndConditionsAgreed());
        assertTrue(settings.getBoolean("wifi_usage_agreed"));
        assertNotNull(mainFragment(main));
        assertTrue(mainFragment(main).isAdded());

        // A second launch in the same app sees the stored agreements, so welcome must not start
        // and the main fragment must be there at once.
        Activity again = launch();
        assertNull(startedWelcome(again));
        assertNotNull(mainFragment(again));
    }
}
