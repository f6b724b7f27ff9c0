/*
 * Drives the rating screen. A change on the star bar records the rating, switches the submit
 * button and comment box on or off, and submits at once for four stars or more. Submitting logs
 * the rating to analytics and posts the rating and any comment to the API on a background thread.
 * For high ratings it also shows a custom toast and calls Constants.redirectToPlayStore, and in
 * every case it then closes the activity.
 */
package com.velvonix.tictokgame.ui.rating;

import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.injection.scopes.PerFragment;
import com.velvonix.tictokgame.model.SubmitRatingRequest;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel;
import com.velvonix.tictokgame.utls.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@PerFragment
public class RatingViewModel extends RxBaseViewModel<RatingMvvm.View>
        implements RatingMvvm.ViewModel {
    private static final String TAG = RatingViewModel.class.getSimpleName();
    /**
     * Bound fields for the layout: the avatar URL, whether submit is enabled, the typed comment,
     * and whether the comment box is shown.
     */
    public ObservableField<String> userProfilePic;
    public ObservableField<Boolean> enable_submit;
    public ObservableField<String> mUserComment;
    public ObservableField<Boolean> mEnableUserComment;
    /**
     * Example: 3.5 enables submit and shows the comment box, and stores 3 because the cast
     * truncates. 4.5 stores 4 and submits straight away. 0 disables submit and still shows the
     * comment box.
     */
    public final RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            enable_submit.set(rating > 0);
            RatingViewModel.this.rating = (int) rating;
            // High ratings are submitted right away without asking for a comment
            if (rating >= 4) {
                onSubmitClick();
                mEnableUserComment.set(false);
            } else
                mEnableUserComment.set(true);
        }
    };
    /**
     * Last star value, truncated to an int. It stays 0 until the bar first reports a change.
     */
    private int rating;
    private final ApiService apiService;

    @Inject
    public RatingViewModel(Navigator navigator, ApiService apiService) {
        this.apiService = apiService;
        // Must run in the constructor, because the listener and attachView dereference these
        // fields and would throw if they were still null.
        initObservables();
    }

    private void initObservables() {
        // These three fields are declared in the base view model and are only given starting
        // values here.
        showProgress = new ObservableField<>(false);
        showNetworkError = new ObservableField<>(false);
        showServerError = new ObservableField<>(false);
        userProfilePic = new ObservableField<>();
        enable_submit = new ObservableField<>(false);
        mUserComment = new ObservableField<>();
        mEnableUserComment = new ObservableField<>(false);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void attachView(RatingMvvm.View mvvmView, @Nullable Bundle savedInstanceState) {
        super.attachView(mvvmView, savedInstanceState);
        // Runs after super.attachView, so the avatar is filled in once per attach.
        userProfilePic.set(mUser.getProfileImageUrl());
    }

    /**
     * Needs an attached view, because getView() is dereferenced for the Context and to finish the
     * activity. The request is started before the activity closes, so it keeps running after the
     * screen is gone.
     */
    public void onSubmitClick() {
        Analytics.logUserRating(String.valueOf(rating));
        sendRating();
        // Uses the same threshold as the listener, so a rating of 4 or more takes this path
        // whether it was triggered automatically or by the button.
        if (rating >= 4) {
            Toast toast = new Toast(getView().getContext());
            // Places the toast 100 pixels down from the top of the screen.
            toast.setGravity(Gravity.TOP, 0, 100);
            View view = LayoutInflater.from(getView().getContext()).inflate(R.layout.toast_rate_us, null);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
            Constants.redirectToPlayStore(getView().getContext());
        }
        // Reached for every rating, so a low rating also closes the screen right after the request
        // is started.
        getView().finishActivity();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    private void sendRating() {
        // Each call creates its own local container that is handed to the observer.
        CompositeDisposable mSubscriptions = new CompositeDisposable();
        // The comment is null if the bound field was never set, because mUserComment is created
        // without an initial value.
        SubmitRatingRequest ratingRequest = new SubmitRatingRequest(rating, mUserComment.get());
        // The call is made on an io thread, and the callbacks are delivered on the Android main
        // thread.
        apiService.submitRating(ratingRequest).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new ResponseCodeObserver(mSubscriptions) {
            @Override
            public void onNetworkError(Throwable e) {

            }

            @Override
            public void onSuccess(Object o) {
                // Casts the response to EmptyResponseModel, so a response of any other type would
                // throw a ClassCastException here.
                handleResponse((EmptyResponseModel) o);
            }

            @Override
            public void onServerError(Throwable e, int code) {

            }

            public void handleResponse(EmptyResponseModel response) {
            }
        });
    }
}
