/*
 * Sends analytics to Firebase Analytics through one static client, which initialize sets from the
 * application context. Every send method checks that client for null first, so calls made before
 * initialize are dropped without error. Each event is logged as SELECT_CONTENT, with item_id from
 * h_2.w of the screen id. When an event id is given, content_type comes from h_2.v.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.activity.h_2;

public final class FirebaseTracker implements Tracker {
    /**
     * Shared by all instances and set only by initialize; it stays null until then.
     */
    public static FirebaseAnalytics firebase;

    @Override
    public final void sendScreenEventWithValue(int screenId, int eventId, long j) {
        if (firebase != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", h_2.w(screenId));
            bundle.putString("content_type", h_2.v(eventId));
            // The long is stored as text, so a value of 42 becomes the string "42".
            bundle.putString("value", Long.toString(j));
            FirebaseTracker.firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void sendEventWithDetail(int i, String str) {
        if (firebase != null) {
            Bundle bundle = new Bundle();
            // This is the fixed screen id 35 that AnalyticsTracker also checks before calling
            // here.
            bundle.putString("item_id", h_2.w(35));
            bundle.putString("content_type", h_2.v(i));
            bundle.putString("detail", str);
            firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void sendScreenView(int screenId) {
        // Reads the static field once, so the null check and the logEvent call use the same
        // reference.
        FirebaseAnalytics firebaseAnalytics = firebase;
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", h_2.w(screenId));
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void sendEventWithValueAndDetail(int screenId, int eventId, long j, String str) {
        if (firebase != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", h_2.w(screenId));
            bundle.putString("content_type", h_2.v(eventId));
            bundle.putString("value", Long.toString(j));
            bundle.putString("detail", str);
            firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void sendEvent(int screenId, int eventId) {
        if (firebase != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", h_2.w(screenId));
            bundle.putString("content_type", h_2.v(eventId));
            firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    @Override
    public final void initialize(Application application) {
        firebase = FirebaseAnalytics.getInstance(application.getApplicationContext());
    }
}
