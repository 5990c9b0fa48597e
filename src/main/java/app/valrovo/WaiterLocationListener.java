/*
 * Handles a location fix that a Wi-Fi scan is waiting for: it cancels the pending timeout, keeps
 * the fix on the owner, then starts the scan, asks for another fix, or finishes.
 */
package app.valrovo;

import android.location.Location;
import android.os.Message;

import androidx.activity.k_2;

import com.samsung.android.location.SemLocationListener;

import valrovo.GeoLocation;

public final class WaiterLocationListener implements SemLocationListener {
   public final WifiScanHandler owner;
   public final k_2 timeoutTask;

   public WaiterLocationListener(WifiScanHandler owner, k_2 timeoutTask) {
      this.owner = owner;
      this.timeoutTask = timeoutTask;
   }

   public final void onLocationChanged(Location location) {
      // Removing the timeout first keeps it from also firing for a request this fix already
      // answered.
      this.owner.scanService.handler.removeCallbacks(this.timeoutTask);
      WifiScanHandler scanner = this.owner;
      // At most three invalid fixes are retried before the scan is finished
      if (!scanner.started && scanner.retryCount < 3) {
         scanner.lastLocation = new GeoLocation(location);
         if (this.owner.lastLocation.isValid()) {
            WifiScanHandler current = this.owner;
            current.retryCount = 0;
            current.started = true;
            WifiScanHandler handler = current.scanService.handler;
            // Location updates stop and message 1 is sent only while the handler's thread is alive
            // and it has not been cancelled.
            if (handler.getLooper().getThread().isAlive() && !handler.cancelled.get()) {
               handler.stopLocationUpdates();
               Message message = Message.obtain();
               message.what = 1;
               handler.sendMessage(message);
            }
         } else {
            WifiScanHandler current = this.owner;
            ++current.retryCount;
            current.scheduleLocationRequest();
         }
      } else {
         // Reached once the scan has started or three retries are used up.
         scanner.scheduleScanFinish();
      }
   }
}
