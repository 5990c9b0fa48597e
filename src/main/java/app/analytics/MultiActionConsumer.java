/*
 * Bundles four unrelated actions into one Consumer, chosen by the opcode given at construction.
 * param0 holds the matching context object and is cast to the type that opcode expects, so a
 * mismatched pair fails with ClassCastException inside accept. Opcode 0 initializes a tracker.
 * Opcode 1 turns a map entry of parameters into a JSON string stored in a HashMap. Opcode 2 wakes
 * the threads waiting on a tag's lock object, and any other opcode passes an event code to a reset
 * handler.
 */
package app.analytics;

import android.app.Application;
import android.util.Log;

import androidx.activity.h_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import app.notification.DeveloperReset;
import app.notification.EventRecord;
import protect.ProtectActionParams;
import app.params.ValueTypeMap;
import app.valrovo.HandlerRegistry;
import env.EnvironmentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiActionConsumer implements Consumer {
    public final Object param0;
    public final int opcode;

    public MultiActionConsumer(int i, Object obj) {
        this.opcode = i;
        this.param0 = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0: // initialize tracker with Application
                ((Tracker) obj).initialize((Application) this.param0);
                return;
            case 1: { // serialize parameter value as JSON into the map
                Map.Entry entry = (Map.Entry) obj;
                String paramName = (String) entry.getKey();
                ProtectActionParams params = (ProtectActionParams) entry.getValue();
                // The output has the shape {"TYPE": ..., "VALUE": ...}. VALUE is a string, the raw
                // value or a JSON array, chosen by the case that SWITCH_MAP gives for the type's
                // ordinal.
                JSONObject json = new JSONObject();
                try {
                    json.put("TYPE", h_2.d(params.type));
                    // Case numbers outside 1 to 6 fall to default.
                    switch (ValueTypeMap.SWITCH_MAP[EnvironmentUtils.ordinal(params.type)]) {
                        case 1:
                        case 2:
                            json.put("VALUE", params.value.toString());
                            break;
                        case 3: {
                            JSONArray array = new JSONArray();
                            Boolean[] values = (Boolean[]) params.value;
                            // Each element is stored as its string form, so Boolean true becomes
                            // "true". A null element throws NullPointerException, which the
                            // JSONException handler does not catch.
                            for (int i = 0; i < values.length; i++) {
                                array.put(values[i].toString());
                            }
                            json.put("VALUE", array);
                            break;
                        }
                        case 4: {
                            JSONArray array = new JSONArray();
                            Float[] values = (Float[]) params.value;
                            for (int i = 0; i < values.length; i++) {
                                array.put(values[i].toString());
                            }
                            json.put("VALUE", array);
                            break;
                        }
                        case 5:
                            // The raw value goes in unconverted, and JSONObject encodes it.
                            json.put("VALUE", params.value);
                            break;
                        case 6: {
                            JSONArray array = new JSONArray();
                            String[] values = (String[]) params.value;
                            for (int i = 0; i < values.length; i++) {
                                // Strings go in as they are, with no toString call.
                                array.put(values[i]);
                            }
                            json.put("VALUE", array);
                            break;
                        }
                        default:
                            // The stack trace is printed for the unexpected case, but the raw
                            // value is still stored, so the map still gets an entry.
                            new Throwable().printStackTrace();
                            json.put("VALUE", params.value);
                            break;
                    }
                } catch (JSONException e) {
                    // If a put fails, the JSON built so far is still stored below, possibly
                    // without TYPE or VALUE.
                    e.printStackTrace();
                }
                String value = json.toString();
                ((HashMap) this.param0).put(paramName, value);
                return;
            }
            case 2: { // notify all threads waiting on tag
                HandlerRegistry registry = (HandlerRegistry) this.param0;
                String tag = (String) obj;
                Object handler = ((ConcurrentHashMap) registry.locks).get(tag);
                // A tag with no registered lock object is ignored.
                if (handler != null) {
                    String message = h_2.p("notify: tag=", tag, ", notifyAll");
                    Log.i("Routine@Sdk[3.1.9]: ".concat("HandlerProvider"), message);
                    // notifyAll needs the monitor of handler, so it runs inside a block
                    // synchronized on that same object; the catch only logs.
                    synchronized (handler) {
                        try {
                            handler.notifyAll();
                        } catch (IllegalMonitorStateException e) {
                            message = "notify: tag=" + tag + ", IllegalMonitorStateException";
                            Log.e("Routine@Sdk[3.1.9]: ".concat("HandlerProvider"), message, e);
                        }
                    }
                }
                return;
            }
            default: {
                EventRecord event = (EventRecord) obj;
                DeveloperReset handler = (DeveloperReset) this.param0;
                int code = event.eventCode;
                if (code != 2 && code != 16) {
                    handler.resetFor(code);
                }
                return;
            }
        }
    }
}
