/*
 * Shows the user's past redemptions as a list loaded page by page from the server. initView sets
 * up the adapter over the redeems list, adds an endless scroll listener and asks for page 0.
 * fetchRedeemsFromServer appends each page on the main thread, or switches to one of three
 * fallback views: network error, server error or no data. Code 209 on page 0 means the user has
 * nothing to show; on a later page it ends paging by dropping the footer row. Retry clears the
 * list and starts again from page 0.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.RedeemHistoryAdapter;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.RedeemHistoryRequest;
import com.velvonix.tictokgame.model.RedeemHistoryResponse;
import com.velvonix.tictokgame.model.UserRedeemModel;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick handles only the retry buttons of the two error views.
 */
public class RedeemHistoryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rvRedeemHistory)
    RecyclerView mRecyclerView;

    @BindView(R.id.network_error)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.server_error)
    LinearLayout mServerErrorView;

    @BindView(R.id.no_data)
    LinearLayout mNoDataView;

    private RedeemHistoryAdapter adapter;
    private ApiService apiService;
    /**
     * Shared with the adapter, so appends here are paired with insert notifications.
     */
    private List<UserRedeemModel> redeems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_redeem_history, container, false);
        // Binding completes before onViewCreated runs initView, so the view fields are ready
        // there.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View view) {
        apiService = ApiModule.getApiService();
        redeems = new ArrayList<>();
        adapter =  new RedeemHistoryAdapter(getContext(), redeems);
        mRecyclerView.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchRedeemsFromServer(page);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        // The list is empty here, so the footer is announced at position 0; later pages are
        // inserted before it.
        adapter.setFooterEnabled(true);
        adapter.notifyItemInserted(redeems.size());
        fetchRedeemsFromServer(0);
    }

    /**
     * Callbacks arrive on the main thread; pageNo decides how a 209 response is handled.
     */
    public void fetchRedeemsFromServer(int pageNo) {
        RedeemHistoryRequest historyRequest = new RedeemHistoryRequest(pageNo);
        apiService.fetchUserRedeems(historyRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object object) {
               handleResponse((RedeemHistoryResponse) object);
            }

            private void handleResponse(RedeemHistoryResponse response) {
                showContentView();
                List<UserRedeemModel> responseRedeemsList = response.getmRedeems().getUserRedeemsList();
                // A null list shows the no-data view. An empty but non-null list takes the first
                // branch and inserts nothing.
                if(responseRedeemsList != null) {
                    // Positions continue from the current size: with 20 redeems shown and 10
                    // received, positions 20 through 29 are inserted.
                    int startPosition = redeems.size();
                    redeems.addAll(responseRedeemsList);
                    adapter.notifyItemRangeInserted(startPosition, responseRedeemsList.size());
                } else {
                    showNoDataView();
                }
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                showNetworkError();
            }

            // For example, 209 on page 0 shows the no-data view, while 209 on page 3 disables the
            // footer and reports it removed at redeems.size(), just past the last item.
            @Override
            public void onServerError(Throwable throwable, int responseCode) {
                // 209 means there is no (more) data for the requested page
                if(responseCode == 209 && pageNo == 0) {
                    showNoDataView();
                } else if(responseCode != 209) {
                    showServerError(throwable.getMessage());
                } else {
                    adapter.setFooterEnabled(false);
                    adapter.notifyItemRemoved(redeems.size());
                }
            }
        });
    }

    /**
     * Each of the four show methods leaves exactly one of the four views visible and hides the
     * other three.
     */
    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String errorMsg) {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    /**
     * Unlike the two error views, this view gets no retry listener.
     */
    public void showNoDataView() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry:
                // Clearing and notifying first makes the refetched page 0 insert from position 0.
                redeems.clear();
                adapter.notifyDataSetChanged();
                fetchRedeemsFromServer(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }
}
