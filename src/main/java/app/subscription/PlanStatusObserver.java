/*
 * Reacts to LiveData updates for the subscriptions screen, with the action code deciding how each
 * value is read. Code 0 takes a Boolean and shows or hides a please-wait dialog; code 1 takes a
 * Long migration status and maps it to a dialog, a toast or a return to the main activity; any
 * other code takes an Integer error code or a SubscriptionInfo and either reports the error or
 * refreshes the UI. Every branch acts on fields of the fragment passed at construction.
 */
package app.subscription;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.subscription.SubscriptionInfo;
import com.samsung.android.fast.ui.MainActivity;

import app.activity.UiHelper;
import app.device2.DateFormatter;
import app.device2.SystemUtils;
import app.ui.LoadingDialog;

public final class PlanStatusObserver implements androidx.lifecycle.Observer
{
	public final int action;
	public final SubscriptionsFragment fragment;

	public PlanStatusObserver(SubscriptionsFragment fragment, int action)
	{
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object t)
	{
		switch (action)
		{
			case 0:
			{
				Boolean isRefunding = (Boolean) t;
				SubscriptionsFragment tgt = fragment;

				if (isRefunding)
				{
					// A new dialog is created only when none is showing, so repeated true values
					// do not stack dialogs.
					if (tgt.progressDialog == null || !tgt.progressDialog.isShowing())
					{
						if (tgt.progressDialog != null && tgt.progressDialog.isShowing())
						{
							tgt.progressDialog.dismiss();
						}

						tgt.progressDialog = LoadingDialog.createLoadingDialog(tgt.activity);
						tgt.progressDialog.setMessageText(tgt.activity.getString(R.string.please_wait));
						tgt.progressDialog.show();
					}
				}
				else
				{
					tgt.dismissProgressDialog();
				}
			}
			break;

			case 1:
				SubscriptionsFragment fragment = this.fragment;
				fragment.dismissProgressDialog();

				long statusCode = (Long) t;

				// Negative values are error codes, 0 is success and a positive value is formatted
				// as an MM/dd/yyyy date in the toast; for example, -10 flags re-sign-in and shows
				// the could-not-bring-plan dialog.
				if (statusCode == -28)
				{
					// Only one service-unavailable dialog is shown at a time, and the same dialog
					// is also stored as migrationDialog.
					if (fragment.extraDialog == null || !fragment.extraDialog.isShowing())
					{
						fragment.extraDialog = UiHelper.showServiceUnavailableDialog(fragment.activity);
						fragment.migrationDialog = fragment.extraDialog;
					}
				}
				else if (statusCode == -18)
				{
					fragment.showCountryNotSupportedDialog();
				}
				else if (statusCode == -11 || statusCode == -13 || statusCode == -10 || statusCode == -9)
				{
					fragment.settings.setSaResigninStatus(true);
					fragment.showCouldNotBringPlanDialog();
				}
				else if (statusCode == 0)
				{
					if (fragment.activity != null)
					{
						Toast.makeText(fragment.activity, (SystemUtils.isTablet()) ? fragment.activity.getString(R.string.your_subscription_plan_has_been_successfully_imported_tablet) : fragment.activity.getString(R.string.your_subscription_plan_has_been_successfully_imported), Toast.LENGTH_SHORT).show();
					}

					// After a successful import the purchased plan index becomes 3, and the main
					// activity is started with CLEAR_TOP, which removes the activities above it
					// when it is already in the task.
					fragment.settings.setPurchasedPlanIndex(3);

					Intent intent = new Intent(fragment.activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					fragment.startActivity(intent);
				}
				else if (statusCode > 0)
				{
					if (fragment.activity != null)
					{
						Toast.makeText(fragment.activity, String.format(fragment.activity.getString(R.string.can_move_the_plan_once_for_a_month), DateFormatter.format("MM/dd/yyyy", statusCode)), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					// Any negative code not matched above ends here.
					fragment.showCouldNotBringPlanDialog();
				}
				break;

			default:
				SubscriptionsFragment tgt = this.fragment;

				// Unlike code 1, the re-sign-in codes here go straight to the main activity
				// without a dialog, and unmatched codes show a toast.
				if (t instanceof Integer)
				{
					Integer statusCode1 = (Integer) t;

					if (statusCode1 == -28)
					{
						if (tgt.extraDialog == null || !tgt.extraDialog.isShowing())
						{
							tgt.extraDialog = UiHelper.showServiceUnavailableDialog(tgt.activity);
							tgt.migrationDialog = tgt.extraDialog;
						}
					}
					else if (statusCode1 == -18)
					{
						tgt.showCountryNotSupportedDialog();
					}
					else if (statusCode1 == -11 || statusCode1 == -13 || statusCode1 == -10 || statusCode1 == -9)
					{
						tgt.settings.setSaResigninStatus(true);

						Intent intent = new Intent(tgt.activity, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						tgt.startActivity(intent);
					}
					else if (tgt.activity != null)
					{
						Toast.makeText(tgt.activity, tgt.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
						// After the toast, a task built with the fragment is posted to run 100 ms
						// later.
						new Handler().postDelayed(new androidx.activity.k_2(21, tgt), 100L);
					}
				}
				else if (t instanceof SubscriptionInfo)
				{
					// A SubscriptionInfo replaces the fragment's copy and is redrawn through
					// updateUi.
					SubscriptionInfo subscriptionInfo = (SubscriptionInfo) t;
					tgt.subscriptionInfo = subscriptionInfo;
					tgt.updateUi();
				}
				else
				{
					// Any other type, including null, which fails both instanceof checks, is
					// reported like a server error.
					if (tgt.activity != null)
					{
						Toast.makeText(tgt.activity, tgt.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
						new Handler().postDelayed(new androidx.activity.k_2(21, tgt), 100L);
					}
				}
				break;
		}
	}
}
