/*
 * Shows a paged list of redeemable products from the server, plus a floating action menu for help,
 * champions and redeem history. initView wires the adapter, a vertical layout manager and an
 * endless scroll listener, then requests page 0; the scroll listener requests each later page as
 * the user nears the end. Responses arrive on the main thread in fetchProductsFromServer, which
 * appends to the products list the adapter renders. On failure it switches to a network or server
 * error view, whose retry button clears the list and restarts from page 0. A footer row stays in
 * the adapter until the server answers with code 209.
 */
package com.velvonix.tictokgame.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.adapter.RedeemAdapter;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.ProductModel;
import com.velvonix.tictokgame.model.RedeemRequest;
import com.velvonix.tictokgame.model.RedeemResponse;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;
import com.velvonix.tictokgame.view.floatingactionbutton.FloatingActionsMenu;
import com.cydeno.games.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the three menu items and both retry buttons, and as the
 * adapter's item click listener; onClick dispatches by view id.
 */
public class RedeemFragment extends BaseFragment implements View.OnClickListener, RedeemAdapter.ListItemClickListener {

    public static final String TAG = RedeemFragment.class.getSimpleName();

    @BindView(com.velvonix.tictokgame.R.id.rvRedeem)
    RecyclerView mRecyclerView;

    @BindView(com.velvonix.tictokgame.R.id.network_error)
    LinearLayout mNetworkErrorView;

    @BindView(com.velvonix.tictokgame.R.id.server_error)
    LinearLayout mServerErrorView;

    @BindView(com.velvonix.tictokgame.R.id.menuHistory)
    RelativeLayout mHistoryButton;

    @BindView(com.velvonix.tictokgame.R.id.redeem_block_container)
    LinearLayout mRedeemBlockContainer;

    @BindView(R.id.menuHelp)
    RelativeLayout mQuickHelp;

    @BindView(com.velvonix.tictokgame.R.id.menuChampions)
    RelativeLayout mChampions;

    @BindView(com.velvonix.tictokgame.R.id.level)
    TextView mLevel;

    @BindView(R.id.floatingActionsMenu)
    FloatingActionsMenu floatingActionsMenu2;

    @BindView(R.id.fabOverlay)
    FrameLayout fabOverlay;

    /**
     * Renders the same list instance held in products, so every change to that list must be
     * followed by a matching notify call on the main thread to keep adapter positions in step.
     */
    private RedeemAdapter adapter;
    private ApiService apiService;
    private List<ProductModel> products;
    /**
     * Overwritten by each successful page response, so it holds the value from the latest page
     * received.
     */
    private float walletAmount;
    /**
     * Kept from onCreateView so that onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_redeem, container, false);
        // Binding happens before the view is returned, so every annotated field is set by the time
        // onViewCreated calls initView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Order matters here: apiService and products must exist before the first fetch and before the
     * scroll listener can fire onLoadMore.
     */
    public void initView(View view) {
        setStatusBarColor(getResources().getColor(com.velvonix.tictokgame.R.color.primarydark));
        apiService = ApiModule.getApiService();
        products = new ArrayList<>();
        adapter = new RedeemAdapter(getContext(), products,this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(getResources().getColor(com.velvonix.tictokgame.R.color.primarylight)));
        mRecyclerView.addItemDecoration(itemDecoration);
        // With the list still empty, the footer is announced at position products.size(), which is
        // 0; appended pages are inserted before it, so it stays last.
        adapter.setFooterEnabled(true);
        adapter.notifyItemInserted(products.size());
        // onLoadMore passes the listener's page number straight into the server request.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                Log.i(TAG, "onLoadMore page : " + page + " : totalItemsCount" + totalItemsCount);
                fetchProductsFromServer(page);
            }
        };
        // Matches the single footer row enabled on the adapter above.
        scrollListener.setFooterCount(1);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRedeemBlockContainer.setVisibility(View.VISIBLE);
        // Only the first page is requested directly; every later page comes from the scroll
        // listener.
        fetchProductsFromServer(0);
        mQuickHelp.setOnClickListener(this);
        // mUser comes from BaseFragment and must already be set when the view is created, or this
        // line throws.
        mLevel.setText(String.valueOf(mUser.getUserLevel()));
        setupMenu();
    }

    /**
     * Gives each of the three menu items its icon, title and click listener, then makes the
     * overlay follow the menu's expanded or collapsed state.
     */
    private void setupMenu() {
        setupMenuItem(mQuickHelp, com.velvonix.tictokgame.R.drawable.ic_help_new, com.velvonix.tictokgame.R.string.how_to_redeem);
        setupMenuItem(mChampions, com.velvonix.tictokgame.R.drawable.ic_menu_champions, com.velvonix.tictokgame.R.string.champions);
        setupMenuItem(mHistoryButton, com.velvonix.tictokgame.R.drawable.ic_menu_redeem_history, com.velvonix.tictokgame.R.string.redeem_history);

        floatingActionsMenu2.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // While the menu is expanded, the overlay is tinted and clickable, so a tap
                // outside the menu collapses it instead of reaching the list underneath.
                fabOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        floatingActionsMenu2.collapse();
                    }
                });
                fabOverlay.setClickable(true);
                fabOverlay.setBackgroundColor(getContext().getResources().getColor(com.velvonix.tictokgame.R.color.primarydark_87));
            }

            @Override
            public void onMenuCollapsed() {
                // Collapsing removes the tint and clickability so that touches reach the list
                // again.
                fabOverlay.setBackground(null);
                fabOverlay.setClickable(false);
            }
        });
    }

    /**
     * Each menu view must contain children with the ids title and image; if either is missing,
     * findViewById returns null and the text or image call below throws.
     */
    private void setupMenuItem(View menuView, @DrawableRes int resId, @StringRes int textId) {
        TextView menuText = (TextView) menuView.findViewById(com.razorpay.R.id.title);
        ImageView image = (ImageView) menuView.findViewById(com.velvonix.tictokgame.R.id.image);
        // Registers the fragment itself, so onClick routes the tap by menuView's id.
        menuView.setOnClickListener(this);
        menuText.setText(getString(textId));
        image.setImageResource(resId);
    }

    /**
     * The request runs on the io scheduler and its callbacks are delivered on the main thread, so
     * they can touch views and the products list directly. Each subscription is passed the
     * disposable inherited from BaseFragment.
     */
    public void fetchProductsFromServer(int page) {
        RedeemRequest redeemRequest = new RedeemRequest(page);
        apiService.fetchRedeemProducts(redeemRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object object) {
                handleResponse((RedeemResponse) object);
            }

            private void handleResponse(RedeemResponse response) {
                showContentView();
                walletAmount = response.getmProducts().getWalletAmount();
                List<ProductModel> responseProductsList = response.getmProducts().getProductList();
                // Inserted positions start at the old list size: with 10 products shown and 10
                // received, positions 10 through 19 are inserted, ahead of the footer.
                int start = products.size();
                products.addAll(responseProductsList);
                adapter.notifyItemRangeInserted(start, responseProductsList.size());
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                showNetworkError();
            }

            // On 209 the footer's position equals products.size(), one past the last product, so
            // that is the index reported as removed. Any other code replaces the list with the
            // server error view.
            @Override
            public void onServerError(Throwable throwable, int responseCode) {
                // 209 means there are no more products to load
                if(responseCode != 209){
                    showServerError(throwable.getMessage());
                } else {
                    adapter.setFooterEnabled(false);
                    adapter.notifyItemRemoved(products.size());
                }
            }
        });

    }

    /**
     * The retry listener is set again each time this runs, replacing the previous one.
     */
    public void showNetworkError() {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.setVisibility(View.GONE);
        mNetworkErrorView.findViewById(com.velvonix.tictokgame.R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String errorMsg) {
        mRecyclerView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mServerErrorView.findViewById(com.velvonix.tictokgame.R.id.retry).setOnClickListener(this);
    }

    /**
     * Runs on every successful page, so it also restores the list after a retry succeeds.
     */
    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.velvonix.tictokgame.R.id.retry:
                // Clearing and notifying before refetching makes page 0's items insert from
                // position 0.
                products.clear();
                adapter.notifyDataSetChanged();
                fetchProductsFromServer(0);
                break;
            case com.velvonix.tictokgame.R.id.menuChampions:
                ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.CHAMPIONS);
                break;
            case com.velvonix.tictokgame.R.id.menuHistory:
                ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.REDEEM_HISTORY);
                break;
            case R.id.menuHelp:
                // Opens the redeem help page in a web view, with the header appended to the URL
                // first.
                Constants.handleWebView(getView().getContext(), Constants.appendHeaderInUrl(AppConfig.getHelRedeemUrl()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onListItemClick(int clickedItemIndex) {
        if(products != null && products.size() > 0) {
        }
    }

    /**
     * The adapter reference is dropped and the bindings are cleared before super runs. Setting
     * unbinder to null prevents a second unbind call, which would throw in
     * RedeemFragment_ViewBinding.
     */
    @Override
    public void onDestroyView() {
        adapter = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
