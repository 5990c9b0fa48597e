package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The start: not a test, it asserts nothing. Robolectric is the host: it creates the Application
 * from the manifest; this starts the stand-ins (the backend on 127.0.0.1, the account app's service,
 * with an account when -Dstart.account names one), starts the manifest's launcher activity, or the
 * intent that -Dstart.intent names (a deep link such as valrovo://protectionplan, or an activity
 * class), follows the activities it starts, prints the texts the screen shows, in order, and saves
 * a screenshot as target/start.png. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = AppHost.start();
        // The device is online, as a person's would be.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            AppHost.addAccount(app, account);
        }
        Intent intent = intentFor(app, System.getProperty("start.intent", ""));
        Activity activity = Robolectric.buildActivity(activityClass(app, intent), intent).setup().get();
        AppHost.settle(1500);
        // Follows what the app starts itself, as the screen would show it, hands a finished
        // activity's result back to the activity that started it, and with an account presses
        // through the first run as a person would.
        Deque<Activity> parents = new ArrayDeque<>();
        Deque<Intent> requests = new ArrayDeque<>();
        for (int step = 0; step < 20; step++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                parents.push(activity);
                requests.push(next);
                activity = Robolectric.buildActivity(activityClass(app, next), next).setup().get();
            } else if (activity.isFinishing() && !parents.isEmpty()) {
                Activity finished = activity;
                activity = parents.pop();
                shadowOf(activity).receiveResult(requests.pop(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            } else if (account.isEmpty() || !press(activity)) {
                break;
            }
            AppHost.settle(1500);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        File png = new File("target/start.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Presses the first run's button on this screen, if it shows one: welcome's continue, the permissions' agree. */
    private static boolean press(Activity activity) {
        for (int id : new int[] {R.id.welcome_page_button_layout, R.id.welcome_permission_consent_btn_tv}) {
            View button = activity.findViewById(id);
            if (button != null && button.isShown() && button.hasOnClickListeners()) {
                return button.performClick();
            }
        }
        return false;
    }

    private static Intent intentFor(Application app, String target) {
        if (target.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        if (target.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(app.getPackageName());
        }
        return new Intent().setClassName(app, target);
    }

    /** The activity the manifest resolves the intent to (an alias to its target). */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Application app, Intent intent) throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            ActivityInfo activity = info.activityInfo;
            name = activity.targetActivity != null ? activity.targetActivity : activity.name;
            intent.setClassName(app, name);
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
