// Stand-in for the Google Mobile Ads SDK's mediation request (play-services-ads), which is not served here.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
