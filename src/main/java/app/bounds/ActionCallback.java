/*
 * Turns a state-change callback into an action chosen by kind. Kinds 0 to 3 all do the same thing:
 * they notify the target controller of a change. Any other kind refreshes a welcome holder's
 * projection view, but only while a refresh is pending. The value and flag arguments are never
 * read.
 */
package app.bounds;

import animation.LastState;

import welcome.WelcomePermissionItemHolder;

public final class ActionCallback implements LastState {
    // Kinds 0 to 3 target a BoundsController, any other kind a WelcomePermissionItemHolder.
    public final int kind;
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(float value, boolean flag) {
        switch (this.kind) {
            case 0:
                BoundsController.notifyChanged((BoundsController) this.target);
                return;
            case 1:
                BoundsController.notifyChanged((BoundsController) this.target);
                return;
            case 2:
                BoundsController.notifyChanged((BoundsController) this.target);
                return;
            case 3:
                BoundsController.notifyChanged((BoundsController) this.target);
                return;
            default:
                WelcomePermissionItemHolder welcomePermissionItemHolder = (WelcomePermissionItemHolder) this.target;
                // The pending flag is cleared after the refresh, so repeated callbacks refresh at
                // most once until something sets the flag again.
                if (welcomePermissionItemHolder.projectionPending) {
                    welcomePermissionItemHolder.getProjectionView$material_release().refresh(true);
                    welcomePermissionItemHolder.projectionPending = false;
                    return;
                }
                return;
        }
    }
}
