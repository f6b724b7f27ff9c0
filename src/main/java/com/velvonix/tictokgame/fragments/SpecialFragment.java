/*
 * Shows the special deals passed in the fragment arguments as a three-column staggered grid.
 * Tapping a deal image opens GameActivity with that deal. onCreate reads the arguments, and
 * onViewCreated builds the views. initViews ends in showDeals, which attaches the adapter or shows
 * the no-deal layout. The spacing decoration and layout manager are set afterwards.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.GameActivity;
import com.velvonix.tictokgame.customfonttextview.LightTextView;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.utls.Constants;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialFragment extends BaseFragment {

    /**
     * Callers put the deal list and the play flag under these keys. onCreate reads both without
     * checking getArguments() for null, so arguments must always be set.
     */
    public static final String BUNDLE_SPECIAL_DEALS = "bundle_special_deal";
    public static final String BUNDLE_CAN_PLAY_SPECIAL_DEAL = "bundle_can_play_special_deal";
    private StaggeredGridLayoutManager gridLayoutManager;
    private LightTextView titleView;
    private Button retryButton;
    private boolean canPlaySpecialDeal;
    private LinearLayout noDealLayout, mainLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<DealModel> deals;
    private RelativeLayout toolbarLayout;
    private RecyclerView dealsRecycler;


    public SpecialFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list key yields null, which showDeals treats the same as an empty list.
        deals = this.getArguments().getParcelableArrayList(BUNDLE_SPECIAL_DEALS);
        canPlaySpecialDeal = this.getArguments().getBoolean(BUNDLE_CAN_PLAY_SPECIAL_DEAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.utility_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar, main layout, toolbar and title colours are all set in code rather than
        // from the layout.
        setStatusBarColor(getResources().getColor(R.color.black));
        initViews(view);

        // Three spans in a vertical orientation. Items are placed into whichever column is
        // shortest, so tiles can differ in height.
        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        dealsRecycler.addItemDecoration(new
                SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin_10)));
        dealsRecycler.setLayoutManager(gridLayoutManager);
    }

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tvtitle);
        toolbarLayout = view.findViewById(R.id.toolbar_layout);
        dealsRecycler = view.findViewById(R.id.util_recycler);
        noDealLayout = view.findViewById(R.id.ll_nodeal);
        mainLayout = view.findViewById(R.id.util_main_ll);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        retryButton = view.findViewById(R.id.btntry);
        // The retry button stays hidden. Nothing in this fragment reloads the deals.
        retryButton.setVisibility(View.GONE);
        mainLayout.setBackgroundColor(Constants.getColor(getActivity(), R.color.black));
        toolbarLayout.setBackgroundColor(Constants.getColor(getActivity(), R.color.black));
        titleView.setText(R.string.special_challenges);
        titleView.setTextColor(Constants.getColor(getActivity(), R.color.white));
        showDeals();
    }

    private void showDeals() {
        // A null or empty list shows noDealLayout and hides the swipe-refresh container instead of
        // the grid.
        if (deals != null && deals.size() > 0) {
            dealsRecycler.setVisibility(View.VISIBLE);
            SpecialAdapter adapter = new SpecialAdapter(deals);
            adapter.notifyDataSetChanged();
            dealsRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            noDealLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the list it was given without copying it. The item count and titles come from that
     * list.
     */
    public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.ViewHolder> {

        private final ArrayList<DealModel> dealList;


        public SpecialAdapter(final ArrayList<DealModel> deals) {
            dealList = deals;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.pastdeal_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The image URL is read from the fragment's deals field and the title from dealList.
            // showDeals passes deals in, so both refer to the same list.
            Glide.with(getActivity())
                    .load(deals.get(position).getProductLogoUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.dummy_product)
                    .into(holder.dealImage);

            holder.dealTitle.setText(dealList.get(position).getTitle());

            // The listener is reattached on every bind and captures that bind's position.
            holder.dealImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.logEvent("Special_Deal_Clicked");
                    AppApplication.getInstance().onButtonTap();
                    Bundle bundle = new Bundle();
                    // The deal is cast to Serializable, so DealModel must implement it or this
                    // throws ClassCastException on tap.
                    bundle.putSerializable("bundle_deal", (Serializable) dealList.get(position));
                    bundle.putBoolean("bundle_is_special_deal", true);
                    // The play permission read from the arguments is forwarded to GameActivity
                    // unchanged.
                    bundle.putBoolean("bundle_can_special_deal", canPlaySpecialDeal);
                    Intent intent = new Intent(getActivity(), GameActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dealList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView dealImage;
            LightTextView dealTitle;
            RelativeLayout rootLayout;

            public ViewHolder(View itemView) {
                super(itemView);

                rootLayout = itemView.findViewById(R.id.rl_main);
                dealImage = itemView.findViewById(R.id.imgupcomingDeal);
                dealTitle = itemView.findViewById(R.id.txtDealupcTitle);

            }
        }
    }

    /**
     * Every item gets the margin_10 size as its bottom offset and, except at layout position 1, as
     * its top offset.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect
                                           outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With three spans the first three items start in separate columns, so position 1 is
            // the top of its column. Its top offset is base_80 minus space, which shifts that
            // whole column.
            if (parent.getChildLayoutPosition(view) == 1) {
                outRect.top = getResources().getDimensionPixelSize(R.dimen.base_80) - space;
            } else {
                outRect.top = space;
            }
            outRect.bottom = space;
        }
    }
}
