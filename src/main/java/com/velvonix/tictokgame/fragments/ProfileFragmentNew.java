/*
 * Shows one user's profile, fetched from the server for the user id carried in the fragment
 * arguments, and switches between a loading panel, a content panel, a network-error panel and a
 * server-error panel. loadProfile sends the request, and on success showProfile fills the
 * statistics, chooses the owner or visitor layout, shows online status from the local user store,
 * marks the chosen interests and builds the interest and friends lists. The profile's owner can
 * toggle interest chips, and each change is sent back to the server as a comma-separated id
 * string. A visitor instead gets a chat button, the distance and that user's friends, and a report
 * overlay can post a complaint about the shown user. The arguments must be present before
 * onCreate, and the views must be bound before onViewCreated starts the load.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.chat.social.chat.ChatActivity;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.user.UpdateProfileRequest;
import com.velvonix.tictokgame.data.model.user.UserReportRequest;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.database.entities.UserEntity;
import com.velvonix.tictokgame.database.helper.UserEntityHelper;
import com.velvonix.tictokgame.finance.message.ui.LoanActivity;
import com.velvonix.tictokgame.model.InterestModel;
import com.velvonix.tictokgame.model.UserDetails;
import com.velvonix.tictokgame.model.Users.UserProfileModel;
import com.velvonix.tictokgame.model.Users.UserProfileRequest;
import com.velvonix.tictokgame.model.Users.UserProfileResponse;
import com.velvonix.tictokgame.timeUtils.TimeUtils;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.utls.Constants;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileFragmentNew extends BaseFragment implements View.OnClickListener {
    /**
     * Tag for the debug log lines written while a profile is shown.
     */
    private static final String logTag = ProfileFragmentNew.class.getSimpleName();

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    /**
     * Profile last shown, set by showProfile; the interest adapter, saveInterests and
     * getOrCreateChatUser all read it, so they only work after a successful load.
     */
    private UserProfileModel userProfile;
    private ApiService apiService;

    @BindView(com.cydeno.games.R.id.profile_pic)
    ImageView mUserPic;

    @BindView(com.cydeno.games.R.id.name)
    TextView mName;

    @BindView(R.id.chat)
    ImageView mChatButton;

    @BindView(R.id.imgedit)
    ImageView mUpdateProfile;

    @BindView(R.id.booster_earning)
    TextView mBoosterEarning;

    @BindView(com.cydeno.games.R.id.city)
    TextView mCity;

    @BindView(com.cydeno.games.R.id.status)
    ImageView mStatus;

    @BindView(R.id.challenge_earning)
    TextView mChallengeEarning;

    @BindView(R.id.lb_earning)
    TextView mLeaderboardEarning;

    @BindView(R.id.total_earning)
    TextView mTotalEarning;

    @BindView(R.id.friends_referred)
    TextView mFriendsReferred;

    @BindView(R.id.referral_earning)
    TextView mReferralEarning;

    @BindView(R.id.challenge_played)
    TextView mChallengesPlayed;

    @BindView(R.id.date)
    TextView mDate;

    @BindView(R.id.level)
    TextView mLevel;

    @BindView(R.id.correct_challenges)
    TextView mCorrectChallenges;

    @BindView(R.id.challenges_won)
    TextView mChallengesWon;

    @BindView(R.id.distanceKM)
    TextView mDistanceKM;

    @BindView(com.cydeno.games.R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.cydeno.games.R.id.myFriendsListRecycleView)
    RecyclerView mMyFriendsRecyclerView;

    @BindView(R.id.distance_container)
    LinearLayout mDistanceContainer;

    @BindView(R.id.booster_container)
    LinearLayout mBoosterContainer;

    @BindView(R.id.lb_container)
    LinearLayout mLeaderboardContainer;

    @BindView(com.cydeno.games.R.id.money_request_btn)
    ImageView mMoneyRequestBtn;

    @BindView(R.id.reportUser)
    ImageView mReportUserBtn;

    @BindView(com.cydeno.games.R.id.network_error_view)
    LinearLayout mNetErrView;

    @BindView(com.cydeno.games.R.id.server_error_view)
    LinearLayout mSerErrView;

    @BindView(R.id.progressview)
    LinearLayout mProgressBar;

    @BindView(R.id.content_view)
    ScrollView mContentView;

    @BindView(R.id.reportDialog)
    ConstraintLayout mReportDialog;

    @BindView(R.id.myFriendsListLine)
    View mProfileMyFriendsLine;

    @BindView(com.cydeno.games.R.id.myFriendsListContainer)
    LinearLayout mProfileMyFriendsContainer;

    @BindView(R.id.friendsHeadingText)
    TextView mFriendsHeadingText;

    private MyFriendsAdapter myFriendsAdapter;
    private InterestAdapter interestAdapter;
    /**
     * Count of interests currently marked selected: reset and counted in showProfile, then changed
     * by chip taps so the minimum-selection rule can be checked without rescanning the list.
     */
    private int selectedInterestCount;
    /**
     * Friends list sent by the server; assigned only on the visitor path, just before
     * setupUserFriendsList reads it.
     */
    private ArrayList<UserDetails> userFriendDetails;
    private UserEntity passedUser;
    /**
     * profileUserId comes from the arguments in onCreate; reportReason is filled by the report
     * overlay and read by submitReport.
     */
    private String profileUserId, reportReason;

    /**
     * Builds the argument bundle this fragment reads in onCreate; the key must match the one read
     * there. Friend rows use it to open another profile.
     */
    public static Bundle getFragmentBundle(String profileUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_user_id", profileUserId);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user id is read from getArguments() below, not from this locally created bundle.
        Bundle bundle = new Bundle();
        passedUser = new Gson().fromJson(bundle.getString("bundle_user"), UserEntity.class);

        //Extracting passed user id.
        profileUserId = getArguments().getString("bundle_user_id");
        // The analytics event is logged only when the shown profile is not the current user's.
        if (!profileUserId.equals(mUser.getUserId())) {
            Analytics.logEvent("Public_Profile_Clicked");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_new, container, false);
        // The service is obtained here, so every request in this class can only be made after the
        // view exists.
        apiService = ApiModule.getApiService();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setStatusBarColor is inherited from BaseFragment.
        setStatusBarColor(getResources().getColor(R.color.primarydark));

        //Setting click listeners
        mUpdateProfile.setOnClickListener(this);
        mMoneyRequestBtn.setOnClickListener(this);
        mReportUserBtn.setOnClickListener(this);

        // The first load starts as soon as the views are ready; retry runs this same method again.
        loadProfile();
    }

    private void loadProfile() {
        // All other panels are hidden first, so a retry from an error panel starts from a clean
        // loading state.
        showLoadingState();

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // each callback below can touch views directly.
        apiService.getUserProfile(new UserProfileRequest(profileUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<UserProfileResponse>(disposable) {
                    @Override
                    public void onSuccess(UserProfileResponse response) {
                        onProfileLoaded(response);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        showNetworkErrorState();
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        showServerErrorState();
                    }
                });
    }

    /**
     * The content panel is made visible before it is filled, so a failure while filling still
     * leaves the progress panel hidden.
     */
    private void onProfileLoaded(UserProfileResponse response) {
        showContentState();
        UserProfileModel userProfile = response.getUserModel();
        showProfile(userProfile);
    }

    private void showProfile(UserProfileModel userProfile) {
        // The locally stored record for this user is used only for the online indicator further
        // down; it is null when the user is not stored locally.
        UserEntity friendProfile = UserEntityHelper.INSTANCE.getUserDetails(profileUserId);
        Log.d(logTag, "Friend Profile : " + friendProfile);
        this.userProfile = userProfile;

        //Loading profile image into view.
        Log.d(logTag, "Profile url : " + this.userProfile.getImageUrl());
        // Glide shows the placeholder until the image arrives and caches it on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(this).load(userProfile.getImageUrl())
                .placeholder(R.drawable.dummy_profile_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mUserPic);
        // For the user's own profile, the in-memory mUser gets the image URL just received, so
        // other screens that read it see the same picture.
        if (profileUserId.equals(mUser.getUserId())) {
            mUser.setProfileImageUrl(userProfile.getImageUrl());
        }

        mName.setText(userProfile.getName());
        // The earnings values are formatted through the currency_value_string resource.
        mChallengeEarning.setText(getString(R.string.currency_value_string, userProfile.getChallengesEarning()));
        mChallengesPlayed.setText(userProfile.getPlayedChallenges());
        mReferralEarning.setText(getString(R.string.currency_value_string, userProfile.getReferralEarning()));
        mTotalEarning.setText(getString(R.string.currency_value_string, userProfile.getTotalEarning()));

        // TextUtils.isEmpty is true for both null and "", so the city line is hidden in either
        // case instead of showing blank.
        if (!TextUtils.isEmpty(userProfile.getCity()))
            mCity.setText(userProfile.getCity());
        else
            mCity.setVisibility(View.GONE);

        // The registration timestamp is turned into display text by TimeUtils.getRealDate.
        long timestamp = userProfile.getRegistrationDate();
        mDate.setText(TimeUtils.getRealDate(timestamp));
        mLevel.setText(userProfile.getUserLevel());
        mFriendsReferred.setText(userProfile.getFriendsReferred());
        mCorrectChallenges.setText(userProfile.getCorrectChallenges());
        mChallengesWon.setText(userProfile.getDealsWon());

        //If profile belongs to current user
        if (mUser.getUserId().equalsIgnoreCase(profileUserId)) {
            mUpdateProfile.setVisibility(View.VISIBLE);
            mMoneyRequestBtn.setVisibility(View.GONE);
            mReportUserBtn.setVisibility(View.GONE);
            mStatus.setVisibility(View.GONE);
            mChatButton.setVisibility(View.INVISIBLE);
            mDistanceContainer.setVisibility(View.GONE);

            // On the owner's path the friends section comes from the local store, not from the
            // server response.
            setupOwnFriendsList();
        } else { //If profile belongs to some other user.
            mUpdateProfile.setVisibility(View.GONE);
            mChatButton.setVisibility(View.VISIBLE);
            mDistanceContainer.setVisibility(View.VISIBLE);
            mProfileMyFriendsLine.setVisibility(View.VISIBLE);
            mProfileMyFriendsContainer.setVisibility(View.VISIBLE);
            // Must be assigned before setupUserFriendsList, which reads this field.
            userFriendDetails = userProfile.getUserFriendsList();
            mFriendsHeadingText.setText(getText(R.string.friends));
            mMoneyRequestBtn.setVisibility(View.GONE);
            mReportUserBtn.setVisibility(View.GONE);

            setupUserFriendsList();
            // The distance is cast to float, trimmed by Constants.removeExtraDecimal and shown
            // through the km_value string.
            String distance = Constants.removeExtraDecimal((float) userProfile.getUserDistance());
            mDistanceKM.setText(getString(R.string.km_value, distance));
        }

        // The booster block is hidden and the leaderboard block shown for every profile, owner or
        // visitor.
        mBoosterContainer.setVisibility(View.GONE);
        mLeaderboardContainer.setVisibility(View.VISIBLE);

        mLeaderboardEarning.setText(getString(R.string.currency_value_string, userProfile.getLeaderboardEarning()));

        // Attached only now because the chat action calls getOrCreateChatUser, which needs
        // userProfile to be set.
        mChatButton.setOnClickListener(this);

        // The indicator is green only when a local record exists and reports online; in every
        // other case, including no local record, both the name's end drawable and mStatus show
        // gray.
        if (friendProfile != null) {
            if (friendProfile.isOnline()) {
                mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.green_circle), null);
                mStatus.setImageResource(R.drawable.green_circle);
            } else {
                mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.gray_circle), null);
                mStatus.setImageResource(R.drawable.gray_circle);
            }
        } else {
            mName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.gray_circle), null);
            mStatus.setImageResource(R.drawable.gray_circle);
        }

        //Selecting the interests according to user preferred interest.
        selectedInterestCount = 0;
        for (InterestModel interest : userProfile.getAllInterestList()) {
            if (userProfile.getUserInterestList().contains(Integer.valueOf(interest.getInterestId()))) {
                interest.setSelected(true);
                selectedInterestCount++;
            } else {
                interest.setSelected(false);
            }
        }

        // The adapter is built after the flags are set, so the first bind already shows the right
        // chip states.
        setupInterestList();
    }

    /**
     * Binds one chip per entry of userProfile's full interest list, read live from that list, so
     * flag changes show after notifyDataSetChanged. Chips are tappable only on the owner's
     * profile.
     */
    public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.ViewHolder> {
        @Override
        public InterestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.intreststv, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(InterestAdapter.ViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public int getItemCount() {
            return userProfile.getAllInterestList().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            public void bindData(int position) {
                // The chip reads its interest object at bind time; the click listener captures the
                // same object, so a tap flips that entry in the shared list.
                final InterestModel interest = (InterestModel) userProfile.getAllInterestList().get(position);
                TextView interestBtn = (TextView) itemView;
                interestBtn.setText(interest.getInterestName());
                // Selected chips use the checked background with white text; the rest use the
                // unchecked background and the secondary text colour.
                if (interest.getSelected()) {
                    interestBtn.setBackground(getResources().getDrawable(R.drawable.checked_interest_btn));
                    interestBtn.setTextColor(getResources().getColor(R.color.white));
                } else {
                    interestBtn.setBackground(getResources().getDrawable(R.drawable.unchecked_interest_btn));
                    interestBtn.setTextColor(getResources().getColor(R.color.secondary_text_color));
                }
                // Padding is set in code after the background: 16 horizontally and 8 vertically,
                // in the project's dimension resources.
                interestBtn.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_16),
                        getResources().getDimensionPixelSize(R.dimen.margin_8),
                        getResources().getDimensionPixelSize(R.dimen.margin_16),
                        getResources().getDimensionPixelSize(R.dimen.margin_8));
                // Only the owner gets a click listener, so a visitor's chips are display-only.
                if (profileUserId.equalsIgnoreCase(mUser.userId)) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deselecting is refused while five or fewer are selected, so a
                            // deselect can never leave fewer than five. With 6 selected a tap
                            // deselects and the count becomes 5; with 5 selected the toast shows
                            // and the chip stays on. Selecting has no upper limit.
                            if (interest.getSelected()) {
                                if (selectedInterestCount <= 5) {
                                    Constants.showToast(getContext(), 1, getString(R.string.choose_interests_msg), Constants.ToastLength.SHORT);
                                } else {
                                    interest.setSelected(false);
                                    selectedInterestCount--;
                                    notifyDataSetChanged();
                                }
                            } else {
                                interest.setSelected(true);
                                selectedInterestCount++;
                                notifyDataSetChanged();
                            }
                            // The full current selection is sent to the server after each tap.
                            saveInterests();
                        }
                    });
                }
            }
        }
    }

    /**
     * A new adapter is created on every profile load. The flexbox manager lays the chips out in
     * rows starting from the left.
     */
    private void setupInterestList() {
        interestAdapter = new InterestAdapter();
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(flexboxLayoutManager);
        mRecyclerView.setAdapter(interestAdapter);
    }

    /**
     * Shows friends as a horizontal row of avatars. The adapter keeps the list it is given and
     * reads it at bind time.
     */
    public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.ViewHolder> {
        private List<UserEntity> friends;

        public MyFriendsAdapter(List<UserEntity> myFriendListAll) {
            this.friends = myFriendListAll;

        }

        @Override
        public MyFriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_my_friends, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyFriendsAdapter.ViewHolder holder, int position) {
            holder.bindMyFriendsData(position);
        }

        @Override
        public int getItemCount() {
            return friends.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView profileImage;
            private ImageView contactTypeIcon;
            private View onlineIndicator;

            public ViewHolder(View itemView) {
                super(itemView);
                // The child views are looked up once per holder instead of on every bind.
                profileImage = (ImageView) itemView.findViewById(com.cydeno.games.R.id.myFriendProfileImg);
                contactTypeIcon = (ImageView) itemView.findViewById(com.cydeno.games.R.id.myFriendSocialID);
                onlineIndicator = (View) itemView.findViewById(com.cydeno.games.R.id.status);
            }

            /**
             * Each bind reads the id, image URL, contact type and online flag of the friend at
             * this position.
             */
            public void bindMyFriendsData(int pos) {
                final String userId = friends.get(pos).getUserId();
                String profileImageUrl = friends.get(pos).getProfileUrl();
                int contactType = friends.get(pos).getContactType();
                boolean isOnline = friends.get(pos).isOnline();
                Constants.setRoundedImage(profileImage, profileImageUrl);
                // Only contact type 1 shows the extra icon; any other value hides it. Both
                // branches set visibility because holders are recycled.
                if (contactType == 1) {
                    contactTypeIcon.setVisibility(View.VISIBLE);
                } else {
                    contactTypeIcon.setVisibility(View.GONE);
                }

                // Both branches set the indicator too, so a recycled holder never keeps the
                // previous friend's online state.
                if (isOnline) {
                    onlineIndicator.setVisibility(View.VISIBLE);
                } else {
                    onlineIndicator.setVisibility(View.GONE);
                }

                // A tap opens a new container activity whose profile fragment receives the
                // friend's id through getFragmentBundle, so a friend's profile is shown by this
                // same class.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContainerActivity.startActivity(itemView.getContext(), ContainerActivity.FragmentTag.PROFILE, getFragmentBundle(userId));
                    }
                });
            }

        }
    }

    /**
     * For the owner the list comes from the local store. An empty list hides both the divider line
     * and the section instead of showing an empty row.
     */
    private void setupOwnFriendsList() {
        List<UserEntity> ownFriends = UserEntityHelper.INSTANCE.getUserFriendsList();

        if (ownFriends.size() > 0) {
            mProfileMyFriendsLine.setVisibility(View.VISIBLE);
            mProfileMyFriendsContainer.setVisibility(View.VISIBLE);
            myFriendsAdapter = new MyFriendsAdapter(ownFriends);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mMyFriendsRecyclerView.setLayoutManager(linearLayoutManager);
            mMyFriendsRecyclerView.setAdapter(myFriendsAdapter);
        } else {
            mProfileMyFriendsLine.setVisibility(View.GONE);
            mProfileMyFriendsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each friend from the server is turned into a stored entity with getOrCreateUser, so the
     * shared adapter can work on UserEntity rows. An empty list hides the section, as in
     * setupOwnFriendsList.
     */
    public void setupUserFriendsList() {
        if (userFriendDetails.size() > 0) {
            ArrayList<UserEntity> userEntities = new ArrayList<>();
            for (UserDetails userDetails : userFriendDetails)
                userEntities.add(UserEntityHelper.INSTANCE.getOrCreateUser(userDetails, false));

            mProfileMyFriendsLine.setVisibility(View.VISIBLE);
            mProfileMyFriendsContainer.setVisibility(View.VISIBLE);
            myFriendsAdapter = new MyFriendsAdapter(userEntities);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mMyFriendsRecyclerView.setLayoutManager(linearLayoutManager);
            mMyFriendsRecyclerView.setAdapter(myFriendsAdapter);
        } else {
            mProfileMyFriendsLine.setVisibility(View.GONE);
            mProfileMyFriendsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Both error panels use the same retry id, so one
        // case covers them.
        switch (view.getId()) {
            case R.id.chat:
                Analytics.logEvent("Chat_List_Clicked");
                // The chat partner comes from getOrCreateChatUser, which first stores a local
                // record if none exists.
                ChatActivity.Companion.startActivity(getContext(), getOrCreateChatUser());
                break;

            case com.cydeno.games.R.id.money_request_btn:
                Analytics.logEvent("Profile_Chat_Money_Icon_clicked");
                // requireNonNull throws when the fragment has no context, for example after it is
                // detached.
                LoanActivity.Companion.showRequestFragment(Objects.requireNonNull(getContext()), getOrCreateChatUser(), null, true);
                break;

            case R.id.retry:
                loadProfile();
                break;

            case R.id.reportUser:
                showReportDialog(mReportDialog);
                break;

            case R.id.imgedit:
                // The edit icon opens the profile update screen in a new container activity.
                ContainerActivity.startActivity(getContext(), ContainerActivity.FragmentTag.UPDATE_PROFILE);
                break;
        }
    }

    /**
     * Shows the report overlay on top of the profile and attaches its listeners again each time it
     * is opened, replacing the earlier ones.
     */
    private void showReportDialog(View view) {
        view.setVisibility(View.VISIBLE);

        EditText editText = view.findViewById(R.id.other_issue_text);
        RadioGroup radioGroup = view.findViewById(R.id.reportUserRadioBtn);
        ImageView crossMark = view.findViewById(com.cydeno.games.R.id.close_sign);
        // Closing only hides the overlay; the chosen reason and the typed text stay until a
        // successful report resets them.
        crossMark.setOnClickListener(close -> view.setVisibility(View.GONE));
        // add listener to get selected radio value
        radioGroup.setOnCheckedChangeListener((radioGrp, checkedId) -> {
            RadioButton radioButton = view.findViewById(radioGrp.getCheckedRadioButtonId());
            if (radioButton == null) return;
            switch (radioButton.getTag().toString()) {
                case "reasonThree":
                    editText.setVisibility(View.VISIBLE);
                    // The text read here is usually still empty, because the user types after
                    // choosing this option; the submit handler reads it again.
                    reportReason = editText.getText().toString();
                    break;

                default:
                    editText.setVisibility(View.GONE);
                    reportReason = radioButton.getText().toString();
                    break;
            }
        });

        view.findViewById(R.id.submit_btn).setOnClickListener(submit -> {
            // A report is sent only with a chosen reason, and while the free-text field is shown,
            // only when it is non-empty.
            if (radioGroup.getCheckedRadioButtonId() == -1
                    || editText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(editText.getText().toString()))
                Toast.makeText(getContext(), getString(R.string.please_tell_us_user_complaint), Toast.LENGTH_SHORT).show();
            else {
                // The free text is read again at submit time, so the report carries what was typed
                // after choosing the option.
                if (editText.getVisibility() == View.VISIBLE)
                    reportReason = editText.getText().toString();
                submitReport();
            }
        });
    }

    /**
     * The reporter is the current user and the target is the shown profile.
     */
    private void submitReport() {
        UserReportRequest request = new UserReportRequest();
        request.userReport.setReporterId(mUser.getUserId());
        request.userReport.setReportAgainstId(profileUserId);
        // reportReason holds the chosen reason or the typed text.
        request.userReport.setReport(reportReason);

        // On success the overlay is reset and a confirmation is shown. A network error is ignored
        // silently, and a server error shows its code in a toast with the overlay left open.
        apiService.setUserReport(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    @Override
                    public void onSuccess(EmptyResponseModel res) {
                        resetReportDialog();
                        Toast.makeText(getContext(), getString(R.string.reported_successfully), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hides the overlay and empties it, so the next report starts with no reason chosen.
     */
    private void resetReportDialog() {
        mReportDialog.setVisibility(View.GONE);

        //Reset text and check-boxes.
        EditText editText = mReportDialog.findViewById(R.id.other_issue_text);
        RadioGroup radioGroup = mReportDialog.findViewById(R.id.reportUserRadioBtn);
        editText.setText("");
        // Clearing the group fires the checked-change listener, which returns early because no
        // button is checked.
        radioGroup.clearCheck();
    }

    /**
     * Returns the local record for the shown user. If none exists, one is created from the loaded
     * profile's name, image and city and stored, so later lookups find it. This requires
     * userProfile to be loaded first.
     */
    private UserEntity getOrCreateChatUser() {
        UserEntity user = UserEntityHelper.INSTANCE.getUserDetails(profileUserId);
        if (user == null) {
            user = UserEntityHelper.INSTANCE.createUser(profileUserId);
            user.setName(userProfile.getName());
            user.setProfileUrl(userProfile.getImageUrl());
            user.setCity(userProfile.getCity());
            UserEntityHelper.INSTANCE.putUserDetails(user);
        }
        return user;
    }

    /**
     * Each of the four state methods makes exactly one of the progress, content, server-error and
     * network-error panels visible and hides the other three.
     */
    private void showLoadingState() {
        mProgressBar.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mSerErrView.setVisibility(View.GONE);
        mNetErrView.setVisibility(View.GONE);
    }

    private void showContentState() {
        mProgressBar.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        mSerErrView.setVisibility(View.GONE);
        mNetErrView.setVisibility(View.GONE);
    }

    private void showNetworkErrorState() {
        mProgressBar.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mSerErrView.setVisibility(View.GONE);
        mNetErrView.setVisibility(View.VISIBLE);
        // The retry listener is attached when the panel is shown; onClick then reruns loadProfile.
        mNetErrView.findViewById(R.id.retry).setOnClickListener(this);
    }

    private void showServerErrorState() {
        mProgressBar.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mSerErrView.setVisibility(View.VISIBLE);
        mNetErrView.setVisibility(View.GONE);
        // Same retry wiring as the network panel, on the server-error panel's own retry view.
        mSerErrView.findViewById(R.id.retry).setOnClickListener(this);
    }

    /**
     * Builds the ids of all selected interests, each followed by a comma, so selected ids 2 and 5
     * give "2,5,". The request sets only the interests on its user model, and a network error is
     * dropped without notice.
     */
    private void saveInterests() {
        //Updating profile with selected interests.
        StringBuilder builder = new StringBuilder();
        for (InterestModel interest : userProfile.getAllInterestList())
            if (interest.getSelected())
                builder.append(interest.getInterestId()).append(",");
        String interestsCommaSeparated = builder.toString();

        UpdateProfileRequest updateProfileRequest = new UpdateProfileRequest();
        updateProfileRequest.userModel.setInterests(interestsCommaSeparated);
        apiService.updateUserProfile(updateProfileRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    @Override
                    public void onSuccess(EmptyResponseModel res) {
                        onInterestsSaved(res);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        Toast.makeText(getContext(), getString(R.string.server_error_code, code), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onInterestsSaved(EmptyResponseModel response) {
    }
}
