/*
 * Both public methods funnel into one private builder. It wraps the call in a JsonObjectRequest,
 * attaches two anonymous listeners and overrides getHeaders, then puts the request on the shared
 * Volley queue under the tag. The singleton keeps only an application context, so holding it
 * beyond an activity does not keep that activity alive. Headers come from getAuthHeaders when
 * Volley asks for them, not when the request object is built.
 */
package com.velvonix.tictokgame.networkConnectoin;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.interfaces.NetworkResponceListener;
import com.velvonix.tictokgame.utls.ApiConst;
import com.velvonix.tictokgame.utls.Constants;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Legacy JSON calls over Volley to the absolute URLs of ApiConst. Each request carries the
 * same headers as the Retrofit client (see ApiModule) and the caller's tag, so
 * VolleySingleton.cancelPendingRequests(tag) can drop it. The JSON object reply goes to
 * getVolleyResultObject; a failed request delivers null there.
 */
public class ConnectNetwork {

    private static ConnectNetwork instance;
    private final Context context;

    private ConnectNetwork(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance; the context argument matters
     * only on the first call.
     */
    public static synchronized ConnectNetwork getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectNetwork(context);
        }
        return instance;
    }

    public void doinBackgroundJsonObjectPost(String url, JSONObject jsonObject, String tag, NetworkResponceListener listener) {
        doinBackgroundJsonObject(Request.Method.POST, url, jsonObject, tag, listener);
    }

    /**
     * A null jsonObject sends no body.
     */
    public void doinBackgroundJsonObjectGet(String url, JSONObject jsonObject, String tag, NetworkResponceListener listener) {
        doinBackgroundJsonObject(Request.Method.GET, url, jsonObject, tag, listener);
    }

    /**
     * The listener is called on both paths, with either the parsed object or null, so callers tell
     * failure apart only by null; the VolleyError itself is only logged.
     */
    private void doinBackgroundJsonObject(int method, String url, JSONObject jsonObject, String tag, final NetworkResponceListener listener) {
        JsonObjectRequest request = new JsonObjectRequest(method, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs on the main thread, because Volley's default queue delivers responses
                // there.
                listener.getVolleyResultObject(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error " + error);
                listener.getVolleyResultObject(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return getAuthHeaders();
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request, tag);
    }

    /**
     * The headers ApiModule's interceptor adds: basic auth with ApiConst.AUTH_USER/AUTH_PASS and
     * the current user's token, registration id and language, read per request.
     */
    private static Map<String, String> getAuthHeaders() {
        String auth = ApiConst.AUTH_USER + ":" + ApiConst.AUTH_PASS;
        // NO_WRAP keeps the Base64 text on one line; the default flags would append a newline,
        // which cannot appear inside a header value.
        String authHeader = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        User user = AppApplication.getInstance().getUser_2();

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("Authorization", authHeader);
        headers.put("User-Agent", Constants.USER_AGENT);
        headers.put("Token", user.getToken());
        headers.put("REGISTRATIONID", user.getEncodedRegId());
        headers.put("ClientType", "ANDROID");
        headers.put("LANGUAGEID", user.getLanguageSelected());
        headers.put("is_gold", String.valueOf(0));
        // app_version follows the build's version code, while app_version_name is a fixed literal
        // and is_gold is always sent as 0.
        headers.put("app_version", String.valueOf(BuildConfig.VERSION_CODE));
        headers.put("app_version_name", String.valueOf("9.4"));
        return headers;
    }
}
