package app.fastapi;

import android.content.Context;

import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.RequestObject;

import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.logging.Logger;
import app.valrovo.ValroVoSettings;

import ic.a0_2;
import ic.b0_2;
import ic.d0_2;
import ic.e0_2;
import ic.i0_2;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the single shared ProfileApi. createApi builds it on first use, and every later call
 * returns this instance.
 */
public abstract class ApiFactory {
    public static ProfileApi api;

    /**
     * Rebuilds the auth part of requestObject from the current ServiceToken and re-serializes it
     * as the new POST body, keeping the original content type. Returns null when requestObject is
     * null, so callers must treat null as "no retry".
     */
    public static e0_2 retryWithAuth(e0_2 request, RequestObject requestObject, Context context) {
        if (requestObject == null) {
            return null;
        }

        requestObject.rebuildAuth(ServiceToken.getInstance(new ValroVoSettings(context)));
        Logger.log("changeAuthRequest: retry with changeAuthRequest");
        String json = new a6.k_2().e(requestObject);
        i0_2 body = i0_2.create(request.e.contentType(), json);

        d0_2 requestBuilder = request.a();
        requestBuilder.c("POST", body);
        return requestBuilder.a();
    }

    public static ProfileApi createApi(Context context) {
        // The class lock ensures concurrent first calls build only one client. Once api is set,
        // the context passed in is ignored.
        synchronized (ApiFactory.class) {
            if (api == null) {
                vc.b_2 loggingInterceptor = new vc.b_2();
                ValroVoSettings prefs = new ValroVoSettings(context);
                if (SystemUtils.isEngBuild() || prefs.isDebugLogEnabled()) {
                    loggingInterceptor.a = 4;
                }

                a0_2 httpBuilder = new a0_2();
                AuthInterceptor tokenInterceptor = new AuthInterceptor(context);
                httpBuilder.c_2.add(tokenInterceptor);
                httpBuilder.c_2.add(loggingInterceptor);

                ic.m_2 rpcDispatcher = new ic.m_2(Executors.newFixedThreadPool(5));
                rpcDispatcher.f();
                p2.d_2 rpcConn = new p2.d_2(10000L, TimeUnit.MILLISECONDS);


                // The staging choice is read only when the client is built, so changing it has no
                // effect while api stays set.
                String baseUrl = NetworkUtils.useStagingServer(context) ? NetworkUtils.STAGING_BASE_URL : NetworkUtils.BASE_URL;
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);

                httpBuilder.a = rpcDispatcher;
                httpBuilder.b = rpcConn;
                TimeUnit unit = TimeUnit.SECONDS;
                httpBuilder.r = jc.b_2.b(10L, unit);
                httpBuilder.t = jc.b_2.b(4L, unit);
                httpBuilder.s = jc.b_2.b(8L, unit);

                // Retrofit tries converters in the order they are added. Scalars therefore handles
                // String and primitive bodies, and Gson handles the rest.
                api = retrofitBuilder.client(new b0_2(httpBuilder)).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi.class);
            }
        }

        return api;
    }
}
