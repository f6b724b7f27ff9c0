// Stand-in for the Mobvista ad SDK (com.mobvista.msdk), which is not served here: init keeps the
// configuration it is given; no ad network is reached.
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {

    private Map<String, String> configuration;

    /** A fresh, changeable map with the app id and key. */
    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public synchronized void init(Map<String, String> configuration, Context context) {
        this.configuration = new HashMap<>(configuration);
    }
}
