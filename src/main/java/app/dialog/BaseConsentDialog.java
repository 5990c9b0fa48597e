package app.dialog;

import android.app.Activity;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A dialog that asks the user to agree to the terms or the privacy notice. option is true while a
 * consent dialog is on screen; agreeing clears it.
 */
public abstract class BaseConsentDialog extends BaseDialog {
    public static final AtomicBoolean consentShowing = new AtomicBoolean(false);

    public final AtomicBoolean option = consentShowing;

    public BaseConsentDialog(Activity activity) {
        super(activity);
    }

    /**
     * Ties option to the content view: set while the view is attached to the window, cleared when
     * it is detached.
     */
    public final void bindOption(View view, AtomicBoolean option) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                option.set(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                option.set(false);
            }
        });
    }
}
