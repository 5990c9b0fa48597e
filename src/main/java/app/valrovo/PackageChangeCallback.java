/*
 * Forwards launcher package events to a ValroVoReceiver, passing the user id, the stored context
 * and the package name. Additions, removals and changes are forwarded only when the event's user
 * matches the calling process's own user. Events for other profiles, and the four batch
 * availability and suspension callbacks, are ignored. Both context and receiver are plain fields
 * with no constructor, so they must be set before the callback is registered, or a matching event
 * would reach a null receiver.
 */
package app.valrovo;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import com.samsung.android.fast.common.ValroVoReceiver;

public final class PackageChangeCallback extends LauncherApps.Callback {
    public Context context;
    public ValroVoReceiver receiver;
    @Override
    public void onPackageRemoved(String packageName, UserHandle user) {
        if (user.getIdentifier() == UserHandle.myUserId()) {
            receiver.onPackageRemoved(user.getIdentifier(), context, packageName);
        }
    }
    @Override
    public void onPackageAdded(String packageName, UserHandle user) {
        if (user.getIdentifier() == UserHandle.myUserId()) {
            receiver.onPackageAdded(user.getIdentifier(), context, packageName);
        }
    }
    @Override
    public void onPackageChanged(String packageName, UserHandle user) {
        if (user.getIdentifier() == UserHandle.myUserId()) {
            receiver.onPackageChanged(user.getIdentifier(), context, packageName);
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
