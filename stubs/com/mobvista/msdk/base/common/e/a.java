// Stand-in for a background task of the Mobvista ad SDK (com.mobvista.msdk), which is not served here:
// a() does the work, b() is called when the task is cancelled; b is the listener told the task's
// state, and a_2 holds the states.
package com.mobvista.msdk.base.common.e;

public abstract class a {

    public abstract void a();

    public abstract void b();

    public static class a_2 {
        /** The task has run to its end. */
        public static final int e = 5;
    }

    public interface b {
        void a(int state);
    }
}
