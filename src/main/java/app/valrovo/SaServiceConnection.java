/*
 * Tracks the binding to the account service. The first onServiceConnected stores either the
 * in-process ISAService or a ServiceProxy around the remote binder, sets connected, and opens
 * connectedLatch for a waiting thread. A disconnect clears service and connected, but the latch
 * stays open.
 */
package app.valrovo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.msc.sa.aidl.ISAService;

import java.util.concurrent.CountDownLatch;

import app.aidl.ServiceProxy;

public final class SaServiceConnection implements ServiceConnection {
    public ISAService service = null;
    public boolean connected;
    public final CountDownLatch connectedLatch;
    
    public SaServiceConnection() {
        connectedLatch = new CountDownLatch(1);
        connected = false;
    }
    
    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        ISAService service;
        // A null binder still counts as connected and still opens the latch, with service left
        // null.
        if (binder == null) {
            service = null;
        } else {
            // use the local implementation when in-process, else wrap the remote binder
            IInterface local = binder.queryLocalInterface("com.msc.sa.aidl.ISAService");
            if (local != null && local instanceof ISAService) {
                service = (ISAService) local;
            } else {
                ServiceProxy proxy = new ServiceProxy();
                service = proxy;
                // The proxy forwards calls through this binder, so remote is set before the proxy
                // is published in the field below.
                proxy.remote = binder;
            }
        }
        this.service = service;
        this.connected = true;
        connectedLatch.countDown();
    }
    
    @Override
    public void onServiceDisconnected(ComponentName component) {
        this.service = null;
        this.connected = false;
    }
}
