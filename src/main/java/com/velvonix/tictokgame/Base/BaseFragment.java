package com.velvonix.tictokgame.Base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.injection.components.DaggerFragmentComponent;
import com.velvonix.tictokgame.injection.components.FragmentComponent;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.Advert.AdAdapter;

import butterknife.ButterKnife;
import icepick.Icepick;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Base of the app's fragments. On attach it injects mUser and mPref from the host activity's
 * graph and takes that activity's navigator. @State fields are saved and restored with Icepick,
 * and @BindView fields are bound once the view exists. Requests added to disposable are cancelled
 * when the view is destroyed.
 */
public class BaseFragment extends Fragment {

    @Inject
    protected User mUser;

    @Inject
    protected SharedPref mPref;

    protected ActivityNavigator mNavigator;

    protected final CompositeDisposable disposable = new CompositeDisposable();

    private FragmentComponent mFragmentComponent;

    /**
     * One component per fragment instance, built on the host activity's component. The host must
     * be a BaseActivity.
     */
    protected FragmentComponent fragmentComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder()
                    .activityComponent(((BaseActivity) getActivity()).activityComponent())
                    .build();
        }
        return mFragmentComponent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentComponent().inject(this);
        mNavigator = ((BaseActivity) getActivity()).activityComponent().activityNavigator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        disposable.clear();
        super.onDestroyView();
    }

    /**
     * The root view from onCreateView. Throws before onCreateView and after onDestroyView.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from"
                    + " onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /**
     * Colours the status bar of the host window. The argument is a colour value, not a resource
     * id.
     */
    public void setStatusBarColor(@ColorInt int color) {
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The ad adapter wrapping this screen's list, if any; its ad views are destroyed with the
     * view. None by default.
     */
    public AdAdapter getAdAdapter() {
        return null;
    }
}
