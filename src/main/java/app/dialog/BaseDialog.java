package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.subscription.CancelListener;
import app.valrovo.HandlerRegistry;
import app.valrovo.ValroVoSettings;

/**
 * An alert dialog built in steps: initTexts fills texts (title, positive and negative button),
 * buildContent sets up builder, and createDialog shows it once. The buttons and cancel go to
 * onPositive, onNegative and onCancel, which only dismiss unless overridden.
 */
public abstract class BaseDialog {
    public final Activity activity;
    public final Context context;
    public final ValroVoSettings settings;

    public HandlerRegistry texts;
    public AlertDialog.Builder builder;
    public AlertDialog dialog;

    /**
     * Set by the caller before the dialog is shown. An OnDismissListener is told when the dialog
     * closes; subclasses may keep other listener types here.
     */
    public Object listener;

    public BaseDialog(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.settings = new ValroVoSettings(activity.getApplicationContext());
    }

    public final void init() {
        initTexts();
        buildContent();
    }

    public void initTexts() {
    }

    public void buildContent() {
        builder = createBuilder();
    }

    /**
     * A builder with the title and the buttons from texts; a button with no text is left out.
     */
    public AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        HandlerRegistry texts = this.texts;
        if (texts != null) {
            if (!TextUtils.isEmpty(texts.title)) {
                builder.setTitle(texts.title);
            }
            if (!TextUtils.isEmpty(texts.positiveText)) {
                builder.setPositiveButton(texts.positiveText, (dialogInterface, which) -> onPositive(dialogInterface));
            }
            if (!TextUtils.isEmpty(texts.negativeText)) {
                builder.setNegativeButton(texts.negativeText, (dialogInterface, which) -> onNegative(dialogInterface));
            }
        }
        builder.setOnCancelListener(new CancelListener(2, this));
        this.builder = builder;
        return builder;
    }

    /**
     * Builds the content if that has not been done yet, then shows the dialog.
     */
    public final AlertDialog create() {
        if (builder == null) {
            init();
        }
        return show();
    }

    public AlertDialog show() {
        return createDialog();
    }

    /**
     * Shows a new dialog unless one is already showing, and returns the one on screen.
     */
    public AlertDialog createDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = builder.create();
            if (texts != null) {
                dialog.setCanceledOnTouchOutside(texts.canceledOnTouchOutside);
            }
            if (listener instanceof DialogInterface.OnDismissListener) {
                dialog.setOnDismissListener((DialogInterface.OnDismissListener) listener);
            }
            dialog.show();
        }
        return dialog;
    }

    /**
     * The positive button of a dialog that wires its own click listener.
     */
    public final void handleDismiss(DialogInterface dialogInterface) {
        onPositive(dialogInterface);
    }

    public void onPositive(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public void onNegative(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    /**
     * Puts text with links into the view's text view of that id and lets its links be tapped.
     */
    public final void setDescription(View view, int id, CharSequence text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
