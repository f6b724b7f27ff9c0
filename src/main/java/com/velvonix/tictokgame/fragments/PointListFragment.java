/*
 * Reads a list of strings from its arguments and shows them in a vertical RecyclerView through
 * PointListAdapter. Callers build the arguments with getBundle and set them on the fragment before
 * it is shown. The list is read once, in onViewCreated, after ButterKnife has bound the
 * RecyclerView in onCreateView.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.PointListAdapter;

import java.util.ArrayList;

/**
 * Shows a list of point lines (for example a contest's match points) one row each, in the order
 * given by the "bundle_point_list" argument.
 */
public class PointListFragment extends BaseFragment {

    public static final String BUNDLE_POINT_LIST = "bundle_point_list";

    @BindView(R.id.prize_list_view)
    RecyclerView mRecyclerView;

    /**
     * Stores the list under BUNDLE_POINT_LIST. A null list is stored as null and later shows as an
     * empty list.
     */
    public static Bundle getBundle(ArrayList<String> points) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(BUNDLE_POINT_LIST, points);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> points = getArguments() != null ? getArguments().getStringArrayList(BUNDLE_POINT_LIST) : null;
        // Missing arguments or a missing list both become an empty list, so the adapter always
        // receives a non-null list.
        if (points == null) {
            points = new ArrayList<>();
        }
        // Vertical and not reversed, so the first string in the list is the top row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new PointListAdapter(getContext(), points));
    }
}
