// Stand-in for the Google Mobile Ads SDK's ad request (play-services-ads), which is not served here.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
