package com.samsung.android.fast.quicksetting;

import android.app.Activity;
import android.os.Bundle;

import app.quicksetting.DialogController;

/**
 * Shows one quick settings dialog (the type in the "dialog_type" extra, see DialogController) over
 * the current screen, and finishes when it closes or cannot be shown.
 */
public class QsDialogActivity extends Activity {
    public DialogController dialogController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogController = new DialogController(this);
        if (!dialogController.showDialog(this, getIntent().getIntExtra("dialog_type", 0))) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        dialogController.dismissDialog();
        super.onDestroy();
    }
}
