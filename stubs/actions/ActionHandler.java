// Stand-in for the routine SDK's action handler contract (actions.ActionHandler): what the SDK asks
// of the app's installed action handler. Each call answers into result and then notifies lock; the
// SDK waits on lock for the answer.
package actions;

import android.content.Context;
import android.os.Bundle;

public interface ActionHandler {
    void onPerformAction(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);

    void onPerformReverseAction(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);

    void getCurrentParameterValues(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);

    void getParameterLabel(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);

    void getPreviewImageFileDescriptor(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);

    void isValid(Context context, String actionName, ActionParameters parameters, long instanceId, Bundle result, Object lock);
}
