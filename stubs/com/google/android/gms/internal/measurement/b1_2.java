// Stand-in for three outside roles that the decompiled code keeps under this one obfuscated name
// (it is no Google class):
// - b1_2(int): the routine SDK object (LimiterHolder.limiter). d_3 is its condition-handler
//   registry and e_3 its action-handler registry (app.valrovo.HandlerRegistry); a caller that needs
//   a handler waits on the tag's lock until one is installed (FastApplication installs it and
//   notifies every registered tag).
//   dispatchAction hands one request of the routine app to the installed action handler and
//   waits for its answer.
// - b1_2(session): the mobile-service profile client; e_3 is its session, x0/c1 log, X0 checks and
//   keeps a profile.
// - b1_2(status, profile, int, boolean): a profile result; d_3 is the status, e_3 the profile.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import actions.ActionHandler;
import actions.ActionParameters;

import com.samsung.android.sdk.mobileservice.profile.Profile;

import java.io.IOException;

import app.valrovo.HandlerRegistry;

public final class b1_2 {
    public Object d_3;
    public Object e_3;
    public Profile profile;
    private int waitSeconds;

    public b1_2(int maxWaitSeconds) {
        this.d_3 = new HandlerRegistry();
        this.e_3 = new HandlerRegistry();
        this.waitSeconds = maxWaitSeconds;
    }

    public b1_2(Object session) {
        this.e_3 = session;
    }

    public b1_2(Object status, Object profile, int statusCode, boolean resolvable) {
        this.d_3 = status;
        this.e_3 = profile;
    }

    /**
     * Returns the handler installed in the registry, waiting up to the SDK's wait time for one to be
     * installed. The tag is registered so an installation wakes this caller.
     */
    public Object awaitHandler(HandlerRegistry registry, String tag) throws InterruptedException {
        Object lock = new Object();
        Object existing = registry.locks.putIfAbsent(tag, lock);
        if (existing != null) {
            lock = existing;
        }
        registry.handlers.put(tag, tag);
        long deadline = System.currentTimeMillis() + waitSeconds * 1000L;
        synchronized (lock) {
            while (registry.handler == null) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                lock.wait(left);
            }
        }
        return registry.handler;
    }

    public static final String PERFORM = "perform";
    public static final String REVERSE = "reverse";
    public static final String CURRENT_PARAMETER_VALUES = "current_parameter_values";
    public static final String PARAMETER_LABEL = "parameter_label";
    public static final String PREVIEW_IMAGE = "preview_image";
    public static final String IS_VALID = "is_valid";

    /**
     * Returns the handler's answer, or null when no action handler is installed in time. An answer
     * that does not come within the wait time leaves the bundle as it is then.
     */
    public Bundle dispatchAction(Context context, String method, String actionName, ActionParameters parameters, long instanceId)
            throws InterruptedException {
        Object handler = awaitHandler((HandlerRegistry) e_3, actionName);
        if (!(handler instanceof ActionHandler)) {
            return null;
        }
        ActionHandler actionHandler = (ActionHandler) handler;
        Bundle result = new Bundle();
        Object lock = new Object();
        synchronized (lock) {
            if (PERFORM.equals(method)) {
                actionHandler.onPerformAction(context, actionName, parameters, instanceId, result, lock);
            } else if (REVERSE.equals(method)) {
                actionHandler.onPerformReverseAction(context, actionName, parameters, instanceId, result, lock);
            } else if (CURRENT_PARAMETER_VALUES.equals(method)) {
                actionHandler.getCurrentParameterValues(context, actionName, parameters, instanceId, result, lock);
            } else if (PARAMETER_LABEL.equals(method)) {
                actionHandler.getParameterLabel(context, actionName, parameters, instanceId, result, lock);
            } else if (PREVIEW_IMAGE.equals(method)) {
                actionHandler.getPreviewImageFileDescriptor(context, actionName, parameters, instanceId, result, lock);
            } else if (IS_VALID.equals(method)) {
                actionHandler.isValid(context, actionName, parameters, instanceId, result, lock);
            } else {
                throw new IllegalArgumentException("unknown method " + method);
            }
            if (result.isEmpty()) {
                lock.wait(waitSeconds * 1000L);
            }
        }
        return result;
    }

    public void x0(String message) {
        Log.d("SeMobileServiceProfile", message);
    }

    public void c1(String message) {
        Log.e("SeMobileServiceProfile", message);
    }

    public void X0(Profile profile) throws IOException {
        if (profile == null || profile.d == null || profile.f == null) {
            throw new IOException("profile is incomplete");
        }
        this.profile = profile;
    }
}
