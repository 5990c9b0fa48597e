// Stands in for the window-manager library's embedding backend singleton (androidx.window, not on
// this build's class path): the application context and the embedding checker found for it, made
// once under lock.
package checker;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class PermissionCheckerHolder {
    public static volatile PermissionCheckerHolder instance;
    public static final ReentrantLock lock = new ReentrantLock();

    public final Context context;
    public final ServiceChecker checker;

    public PermissionCheckerHolder(Context context, ServiceChecker checker) {
        this.context = context;
        this.checker = checker;
    }
}
