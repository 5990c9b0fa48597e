/*
 * Overrides 400 for variant 0 and 406 for variant 1. Every other variant and status uses the base
 * handler.
 */
package network.error;

import android.content.Context;

import app.valrovo.ValroVoSettings;

import valrovo.ProviderUris;

import logging.Logger;

import com.samsung.android.fast.network.request.RequestObject;

public final class NoticeErrorHandler extends NetworkErrorHandler {

    // Selects which of the overridden responses apply; other variants use the defaults.
    public final int variant;

    public NoticeErrorHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public ErrorResult handleBadRequest(Context context, RequestObject request) {
        switch (variant) {
        case 0:
            Logger.info("NoticeError error400");
            // Variant 0 deletes through the notices provider URI with no selection and returns
            // retry true, signOut false. It skips the base handler's token refresh.
            context.getContentResolver().delete(ProviderUris.NOTICES, null, null);
            return new ErrorResult(true, false);
        default:
            return super.handleBadRequest(context, request);
        }
    }

    @Override
    public ErrorResult handleNotAcceptable(Context context, String json) {
        switch (variant) {
        case 1:
            // Variant 1 stores order status 1 and returns signOut true, skipping the base
            // handler's update check.
            new ValroVoSettings(context).setOrderStatus(1);
            return new ErrorResult(false, true);
        default:
            return super.handleNotAcceptable(context, json);
        }
    }
}
