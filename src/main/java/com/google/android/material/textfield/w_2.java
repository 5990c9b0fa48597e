package com.google.android.material.textfield;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * One error consumer for several background loads. The id selects the message. Any id not listed
 * takes the default branch.
 */
public final class w_2 implements Consumer {
    public final int id;

    public w_2(int id) {
        this.id = id;
    }

    @Override
    public final void accept(Object error) {
        switch (this.id) {
            default: // the privacy notice could not be loaded; the screen keeps its progress view
                Logger.logError("PrivacyPolicyActivity: loading the privacy notice failed: " + error);
                return;
        }
    }
}
