/*
 * Shows the winners of one deal as an endlessly scrolling list, with ads mixed in and, above the
 * list, a row for the current user's own rank. The deal, whether it is current and its position
 * come from the fragment arguments. They set the header styling and the request flags. Pages come
 * from the server. nextPage, taken from each response, says whether more pages exist, and loading
 * keeps at most one request in flight. Network errors and server errors swap the list for an error
 * view with a retry control. Retry clears the list and starts again from page 0.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.WinnerDetailsAdapter;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.AllWinnersResponse;
import com.velvonix.tictokgame.model.Users.UserRankModel;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.util.Advert.AdAdapter;
import com.velvonix.tictokgame.util.GameTypes;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;
import com.velvonix.tictokgame.utls.SpaceItemDecoration;
import com.velvonix.tictokgame.utls.TournamentGradientHelper;
import com.velvonix.tictokgame.view.UserRankHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WinnerDetailsFragment extends BaseFragment implements View.OnClickListener,WinnerDetailsAdapter.ListItemClickListener {
    public static final String BUNDLE_DEAL = "deal";
    public static final String BUNDLE_DEAL_POSITION = "deal_position";
    public static final String TAG = "WinnerDetails";
    /**
     * Only the deal and the current-deal flag are stored, so a fragment built from this bundle
     * alone reads a deal position of 0.
     */
    public static Bundle getBundle(DealModelNew deal, boolean isCurrentDeal) {
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_DEAL, deal);
        args.putBoolean("bundle_is_current_deal",isCurrentDeal);
        return args;
    }
    private ApiService apiService;

    @BindView(R.id.rvWinnerDetails)
    RecyclerView mRecyclerView;

    @BindView(R.id.winnerDetailsNetworkErr)
    LinearLayout mNetworkErrorView;

    @BindView(R.id.winnerDetailsServerErr)
    LinearLayout mServerErrorView;

    @BindView(R.id.user_winning_details)
    View userView;

    @BindView(com.cydeno.games.R.id.topContainer)
    LinearLayout mTopContainer;

    @BindView(R.id.all_winners_title)
    TextView mAllWinnersTitle;

    @BindView(com.razorpay.R.id.time)
    TextView mTimeView;

    private DealModelNew deal;
    private String dealId;
    private WinnerDetailsAdapter adapter;
    private List<UserRankModel> winners;
    private EndlessRecyclerViewScrollListener scrollListener;
    private boolean isCurrentDeal;
    /**
     * Wraps the winners adapter and is the adapter actually set on the RecyclerView, so every
     * change made through adapter is followed by adAdapter.notifyDataSetChanged().
     */
    private AdAdapter adAdapter;
    private UserRankModel userRank;
    /**
     * Picks the header gradient for past deals through TournamentGradientHelper.
     */
    private int dealPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, deal stays null, and onViewCreated then fails at its first use of
        // deal.
        if (getArguments() != null) {
            isCurrentDeal = getArguments().getBoolean("bundle_is_current_deal",false);
            dealPosition = getArguments().getInt(BUNDLE_DEAL_POSITION,0);
            deal = (DealModelNew) getArguments().getSerializable(BUNDLE_DEAL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winner_details, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(Color.BLACK);
        // A current deal gets a transparent header with the all-winners title hidden. Any other
        // deal gets a top-to-bottom gradient chosen by its position.
        if(isCurrentDeal){
            mTopContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            mAllWinnersTitle.setVisibility(View.GONE);

        }else{
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,TournamentGradientHelper.INSTANCE.getGradient(getContext(),dealPosition));
            mTopContainer.setBackground(gradientDrawable);
        }
        // For every game type except Quiz, the column label reads score.
        if(deal.getGameType() != GameTypes.Quiz.getGameType()){
            mTimeView.setText(getString(R.string.score));
        }
        mUser = AppApplication.getInstance().getUser_2();
        dealId = deal.getId();
        apiService = ApiModule.getApiService();
        winners = new ArrayList<>();
        adapter = new WinnerDetailsAdapter(getActivity(),deal,winners,this);
        adAdapter = new AdAdapter(getActivity(),adapter);
        adAdapter.setFirstAdIndex(0);
        adAdapter.setLimitsOfAds(3);
        adAdapter.setNoOfDataBetweenAds(4);
        mRecyclerView.setAdapter(adAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_4)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

         scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Only load when the server reported a next page and no request is running
                if(nextPage != 0 && !loading) {
                    fetchWinnerDetailsFromServer(nextPage);
                }
            }
        };
        // The footer row sits just after the winners, so with an empty list it is inserted at
        // position 0.
        adapter.setFooterEnabled(true);
        adapter.notifyItemInserted(winners.size());
         adAdapter.notifyDataSetChanged();
        mRecyclerView.addOnScrollListener(scrollListener);
        fetchWinnerDetailsFromServer(0);
    }

    /**
     * A value of 0 means the server reported no further page. It starts at 0 but is not checked
     * for the first request, which onViewCreated makes directly.
     */
    private int nextPage = 0;
    /**
     * Set when a request starts and cleared on success, on a network error and on a non-209 server
     * error. A 209 response leaves it true, so onLoadMore requests nothing more after that.
     */
    boolean loading = false;
    public void fetchWinnerDetailsFromServer(int page){
        loading = true;
        // The third argument is 1 for the current deal and 0 otherwise.
        apiService.fetchAllWinners(dealId,page,isCurrentDeal?1:0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object o) {
                        handleWinnersResponse((AllWinnersResponse) o);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        loading = false;
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable e, int responseCode) {
                        showContentView();
                        // Code 209 keeps the content view, shows the user's row if one is already
                        // known, and removes the footer at index winners.size().
                        if(responseCode == 209){
                            setUserView();
                            adapter.setFooterEnabled(false);
                            adapter.notifyItemRemoved(winners.size());
                            adAdapter.notifyDataSetChanged();
                        }else{
                            loading = false;
                            showServerError(e.getMessage());
                        }
                    }

                    public void handleWinnersResponse(AllWinnersResponse response){
                        loading = false;
                        showContentView();

                        // The user's own rank is read only from the first page, so later pages
                        // never replace it.
                        if(page == 0){
                            userRank = response.getmWinner().getMyDetails();
                            setUserView();
                        }
                        // The next page to load comes from the server rather than from the scroll
                        // listener's count. For example, if page 0 returns nextPage 1, the next
                        // scroll to the end loads page 1, and a response with nextPage 0 stops
                        // further loads.
                        nextPage = response.mWinner.nextPage;
                        List<UserRankModel> winnersList = response.getmWinner().getWinnersList();

                        // A null list marks the end: the footer after the last winner is removed
                        // instead of rows being added.
                        if(winnersList != null){

                            int positionStart = winners.size();
                            winners.addAll(winnersList);
                            adapter.notifyItemRangeInserted(positionStart,winnersList.size());
                            adAdapter.notifyDataSetChanged();
                        }else{
                            adapter.setFooterEnabled(false);
                            adapter.notifyItemRemoved(winners.size());
                            adAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /**
     * Needs userRank to be set from page 0 first; when it is null the row is hidden.
     */
    public void setUserView(){
        if(userRank != null) {
            userView.setVisibility(View.VISIBLE);
            UserRankHolder holder = new UserRankHolder(getContext(),userView);
            holder.setUserDetails(userRank,false,deal.getGameType() != GameTypes.Quiz.getGameType());
            // For every game type except Quiz, the label inside the header's listInfo view is also
            // switched to score.
            if(deal.getGameType() != GameTypes.Quiz.getGameType()){
                ((TextView) mTopContainer.findViewById(R.id.listInfo).findViewById(com.razorpay.R.id.time)).setText(R.string.score);
            }
            // An empty amount selects the negative background, and any other value selects the
            // positive one.
            if (TextUtils.isEmpty(userRank.getAmount()))
                holder.setNegativeBackground();
            else
                holder.setPositiveBackground();
        }else{
            userView.setVisibility(View.GONE);
        }
    }
    /**
     * Each of the three show methods makes one of the list, network-error and server-error views
     * visible and hides the other two.
     */
    public void showNetworkError(){
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.setVisibility(View.GONE);
        // The listener is attached each time the error view is shown, and onClick handles it by
        // its id.
        View retryView = mNetworkErrorView.findViewById(R.id.retry);
        retryView.setOnClickListener(this);
    }
    public void showServerError(String errorString){
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        View retryView = mServerErrorView.findViewById(R.id.retry);
        retryView.setOnClickListener(this);
    }
    public void showContentView(){
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retry:
                // The list is emptied and both adapters are notified before page 0 is requested
                // again, so the reload starts from an empty list and reads the user's rank afresh.
                winners.clear();
                adapter.notifyDataSetChanged();
                adAdapter.notifyDataSetChanged();
                fetchWinnerDetailsFromServer(0);
                break;
            default:
                break;
        }
    }

    @Override
    public AdAdapter getAdAdapter() {
        return adAdapter;
    }

    @Override
    public void onDestroyView() {
        // Lets the ad adapter tear down its ad views before the fragment's own view teardown runs.
        if(adAdapter != null){
            adAdapter.destroyViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(String userId) {
        ContainerActivity.startActivity(getContext(),ContainerActivity.FragmentTag.PROFILE,ProfileFragmentNew.getFragmentBundle(userId));
    }
}
