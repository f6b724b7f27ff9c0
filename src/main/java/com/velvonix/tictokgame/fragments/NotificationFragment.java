/*
 * Shows a paged, vertically scrolling list of in-app notifications from the API, with separate
 * panels for the loading, network-error, server-error and empty states. onViewCreated sets up a
 * layout manager and an endless-scroll listener, then requests page 0. The listener requests later
 * pages as the user nears the end of the list. Each response is appended to the fragment's
 * notifications list: page 0 creates the adapter over that list, and later pages only report the
 * inserted range. The retry and refresh buttons start again from page 0, and tapping a row opens
 * that notification's deep link.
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
import com.velvonix.tictokgame.adapter.NotificationAdapter;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.InAppNotification;
import com.velvonix.tictokgame.model.NotificationsRequest;
import com.velvonix.tictokgame.model.NotificationsResponse;
import com.velvonix.tictokgame.util.AppLinksUtils;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the state panels' buttons and for adapter row taps.
 */
public class NotificationFragment extends BaseFragment implements View.OnClickListener,NotificationAdapter.ListItemClickListener {
    @BindView(R.id.rvNotifications)
    RecyclerView mRecyclerView;
    @BindView(R.id.pbNotifications)
    LinearLayout mProgressView;
    @BindView(R.id.notificationsNetworkErr)
    LinearLayout mNetworkErrorView;
    @BindView(R.id.notificationsServerErr)
    LinearLayout mServerErrorView;
    @BindView(R.id.llNoNotification)
    LinearLayout mNoNotificationsView;

    private ApiService apiService;
    /**
     * Holds every item loaded since the last page-0 request, and is handed to the adapter when the
     * adapter is created.
     */
    private List<InAppNotification> notifications;
    private LinearLayoutManager layoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    private NotificationAdapter adapter;
    /**
     * Holds only the items from the most recent response, so the range of newly inserted rows can
     * be worked out.
     */
    private List<InAppNotification> latestNotifications;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notification_fragment, container, false);
        // Fills the @BindView fields from root; every view access below depends on this having
        // run.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiService = ApiModule.getApiService();
        notifications = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The listener calls onLoadMore with the next page index when scrolling nears the end; its
        // state is reset whenever page 0 is requested.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mRecyclerView = view;
                loadNotifications(page);
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        loadNotifications(0);
    }

    private void loadNotifications(final int page) {
        // Page 0 discards the loaded items and resets the scroll listener so its page count starts
        // over. For a later page, a null adapter means page 0 never produced content, so the
        // request is dropped.
        if (page == 0) {
            notifications.clear();
            scrollListener.resetState();
        } else {
            if(adapter == null){
                return;
            }
        }
        // Progress is shown over whatever is already visible; each outcome handler below then
        // leaves a single panel showing.
        showProgress();
        NotificationsRequest request = new NotificationsRequest(page);
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // handlers can touch views; the observer is given the inherited disposable.
        apiService.getNotifications(request).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object o) {
                handleResponse((NotificationsResponse) o);
            }

            @Override
            public void onNetworkError(Throwable e) {
                showNetworkError();
            }

            public void handleResponse(NotificationsResponse response) {
                showContentView();
                latestNotifications = response.getNotifications().getInAppNotification();
                notifications.addAll(latestNotifications);
                // An empty later page changes nothing; the empty-state panel appears only when
                // nothing has loaded at all.
                if (notifications != null && notifications.size() > 0) {
                    if (latestNotifications != null && latestNotifications.size() > 0) {
                        if (page == 0) {
                            // Page 0 builds a fresh adapter over the refreshed list instead of
                            // notifying the old one.
                            setRecyclerView();
                        } else {
                            // The adapter's count already includes the new batch, so the insertion
                            // start is the count minus the batch size: for example, 20 items after
                            // a batch of 10 gives start 10 and count 10.
                            int size = adapter.getItemCount() - latestNotifications.size();
                            adapter.notifyItemRangeInserted(size, latestNotifications.size());
                        }
                    }
                } else {
                    showNoNotificationsView();
                }
            }

            @Override
            public void onServerError(Throwable e, int response) {
                hideProgress();
                // A 209 on the first page shows the empty state. On a later page a 209 only hides
                // the progress panel, so the loaded rows stay in place. Any other code shows the
                // server-error panel.
                if (response == 209 && page == 0)
                    showNoNotificationsView();
                if (response != 209) {
                    showServerError(e.getMessage());
                }
            }
        });
    }

    public void setRecyclerView() {
        adapter = new NotificationAdapter(getActivity(), notifications,this);
        this.mRecyclerView.setAdapter(adapter);
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * Each show method makes exactly one of the five panels visible and hides the other four. The
     * error and empty panels also wire their button to this fragment.
     */
    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoNotificationsView.setVisibility(View.GONE);
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String errorMsg) {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mNoNotificationsView.setVisibility(View.GONE);
        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoNotificationsView.setVisibility(View.GONE);
    }

    public void showNoNotificationsView() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mNoNotificationsView.setVisibility(View.VISIBLE);
        mNoNotificationsView.findViewById(R.id.btnRefreshNotifications).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Retry and refresh both start again from page 0, which clears the list first.
        switch (v.getId()) {
            case R.id.retry:
                loadNotifications(0);
                break;
            case R.id.btnRefreshNotifications:
                loadNotifications(0);
                break;
        }
    }

    @Override
    public void onListItemClick(int clickedItemIndex) {
        // The clicked index is used directly on notifications, the list the adapter was built
        // from.
        if (notifications != null && notifications.size() > 0) {
            String deepLinkUrl = notifications.get(clickedItemIndex).getDeepLinkUrl();
            AppLinksUtils.handleUrl(getActivity(), deepLinkUrl);
        }
    }
}
