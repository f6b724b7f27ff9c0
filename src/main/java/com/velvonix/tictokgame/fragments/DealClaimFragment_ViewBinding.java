/*
 * Connects each view field of DealClaimFragment to the view with the matching id inside an
 * inflated layout, and clears those fields again on unbind. The constructor must run on the UI
 * thread. Each lookup fails at once if its view is missing or has another type, and the error
 * message names the affected field. unbind may run only once per binding, because the second call
 * throws.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

public class DealClaimFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the binding as already cleared.
     */
    private DealClaimFragment target;

    @UiThread
    public DealClaimFragment_ViewBinding(DealClaimFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists under source or if the view
        // is not of the requested class.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", LinearLayout.class);
        target.mNetworkView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.network_error, "field 'mNetworkView'", LinearLayout.class);
        target.mServerErrorView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.server, "field 'mServerErrorView'", LinearLayout.class);
        target.mContainLayout = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.content_layout, "field 'mContainLayout'", LinearLayout.class);
        target.mProductImage = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.product_image, "field 'mProductImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.razorpay.R.id.title, "field 'mTitle'", TextView.class);
        target.mClaimView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.claim_view, "field 'mClaimView'", LinearLayout.class);
        target.mClaimMessage = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.subscribe_msg, "field 'mClaimMessage'", TextView.class);
        target.mClaimButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.claim_button, "field 'mClaimButton'", Button.class);
        target.mClaimBlockView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.claim_block_view, "field 'mClaimBlockView'", RelativeLayout.class);
        target.mClaimBlockMessage = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.block_msg, "field 'mClaimBlockMessage'", TextView.class);
        target.mClaimBlockedButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.play_button, "field 'mClaimBlockedButton'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DealClaimFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind call hits the null check
        // above and throws.
        this.target = null;

        // Nulling every field drops the fragment's references to views of a layout that is being
        // torn down.
        target.container = null;
        target.mProgressView = null;
        target.mNetworkView = null;
        target.mServerErrorView = null;
        target.mContainLayout = null;
        target.mProductImage = null;
        target.mTitle = null;
        target.mClaimView = null;
        target.mClaimMessage = null;
        target.mClaimButton = null;
        target.mClaimBlockView = null;
        target.mClaimBlockMessage = null;
        target.mClaimBlockedButton = null;
    }
}
