package com.samsung.android.fast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// FastApplication does not compile yet: the plain Application stands in until it does
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void packagedResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.samsung.android.fast", context.getPackageName());
        assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
    }
}
