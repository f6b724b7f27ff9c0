/*
 * Connects the four view fields of DealRankFragment (list, progress, network error and server
 * error panels) to views in the inflated layout, and clears them on unbind. A missing view or a
 * view of the wrong type fails at bind time. The target reference is cleared first, so unbind
 * works once and a second call throws IllegalStateException.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

public class DealRankFragment_ViewBinding implements Unbinder {
    private DealRankFragment target;

    @UiThread
    public DealRankFragment_ViewBinding(DealRankFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", LinearLayout.class);
        target.mNetworkErrorView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.network_error, "field 'mNetworkErrorView'", LinearLayout.class);
        target.mServerErrorView = Utils.findRequiredViewAsType(source, R.id.server_error_view, "field 'mServerErrorView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DealRankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressView = null;
        target.mNetworkErrorView = null;
        target.mServerErrorView = null;
    }
}
