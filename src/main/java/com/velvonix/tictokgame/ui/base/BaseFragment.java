package com.velvonix.tictokgame.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.BR;
import com.velvonix.tictokgame.ui.base.view.MvvmView;
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel;

import javax.inject.Inject;

/**
 * Fragment whose layout is a data-binding layout with a "vm" variable. A subclass injects itself
 * through fragmentComponent().inject(this), which sets viewModel, and then returns
 * setAndBindContentView(...) from onCreateView. The subclass itself is the view the model is
 * attached to, so it must implement that model's view interface.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends MvvmViewModel> extends com.velvonix.tictokgame.Base.BaseFragment {

    protected B binding;

    @Inject
    protected V viewModel;

    /**
     * Inflates and binds layoutResId, attaches this fragment to the view model and hands the model
     * to the layout as "vm".
     */
    @SuppressWarnings("unchecked")
    protected final View setAndBindContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @LayoutRes int layoutResId) {
        if (viewModel == null) {
            throw new IllegalStateException("viewModel must not be null and should be injected via fragmentComponent().inject(this)");
        }
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false);
        // Attached before the layout gets the model, because attachView creates the observable
        // fields the layout reads.
        viewModel.attachView((MvvmView) this, savedInstanceState);
        binding.setVariable(BR.vm, viewModel);
        return binding.getRoot();
    }

    public int color(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewModel != null) {
            viewModel.saveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) {
            viewModel.detachView();
        }
    }
}
