// Stand-in for Google Play services SafetyNet (see SafetyNet): attest fails, the service being absent.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
