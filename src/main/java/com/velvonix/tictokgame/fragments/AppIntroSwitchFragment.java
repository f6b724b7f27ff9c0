/*
 * Builds one intro page. newInstance stores the page position in the arguments, onCreateView finds
 * the three views, and onViewCreated reads the position back and uses it to index three parallel
 * resource arrays. The arrays must stay the same length, because one clamped index, bounded by
 * IMAGES, is used for all three.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;

/**
 * One page of the intro pager: an image with a title and a message, picked by the page position.
 */
public class AppIntroSwitchFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the page position.
     */
    private static final String BUNDLE_POSITION = "bundle_position";

    /**
     * Images, titles and messages per page. IntroPagerAdapter shows positions 0 and 1.
     */
    private static final int[] IMAGES = {R.drawable.intro_image_one, R.drawable.intro_image_two};
    private static final int[] TITLES = {R.string.intro_title_one, R.string.intro_title_two};
    private static final int[] MESSAGES = {R.string.intro_message_one, R.string.intro_message_two};

    ImageView mImageView;

    TextView mTitleView;

    TextView mMessageView;

    /**
     * Use this rather than the constructor, so the position lives in the arguments bundle, which
     * Android restores when it re-creates the fragment.
     */
    public static Fragment newInstance(int position) {
        AppIntroSwitchFragment fragment = new AppIntroSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_intro_switch, container, false);
        mImageView = view.findViewById(R.id.intro_image);
        mTitleView = view.findViewById(R.id.intro_title);
        mMessageView = view.findViewById(R.id.intro_message);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments or no stored position, the page falls back to 0.
        int position = getArguments() != null ? getArguments().getInt(BUNDLE_POSITION, 0) : 0;
        // A position past the last page shows the last page.
        position = Math.max(0, Math.min(position, IMAGES.length - 1));
        // Example with two pages: 5 becomes max(0, min(5, 1)) = 1, and -1 becomes max(0, min(-1,
        // 1)) = 0, so a negative position shows the first page.
        mImageView.setImageResource(IMAGES[position]);
        mTitleView.setText(TITLES[position]);
        mMessageView.setText(MESSAGES[position]);
    }
}
