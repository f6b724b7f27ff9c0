/*
 * Help screen that uses the data-binding base fragment with a HelpViewModel. It injects its
 * dependencies, binds the fragment_help layout, and gives the id of its inner container to the
 * code that places screens inside it.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.databinding.FragmentHelpBinding;
import com.velvonix.tictokgame.ui.base.BaseFragment;
import com.velvonix.tictokgame.ui.help.HelpMvvm;
import com.velvonix.tictokgame.ui.help.HelpViewModel;

public class HelpFragment extends BaseFragment<FragmentHelpBinding, HelpViewModel> implements HelpMvvm.View {

    public static final String TAG = HelpFragment.class.getSimpleName();

    public static HelpFragment getInstance() {
        return new HelpFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before the content view is set up, so injected members are ready by the
        // time binding starts.
        fragmentComponent().inject(this);
        return setAndBindContentView(inflater, container, savedInstanceState, R.layout.fragment_help);
    }

    @Override
    public int getFragmentContainer() {
        // Returns the id of the help container view in the bound layout, which is where child
        // screens are placed.
        return ((FragmentHelpBinding) binding).helpContainer.getId();
    }
}
