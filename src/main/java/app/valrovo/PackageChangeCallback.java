package app.valrovo;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import com.samsung.android.fast.common.ValroVoReceiver;

/**
 * Forwards package added, removed and changed events to receiver only for the current user. Events
 * for other users are dropped, and the bulk availability and suspension callbacks do nothing.
 * receiver must be set before the callback is registered.
 */
public final class PackageChangeCallback extends LauncherApps.Callback {
    public Context context;
    public ValroVoReceiver receiver;
    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        if (user.semGetIdentifier() == UserHandle.semGetMyUserId()) {
            receiver.onPackageRemoved(user.semGetIdentifier(), context, packageName);
        }
    }
    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        if (user.semGetIdentifier() == UserHandle.semGetMyUserId()) {
            receiver.onPackageAdded(user.semGetIdentifier(), context, packageName);
        }
    }
    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        if (user.semGetIdentifier() == UserHandle.semGetMyUserId()) {
            receiver.onPackageChanged(user.semGetIdentifier(), context, packageName);
        }
    }

    @Override
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    @Override
    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    @Override
    public void onPackagesSuspended(String[] packageNames, UserHandle user) {
    }

    @Override
    public void onPackagesUnsuspended(String[] packageNames, UserHandle user) {
    }
}
