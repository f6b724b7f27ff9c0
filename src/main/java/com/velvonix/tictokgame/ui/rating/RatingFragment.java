package com.velvonix.tictokgame.ui.rating;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.databinding.FragmentRatingBinding;
import com.velvonix.tictokgame.ui.base.BaseFragment;

/**
 * Asks the user to rate the app. The host activity ignores Back while this is shown; the screen
 * closes its activity once a rating is submitted.
 */
public class RatingFragment extends BaseFragment<FragmentRatingBinding, RatingViewModel> implements RatingMvvm.View {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentComponent().inject(this);
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_rating);
    }

    @Override
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
