/*
 * Builds one shared Retrofit client on first use and hands out a cached ApiService created from
 * it. Every request passes first through an inline interceptor that adds Basic authentication, the
 * user's token, registration id, language and app version headers, then through
 * EncryptionInterceptor. After the call, a 401 logs the user out and a status of 502 or above
 * opens a server-down screen, but the response is still returned to the caller either way.
 * bodyToString renders a request body as text.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.ApiConst;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.LoginUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    /**
     * Set once, when the client is first built, and kept for the life of the cached client.
     */
    private static String baseUrl = null;
    private static Retrofit retrofit = null;
    private static ApiService apiService = null;

    /**
     * Called from the interceptor on a 401; package-private so other classes in this package can
     * trigger the same logout.
     */
    static void handleUnauthorized(){
        logoutUser();
    }

    /**
     * Synchronized on the class so concurrent first calls build only one client; later calls
     * return the cached instance.
     */
    private static synchronized Retrofit getRetrofit() {

        if (retrofit == null) {
            baseUrl = ApiConst.BASE_URL;

            // init retrofit
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The credentials are re-encoded on every request; NO_WRAP keeps the Base64
                    // output on a single line, as a header value requires.
                    String auth = ApiConst.AUTH_USER + ":" + ApiConst.AUTH_PASS;
                    String encodedAuth = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                    String authHeader = "Basic " + encodedAuth;

                    // The user is read per request, so a new token after login is picked up
                    // without rebuilding the client; OkHttp rejects a null header value, so the
                    // user and its token, registration id and language must be non-null.
                    User user = AppApplication.getInstance().getUser_2();

                    Request newRequest = chain.request().newBuilder()
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("Authorization", authHeader)
                            .addHeader("User-Agent",Constants.USER_AGENT)
                            .addHeader("Token", user.getToken())
                            .addHeader("REGISTRATIONID",user.getEncodedRegId() )
                            .addHeader("ClientType", "ANDROID")
                            .addHeader("LANGUAGEID",user.getLanguageSelected())
                            .addHeader("is_gold",String.valueOf(0))
                            .addHeader("app_version", String.valueOf(BuildConfig.VERSION_CODE))
                            .addHeader("app_version_name", String.valueOf("9.4"))
                            .build();

                    Response response = chain.proceed(newRequest);

                    // These side effects happen in addition to the response reaching the caller,
                    // on the thread that runs the call.
                    if (response.code() == 401) {
                        Analytics.logEvent("Server_Logout");
                        handleUnauthorized();
                    } else if (response.code() >= 502) {
                        openServerDownScreen();
                    }

                    return response;
                }
            };

            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // Interceptors run in the order added, so EncryptionInterceptor sees the request with
            // all headers already set.
            httpBuilder.interceptors().add(interceptor);
            httpBuilder.interceptors().add(new EncryptionInterceptor());
            OkHttpClient httpClient = httpBuilder.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }

    private static void logoutUser() {
        LoginUtils.logout();
    }

    private static void openServerDownScreen() {
        Context mContext = AppApplication.getInstance().getApplicationContext();

        Intent newIntent = ContainerActivity.getIntent(AppApplication.getInstance().getApplicationContext(), ContainerActivity.FragmentTag.SERVER_DOWN_FRAGMENT,null);
        // The activity is started from the application context, not an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK in that case.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(newIntent);
    }


    public static ApiService getApiService() {
        return (ApiService) Injection.provideApiService();
    }

    /**
     * The first service created is cached; a later call with a different interface class still
     * returns that first instance.
     */
    public static synchronized ApiService getApiService(
            Class<? extends ApiService> c) {
        if (apiService == null) {
            apiService = (ApiService) getRetrofit().create(c);
        }
        return apiService;
    }

    /**
     * A null body yields an empty string and a write failure yields "did not work"; otherwise the
     * body is written into a buffer and decoded as UTF-8.
     */
    public static String bodyToString(final RequestBody request){

        String body ="did not work";

        try{
            final Buffer buffer = new Buffer();
            if(request != null) {
                request.writeTo(buffer);
                body = buffer.readUtf8();
            } else {
                body = "";
            }
        } catch (final IOException e) {
            body = "did not work";
        }
        return  body;
    }
}
