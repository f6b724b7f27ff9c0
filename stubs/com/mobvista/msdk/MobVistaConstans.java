// Stand-in for the Mobvista ad SDK's constants (com.mobvista.msdk), which is not served here.
package com.mobvista.msdk;

public class MobVistaConstans {
    public static boolean DEBUG = false;
}
