package com.velvonix.tictokgame.utls.security.SafetyNet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.Perferences.Key;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.model.user.VerifyDeviceRequest;
import com.velvonix.tictokgame.data.model.user.VerifyDeviceResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Device integrity check: a SafetyNet attestation (with a fresh nonce) whose signed result the
 * server verifies (verify_device). The outcome is stored with SharedPref.saveDeviceVerificationStatus:
 * 0 for a genuine device, 1 for a rooted or tampered one. Without an answer nothing is stored, so
 * the next check runs again.
 */
public class SafetyNetUtils {

    private static final String TAG = SafetyNetUtils.class.getSimpleName();
    /**
     * Android Device Verification API key (placeholder, as the other keys of this build).
     */
    private static final String API_KEY = "AIza00000000000000000000000000000000000";
    private static final int NONCE_LENGTH = 24;

    private static SafetyNetUtils instance;

    private final Context context;
    private final SharedPref sharedPref;
    private boolean checking;

    private SafetyNetUtils(Context context, SharedPref sharedPref) {
        this.context = context.getApplicationContext();
        this.sharedPref = sharedPref;
    }

    public static synchronized SafetyNetUtils getInstance() {
        if (instance == null) {
            AppApplication app = AppApplication.getInstance();
            instance = new SafetyNetUtils(app, app.getSharedPref());
        }
        return instance;
    }

    /**
     * Runs the check unless a result is already stored; force runs it anyway.
     */
    public void checkForRootedDevice(boolean force) {
        if (checking || (!force && sharedPref.getPrefs().contains(Key.IS_ROOTED_DEVICE))) {
            return;
        }
        checking = true;
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        final String encodedNonce = Base64.encodeToString(nonce, Base64.NO_WRAP);
        SafetyNet.getClient(context).attest(nonce, API_KEY)
                .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.AttestationResponse response) {
                        verifyOnServer(response.getJwsResult(), encodedNonce);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i(TAG, "attestation failed: " + e.getMessage());
                        checking = false;
                    }
                });
    }

    private void verifyOnServer(String jwsResult, String nonce) {
        if (jwsResult == null) {
            checking = false;
            return;
        }
        VerifyDeviceRequest request = new VerifyDeviceRequest();
        request.token = jwsResult;
        Map<String, String> headers = new HashMap<>();
        headers.put("NONCE", nonce);
        ApiModule.getApiService().verifyDevice(headers, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<VerifyDeviceResponse>(null) {
                    @Override
                    public void onSuccess(VerifyDeviceResponse response) {
                        checking = false;
                        sharedPref.saveDeviceVerificationStatus(response != null && response.isValid ? 0 : 1);
                    }

                    @Override
                    public void onServerError(Throwable t, int code) {
                        checking = false;
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        checking = false;
                    }
                });
    }
}
