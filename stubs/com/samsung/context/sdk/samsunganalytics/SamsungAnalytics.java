// Stand-in for the Samsung Analytics SDK's SamsungAnalytics (com.samsung.context.sdk.samsunganalytics):
// keeps the configuration it is given and records every log sent, in order, in memory.
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records each sent log in a memory list, where the real SDK sends logs out; setConfiguration
 * ignores its Application argument.
 */
public class SamsungAnalytics {
    private static SamsungAnalytics instance;
    private static Configuration configuration;

    private final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());

    public static synchronized SamsungAnalytics getInstance() {
        if (instance == null) {
            instance = new SamsungAnalytics();
        }
        return instance;
    }

    public static synchronized Configuration getConfiguration() {
        return configuration;
    }

    public static synchronized void setConfiguration(Application app, Configuration config) {
        configuration = config;
    }

    public int sendLog(Map<String, String> log) throws AnalyticsException {
        if (getConfiguration() == null) {
            throw new AnalyticsException("Configuration is not set");
        }
        if (log == null || log.isEmpty()) {
            return -1;
        }
        logs.add(log);
        return 0;
    }

    public List<Map<String, String>> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}
