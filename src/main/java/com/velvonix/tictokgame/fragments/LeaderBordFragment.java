/*
 * Loads a paged leaderboard from the server and shows it in a vertical list, fetching more pages
 * as the user scrolls. When internet is available, onViewCreated installs an endless scroll
 * listener and requests page 0 through loadPage and fetchLeaderboard. That path builds the winners
 * list and a new WinnerAdapter. Later pages go through appendPage, which adds its rows to the same
 * list and notifies the adapter. Each server row becomes a string map of all its fields, only rows
 * whose _MSG matches Constants.SUCCESS are kept, and every request is tagged leader_tag so
 * onDestroy can cancel whatever is still pending.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.WinnerAdapter;
import com.velvonix.tictokgame.interfaces.NetworkResponceListener;
import com.velvonix.tictokgame.model.UserDetails;
import com.velvonix.tictokgame.networkConnectoin.ConnectNetwork;
import com.velvonix.tictokgame.networkConnectoin.VolleySingleton;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.base.IFragmentController;
import com.velvonix.tictokgame.utls.ApiConst;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBordFragment extends BaseFragment implements WinnerAdapter.AdapterInterface {

    private RecyclerView recyclerView;
    private LinearLayout utilContainer;
    /**
     * Each entry is one leaderboard row stored as key-to-string pairs. fetchLeaderboard replaces
     * it with a new list, and appendPage adds rows to it.
     */
    private List<HashMap<String, String>> winners;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private WinnerAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private IFragmentController fragmentController;
    private String logTag = LeaderBordFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and layoutManager are set up here, before onViewCreated, because the scroll
        // listener created there needs layoutManager.
        rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        utilContainer = (LinearLayout) rootView.findViewById(R.id.util_main_ll);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.black));
        AppApplication appApplication = AppApplication.getInstance();
        // Without a connection no listener is added and no request is sent, so the list stays
        // empty and scrollListener stays null.
        if (appApplication.isInternetAvialable(getActivity())) {


            scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Points the field at the list that fired the event, then fetches the page
                    // number the listener reports.
                    recyclerView = view;
                    try {
                        appendPage(page);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Adds the scroll listener to RecyclerView
            recyclerView.addOnScrollListener(scrollListener);
            // The first page goes through loadPage; later pages come from the scroll listener
            // through appendPage.
            loadPage(0);
        }
    }

    private void loadPage(int page) {
        if (page == 0) {
            // Page 0 calls resetState on the listener before the request. loadPage is only reached
            // after the internet check has created scrollListener.
            scrollListener.resetState();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The request body is only the page index, for example {"PAGEINDEX":0}.
            jsonObject.put("PAGEINDEX", page);
            fetchLeaderboard(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void fetchLeaderboard(JSONObject jsonObject) throws JSONException {
        ConnectNetwork connectNetwork = ConnectNetwork.getInstance(getActivity());
        // Posts to LEADERBOARD_URL. A null response shows a generic toast and leaves the list as
        // it was.
        connectNetwork.doinBackgroundJsonObjectPost(ApiConst.LEADERBOARD_URL, jsonObject, "leader_tag", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject responce) {
                if (responce != null) {
                    JSONArray jsonArray;
                    try {
                        Log.e("Volley", "Responce USER_ALLWINNER_LIST_URL2 " + responce.toString());
                        jsonArray = responce.getJSONArray("LeaderboardsResult");
                        // A fresh list replaces the earlier rows, so this response becomes the
                        // whole content of the list.
                        winners = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> data;
                            JSONObject innerObject = jsonArray.getJSONObject(i);
                            // A row flagged with Error reports the server error and shows a toast,
                            // but its _MSG is still read and handled below.
                            if (innerObject.has("Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, "Server error!", Constants.ToastLength.SHORT);
                            }

                            // A row without _MSG throws JSONException. The outer catch logs it,
                            // and the remaining rows of this response are not read.
                            String msg = innerObject.getString("_MSG");
                            if (msg.equalsIgnoreCase(Constants.SUCCESS)) {
                                data = new HashMap<>();
                                // Copies every field, _MSG included, as a string. For example, a
                                // row {"_MSG":"x","Rank":1} becomes the map _MSG=x, Rank=1.
                                Iterator iterator = innerObject.keys();
                                while (iterator.hasNext()) {
                                    String currentkey = (String) iterator.next();
                                    String value = innerObject.getString(currentkey);
                                    data.put(currentkey, value);
                                }
                                winners.add(data);
                            } else if (msg.equalsIgnoreCase(Constants.NA)) {
                                Constants.showToast(getActivity(), 1, "No winner", Constants.ToastLength.SHORT);
                            } else if (msg.equalsIgnoreCase(Constants.INVALID)) {
                                Constants.showToast(getActivity(), 1, "Invalid responce", Constants.ToastLength.SHORT);
                            }
                        }

                        // If no row succeeded, showWinners is not called and any adapter already
                        // on screen keeps its rows.
                        if (winners != null && winners.size() > 0) {
                            showWinners(winners);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Constants.showToast(getActivity(), 1, "Something went wrong!", Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray responce) {

            }
        });
    }


    /**
     * Builds a new adapter on each call. When getActivity() is null the list is hidden instead.
     */
    private void showWinners(List<HashMap<String, String>> winners) {
        if (winners != null && winners.size() > 0) {
            Log.e("Volley", "Responce ALLWINNER_LIST " + winners.size());
            if (getActivity() != null) {
                // The adapter is given the winners field, the same list that appendPage later adds
                // to before it notifies this adapter.
                adapter = new WinnerAdapter(getActivity(), this.winners, "leaderboard", this);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches another page for the scroll listener and appends its successful rows to winners. The
     * request body has the same form as loadPage's, for example {"PAGEINDEX":2}.
     */
    private void appendPage(int page) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("PAGEINDEX", page);
        // Keeps this page's rows apart from winners, so the inserted range can be worked out
        // before they are added.
        final List<HashMap<String, String>> innerwinners = new ArrayList<>();

        Log.e("Volley", "Request LEADERBOARD " + jsonObject.toString());
        // Shows a progress dialog while the page loads. It is dismissed once the response or the
        // error arrives, or when the fragment is destroyed.
        Constants.showDialog(getActivity(), false);

        ConnectNetwork connectNetwork = ConnectNetwork.getInstance(getActivity());
        connectNetwork.doinBackgroundJsonObjectPost(ApiConst.LEADERBOARD_URL, jsonObject, "leader_tag", new NetworkResponceListener() {
            @Override
            public void getVolleyResultObject(JSONObject responce) {
                if (responce != null) {
                    JSONArray jsonArray;
                    try {
                        // Dismissed before parsing starts, so a JSON error further down still
                        // closes the dialog.
                        Constants.dismissDialog();
                        Log.e("Volley", "Responce ALL LEADERBOARD " + responce.toString());
                        jsonArray = responce.getJSONArray("LeaderboardsResult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is checked and copied the same way as in fetchLeaderboard.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("Error")) {
                                AppApplication.getInstance().serverErrorStart();
                                Constants.showToast(getActivity(), 1, "Server error!", Constants.ToastLength.SHORT);
                            }

                            String msg = jsonObject.getString("_MSG");
                            if (msg.equalsIgnoreCase(Constants.SUCCESS)) {
                                HashMap<String, String> data = new HashMap<>();
                                Iterator iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String currentkey = (String) iterator.next();
                                    String value = jsonObject.getString(currentkey);
                                    data.put(currentkey, value);
                                }
                                innerwinners.add(data);
                            } else if (msg.equalsIgnoreCase(Constants.NA)) {
                                Constants.showToast(getActivity(), 1, "No winner", Constants.ToastLength.SHORT);
                            } else if (msg.equalsIgnoreCase(Constants.INVALID)) {
                                Constants.showToast(getActivity(), 1, "Invalid responce", Constants.ToastLength.SHORT);
                            }
                        }

                        if (innerwinners != null && innerwinners.size() > 0) {
                            // A page-0 result replaces the current rows instead of adding to
                            // them.
                            if (page == 0) {
                                winners.clear();
                            }
                            if (getActivity() != null) {
                                // curSize is read before addAll, so it is the index of the first
                                // new row. For example, 20 rows on screen and 10 new ones give
                                // notifyItemRangeInserted(20, 10).
                                final int curSize = adapter.getItemCount();
                                winners.addAll(innerwinners);
                                recyclerView.setVisibility(View.VISIBLE);
                                // The notifications run later from the view's message queue, after
                                // addAll has already changed the list; notifyDataSetChanged then
                                // rebinds every row.
                                recyclerView.post(new Runnable() {
                                    public void run() {
                                        adapter.notifyItemRangeInserted(curSize, innerwinners.size());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Constants.dismissDialog();
                    Constants.showToast(getActivity(), 1, "Something went wrong!", Constants.ToastLength.SHORT);
                }
            }

            @Override
            public void getVolleyResultArray(JSONArray responce) {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IFragmentController, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        fragmentController = (IFragmentController) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentController = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged leader_tag, from both the first load and any
        // appended pages, and closes a progress dialog that is still open.
        VolleySingleton.getInstance(getActivity()).cancelPendingRequests("leader_tag");
        Constants.dismissDialog();
    }

    @Override
    public void onItemClick(UserDetails userDetails) {

        ContainerActivity.startActivity(getContext(),
                ContainerActivity.FragmentTag.PROFILE,
                ProfileFragmentNew.getFragmentBundle(userDetails.getmUserId()));
    }
}
