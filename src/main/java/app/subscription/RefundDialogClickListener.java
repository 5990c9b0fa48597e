/*
 * Handles button clicks on the refund screen's dialogs, with the action code choosing the
 * behaviour. Code 1 submits a subscription cancellation through the activity's view model; every
 * other code dismisses the dialog and goes back, and codes 2, 3 and the default also log an
 * analytics event.
 */
package app.subscription;

import android.content.DialogInterface;

import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.CancelSubscriptionRequest;
import com.samsung.android.fast.ui.RequestRefundActivity;

import app.analytics.AnalyticsTracker;
import app.device2.SystemUtils;
import app.network.ApiCallback;
import network.error.NetworkErrorHandler;
import network.error.ServiceUnavailableError;
import app.valrovo.ValroVoSettings;
import logging.Logger;
import app.viewmodel.RefundResultObserver;
import app.viewmodel.RefundViewModel;

public final class RefundDialogClickListener implements DialogInterface.OnClickListener
{
	public final int action;
	public final RequestRefundActivity activity;

	public RefundDialogClickListener(RequestRefundActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (action)
		{
			case 0:
			{
				dialog.dismiss();
				activity.onBackPressed();
			}
			break;

			case 1:
			{
				RefundViewModel viewModel = activity.viewModel;
				int reasonId = activity.refundReasonCode;

				androidx.lifecycle.MediatorLiveData resultStatus = viewModel.refundEvents;

				// A second submit on the same view model makes addSource throw
				// IllegalArgumentException, which is only logged; the cancellation is still sent.
				try
				{
					resultStatus.addSource(ServiceUnavailableError.eventLog, new RefundResultObserver(viewModel, 2));
					resultStatus.addSource(NetworkErrorHandler.eventLog, new RefundResultObserver(viewModel, 3));
				}
				catch (IllegalArgumentException e)
				{
					Logger.logError("RequestRefundViewModel: initSubscriptionResultStatus illegal error");
				}

				viewModel.refunding.postValue(Boolean.TRUE);

				ValroVoSettings settings = viewModel.settings;
				// The current order status is copied under a backup key before being set to -1, so
				// the earlier value stays available.
				settings.putValue("backup_order_status", String.valueOf(settings.queryValue("order_status")));
				settings.setOrderStatus(-1);

				CancelSubscriptionRequest request = new CancelSubscriptionRequest();
				ServiceToken serviceToken = viewModel.serviceToken;
				request.setServiceToken(serviceToken.getServiceToken());
				request.setCurrentTime(System.currentTimeMillis());
				request.setNonce(SystemUtils.generateRandomHex());
				// The reason code is the activity's selection at the moment the button is pressed.
				request.setReason(reasonId);
				request.setAuth(serviceToken.getServiceTokenSecret());
				// The response is handled asynchronously by ApiCallback created with code 14, so
				// the dialog closes before it arrives.
				viewModel.apiService.cancelSubscription(request).enqueue(new ApiCallback(14, viewModel));

				dialog.dismiss();
			}
			break;

			case 2:
			{
				// Here the event is logged before going back, whereas code 3 and the default
				// dismiss first and log last.
				AnalyticsTracker.trackEvent(22, 56);
				activity.onBackPressed();
				dialog.dismiss();
			}
			break;

			case 3:
			{
				dialog.dismiss();

				activity.onBackPressed();

				AnalyticsTracker.trackEvent(22, 74);
			}
			break;

			default:
			{
				dialog.dismiss();

				activity.onBackPressed();

				AnalyticsTracker.trackEvent(22, 75);
			}
			break;
		}
	}
}
