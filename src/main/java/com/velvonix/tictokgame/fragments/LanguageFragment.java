/*
 * Lets the user pick an app language from a multi-line radio group and applies it when Continue is
 * pressed. The current choice is kept in lang as a language code. initView seeds it from the
 * persisted locale, and the radio listener updates it from the tapped label. changeLanguage
 * applies and stores it before the screen moves on to the next activity. Labels and codes are
 * mapped through LangUtils.LANGUAGE, so the radio text, the Continue label and the stored code
 * match each other.
 */
package com.velvonix.tictokgame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.LocaleHelper;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.AppIntroActivity;
import com.velvonix.tictokgame.activities.HomeActivity;
import com.velvonix.tictokgame.util.LangUtils;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

import icepick.State;

public class LanguageFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = LanguageFragment.class.getSimpleName();

    @State
    protected String lang;

    @BindView(R.id.continue_tab)
    Button continueButton;

    @BindView(com.cydeno.games.R.id.language_radio_group)
    MultiLineRadioGroup mRadioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initView() {
        // Starts from the persisted language unless a value was already restored into lang.
        if (TextUtils.isEmpty(lang)) {
            lang = LocaleHelper.getPersistedData(getContext());
        }
        // The code is turned back into a LANGUAGE and then into its string resource, so the button
        // text and the checked radio button use the same translated name; check picks the radio
        // button by that text.
        updateContinueButton(getString(LangUtils.LANGUAGE.getUserVisibleString(LangUtils.LANGUAGE.getLanguageCode(lang))));
        mRadioGroup.check(getString(LangUtils.LANGUAGE.getUserVisibleString(LangUtils.LANGUAGE.getLanguageCode(lang))));

        continueButton.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ViewGroup group, RadioButton checkedView) {
                String checked = checkedView.getText().toString();
                // Compares the tapped label with the translated name of each LANGUAGE. The first
                // match stores its code and relabels the button, and a label that matches none
                // leaves lang and the button unchanged.
                for (LangUtils.LANGUAGE lang : LangUtils.LANGUAGE.values()) {
                    if (getString(LangUtils.LANGUAGE.getUserVisibleString(lang)).equals(checked)) {
                        LanguageFragment.this.lang = LangUtils.LANGUAGE.getLanguageCode(lang);
                        updateContinueButton(checked);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_tab:
                // Runs before any navigation, so the locale and the user's setting are stored
                // before the next activity starts.
                changeLanguage();

                Bundle bundle = getArguments();

                // When opened with from=settings, the user goes back to HomeActivity on its more
                // screen. CLEAR_TOP removes any activities above an existing HomeActivity in the
                // task.
                if (bundle != null && bundle.getString("from") != null && bundle.getString("from").equals("settings")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra(HomeActivity.Companion.getINTENT_SCREEN_TYPE(), "more");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Any other caller is the first-run path: logged-in users go to HomeActivity
                    // and everyone else to AppIntroActivity.
                    if (mUser.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), AppIntroActivity.class));
                    }
                }

                // The host activity is finished after every branch, so the language screen does
                // not stay in the back stack.
                getActivity().finish();

                break;
        }
    }

    public void updateContinueButton(String language) {
        // The language name is placed into the continue_with_language format string.
        continueButton.setText(getString(R.string.continue_with_language, language));
    }

    public void changeLanguage() {
        // Does nothing when no language was chosen or persisted. Otherwise it logs the choice,
        // applies the locale through LocaleHelper and saves it on the user.
        if (!TextUtils.isEmpty(lang)) {
            Analytics.logSelectedLanguage(lang);
            LocaleHelper.setLocale(getContext(), lang);
            mUser.setLanguageSelected(lang);
        }
    }
}
