/*
 * Builds a non-cancelable dialog whose body is an inflated progress layout, keeping references to
 * that layout and its message view so the text can change after creation.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.fast.R;

public final class LoadingDialog extends AlertDialog {
	public TextView messageView;
	public View contentView;

	/**
	 * Use this factory rather than the constructor, because only it fills contentView and
	 * messageView. Theme 0 makes the dialog use the context's default alert dialog theme.
	 */
	public static LoadingDialog createLoadingDialog(Context context) {
		LoadingDialog loadingDialog = new LoadingDialog(context, 0);
		View contentView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
		loadingDialog.contentView = contentView;
		loadingDialog.messageView = contentView.findViewById(R.id.progress_message);
		loadingDialog.setView(contentView);
		loadingDialog.setCancelable(false);
		return loadingDialog;
	}

	public final void setMessageText(String messageText) {
		// messageView is null when the dialog was built with the constructor alone, and the text
		// is then dropped.
		if (this.messageView != null) {
			messageView.setText(messageText);
		}
	}

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
