/*
 * Base for list screens that show server data in a RecyclerView with endless scrolling and with
 * network and server error panels. onCreateView inflates the shared layout and binds the views.
 * onViewCreated then sets up the decoration, the layout manager and a scroll listener whose page
 * requests call the subclass's fetchDataFromServer. onActivityCreated attaches that listener and
 * the subclass's adapter, and both onResume and the retry button clear the list and reload page 0.
 * Subclasses deliver results through addData and switch panels with showContentView,
 * showNetworkError or showServerError.
 */
package com.velvonix.tictokgame.Base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment<V> extends BaseFragment implements View.OnClickListener {
    private static final String tag = BaseRecyclerViewFragment.class.getSimpleName();
    @BindView(com.cydeno.games.R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.networkError)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.ServerError)
    LinearLayout mServerErrorView;
    @BindView(com.razorpay.R.id.title)
    TextView title;
    public ApiService mApiService;
    @BindView(R.id.containerView)
    LinearLayout mMainContainer;
    @BindView(R.id.headerContainer)
    protected FrameLayout mHeaderContainer;

    /**
     * Replaced on each onViewCreated; onResume and retry only clear it, so the list returned by
     * getData stays the same object while the view lives.
     */
    private List<V> dataList;
    /**
     * Built in onViewCreated but attached in onActivityCreated; removeFootedView and addFooterview
     * need it to exist.
     */
    private EndlessRecyclerViewScrollListener scrollListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootview = inflater.inflate(R.layout.fragment_base_list_view, container, false);
        ButterKnife.bind(this, mRootview);
        return mRootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mApiService = ApiModule.getApiService();
        dataList = new ArrayList<>();
        // A subclass can return null here to get no dividers.
        if (getItemDecoration() != null) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }
        // The scroll listener is built around the same manager the recycler uses.
        LinearLayoutManager linearLayoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener supplies page; this method only forwards it to the subclass.
                fetchDataFromServer(page);
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listener and adapter are attached once onViewCreated has created both the listener and
        // dataList.
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(getAdapter());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, empties the list and reloads from page 0, so pages
        // loaded earlier are dropped.
        dataList.clear();
        getAdapter().notifyDataSetChanged();
        fetchDataFromServer(0);
    }

    protected abstract void fetchDataFromServer(int page);

    protected void removeFootedView() {
        // Sets the listener's footer count to zero and turns the adapter's footer off.
        scrollListener.setFooterCount(0);
        getAdapter().setFooterEnabled(false);

    }

    public void addFooterview() {
        // Only the listener's count changes; the adapter footer is not enabled here.
        scrollListener.setFooterCount(1);
    }

    protected void showTitle(@StringRes int resId) {
        title.setText(getString(resId));
        title.setVisibility(View.VISIBLE);
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        // A vertical divider drawn with the recyclerview_divider drawable at alpha 50 of 255.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.recyclerview_divider);
        drawable.setAlpha(50);
        dividerItemDecoration.setDrawable(drawable);
        return dividerItemDecoration;
    }

    protected LinearLayoutManager getLayoutManager() {
        // An override must still return a LinearLayoutManager, because the scroll listener is
        // built around one.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    public void showNetworkError() {
        // Each show method leaves exactly one of the three containers visible.
        mMainContainer.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.setVisibility(View.GONE);
        View view = mNetworkErrorView.findViewById(R.id.retry);
        // The retry click is wired to this fragment each time the panel is shown.
        view.setOnClickListener(this);

    }

    public void showServerError(String error) {
        mMainContainer.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        // The server panel has its own retry view, separate from the network panel's.
        View view = mServerErrorView.findViewById(R.id.retry);
        view.setOnClickListener(this);

    }

    public void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);

    }

    /**
     * A null list appends nothing but still notifies. The range comes from dataList, so the
     * adapter must mirror it; the footer row stays after it. For example, 10 rows before and 15
     * after gives start 10, count 5.
     */
    public void addData(ArrayList<V> arrayList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int previousDataListSize = dataList.size();
        if (arrayList != null) {
            dataList.addAll(arrayList);
        }
        getAdapter().notifyItemRangeInserted(previousDataListSize, dataList.size() - previousDataListSize);
    }

    public List<V> getData() {
        // Returns the live list, not a copy, so edits made through it bypass adapter
        // notifications.
        return dataList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on any id other than retry fall through the switch and do nothing.
            case R.id.retry:
                dataList.clear();
                getAdapter().notifyDataSetChanged();
                fetchDataFromServer(0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Ad views are torn down before the superclass destroys the view.
        if (getAdAdapter() != null) {
            getAdAdapter().destroyViews();
        }
        super.onDestroyView();
    }

    /**
     * Must return the same adapter on every call, since attachment, clearing and range
     * notifications all go through it.
     */
    public abstract BaseAdapter getAdapter();


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
