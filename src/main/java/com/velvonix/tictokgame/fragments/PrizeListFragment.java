/*
 * Shows a prize list for one of three contest kinds, chosen by an int type in the fragment
 * arguments: fantasy, deal or default. The static getBundle helpers build those arguments, and
 * onCreate reads back the type and id. onViewCreated attaches an adapter over an empty list, then
 * loadPrizeList picks the API call and header styling for that type. The single response is
 * appended to prizeList, the list the adapter was built with, and the adapter is told which range
 * was inserted.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.PrizeListAdapter;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.PrizeListModel;
import com.velvonix.tictokgame.model.PrizeListResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PrizeListFragment extends BaseFragment {

    /**
     * These values are stored under "bundle_type". Any other value, or no value at all, takes the
     * default branch in loadPrizeList.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FANTASY_CONTEST = 1;
    public static final int TYPE_DEAL_CONTEST = 2;
    @BindView(R.id.prize_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rank_title)
    TextView mRankTitle;
    @BindView(R.id.rank_sub_title)
    TextView mSubTitleView;
    @BindView(com.cydeno.games.R.id.topContainer)
    LinearLayout mTopContainer;
    private ApiService apiService;
    private PrizeListAdapter adapter;
    private List<PrizeListModel> prizeList;
    private int type = TYPE_DEFAULT;
    /**
     * Read from "bundle_id" and passed as the deal id for deal contests; the fantasy path reads
     * the same key from the arguments again.
     */
    private String dealId;

    public static Bundle getBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", type);
        return bundle;
    }

    public static Bundle getBundleForTournaments(String dealId) {
        Bundle bundle = getBundle(TYPE_DEAL_CONTEST);
        bundle.putString("bundle_id", dealId);
        return bundle;
    }

    public static Bundle getBundleForFantasy(String contestId) {
        Bundle bundle = getBundle(TYPE_FANTASY_CONTEST);
        bundle.putString("bundle_id", contestId);
        return bundle;
    }

    /**
     * Sets only "bundle_id" and no type, so onCreate falls back to TYPE_DEFAULT.
     */
    public static Bundle getBundleForJackPot(String contestId){
        Bundle bundle = new Bundle();
        bundle.putString("bundle_id",contestId);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fragment keeps TYPE_DEFAULT and a null id.
        if (args != null) {
            type = args.getInt("bundle_type", TYPE_DEFAULT);
            dealId = args.getString("bundle_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prize_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getContext().getResources().getColor(R.color.primarydark));
        apiService = ApiModule.getApiService();
        prizeList = new ArrayList<>();
        // The adapter is created over the empty prizeList before the request, so results only need
        // to be appended and announced.
        adapter = new PrizeListAdapter(getActivity(), prizeList);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        loadPrizeList();
    }

    private void loadPrizeList() {
        Observable<Response<PrizeListResponse>> observable;
        if (type == TYPE_FANTASY_CONTEST) {
            // getArguments() cannot be null here, because type only becomes fantasy when onCreate
            // has read it from the arguments.
            Bundle args = getArguments();
            String contestId = args.getString("bundle_id");
            observable = apiService.getFantasyPrizeList(contestId);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            getResources().getColor(R.color.fantasy_jackpot_gradient_first),
                            getResources().getColor(R.color.fantasy_jackpot_gradient_second),
                            getResources().getColor(R.color.fantasy_jackpot_gradient_third)
                    });
            mTopContainer.setBackground(drawable);
        } else if (type == TYPE_DEAL_CONTEST) {
            observable = apiService.getDealPrizeList(1, dealId);
            // Deal contests get a transparent header and no rank title; only the default type
            // makes the subtitle visible.
            mTopContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            mRankTitle.setVisibility(View.GONE);
        } else {
            observable = apiService.fetchDailyLeaderboardRanks();
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            getResources().getColor(R.color.daily_jackpot_gradient_first),
                            getResources().getColor(R.color.daily_jackpot_gradient_second),
                            getResources().getColor(R.color.daily_jackpot_gradient_third)
                    });
            mTopContainer.setBackground(drawable);
            mSubTitleView.setVisibility(View.VISIBLE);
        }
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object object) {
                        applyPrizes((PrizeListResponse) object);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {

                    }

                    @Override
                    public void onServerError(Throwable e, int errorCode) {
                    }

                    public void applyPrizes(PrizeListResponse response) {
                        List<PrizeListModel> list;
                        // Fantasy responses carry the list at the top level, and the other types
                        // nest it under getModel().
                        if (type == TYPE_FANTASY_CONTEST) {
                            list = response.prizeList;
                        } else {
                            list = response.getModel().getPrizeList();
                        }
                        // The count is read before appending, so it marks where the inserted range
                        // starts: for example, 0 existing items and 12 new ones gives an insertion
                        // of 12 at position 0.
                        int size = adapter.getItemCount();
                        prizeList.addAll(list);
                        adapter.notifyItemRangeInserted(size, list.size());
                    }
                });
    }


    /**
     * Retained only in source, this annotation is discarded at compile time and declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemTypeDef {
    }
}
