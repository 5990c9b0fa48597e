// Stand-in for the platform's multi-window service com.samsung.android.app.SemMultiWindowManager:
// the window mode bits of the process (0 full screen, 2 split). Plain Android has no split mode
// to report for an app without a visible task, so the mode is the one last set, 0 at start.
package com.samsung.android.app;

public class SemMultiWindowManager {
    private static volatile int mode;

    public static void setMode(int windowMode) {
        mode = windowMode;
    }

    public int getMode() {
        return mode;
    }
}
