/*
 * Callback that delivers a failed Volley request as its VolleyError.
 */
package com.velvonix.tictokgame.interfaces;

import com.android.volley.VolleyError;

public interface NetworkResponceErrorListener {
    void getVolleyError(VolleyError volleyError);
}
