// Stand-in for the routine SDK's action provider base class (routine.RoutineProviderBase): a
// content provider that the routine app calls through call(method, actionName, extras); it turns
// each call into the matching method of the subclass and returns the answer in a Bundle under
// "result". Table access is not part of the protocol and answers nothing.
package routine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public abstract class RoutineProviderBase extends ContentProvider {
    public static final String METHOD_GET_CURRENT_PARAM = "get_current_param";
    public static final String METHOD_IS_AVAILABLE = "is_available";
    public static final String METHOD_GET_PARAMETER_LABEL = "get_parameter_label";
    public static final String METHOD_IS_VALID = "is_valid";
    public static final String METHOD_ON_ACT = "on_act";
    public static final String EXTRA_PARAM = "param";
    public static final String EXTRA_DEVICE_LOCKED = "is_device_locked";
    public static final String EXTRA_RESULT = "result";

    public abstract String getCurrentParam(String actionName);

    public abstract int isAvailable(String actionName);

    public abstract int isValid(String actionName, String value, boolean isDeviceLocked);

    public abstract int onAct(String actionName, String value, boolean isDeviceLocked);

    /**
     * Without a label of its own, an action shows its value.
     */
    public String getParameterLabel(String actionName, String value, boolean isDeviceLocked) {
        return value;
    }

    @Override
    public Bundle call(String method, String actionName, Bundle extras) {
        String value = extras == null ? null : extras.getString(EXTRA_PARAM);
        boolean locked = extras != null && extras.getBoolean(EXTRA_DEVICE_LOCKED, false);
        Bundle result = new Bundle();
        if (METHOD_GET_CURRENT_PARAM.equals(method)) {
            result.putString(EXTRA_RESULT, getCurrentParam(actionName));
        } else if (METHOD_IS_AVAILABLE.equals(method)) {
            result.putInt(EXTRA_RESULT, isAvailable(actionName));
        } else if (METHOD_GET_PARAMETER_LABEL.equals(method)) {
            result.putString(EXTRA_RESULT, getParameterLabel(actionName, value, locked));
        } else if (METHOD_IS_VALID.equals(method)) {
            result.putInt(EXTRA_RESULT, isValid(actionName, value, locked));
        } else if (METHOD_ON_ACT.equals(method)) {
            result.putInt(EXTRA_RESULT, onAct(actionName, value, locked));
        } else {
            return super.call(method, actionName, extras);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
