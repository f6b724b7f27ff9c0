package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;

/**
 * Placeholder page for a screen or home tab that has no content yet.
 */
public class ComingSoonFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coming_soon, container, false);
    }
}
