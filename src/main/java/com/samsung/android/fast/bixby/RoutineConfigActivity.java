/*
 * Acts as a routine's configuration screen and returns a result to its caller. When the service is
 * not enabled, it shows a cancelable dialog that explains the routine and offers cancel and open
 * buttons. Otherwise it records an analytics event and builds a "protect_action" parameter set to
 * "on" with type 4. It then writes the converted parameters as a JSON string under
 * "intent_params", sets RESULT_OK and finishes at once.
 */
package com.samsung.android.fast.bixby;

import app.analytics.AnalyticsTracker;
import app.analytics.MultiActionConsumer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;

import app.device2.SystemUtils;

import java.util.HashMap;
import java.util.Objects;

import listeners.IndexedListener;

import logging.Logger;

import org.json.JSONObject;

import protect.ProtectActionParams;

import app.valrovo.ValroVoUtils2;

import app.elrenix.ConfigDialogClickListener;

public class RoutineConfigActivity extends Activity {
   public static final int DEFAULT_VALUE = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Logger.log("RoutineConfigActivity: onCreate");
      // The transparent decor background leaves only the dialog visible.
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Colour 0 is ARGB with zero alpha, which makes the decor view fully transparent.
      this.getWindow().getDecorView().setBackgroundColor(0);
      if (!ValroVoUtils2.isServiceEnabled(this)) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         String message = this.getString(R.string.bixbyRoutine_description);
         builder.setMessage(message);
         builder.setCancelable(true);
         builder.setOnCancelListener(new IndexedListener(4, this));
         // One listener class serves both buttons: 1 marks the negative button and 0 the positive
         // one.
         builder.setNegativeButton(this.getString(R.string.cancel), new ConfigDialogClickListener(this, 1));
         builder.setPositiveButton(this.getString(R.string.bixbyRoutine_open_secure_wifi), new ConfigDialogClickListener(this, 0));
         Dialog dialog = builder.create();
         dialog.show();
         if (SystemUtils.isTablet()) {
            Window window = dialog.getWindow();
            // requireNonNull throws NullPointerException if the shown dialog has no window,
            // instead of failing inside setGravity.
            Objects.requireNonNull(window);
            // Centring applies to tablets only.
            window.setGravity(Gravity.CENTER);
         }
      } else {
         AnalyticsTracker.trackEvent(27, 139);
         new HashMap<>();
         HashMap actionParams = new HashMap<>();
         ProtectActionParams protectAction = new ProtectActionParams();
         protectAction.value = "on";
         protectAction.type = 4;
         actionParams.put("protect_action", protectAction);
         Intent result = new Intent();
         HashMap intentParams = new HashMap<>();
         // Each entry of actionParams goes through MultiActionConsumer in mode 1 into
         // intentParams, and only intentParams is serialised, so the JSON holds the converted
         // values rather than the ProtectActionParams object.
         actionParams.entrySet().forEach(new MultiActionConsumer(1, intentParams));
         result.putExtra("intent_params", (new JSONObject(intentParams)).toString());
         // -1 is Activity.RESULT_OK, so the caller sees the action parameters as accepted.
         this.setResult(-1, result);
         this.finish();
      }
   }
}
