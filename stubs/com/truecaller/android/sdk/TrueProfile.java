// Stand-in for the Truecaller SDK's shared profile (com.truecaller.android.sdk), which is not served
// here: plain fields a test fills.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String countryCode;
    public String email;
    public String avatarUrl;
    public String payload;
    public String signature;
}
