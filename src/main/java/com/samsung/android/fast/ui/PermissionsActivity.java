/*
 * Shows the app's permission list by setting a PermissionsAdapter on the ListView of its layout.
 */
package com.samsung.android.fast.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.notice.PermissionsAdapter;
import app.subscription.BaseScrollActivity;

/**
 * Permissions Activity displays a list of permissions required by the app.
 */
public class PermissionsActivity extends BaseScrollActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the list view.
        setContentView(R.layout.permissions_activity);

        UiHelper.setActionBarTitle(this, R.string.permissions_title);

        ListView listView = findViewById(R.id.permissions_lv);
        listView.setAdapter(new PermissionsAdapter(this));
    }

}
