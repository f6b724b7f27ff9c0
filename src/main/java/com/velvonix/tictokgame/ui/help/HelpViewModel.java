/*
 * View model for the help screen. Each click handler logs an analytics event and then navigates:
 * the video and FAQ handlers show a web page fragment in the view's container and add it to the
 * back stack, and chat support starts ChatActivity.
 */
package com.velvonix.tictokgame.ui.help;

import android.support.v4.app.Fragment;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.activities.ChatActivity;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.fragments.WebViewFragment;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;
import com.velvonix.tictokgame.ui.base.viewmodel.RxBaseViewModel;
import com.velvonix.tictokgame.utls.Constants;

import javax.inject.Inject;

public class HelpViewModel extends RxBaseViewModel<HelpMvvm.View> implements HelpMvvm.ViewModel
{

    private final ActivityNavigator navigator;

    @Inject
    public HelpViewModel(Navigator navigator) {
        // The injected Navigator must be an ActivityNavigator; anything else throws
        // ClassCastException here.
        this.navigator = (ActivityNavigator) navigator;
    }

    @Override
    public void onRetry() {

    }

    public void onHowToVideosClick() {
        Analytics.logEvent("How_To_Videos_Clicked");
        // The page URL is taken from the remote config and passed through addLanguageHeader before
        // the fragment is built.
        Fragment mFragment = WebViewFragment.getInstance(Constants.addLanguageHeader(AppConfig.getHowToVideos()));
        // A view must be attached here, because the container id is read from it.
        navigator.replaceFragmentAndAddToBackStack(getView().getFragmentContainer(), mFragment, null, null);
    }

    public void onFaqsClick() {
        Analytics.logEvent("Faqs_Clicked");
        Fragment mFragment = WebViewFragment.getInstance(Constants.addLanguageHeader(AppConfig.getFaqs()));
        navigator.replaceFragmentAndAddToBackStack(getView().getFragmentContainer(), mFragment, null, null);
    }

    public void onChatSupportClick() {
        Analytics.logEvent("Chat_Support_Clicked");
        navigator.startActivity(ChatActivity.class);
    }
}
