/*
 * Reacts to a start intent carrying the detail plan-expired action: it first pushes that action to
 * the widgets through BaseWidgetProvider.sendUpdate, then runs a PlanExpiryChecker and, once its
 * result arrives, releases the checker and sends a detail-view update only when the result is -1.
 * Other actions and null intents go straight to the default start handling.
 */
package com.samsung.android.fast.appwidget;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.Observer;

import plancheck.PlanExpiryChecker;

/**
 * service that updates widgets when the plan has expired
 */
public class WidgetUpdateService extends LifecycleService {
    private Context appContext;
    /**
     * Held in a field so onDestroy can release a checker whose result never arrived.
     */
    private PlanExpiryChecker updateViewModel;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateViewModel != null) {
            updateViewModel.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            switch (action) {
                case "com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_PLAN_EXPIRED":
                    BaseWidgetProvider.sendUpdate(action, appContext);
                    updateViewModel = new PlanExpiryChecker(this);
                    // Using the service as the lifecycle owner stops delivery of the result once
                    // the service is destroyed.
                    updateViewModel.result.observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            // The checker is released as soon as one result arrives, whatever its
                            // value.
                            updateViewModel.release();
                            if (integer == -1) {
                                BaseWidgetProvider.sendUpdate("com.samsung.android.fast.appwidget.ACTION_UPDATE_DETAIL_VIEW", appContext);
                            }
                        }
                    });
                    updateViewModel.start();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
