/*
 * Shows the claim screen for one won deal, whose id arrives in the fragment arguments. onCreate
 * reads that id and the API service, and onViewCreated attaches click listeners and starts the
 * fetch. The request runs off the main thread, and its result picks one of four panels: progress,
 * content, network error or server error. On success, bindDeal fills the background, status bar,
 * title and image from the first won deal, then shows either the claim view or the blocked view.
 * The play button returns to HomeActivity.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.data.model.deal.DealPlayedModel;
import com.velvonix.tictokgame.data.model.deal.UserDealInfoRequest;
import com.velvonix.tictokgame.data.model.deal.UserDealInfoResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.cydeno.games.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DealClaimFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.container)
    ScrollView container;
    @BindView(R.id.progress)
    LinearLayout mProgressView;
    @BindView(com.velvonix.tictokgame.R.id.network_error)
    LinearLayout mNetworkView;
    @BindView(com.velvonix.tictokgame.R.id.server)
    LinearLayout mServerErrorView;
    @BindView(com.velvonix.tictokgame.R.id.content_layout)
    LinearLayout mContainLayout;
    @BindView(com.velvonix.tictokgame.R.id.product_image)
    ImageView mProductImage;
    @BindView(com.razorpay.R.id.title)
    TextView mTitle;
    @BindView(com.velvonix.tictokgame.R.id.claim_view)
    LinearLayout mClaimView;
    @BindView(com.velvonix.tictokgame.R.id.subscribe_msg)
    TextView mClaimMessage;
    @BindView(com.velvonix.tictokgame.R.id.claim_button)
    Button mClaimButton;
    @BindView(com.velvonix.tictokgame.R.id.claim_block_view)
    RelativeLayout mClaimBlockView;
    @BindView(com.velvonix.tictokgame.R.id.block_msg)
    TextView mClaimBlockMessage;
    @BindView(com.velvonix.tictokgame.R.id.play_button)
    ImageView mClaimBlockedButton;

    /**
     * Set once in onCreate from the arguments and sent unchanged with every deal-info request.
     */
    String dealId;
    private ApiService apiService;

    /**
     * The "dealId" key must match the one read in onCreate, so callers should build this
     * fragment's arguments with this method.
     */
    public static Bundle getBundle(String dealId) {
        Bundle bundle = new Bundle();
        bundle.putString("dealId", dealId);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiModule.getApiService();
        // getArguments() returns null when no arguments were set, so this line throws unless the
        // fragment was given a bundle such as the one from getBundle.
        dealId = getArguments().getString("dealId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_claim_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners(view);
    }

    private void setupListeners(View view) {
        mClaimBlockedButton.setOnClickListener(this);
        mClaimButton.setOnClickListener(this);
        // The fetch starts only after both listeners are attached, so the buttons respond as soon
        // as content appears.
        loadDealInfo();
    }

    private void loadDealInfo() {
        // Hides the content and both error panels, leaving only the spinner visible while the
        // request is in flight.
        showProgress();
        // Asks only for this deal's WON entries, which is why the response is read through
        // getDealsWonList.
        UserDealInfoRequest dealInfoRequest = new UserDealInfoRequest(dealId, UserDealInfoRequest.TYPE.WON);
        // The network call runs on the io scheduler and the callbacks run on the main thread,
        // because every callback changes views. The observer receives the inherited disposable,
        // and ResponseCodeObserver routes each result to onSuccess, onNetworkError or
        // onServerError.
        apiService.fetchUserDealsInfo(dealInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes this endpoint always yields a UserDealInfoResponse; any
                        // other type would throw ClassCastException here.
                        handleResponse((UserDealInfoResponse) o);
                    }

                    public void handleResponse(UserDealInfoResponse model) {
                        // The content panel is shown before binding, so an empty list still leaves
                        // the content layout visible with its layout defaults.
                        showContent();
                        // Only the first entry of the list is displayed; any others are ignored.
                        bindDeal(model.getModel().getDealsWonList());
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable e, int errorCode) {
                        showServerError();
                    }
                });
    }

    private void bindDeal(List<DealPlayedModel> dealsWonList) {
        // With an empty list nothing is bound: the content panel stays visible with neither the
        // claim view nor the blocked view changed from the layout.
        if (dealsWonList.size() > 0) {
            final DealPlayedModel dealPlayedModel = dealsWonList.get(0);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything it cannot parse. The same value also tints the
            // status bar on the next line.
            container.setBackgroundColor(Color.parseColor(dealPlayedModel.getColorCode()));
            setStatusBarColor(Color.parseColor(dealPlayedModel.getColorCode()));

            // The title and description are HTML strings, so tags in them render as styled text
            // rather than literally.
            mTitle.setText(Html.fromHtml(dealPlayedModel.getmClaimTitle()));
            // DiskCacheStrategy.SOURCE keeps the originally downloaded image data in Glide's disk
            // cache.
            Glide.with(this).load(dealPlayedModel.getmClaimProductImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mProductImage);

            // Only claim type 1 shows the claimable view with its button; every other value, for
            // example 0 or 2, shows the blocked view. In both cases the description text goes to
            // whichever message view is visible.
            if (dealPlayedModel.getClaimType() != 1) {
                mClaimView.setVisibility(View.GONE);
                mClaimBlockView.setVisibility(View.VISIBLE);
                mClaimBlockMessage.setText(Html.fromHtml(dealPlayedModel.getmClaimDescription()));
            } else {
                mClaimView.setVisibility(View.VISIBLE);
                mClaimBlockView.setVisibility(View.GONE);
                mClaimMessage.setText(Html.fromHtml(dealPlayedModel.getmClaimDescription()));
            }

        }
    }

    /**
     * Each of the four show methods leaves exactly one of the progress, content, network and
     * server panels visible.
     */
    private void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mContainLayout.setVisibility(View.GONE);
        mNetworkView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        mProgressView.setVisibility(View.GONE);
        mContainLayout.setVisibility(View.GONE);
        mNetworkView.setVisibility(View.VISIBLE);
        mServerErrorView.setVisibility(View.GONE);
    }

    private void showServerError() {
        mProgressView.setVisibility(View.GONE);
        mContainLayout.setVisibility(View.GONE);
        mNetworkView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mProgressView.setVisibility(View.GONE);
        mContainLayout.setVisibility(View.VISIBLE);
        mNetworkView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        // Only the play button's id is matched, so clicks from any other view reaching this
        // listener do nothing.
        switch (view.getId()) {
            case com.velvonix.tictokgame.R.id.play_button:
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomeActivity
                // in the task and brings that instance forward, instead of stacking a new one on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
