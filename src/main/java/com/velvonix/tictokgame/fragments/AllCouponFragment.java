/*
 * Fetches the full coupon list from the API and hands it to an OfferView set to its long layout.
 * onCreateView binds offerView, and onViewCreated then sets the view type and starts the request,
 * so the request never runs before the view is bound. The request runs on an io scheduler. The
 * success, server-error and network-error callbacks each arrive on the main thread through
 * ResponseCodeObserver, and each one turns off the progress indicator that fetchOffers turned on.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.wallet.AllOfferResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.view.OfferView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists every coupon offer, in the long form of OfferView (the short form on other screens shows
 * two coupons and a "more offers" row that opens this screen).
 */
public class AllCouponFragment extends BaseFragment {

    @BindView(com.cydeno.games.R.id.offerView)
    OfferView offerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_coupon, container, false);
        // Binding fills offerView here, before onViewCreated reads it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the list is built: the orientation and the row count follow it.
        offerView.setViewType(false);
        fetchOffers();
    }

    /**
     * Shows the progress indicator first, then subscribes. The disposable from BaseFragment is
     * passed into the observer along with the callbacks.
     */
    private void fetchOffers() {
        offerView.showProgressView(true);
        ApiModule.getApiService().fetchAllOffers().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver<AllOfferResponse>(disposable) {
            @Override
            public void onSuccess(AllOfferResponse response) {
                // If offerView is null when the response arrives, the result is dropped and
                // nothing is drawn.
                if (offerView == null) {
                    return;
                }
                // OfferView hides itself when attached; this screen shows it once the list is in.
                offerView.setVisibility(View.VISIBLE);
                offerView.showProgressView(false);
                // A null response passes null to setupRecyclerView. Otherwise the coupon list
                // inside the response's model is shown.
                offerView.setupRecyclerView(response != null ? response.getModel().getCouponList() : null);
            }

            @Override
            public void onServerError(Throwable t, int code) {
                // Both error paths null-check offerView and the context separately, so the
                // progress indicator can still be cleared when no toast can be shown.
                if (offerView != null) {
                    offerView.showProgressView(false);
                }
                // getContext() is null while the fragment is detached, so the toast is skipped
                // then. The message embeds the code the observer reports.
                if (getContext() != null) {
                    Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError(Throwable e) {
                if (offerView != null) {
                    offerView.showProgressView(false);
                }
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
