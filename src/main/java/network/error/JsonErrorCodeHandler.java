/*
 * Reads error_code from a 406 response body. For codes 01 and 02 it posts a value on this class's
 * own eventLog and returns signOut true. Any other outcome returns both flags false.
 */
package network.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class JsonErrorCodeHandler extends NetworkErrorHandler {

    public static final MutableLiveData eventLog = new MutableLiveData();

    @Override
    public final ErrorResult handleNotAcceptable(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String errorCode = jsonObject.getString("error_code");
            if (errorCode.equals("01")) {
                eventLog.postValue(-31L);

                return new ErrorResult(false, true);
            } else if (errorCode.equals("02")) {
                jsonObject = new JSONObject(json);
                // For code 02 the posted value is error_message parsed as a Long. A non-numeric
                // message throws NumberFormatException, a subclass of IllegalArgumentException, so
                // it is logged and ends in the result below.
                eventLog.postValue(Long.valueOf(jsonObject.getString("error_message")));

                return new ErrorResult(false, true);
            }
        } catch (NullPointerException e) {
            Logger.error("FastApi: migration: null is not allowed:" + e.getMessage());
        } catch (JSONException e) {
            Logger.error("FastApi: migration: illegal parameter in json." + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.error("FastApi: migration: Illegal parameter:" + e.getMessage());
        }
        // Reached for unknown codes and for every caught failure, including a body without
        // error_code.
        return new ErrorResult(false, false);
    }
}
