/*
 * Handles intents sent to a background intent service by reading a notification id and a request
 * code from extras and acting on the pair. On creation the service goes into the foreground
 * through the event record for 15, initializes analytics with the application, and builds a
 * Handler on the thread running onCreate. Each intent is then processed on the worker thread. Id
 * 14 calls setPrivateDns with false. Id 2 either posts a NotificationAction to that Handler or
 * shuts the VPN down, recording analytics events along the way. onDestroy drops the foreground
 * state.
 */
package com.samsung.android.fast.common.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.analytics.AnalyticsTracker;

import app.notification.EventRecord;
import notification.NotificationAction;

import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;

import app.device2.NetworkUtils;

import logging.Logger;

public class NotificationService extends IntentService {
	public Handler handler;
	public NotificationService() {
		super("NotificationService");
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		EventRecord.get(15).startForeground(this, -1, new ValroVoSettings(this));
		AnalyticsTracker.initialize(getApplication());
		// Built here so that posted actions run on the thread that ran onCreate rather than on the
		// worker thread that calls onHandleIntent.
		handler = new Handler();
	}

	@Override
	public final void onDestroy() {
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		if(null == intent)
			return;

		// Both extras default to -1 when absent, which matches no case below, so such intents are
		// only logged.
		int id = intent.getIntExtra("NOTIFICATION_ID_KEY", -1);
		int code = intent.getIntExtra("NOTIFICATION_REQUEST_CODE_KEY", -1);
		Logger.log("NotificationService: id = " + id + ", code" + " = " + code);

		switch (id) {
			case 14:
				// Codes 12, 13 and 14 all disable private DNS; only code 12 also records an
				// analytics event.
				if (code == 12 || code == 13 || code == 14) {
					if (code == 12) {
						AnalyticsTracker.trackEvent(5, 97);
					}
					ValroVoUtils.setPrivateDns(this, false);
				}
				break;

			case 2:
				// Codes 6, 8 and 10 post action 1, codes 7, 9 and 11 shut the VPN down, and any
				// other code does nothing.
				if (code == 6 || code == 8 || code == 10) {
					if (code == 8) {
						// With code 8 and no active Wi-Fi network, action 0 is posted and the
						// method returns, skipping the code-8 event, the ongoing-type event and
						// action 1.
						if (!NetworkUtils.isActiveNetworkWifi(this)) {
							handler.post(new NotificationAction(this, 0));
							return;
						}
						AnalyticsTracker.trackEvent(35, 172);
					}

					if (code == 10) {
						AnalyticsTracker.trackEvent(32, 143);
					}

					// The ongoing type is read only on this branch, and only a value of 3 adds the
					// valued event.
					int connType = intent.getIntExtra("NOTIFICATION_ONGOING_TYPE_KEY", -1);
					if (connType == 3)
						AnalyticsTracker.trackEventWithValue(5, 85, 2L);

					handler.post(new NotificationAction(this, 1));
				} else if (code == 7 || code == 9 || code == 11) {
					if (code == 9) {
						AnalyticsTracker.trackEvent(35, 173);
					}
					if (code == 11) {
						AnalyticsTracker.trackEvent(32, 144);
					}
					if (code == 7) {
						AnalyticsTracker.trackEventWithValue(5, 83, 1L);
					}
					ValroVoUtils.shutdownVpn(getApplicationContext());
				}
				break;
		}
	}
}
