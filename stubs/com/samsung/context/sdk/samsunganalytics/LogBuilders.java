// Stand-in for the Samsung Analytics SDK's LogBuilders (com.samsung.context.sdk.samsunganalytics):
// each builder collects the fields it is given into one log map.
package com.samsung.context.sdk.samsunganalytics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LogBuilders {

    public static class EventBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public EventBuilder() {
            log.put("t", "ev");
        }

        public EventBuilder setScreenView(String screen) {
            log.put("pn", screen);
            return this;
        }

        public EventBuilder setEventName(String name) {
            log.put("en", name);
            return this;
        }

        public EventBuilder setEventValue(long value) {
            log.put("ev", Long.toString(value));
            return this;
        }

        public EventBuilder setDimension(Map<String, String> dimension) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : dimension.entrySet()) {
                if (text.length() > 0) {
                    text.append('\u0002');
                }
                text.append(entry.getKey()).append('\u0003').append(entry.getValue());
            }
            log.put("cd", text.toString());
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(log);
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> log = new LinkedHashMap<>();

        public ScreenViewBuilder() {
            log.put("t", "pv");
        }

        public ScreenViewBuilder setScreenView(String screen) {
            log.put("pn", screen);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(log);
        }
    }

    public static class QuickSettingBuilder {
        private final Map<String, String> settings = new LinkedHashMap<>();

        public QuickSettingBuilder set(String key, String value) {
            settings.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> log = new HashMap<>(settings);
            log.put("t", "st");
            return log;
        }
    }
}
