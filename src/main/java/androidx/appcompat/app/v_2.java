package androidx.appcompat.app;

import com.samsung.android.security.keystore.AttestationUtils;

import app.consent.ChoiceListener;
import app.protection.ProtectionMode;
import app.session.Session;
import app.subscription.MainFragment2;
import app.valrovo.ValroVoUtils2;
import app.valrovo.WelcomePermissionItemHolder;
import app.viewmodel.RefundStateViewModel;
import app.viewmodel.ServiceViewModel;
import framework.FrameworkAttestor;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.CountDownLatch;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback for several requests and dialogs. The id selects the reaction and fixes the type of
 * target. Any id not listed takes the default branch. d holds what an id keeps beside its target.
 */
public final class v_2 implements Callback, ChoiceListener, FrameworkAttestor, Session.ConnectionCallback {
    public final int id;
    public final Object target;
    public Object d;

    public v_2(int id) {
        this(id, null);
    }

    public v_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public final int getId() {
        return this.id;
    }

    // 15: the connection result of the mobile service session; either way the helper's wait ends.
    @Override
    public final void onSuccess() {
        ((CountDownLatch) ((WelcomePermissionItemHolder) this.target).latch).countDown();
    }

    @Override
    public final void onFailure(int errorCode) {
        Logger.error("SeMobileServiceHelper: session connection failed " + errorCode);
        ((CountDownLatch) ((WelcomePermissionItemHolder) this.target).latch).countDown();
    }

    // 18: the framework library attestor of UnifiedAttestation; d holds the library.
    @Override
    public final Iterable<byte[]> attestKey(String alias, byte[] challenge) throws GeneralSecurityException, IOException {
        return ((AttestationUtils) this.d).attestKey(alias, challenge);
    }

    @Override
    public final void processCertificateChain(String alias, Iterable chain) throws GeneralSecurityException, IOException {
        ((AttestationUtils) this.d).processCertificateChain(alias, chain);
    }

    @Override
    public final void onChoice(boolean consent) {
        // The location consent of the auto-protect tip card: agreeing turns auto protection on.
        if (consent) {
            ((MainFragment2) this.target).prefs.setValroVoMode(ProtectionMode.MODE_AUTO);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.id) {
            case 16: { // leave service: the local data goes with the account
                ServiceViewModel model = (ServiceViewModel) this.target;
                if (response.isSuccessful()) {
                    ValroVoUtils2.resetCurrentSettings(model.application);
                    model.statusLive.postValue(0);
                } else {
                    model.statusLive.postValue(-1);
                }
                return;
            }
            default: { // subscription info: the info itself, or -1
                RefundStateViewModel viewModel = (RefundStateViewModel) this.target;
                Object body = response.body();
                if (response.isSuccessful() && body != null) {
                    viewModel.refundEvents.postValue(body);
                } else {
                    viewModel.refundEvents.postValue(-1);
                }
                viewModel.refunding.postValue(Boolean.FALSE);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        switch (this.id) {
            case 16:
                ((ServiceViewModel) this.target).statusLive.postValue(-1);
                return;
            default: {
                RefundStateViewModel viewModel = (RefundStateViewModel) this.target;
                viewModel.refundEvents.postValue(-1);
                viewModel.refunding.postValue(Boolean.FALSE);
                return;
            }
        }
    }
}
