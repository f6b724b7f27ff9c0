/*
 * Adapts an announcement into observable fields for a dialog layout with one or two buttons. The
 * constructor reads the image URL and the first action's title and color, and the second action's
 * only when the list has more than one entry. A button click maps its view id to an action index,
 * logs an analytics event, opens the action's info as a link when the type is URL, and then
 * dismisses the dialog given through setDialog.
 */
package com.velvonix.tictokgame.ui.deals;

import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.AnnouncementModel;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.util.AppLinksUtils;

public class BindingAnnouncementModel {
    private AlertDialog dialog;
    public ObservableField<String> url;
    public ObservableField<String> buttonTitle;
    public ObservableField<String> secondaryButtonTitle;
    public ObservableField<Integer> buttonColor;
    public ObservableField<Integer> secondaryButtonColor;
    public ObservableField<Boolean> showSecondaryButton;
    private final AnnouncementModel model;
    private final ActivityNavigator navigator;

    /**
     * The actions list must hold at least one entry; get(0) throws on an empty list, and
     * Color.parseColor throws IllegalArgumentException on a color string it cannot parse.
     */
    public BindingAnnouncementModel(ActivityNavigator navigator, AnnouncementModel model) {
        this.navigator = navigator;
        this.model = model;
        url = new ObservableField<>(model.getImageUrl());
        buttonTitle = new ObservableField<>(((AnnouncementModel.Actions) model.getActions().get(0)).getTitle());
        buttonColor = new ObservableField<>(Color.parseColor(((AnnouncementModel.Actions) model.getActions().get(0)).getColor()));
        if (model.getActions().size() > 1) {
            showSecondaryButton = new ObservableField<>(true);
            secondaryButtonTitle = new ObservableField<>(((AnnouncementModel.Actions) model.getActions().get(1)).getTitle());
            secondaryButtonColor = new ObservableField<>(Color.parseColor(((AnnouncementModel.Actions) model.getActions().get(1)).getColor()));
        } else {
            showSecondaryButton = new ObservableField<>(false);
        }
    }

    /**
     * Clicks from any other view id are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.primary_button:
                performAction((AnnouncementModel.Actions) model.getActions().get(0));
                break;
            case R.id.secondary_button:
                performAction((AnnouncementModel.Actions) model.getActions().get(1));
                break;
        }
    }

    private void performAction(AnnouncementModel.Actions action) {
        Analytics.logEvent("Announcement_Button_Clicked");
        // Only a URL action opens a link; CLOSE and any unknown type just fall through to the
        // dismiss.
        if (ACTION_TYPE.getActionType(action.getType()).equals(ACTION_TYPE.URL)) {
            AppLinksUtils.handleUrl(navigator.getActivity(), action.getInfo());
        }
        // Runs whatever the action type, so every button closes the dialog.
        dismissDialog();
    }

    private void dismissDialog() {
        // Safe to call before setDialog or after the dialog has already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public enum ACTION_TYPE {
        URL,
        CLOSE;

        /**
         * Maps a numeric type code: 1 gives URL, and 0 or any other value gives CLOSE, so a code
         * of 5 is treated as CLOSE.
         */
        public static ACTION_TYPE getActionType(int type) {
            ACTION_TYPE action_type;
            switch (type) {
                case 0:
                    action_type = CLOSE;
                    break;
                case 1:
                    action_type = URL;
                    break;
                default:
                    action_type = CLOSE;
                    break;
            }
            return action_type;
        }
    }
}
