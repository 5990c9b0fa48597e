/*
 * Serves as several unrelated callbacks: a consent choice listener, a Retrofit refund callback,
 * and an RxJava function combining three flags. Each callback casts the shared delegate field to
 * the type its role needs, and the constructor used decides what that delegate is.
 */
package app.bridge;

import app.analytics.AnalyticsTracker;

import app.consent.ChoiceListener;

import callbacks.ErrorRunnable;

import java.util.LinkedHashMap;
import java.util.Stack;

import app.subscription.AutoProtectFragment;

import app.viewmodel.RefundViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.valrovo.ValroVoSettings;

public final class DelegateHolder implements io.reactivex.functions.Function, ChoiceListener, Callback {

    /**
     * Each interface method casts this field to its own type, so using a holder in a role other
     * than the one it was built for throws ClassCastException.
     */
    public Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }

    public DelegateHolder(int kind) {
        switch (kind) {
            case 22:
                // The true third argument makes iteration follow access order, least recently used
                // entry first.
                this.delegate = new LinkedHashMap(0, 0.75f, true);
                break;
            default:
                this.delegate = new Stack();
                break;
        }
    }

    public DelegateHolder() {
    }

    @Override
    public void onChoice(boolean enabled) {
        AutoProtectFragment autoProtectFragment = (AutoProtectFragment) this.delegate;
        autoProtectFragment.setAutoProtect(enabled);
        if (enabled) {
            ValroVoSettings valroVoSettings = autoProtectFragment.settingsHelper;
            // Passes the current protection level back through its setter once auto-protect is
            // enabled.
            valroVoSettings.setProtectionLevel(valroVoSettings.getProtectionLevel());
        }
        AnalyticsTracker.trackEventWithValue(33, 121, enabled ? 1 : 0);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        RefundViewModel refundViewModel = (RefundViewModel) this.delegate;
        // On failure, clears the in-progress flag and posts -1 as the refund result.
        refundViewModel.refunding.postValue(Boolean.FALSE);
        refundViewModel.refundResult.postValue(-1);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean successful = response.isSuccessful();
        RefundViewModel refundViewModel = (RefundViewModel) this.delegate;
        if (successful) {
            // Only a successful response records status 5 and result 0; otherwise refundResult is
            // left unchanged.
            refundViewModel.settings.setOrderStatus(5);
            refundViewModel.refundResult.postValue(0);
        }
        refundViewModel.refunding.postValue(Boolean.FALSE);
    }

    @Override
    public Object apply(Object obj) {
        Object[] values = (Object[]) obj;
        if (values.length != 3) {
            throw new IllegalArgumentException("Array of size 3 expected but got " + values.length);
        }
        Object first = values[0];
        Object second = values[1];
        Object third = values[2];
        ErrorRunnable errorRunnable = (ErrorRunnable) this.delegate;
        // getClass() throws NullPointerException if delegate is null.
        errorRunnable.getClass();
        Boolean firstFlag = (Boolean) first;
        Boolean secondFlag = (Boolean) second;
        Boolean thirdFlag = (Boolean) third;
        // Returns first AND second, so [true, false, true] gives false.
        return Boolean.valueOf(firstFlag.booleanValue() && secondFlag.booleanValue());
    }

}
