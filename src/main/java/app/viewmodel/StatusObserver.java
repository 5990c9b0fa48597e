package app.viewmodel;

import network.error.AccountMigrationError;
import network.error.ServiceTokenError;

/**
 * Hands the error status of a shared error handler to statusLive of the erase personal data
 * model: kind 0 from the account migration handler, any other kind from the service token
 * handler. 1000, "no error", is ignored; a status once handed on is reset to 1000.
 */
public final class StatusObserver implements androidx.lifecycle.Observer {
    public final ServiceViewModel viewModel;
    public final int kind;

    public StatusObserver(ServiceViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer code = (Integer) obj;
        if (code == null || code.intValue() == 1000) {
            return;
        }
        this.viewModel.statusLive.postValue(code);
        if (this.kind == 0) {
            AccountMigrationError.eventLog.setValue(1000);
        } else {
            ServiceTokenError.eventLog.setValue(1000);
        }
    }
}
