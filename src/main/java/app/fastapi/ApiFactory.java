/*
 * Builds and caches the one Retrofit ProfileApi client for the profile server, and rebuilds
 * requests with fresh authentication. createApi creates the client on first use under a class lock
 * and returns the same instance afterwards, so settings read from the first caller's context fix
 * its logging level and server choice. retryWithAuth refreshes a RequestObject from the current
 * ServiceToken and wraps it in a copy of the original request.
 */
package app.fastapi;

import android.content.Context;

import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.RequestObject;

import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import app.valrovo.ValroVoSettings;

import com.google.gson.Gson;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiFactory {
    /**
     * Cached client; null until the first createApi call fills it.
     */
    public static ProfileApi api;

    /**
     * Returns null when no request object is given. Otherwise the original request must carry a
     * body, because that body's content type is reused for the new JSON body, and the copy is
     * always sent as POST.
     */
    public static Request retryWithAuth(Request request, RequestObject requestObject, Context context) {
        if (requestObject == null) {
            return null;
        }

        requestObject.rebuildAuth(ServiceToken.getInstance(new ValroVoSettings(context)));
        Logger.log("changeAuthRequest: retry with changeAuthRequest");
        String json = new Gson().toJson(requestObject);
        RequestBody body = RequestBody.create(request.body().contentType(), json);

        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method("POST", body);
        return requestBuilder.build();
    }

    public static ProfileApi createApi(Context context) {
        synchronized (ApiFactory.class) {
            if (api == null) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                ValroVoSettings prefs = new ValroVoSettings(context);
                // HttpLoggingInterceptor logs nothing by default, so bodies are logged only on eng
                // builds or when developer options are on.
                if (SystemUtils.isEngBuild() || prefs.isDevOptionsEnabled()) {
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                }

                OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                AuthInterceptor tokenInterceptor = new AuthInterceptor(context);
                httpBuilder.addInterceptor(tokenInterceptor);
                httpBuilder.addInterceptor(loggingInterceptor);

                // Five request threads and at most five idle connections, each kept for ten
                // seconds; connect, write and read time out after 10, 4 and 8 seconds.
                Dispatcher rpcDispatcher = new Dispatcher(Executors.newFixedThreadPool(5));
                ConnectionPool rpcConn = new ConnectionPool(5, 10000L, TimeUnit.MILLISECONDS);


                String baseUrl = NetworkUtils.serverUrl(NetworkUtils.isUsingStgServer(context) ? NetworkUtils.decodedSecondaryExtended : NetworkUtils.decodedPrimaryExtended);
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);

                httpBuilder.dispatcher(rpcDispatcher);
                httpBuilder.connectionPool(rpcConn);
                TimeUnit unit = TimeUnit.SECONDS;
                httpBuilder.connectTimeout(10L, unit);
                httpBuilder.writeTimeout(4L, unit);
                httpBuilder.readTimeout(8L, unit);

                api = retrofitBuilder.client(httpBuilder.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi.class);
            }
        }

        return api;
    }
}
