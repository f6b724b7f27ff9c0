// Stand-in for the Truecaller SDK's sign-in button (com.truecaller.android.sdk), which is not served
// here: a plain button that is not usable (no Truecaller app here) unless a test sets usable.
package com.truecaller.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TrueButton extends Button {

    /** Set by a test to make the Truecaller sign-in usable. */
    public static boolean usable;

    public TrueButton(Context context) {
        super(context);
    }

    public TrueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUsable() {
        return usable;
    }
}
