/*
 * Shows a paged ranking of users for the deal passed in as a parcelable argument. The RecyclerView
 * is given an AdAdapter that wraps DealRanksAdapter. Because of this, each change to the shared
 * users list is announced to the ranks adapter by position and to the ad adapter as a full
 * refresh. An endless scroll listener requests the next page, and each non-empty page is appended.
 * An empty page, or server code 209, removes the footer row instead. Error panels offer a retry
 * that clears the list and reloads page 0, and tapping a user opens that user's profile.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.DealRanksAdapter;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.data.model.deal.DealDetailsRequest;
import com.velvonix.tictokgame.data.model.deal.DealDetailsResponse;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.Users.UserDealModel;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.Advert.AdAdapter;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DealRankFragment extends BaseFragment implements View.OnClickListener, DealRanksAdapter.ListItemClickListener {

    private static final String TAG = DealRankFragment.class.getSimpleName();
    @BindView(com.cydeno.games.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.cydeno.games.R.id.progressView)
    LinearLayout mProgressView;
    @BindView(R.id.network_error)
    LinearLayout mNetworkErrorView;
    @BindView(com.cydeno.games.R.id.server_error_view)
    LinearLayout mServerErrorView;
    /**
     * Shared by reference with DealRanksAdapter. The fragment appends to it and clears it, and
     * must notify the adapters after each change.
     */
    private List<UserDealModel> users;
    private DealRanksAdapter ranksAdapter;
    private DealModel dealModel;
    private ApiService apiService;
    private ActivityNavigator navigator;
    private AdAdapter adAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * The "bundle_deal_model" key must match the one read in onCreate.
     */
    public static Bundle getBundle(DealModel dealModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_deal_model", dealModel);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments; the deal model is required because
        // every page request uses its id.
        dealModel = getArguments().getParcelable("bundle_deal_model");
        navigator = new ActivityNavigator(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_user, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getContext().getResources().getColor(R.color.black));
        apiService = ApiModule.getApiService();

        users = new ArrayList<>();
        ranksAdapter = new DealRanksAdapter(getActivity(), users, this);
        // The RecyclerView is given the ad adapter, not the ranks adapter. The three setters
        // configure it with the values 0, 3 and 4.
        adAdapter = new AdAdapter(getActivity(), ranksAdapter);
        adAdapter.setFirstAdIndex(0);
        adAdapter.setLimitsOfAds(3);
        adAdapter.setNoOfDataBetweenAds(4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.recyclerview_divider);
        // An alpha of 50 out of 255 draws the divider at about 20 percent opacity.
        dividerDrawable.setAlpha(50);
        itemDecoration.setDrawable(dividerDrawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        // The cast is valid only because a LinearLayoutManager was set a few lines above, so that
        // call must stay before this one.
        scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mRecyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number comes from the scroll listener and is passed straight into the
                // request.
                loadDeals(page);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        // The footer row is announced at position users.size(), which is 0 here, just after the
        // last user row.
        ranksAdapter.setFooterEnabled(true);
        ranksAdapter.notifyItemInserted(users.size());
        adAdapter.notifyDataSetChanged();
        loadDeals(0);

    }

    void loadDeals(int page) {
        // Each request carries the deal id and the page number; page 0 is the first page.
        DealDetailsRequest leaderBoardRequest = new DealDetailsRequest(dealModel.getId(), page);

        apiService.fetchDealDetails(leaderBoardRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((DealDetailsResponse) o);
                    }

                    public void handleResponse(DealDetailsResponse model) {
                        showContentView();
                        // The response is assumed to hold a non-null model and leaderboard; only
                        // the user list itself is checked for null.
                        List<UserDealModel> data = model.model.getLeaderBoard().getUserList();
                        if (data != null && data.size() > 0) {
                            // The old size is captured before addAll, so the inserted range starts
                            // where the list used to end. For example, 20 users plus a page of 10
                            // gives notifyItemRangeInserted(20, 10).
                            int length = users.size();
                            users.addAll(data);
                            ranksAdapter.notifyItemRangeInserted(length, data.size());
                            adAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty page is treated as the end of the list: the footer
                            // is disabled and its row, at index users.size(), is removed.
                            ranksAdapter.setFooterEnabled(false);
                            ranksAdapter.notifyItemRemoved(users.size());
                            adAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable e, int errorCode) {
                        showContentView();
                        // Code 209 is handled the same way as an empty page: the footer is removed
                        // and no error panel is shown.
                        if (errorCode == 209) {
                            ranksAdapter.setFooterEnabled(false);
                            ranksAdapter.notifyItemRemoved(users.size());
                            adAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code hides the list, shows the server error panel and
                            // toasts a message formatted with the code.
                            showServerError(getString(R.string.server_error_code, errorCode));
                        }
                    }
                });
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);

        // The retry button inside the error panel is found on each call and routed to this
        // fragment's onClick.
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry:
            case R.id.btnRefreshDeals:
                // Both retry and refresh start over: the shared list is emptied, both adapters are
                // notified, and page 0 is requested again.
                users.clear();
                ranksAdapter.notifyDataSetChanged();
                adAdapter.notifyDataSetChanged();
                loadDeals(0);
                break;
        }
    }

    @Override
    public AdAdapter getAdAdapter() {
        return adAdapter;
    }

    @Override
    public void onDestroyView() {
        // adAdapter is created only in onViewCreated, so it can still be null here; its views are
        // destroyed before the superclass tears down the view.
        if(adAdapter!=null){
            adAdapter.destroyViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(UserDealModel model) {
        // Opens the profile screen in ContainerActivity for the clicked user's id.
        ContainerActivity.startActivity(
                getContext(),
                ContainerActivity.FragmentTag.PROFILE,
                ProfileFragmentNew.getFragmentBundle(model.getUserId())
        );
    }
}
