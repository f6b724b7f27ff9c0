/*
 * Shows a paged list of upcoming deals fetched from the remote API, with ads mixed in, and
 * switches between the list, a progress bar, an empty view and two error views. onViewCreated
 * builds the deal adapter, wraps it in an ad adapter and attaches an endless-scroll listener, then
 * requests page 0; each later page is requested from the listener's onLoadMore. loadDeals sends
 * the request on an io thread and handles the result on the main thread, appending each page to
 * the deals list given to the adapter. Retry and refresh buttons restart from page 0, and tapping
 * a deal opens GameActivity with that deal in the extras.
 */
package com.velvonix.tictokgame.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.GameActivity;
import com.velvonix.tictokgame.adapter.UpcomingDealsAdapter;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.database.DBHelper;
import com.velvonix.tictokgame.model.UpcomingDealsRequest;
import com.velvonix.tictokgame.model.UpcomingDealsResponse;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.Advert.AdAdapter;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;
import com.velvonix.tictokgame.utls.SpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpcomingFragment extends BaseFragment implements View.OnClickListener, UpcomingDealsAdapter.ListItemClickListener {

    @BindView(R.id.rvUpcomingChallenges)
    RecyclerView mRecyclerView;

    @BindView(R.id.llNoDeals)
    LinearLayout mNoDealsView;

    @BindView(R.id.pbUpcomingChallenges)
    ProgressBar mProgressView;

    @BindView(R.id.upcomingNetworkErr)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.upcomingServerErr)
    LinearLayout mServerErrorView;

    private DBHelper dbHelper;
    private LinearLayoutManager layoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;

    private UpcomingDealsAdapter dealsAdapter;
    /**
     * List passed to dealsAdapter; loadDeals clears it for page 0 and showDeals appends each
     * fetched page, so its size is where the next page's rows start.
     */
    private List<DealModel> deals;
    private AdAdapter adAdapter;

    private ActivityNavigator navigator;

    private ApiService apiService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new ActivityNavigator(getActivity());
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allupcoming, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dbHelper = new DBHelper(getActivity());

        apiService = ApiModule.getApiService();

        deals = new ArrayList<>();
        // The fragment itself is passed as the item click listener, so taps arrive in
        // onListItemClick.
        dealsAdapter = new UpcomingDealsAdapter(getActivity(), deals, UpcomingFragment.this);

        // The RecyclerView gets this wrapper rather than dealsAdapter, so changes must also be
        // announced on adAdapter, as showDeals does.
        adAdapter = new AdAdapter(getActivity(), dealsAdapter);
        adAdapter.setFirstAdIndex(0);
        adAdapter.setLimitsOfAds(3);
        adAdapter.setNoOfDataBetweenAds(4);

        mRecyclerView.setAdapter(adAdapter);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_4)));

        // The listener works out the next page number from the layout manager's scroll position
        // and hands it to loadDeals; the first page is requested directly below.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadDeals(page);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);

        loadDeals(0);
    }

    /**
     * Page 0 clears the list and resets the scroll listener so page counting starts over. A later
     * page returns early once onDestroyView has set dealsAdapter to null, so a late scroll
     * callback sends no request.
     */
    private void loadDeals(final int page) {
        if (page == 0) {
            deals.clear();
            scrollListener.resetState();
        } else if (dealsAdapter == null) {
            return;
        }

        showProgress();
        UpcomingDealsRequest request = new UpcomingDealsRequest(page);

        apiService.fetchUpcomingDeals(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object value) {
                        showDeals((UpcomingDealsResponse) value);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable e, int errorCode) {
                        hideProgress();
                        // Code 209 on the first page shows the empty view; on a later page it only
                        // hides the progress bar and leaves the loaded list visible. Any other
                        // code shows the server-error view whatever the page.
                        if (errorCode == 209 && page == 0) {
                            showNoDealsView();
                        }
                        if (errorCode != 209) {
                            showServerError(e.getMessage());
                        }
                    }

                    private void showDeals(UpcomingDealsResponse upcomingDealsResponse) {
                        showContentView();

                        // This local list shadows the field, which is reached through
                        // UpcomingFragment.this.
                        List<DealModel> deals = upcomingDealsResponse.getUpcomingDealsRes().getDeals();
                        // Example: with 10 deals already shown and a page of 5, startPosition is
                        // 10 and rows 10 to 14 are reported as inserted.
                        int startPosition = UpcomingFragment.this.deals.size();
                        UpcomingFragment.this.deals.addAll(deals);

                        // The field is never null here, so only its size decides. An empty first
                        // page shows the empty view; an empty later page still takes the first
                        // branch and reports a range of zero items.
                        if (UpcomingFragment.this.deals != null && UpcomingFragment.this.deals.size() > 0) {
                            dealsAdapter.notifyItemRangeInserted(startPosition, deals.size());
                            adAdapter.notifyDataSetChanged();
                        } else {
                            showNoDealsView();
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

    /**
     * Each show method makes exactly one of the list, progress bar, empty view and error views
     * visible. The retry listener is attached whenever the error view is shown.
     */
    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDealsView.setVisibility(View.GONE);
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String message) {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mNoDealsView.setVisibility(View.GONE);
        // Both error views use the id R.id.retry for their button, so onClick handles them in one
        // case.
        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDealsView.setVisibility(View.GONE);
    }

    public void showNoDealsView() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDealsView.setVisibility(View.VISIBLE);
        mNoDealsView.findViewById(R.id.btnRefreshDeals).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Retry and refresh both reload from page 0, which clears the list before the new results
        // arrive.
        switch (view.getId()) {
            case R.id.retry:
                loadDeals(0);
                break;
            case R.id.btnRefreshDeals:
                loadDeals(0);
                break;
        }
    }

    @Override
    public void onListItemClick(DealModel deal) {
        // The guard checks that the fragment's list is non-empty, not the deal passed in.
        if (deals != null && deals.size() > 0) {
            Bundle extras = new Bundle();
            extras.putSerializable("bundle_deal", deal);
            navigator.startActivity(GameActivity.class, extras);
        }
    }

    @Override
    public void onDestroyView() {
        if (adAdapter != null) {
            adAdapter.destroyViews();
        }
        dealsAdapter = null;
        super.onDestroyView();
    }
}
