/*
 * Builds an extras Bundle under the userId and packageName keys that the adapter's initialize
 * reads from its server extras.
 */
package com.velvonix.tictokgame.ads.mobvistarewardadapter;

import android.os.Bundle;

public final class MobvistaExtrasBuilder {

    private String userId;
    private String packageName;

    public MobvistaExtrasBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MobvistaExtrasBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        // Unset fields are stored as null, which initialize treats as empty and ignores.
        bundle.putString("userId", userId);
        bundle.putString("packageName", packageName);

        return bundle;
    }

}
