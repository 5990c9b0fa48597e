// Stand-in for the Samsung Analytics SDK's AnalyticsException (com.samsung.context.sdk.samsunganalytics):
// thrown when a log is sent before the SDK is configured.
package com.samsung.context.sdk.samsunganalytics;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
