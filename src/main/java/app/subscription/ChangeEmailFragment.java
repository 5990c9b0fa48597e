/*
 * Shows an email entry form and, when the request button is tapped, validates the address and
 * sends an update-email request through the network view model. onAttach must run before onCreate,
 * because onCreate reads the activity to obtain the view model and observes its status and result
 * LiveData; the click handler later posts to those same LiveData and enqueues the call.
 * inflateView rebuilds the form both at creation and on configuration change, and the typed text
 * is carried across the rebuild.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.fast.R;
import com.samsung.android.fast.network.request.UpdateCustomerEmailRequest;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.insets.InsetsListener;
import logging.Logger;
import app.network.ApiCallback;
import network.error.NetworkErrorHandler;
import app.valrovo.ValroVoSettings;
import util.ViewModelUtils;
import androidx.core.view.ViewCompat;
import app.viewmodel.NetworkViewModel;
import valrovo.SamsungAccountToken;

import java.util.Locale;
import java.util.regex.Pattern;

public class ChangeEmailFragment extends androidx.fragment.app.Fragment implements View.OnClickListener
{
	public Activity activity;
	public TextView requestButtonText;
	public LinearLayout contentLayout;
	public LinearLayout requestButtonLayout;
	public EditText emailEdit;
	public AlertDialog progressDialog;
	public View rootView;
	public SeslProgressBar progressBar;

	public NetworkViewModel viewModel;

	/**
	 * Attached to every inflated root, so the rebuilt layout after a configuration change gets the
	 * same insets handling.
	 */
	public final InsetsListener insetsListener = new InsetsListener(6);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		inflateView(false);

		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		// Closes a progress dialog that is still showing before the view is torn down.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		AnalyticsTracker.trackScreenView(16);
	}

	/**
	 * isConfChange is passed as attachToRoot: on the first call the inflated view is returned for
	 * the framework to attach, while on a configuration change it goes straight into the emptied
	 * container and inflate returns the container itself, so rootView then refers to it and the
	 * lookups below still find the children inside.
	 */
	public final void inflateView(boolean isConfChange)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);

		ViewGroup root = activity.findViewById(R.id.change_email_fragment_container);

		if (root != null)
		{
			// Emptying the container first keeps a second copy of the form from appearing when the
			// layout is inflated into it again.
			root.removeAllViewsInLayout();
		}

		rootView = inflater.inflate(R.layout.change_email_fragment, root, isConfChange);

		contentLayout = rootView.findViewById(R.id.change_email_content_layout);
		requestButtonLayout = rootView.findViewById(R.id.change_email_request_button_layout);
		requestButtonText = rootView.findViewById(R.id.change_email_request_button_text);
		progressBar = rootView.findViewById(R.id.change_email_request_button_connecting_pb);
		emailEdit = rootView.findViewById(R.id.change_email_edit_text);
		emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | 32);

		rootView.findViewById(R.id.change_email_request_button_layout).setOnClickListener(this);

		setRequestButtonEnabled(true);

		ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
	}

	public final void setRequestButtonEnabled(boolean isEnable)
	{
		UiHelper.setGroupEnabled(contentLayout, isEnable);
		UiHelper.setGroupEnabled(requestButtonLayout, isEnable);

		// Disabling dims only the content area, to 60% opacity; the button group is disabled
		// without fading.
		contentLayout.setAlpha(isEnable ? 1.0f : 0.6f);
	}

	@Override
	public final void onClick(View view)
	{
		if (view.getId() == R.id.change_email_request_button_layout)
		{
			AnalyticsTracker.trackEvent(16, 98);
			// Disabled at once so the request cannot be sent twice; the invalid-format path
			// re-enables it.
			setRequestButtonEnabled(false);

			// Check email format
			String email = emailEdit.getText().toString();
			Pattern pattern = Patterns.EMAIL_ADDRESS;
			boolean checkFormat = pattern.matcher(email).matches();

			if (email == null || !checkFormat)
			{
				Toast.makeText(activity, R.string.change_email_invalid_format, Toast.LENGTH_SHORT).show();
				setRequestButtonEnabled(true);
				return;
			}

			NetworkViewModel viewModel = this.viewModel;
			Integer status = 1000;
			androidx.lifecycle.MediatorLiveData resultLive = viewModel.resultLive;
			// Resets the result to 1000, the same value onCreate seeds, before the new request's
			// error source is attached.
			resultLive.postValue(status);
			NetworkErrorHandler.reportUnknownError();

			try
			{
				// A repeated tap adds the same source with a new observer, which throws
				// IllegalArgumentException; that is logged and the request is still sent.
				resultLive.addSource(NetworkErrorHandler.eventLog, new androidx.core.widget.e_2(9, viewModel));
			}
			catch (IllegalArgumentException e)
			{
				Logger.logError("ChangeEmailViewModel: initChangeEmailResultStatus illegal error");
			}

			// Marks the request as in flight for the status observer registered in onCreate.
			viewModel.statusLive.postValue(Boolean.TRUE);

			UpdateCustomerEmailRequest request = new UpdateCustomerEmailRequest();
			request.setLocale(Locale.getDefault().toString());
			Application application = viewModel.application;
			// The auth server URL comes from a token singleton built over settings for the view
			// model's application.
			request.setSaUrl(SamsungAccountToken.getInstance(new ValroVoSettings(application)).getAuthServerUrl());
			request.setEmail(email);
			request.setCommonAuth(viewModel.commonAuth);
			// ApiCallback, created with code 13, receives the response asynchronously.
			viewModel.apiService.updateCustomerEmail(request).enqueue(new ApiCallback(13, viewModel));
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Logger.log("ChangeEmailFragment:onConfigurationChanged");
		// The text is read before inflateView replaces the EditText and then copied into the new
		// one; empty text is not restored.
		String email = null;

		if (emailEdit != null)
		{
			email = emailEdit.getText().toString();
		}

		inflateView(true);

		if (!TextUtils.isEmpty(email))
		{
			emailEdit.setText(email);
		}
	}

	@Override
	public final void onAttach(Context context)
	{
		super.onAttach(context);

		if (context instanceof Activity)
		{
			activity = (Activity) context;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		viewModel = (NetworkViewModel) ViewModelUtils.getViewModel(this, activity.getApplication(), NetworkViewModel.class);

		viewModel.statusLive.observe(this, new ChangeEmailObserver(this, 0));
		// Seeded synchronously before observing, so the result observer's first callback receives
		// 1000.
		viewModel.resultLive.setValue(1000);
		viewModel.resultLive.observe(this, new ChangeEmailObserver(this, 1));

		setHasOptionsMenu(true);
	}
}
