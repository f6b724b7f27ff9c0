/*
 * Builds the settings screen. At creation it reads saved location and sound flags from the private
 * "UserData" preferences, then fills the profile name, address, round avatar, language label and
 * switch states. The two switches write sound preferences back and notify the application object.
 * Row clicks open other screens through ContainerActivity or ChatActivity, or show the logout or
 * update dialog. onCreateView must run ButterKnife binding and the preference reads before
 * onViewCreated calls bindViews, which uses both.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.velvonix.tictokgame.BuildConfig;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.LocaleHelper;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.ChatActivity;
import com.velvonix.tictokgame.data.model.ApkInfoModel;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.util.LangUtils;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.LoginUtils;
import com.velvonix.tictokgame.view.UpdateDialogViewHolder;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private ImageView profileImageView;
    private TextView userNameView, addressView, logoutView;
    private LinearLayout profileLayout, chatLayout, helpLayout, privacyLayout, termsLayout;
    private SwitchCompat musicSwitch, effectSwitch;
    @BindView(R.id.tvlogout)
    TextView logoutButton;
    @BindView(R.id.current_language)
    TextView currentLanguage;
    @BindView(R.id.new_update)
    LinearLayout updateButton;
    @BindView(R.id.redeemContainer)
    LinearLayout mRedeem;

    /**
     * userPrefs and prefsEditor both refer to the "UserData" preferences file. The switch handlers
     * write through the editor, and onButtonPressrefresh reads the results back through userPrefs.
     */
    private SharedPreferences userPrefs;

    private SharedPreferences.Editor prefsEditor;
    /**
     * musicSavedOn and gameMusicOn are read once in onCreateView and only set the initial switch
     * positions. musicEnabled is re-read from preferences on every music toggle.
     */
    private boolean musicEnabled = false, musicSavedOn = false, gameMusicOn = false;
    private RelativeLayout languageLayout;
    private String userCountry, userCity;
    private UpdateDialogViewHolder updateDialogHolder;
    private ApkInfoModel apkInfo;

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View v = inflater.inflate(R.layout.fragment_settingnew, container, false);
        // Binding has to happen here, before onViewCreated. bindViews writes to currentLanguage,
        // logoutButton, updateButton and mRedeem, which would still be null without it.
        ButterKnife.bind(this, v);
        userPrefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        // A missing key yields null. bindViews checks both values with TextUtils.isEmpty before
        // building the address.
        userCountry = userPrefs.getString("userCountry", null);
        userCity = userPrefs.getString("city", null);
        // Both flags default to false, so on a first launch both switches start off.
        musicSavedOn = userPrefs.getBoolean(Constants.APP_MUSIC, false);
        gameMusicOn = userPrefs.getBoolean("GameMusic", false);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        profileImageView = view.findViewById(R.id.ivprofile);
        userNameView = view.findViewById(R.id.tvUserName);
        addressView = view.findViewById(R.id.tvAddress);
        profileLayout = view.findViewById(R.id.ll_profile);
        chatLayout = view.findViewById(R.id.ll_chat);
        helpLayout = view.findViewById(R.id.ll_help);
        logoutView = view.findViewById(R.id.tvlogout);
        privacyLayout = view.findViewById(R.id.ll_privacy);
        termsLayout = view.findViewById(R.id.ll_term);
        musicSwitch = view.findViewById(R.id.tog_musicon);
        effectSwitch = view.findViewById(R.id.tog_effecton);
        languageLayout = view.findViewById(R.id.ll_change_language);


        helpLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);

        musicSwitch.setChecked(musicSavedOn);
        effectSwitch.setChecked(gameMusicOn);

        String languageCode = LocaleHelper.getPersistedData(getContext());

        // The persisted locale code is mapped to a LangUtils.LANGUAGE value and then to its
        // display string.
        currentLanguage.setText(LangUtils.LANGUAGE.getUserVisibleString(LangUtils.LANGUAGE.getLanguageCode(languageCode)));

        userNameView.setText(mUser.getName());

        // With city "Paris" and country "France" the address reads "Paris, France". With only a
        // city it shows "Paris". Otherwise it shows the country, which is null when neither key
        // was saved.
        if(!TextUtils.isEmpty(userCity) && !TextUtils.isEmpty(userCountry))
            addressView.setText(userCity + ", " + userCountry);
        else if(!TextUtils.isEmpty(userCity))
            addressView.setText(userCity);
        else
            addressView.setText(userCountry);

        // Glide loads the profile URL as a center-cropped bitmap, disk-cached for all variants,
        // and shows profile_dummy until the load finishes. The custom target replaces the default
        // setResource so the image can be made round.
        Glide.with(getContext()).
                load(mUser.getProfileImageUrl()).
                asBitmap().centerCrop().placeholder(R.drawable.profile_dummy).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new BitmapImageViewTarget(profileImageView)  {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap arrives asynchronously. If the fragment is no longer added,
                        // getContext() may be null, so drawing is skipped.
                        if (isAdded()) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            profileImageView.setImageDrawable(circularBitmapDrawable);
                        }
                    }
                });

        // The logout row is hidden here in every case.
        logoutButton.setVisibility(View.GONE);

        setupToggleListeners();
        // The update entry appears only when stored update info has a higher version code than
        // this build. For example, stored 42 against build 40 shows it, attaches the click
        // listener and creates the dialog holder. Otherwise updateDialogHolder stays null.
        apkInfo = mPref.getUpdateInfo();
        if (apkInfo != null && apkInfo.getVersionCode() > BuildConfig.VERSION_CODE) {
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(this);
            updateDialogHolder = new UpdateDialogViewHolder(getActivity(), false);

        } else {
            updateButton.setVisibility(View.GONE);
        }

        mRedeem.setVisibility(View.GONE);
    }

    /**
     * These are click listeners rather than checked-change listeners. They fire only on user taps
     * and read isChecked() after the toggle has flipped.
     */
    private void setupToggleListeners() {

        musicSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor commits synchronously, so APP_MUSIC is stored before
                // onButtonPressrefresh reads it back and drives playback. A checked switch stores
                // mute1 and mute2 as 1; an unchecked one stores 0.
                if (musicSwitch.isChecked()) {
                    prefsEditor.putBoolean(Constants.APP_MUSIC, true);
                    prefsEditor.putInt("mute1", 1);
                    prefsEditor.putInt("mute2", 1);
                    prefsEditor.commit();
                } else {
                    prefsEditor.putBoolean(Constants.APP_MUSIC, false);
                    prefsEditor.putInt("mute1", 0);
                    prefsEditor.putInt("mute2", 0);
                    prefsEditor.commit();
                }
                onButtonPressrefresh();
            }
        });

        // Both branches do the same thing. They play the tap sound, store GameMusic as the new
        // checked state with an asynchronous apply, and then ask the application to refresh.
        effectSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectSwitch.isChecked()) {
                    AppApplication.getInstance().onButtonTap();
                    prefsEditor.putBoolean("GameMusic", effectSwitch.isChecked());
                    prefsEditor.apply();
                    Log.e("Setting", " game togle " + effectSwitch.isChecked());
                } else {
                    AppApplication.getInstance().onButtonTap();
                    prefsEditor.putBoolean("GameMusic", effectSwitch.isChecked());
                    prefsEditor.apply();
                    Log.e("Setting", " game togle " + effectSwitch.isChecked());
                }
                AppApplication.getInstance().refresh();
            }
        });
    }

    /**
     * Builds a dialog from logout_dialog. The Yes button calls LoginUtils.logout() and the No
     * button dismisses the dialog.
     */
    private void showLogoutDialog() {
        // The tap sound plays before the dialog is built.
        AppApplication.getInstance().onButtonTap();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.logout_dialog, null);

        TextView title = dialogView.findViewById(R.id.tv_title);
        TextView message = dialogView.findViewById(R.id.tv_mgs);
        TextView buttonYes = dialogView.findViewById(R.id.ok);
        TextView buttonNo = dialogView.findViewById(R.id.cancel);

        title.setText("Sorry to see you go!");
        message.setText("Are you sure you want to logout?");
        builder.setView(dialogView);
        // Yes only calls LoginUtils.logout() and does not dismiss the dialog itself.
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtils.logout();
            }
        });
        // The dialog must exist before the No listener is attached, because that listener captures
        // alertDialog to dismiss it.
        final AlertDialog alertDialog = builder.create();
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Clearing the default window background leaves only the inflated logout_dialog layout
        // visible.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }


    /**
     * Brings the mute flags and playback in line with the stored APP_MUSIC value. True writes
     * mute1 and mute2 as 1, resumes music and calls onMusicMute(1, 1). False writes 0 and 0,
     * pauses music and calls onMusicMute(0, 0).
     */
    public void onButtonPressrefresh() {
        musicEnabled = userPrefs.getBoolean(Constants.APP_MUSIC, false);
        if (musicEnabled) {
            prefsEditor.putInt("mute1", 1);
            prefsEditor.putInt("mute2", 1);
            prefsEditor.apply();
            AppApplication.getInstance().onMusicResume();
            AppApplication.getInstance().onMusicMute(1, 1);
        } else {
            prefsEditor.putInt("mute1", 0);
            prefsEditor.putInt("mute2", 0);
            prefsEditor.apply();
            AppApplication.getInstance().onMusicPause();
            AppApplication.getInstance().onMusicMute(0, 0);

        }
    }

    @Override
    public void onClick(View v) {
        // The first six branches compare view references assigned in bindViews. The last three
        // compare view ids instead.
        if (v == profileLayout) {
              // The profile screen opens with a bundle built from the current user's id.
              ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.PROFILE, ProfileFragmentNew.getFragmentBundle(mUser.getUserId()));
        } else if (v == chatLayout) {
            Intent it = new Intent(getActivity(), ChatActivity.class);
            startActivity(it);
        } else if (v == logoutView) {
            showLogoutDialog();
        } else if (v == helpLayout) {
            Analytics.logEvent("Rules_Clicked");
            ContainerActivity.startActivity(mNavigator.getActivity(), ContainerActivity.FragmentTag.HELP_FRAGMENT);
        } else if (v == privacyLayout) {
            Bundle bundle = new Bundle();
            // Privacy and terms both open the web view fragment, differing only in the URL placed
            // under "bundle_url".
            bundle.putString("bundle_url", AppConfig.getPrivacyPolicy());
            ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.WEB_VIEW_FRAGMENT, bundle);
        } else if (v == termsLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url", AppConfig.getTermsAndConditions());
            ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.WEB_VIEW_FRAGMENT, bundle);
        } else if (v.getId() == R.id.ll_change_language) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "settings");
            ContainerActivity.startActivity(getActivity(), ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT, bundle);

        } else if (v.getId() == R.id.new_update) {
            showUpdateDialog();
        } else if (v.getId() == R.id.redeemContainer) {
            ContainerActivity.startActivity(getContext(), ContainerActivity.FragmentTag.REDEEM_FRAGMENT);
        }
    }

    /**
     * updateDialogHolder is non-null only when bindViews found a newer version. That is also the
     * only case in which the update button gets this click listener.
     */
    private void showUpdateDialog() {
        updateDialogHolder.showDialog(apkInfo);
    }
}
