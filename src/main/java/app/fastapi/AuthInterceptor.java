package app.fastapi;

import android.content.Context;

import com.google.gson.Gson;
import com.samsung.android.fast.network.request.RequestObject;

import java.io.IOException;
import java.util.Arrays;

import network.error.ErrorResult;
import network.error.NetworkErrorHandler;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Hands every failed response to the ErrorCode handler of its path. When the handler asks for a
 * retry, the request is sent once more with its auth rebuilt from the current ServiceToken.
 */
public final class AuthInterceptor implements Interceptor {
    public final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            return response;
        }

        String url = request.url().toString();
        ErrorCode errorCode = (ErrorCode) Arrays.stream(ErrorCode.values())
                .filter(new SubstringPredicate(0, url)).findFirst().orElse(ErrorCode.DEFAULT);
        ServiceEndpoint endpoint = (ServiceEndpoint) Arrays.stream(ServiceEndpoint.values())
                .filter(new SubstringPredicate(1, url)).findFirst().orElse(ServiceEndpoint.DEFAULT);

        // The sent body is read back into the endpoint's request type, so a retry keeps its fields.
        RequestObject requestObject = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestObject = new Gson().fromJson(buffer.readUtf8(), endpoint.requestObject.getClass());
        }
        String json = response.peekBody(1024 * 1024).string();

        ErrorResult result = NetworkErrorHandler.handleResponse(this.context, response.code(), json,
                errorCode.handler, requestObject, new ProfileSyncWorker(this.context));
        if (!result.retry) {
            return response;
        }
        Request retry = ApiFactory.retryWithAuth(request, requestObject, this.context);
        if (retry == null) {
            return response;
        }
        response.close();
        return chain.proceed(retry);
    }
}
