/*
 * Sets up the application process. The static block adds a security provider when the class loads.
 * onCreate then stores the application context and registers a receiver, and it corrects a saved
 * "secured" Wi-Fi status when no VPN is up. It refreshes the shortcuts from that status and
 * installs routine handlers into two registries held by the shared SDK limiter. Failures in
 * receiver registration or the shortcut update are logged, and start-up continues.
 */
package com.samsung.android.fast.common;

import app.analytics.MultiActionConsumer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.b1_2;

import app.device2.NetworkUtils;

import java.security.Security;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import app.routine.LimiterHolder;

import app.valrovo.HandlerRegistry;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;

import security.SecurityProvider;


import state.WifiStatus;

import app.elrenix.RoutineActionHandler;

public class FastApplication extends Application {
   /**
    * Null until onCreate runs, so code that reads it earlier gets null.
    */
   public static Context appContext;

   static {
      // The provider is added on class load, before onCreate and before any code that looks it up.
      Security.addProvider(new SecurityProvider());
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      appContext = this.getApplicationContext();
      Logger.info("FastApplication: onCreate");

      try {
         ValroVoReceiver.registerReceiver2(this.getApplicationContext());
      } catch (Exception e) {
         Logger.error("FastApplication: Failed to register ValroVoReceiver: " + e.getMessage());
      }

      ValroVoSettings settings = new ValroVoSettings(this);
      // A status saved as SECURED with no VPN becomes CONNECTED if the active network is Wi-Fi,
      // and DISCONNECTED otherwise.
      if (settings.getWifiStatus() == WifiStatus.SECURED && !ValroVoUtils.isValroVoVpnEstablished(appContext)) {
         Logger.warn("FastApplication: onCreate: getWifiStatus is secured, but no VPN connection");
         settings.setWifiStatus(NetworkUtils.isActiveNetworkWifi(this) ? WifiStatus.CONNECTED : WifiStatus.DISCONNECTED);
      }

      try {
         // The status is read again after the correction, so the shortcuts follow the corrected
         // value.
         app.valrovo.util.ValroVoUtils.updateShortcuts(this, settings.getWifiStatus());
      } catch (Exception e) {
         Logger.error("FastApplication: createShortcuts failed: " + e);
      }

      b1_2 sdk = LimiterHolder.limiter;
      RoutineActionHandler actionHandler = new RoutineActionHandler();
      sdk.getClass();
      String message = "setHandler - conditionHandler=null, actionHandler=" + actionHandler;
      Log.i("Routine@Sdk[3.1.9]: ".concat("RoutineSdkImpl"), message);
      // The condition registry's handler is set to null, then every key in its handlers map is
      // passed, with the registry, to MultiActionConsumer in mode 2.
      HandlerRegistry conditionRegistry = (HandlerRegistry) sdk.d_3;
      conditionRegistry.handler = null;
      ((ConcurrentHashMap) conditionRegistry.handlers).keySet().forEach(new MultiActionConsumer(2, conditionRegistry));
      HandlerRegistry actionRegistry = (HandlerRegistry) sdk.e_3;
      // The action handler is set before the per-key pass, so that pass runs with the new
      // RoutineActionHandler in place.
      actionRegistry.handler = actionHandler;
      ((ConcurrentHashMap) actionRegistry.handlers).keySet().forEach(new MultiActionConsumer(2, actionRegistry));
   }
}
