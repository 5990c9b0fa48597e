/*
 * Dispatches a dialog button click to one of four behaviours chosen by the action code, casting
 * the untyped target and data to whatever that branch needs. Code 0 applies a chosen
 * developer-option entry, code 1 saves an update-period text, code 2 starts a plan migration for
 * another device, and any other code, including the 3 set by the two-argument constructor,
 * launches a resolution intent. The code must be paired with matching target and data types, or a
 * cast throws ClassCastException.
 */
package app.subscription;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.model.response.subscription.OtherDevice;
import com.samsung.android.fast.network.request.MigrationRequest;
import com.samsung.android.fast.ui.DeveloperActivity;

import retrofit2.Call;

import app.analytics.AnalyticsTracker;
import app.device2.SystemUtils;
import network.error.JsonErrorCodeHandler;
import network.error.NetworkErrorHandler;
import app.valrovo.MigrationCallback;
import logging.Logger;
import app.viewmodel.RefundStateViewModel;
import app.viewmodel.ResultObserver;

public final class ActionDialogListener implements DialogInterface.OnClickListener
{
	public final int action;

	public final Object data;
	public final Object target;

	public ActionDialogListener(Object target, int action, Object data)
	{
		this.action = action;
		this.target = target;
		this.data = data;
	}

	/**
	 * Fixes the action at 3, which falls through to the default branch, so data is launched as an
	 * Intent from the given activity.
	 */
	public ActionDialogListener(Intent data, GoogleApiActivity target)
	{
		action = 3;
		this.data = data;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (action)
		{
			case 0:
			{
				String[] texts = (String[]) data;
				String selected = texts[which];
				DeveloperActivity tgt = (DeveloperActivity) target;
				tgt.developText.setText(selected);
				// Index 0 of the choices means enabled; choosing index 1, for example, stores
				// "false".
				tgt.developEnabled = (which == 0);
				tgt.settings.putValue("dev_options_enabled", Boolean.toString(tgt.developEnabled));
				tgt.refreshItemStates();
				dialog.dismiss();
			}
			break;

			case 1:
			{
				DeveloperActivity tgt = (DeveloperActivity) target;
				tgt.pendingReset = true;
				EditText edit = (EditText) data;
				// An empty field shows NONE, while the raw empty text is what gets stored.
				tgt.periodText.setText(edit.getText().toString().equals("") ? "NONE" : edit.getText());
				tgt.settings.putValue("dev_update_period_time", edit.getText().toString());
			}
			break;

			case 2:
			{
				AnalyticsTracker.trackEventWithValue(23, 62, 1);

				SubscriptionsFragment fragment = (SubscriptionsFragment) target;
				RefundStateViewModel viewModel = fragment.viewModel;

				androidx.lifecycle.MediatorLiveData migrationStatus = viewModel.refundResult;

				try
				{
					// addSource throws IllegalArgumentException when a source is already attached
					// with another observer, as on a second migration from the same view model, so
					// that case is logged and the request still goes out.
					migrationStatus.addSource(JsonErrorCodeHandler.eventLog, new ResultObserver(viewModel, 1));
					migrationStatus.addSource(NetworkErrorHandler.eventLog, new ResultObserver(viewModel, 2));
				}
				catch (IllegalArgumentException e)
				{
					Logger.logError("SubscriptionsInfoViewModel : initMigrationResultStatus illegal error");
				}

				viewModel.refunding.postValue(Boolean.TRUE);

				MigrationRequest request = new MigrationRequest();
				ServiceToken serviceToken = viewModel.serviceToken;
				request.setServiceToken(serviceToken.getServiceToken());
				request.setCurrentTime(System.currentTimeMillis());
				request.setNonce(SystemUtils.generateRandomHex());
				OtherDevice device = (OtherDevice) data;
				request.setRequestid(device.getId());
				request.setAuth(serviceToken.getServiceTokenSecret());

				Call call = viewModel.apiService.migrate(request);
				MigrationCallback callback = new MigrationCallback();
				callback.viewModel = viewModel;
				callback.device = device;
				// The call runs asynchronously, so the dialog is dismissed before any response
				// reaches the callback.
				call.enqueue(callback);

				dialog.dismiss();
			}
			break;

			default:
			{
				try
				{
					Intent resolution = (Intent) data;

					// A null intent only closes the dialog; the finally block dismisses it whether
					// the launch succeeds, is skipped or throws.
					if (resolution != null)
					{
						((GoogleApiActivity) target).startActivityForResult(resolution, 2);
					}
				}
				catch (ActivityNotFoundException e)
				{
					Log.e("DialogRedirect", "Failed to start resolution intent", e);
				}
				finally
				{
					dialog.dismiss();
				}
			}
			break;
		}
	}
}
