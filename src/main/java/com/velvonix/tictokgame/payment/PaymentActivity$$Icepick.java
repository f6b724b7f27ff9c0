/*
 * Saves and restores PaymentActivity's @State field mServerPaymentID in a Bundle for Icepick,
 * using keys prefixed by the helper's class-name prefix. restore does nothing when state is null.
 * Otherwise it sets the field before calling super, while save calls super first and then writes
 * the field.
 */
package com.velvonix.tictokgame.payment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PaymentActivity$$Icepick<T extends PaymentActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper("com.velvonix.tictokgame.payment.PaymentActivity$$Icepick.", BUNDLERS);

    @Override public void restore(T target, Bundle state) {
        if (state == null) return;
        target.mServerPaymentID = H.getString(state, "mServerPaymentID");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putString(state, "mServerPaymentID", target.mServerPaymentID);
    }
}
