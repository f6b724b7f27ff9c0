/*
 * Binds the new profile screen layout by mapping 38 slots of the inflated view tree to fields,
 * three of which are included layouts (progress view, server error view and network error view)
 * with their own bindings. Changes reported by those child bindings arrive as local ids 0 to 2,
 * and each sets its own dirty bit in this binding. invalidateAll, hasPendingBindings and
 * executeBindings each forward to all three children, so the parent and its includes refresh
 * together. No layout variables are bound, so executeBindings sets nothing on the parent's own
 * views. The static inflate and bind methods create an instance after checking the root tag.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonix.tictokgame.R;

public class FragmentProfileNewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView activeSince;
    @NonNull
    public final LinearLayout boosterContainer;
    @NonNull
    public final TextView boosterEarning;
    @NonNull
    public final TextView challengeEarning;
    @NonNull
    public final TextView challengePlayed;
    @NonNull
    public final TextView challengesWon;
    @NonNull
    public final android.widget.ImageView chat;
    @NonNull
    public final TextView city;
    @NonNull
    public final android.widget.ScrollView contentView;
    @NonNull
    public final TextView correctChallenges;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView distance;
    @NonNull
    public final LinearLayout distanceContainer;
    @NonNull
    public final TextView distanceKM;
    @NonNull
    public final TextView friendsHeadingText;
    @NonNull
    public final TextView friendsReferred;
    @NonNull
    public final android.widget.ImageView imgedit;
    @NonNull
    public final LinearLayout lbContainer;
    @NonNull
    public final TextView lbEarning;
    @NonNull
    public final TextView level;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final LinearLayout linearLayout7;

    // bits 0-2: included bindings changed, bit 3: full rebind
    private long mDirtyFlags = -1L;
    /**
     * The root view at slot 0. It is private, and the constructor clears its tag.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootContainer;
    @NonNull
    public final android.widget.ImageView moneyRequestBtn;
    @NonNull
    public final LinearLayout myFriendsListContainer;
    @NonNull
    public final View myFriendsListLine;
    @NonNull
    public final RecyclerView myFriendsListRecycleView;
    @NonNull
    public final TextView name;

    static {
        // 38 is the total slot count, the same size that is passed to mapBindings. setIncludes on
        // slot 0 says the root holds three include tags, whose child bindings go in slots 2, 3 and
        // 4, each inflated from the layout at the same position in the last array.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(0,
                new String[]{"progressview", "view_server_error", "network_error"},
                new int[]{2, 3, 4},
                new int[]{com.velvonix.tictokgame.R.layout.progressview, com.velvonix.tictokgame.R.layout.view_server_error, com.velvonix.tictokgame.R.layout.network_error});
        // Views found by view id rather than by tag, each paired with its slot in the bindings
        // array. Together they fill slot 1 and slots 5 through 37, while 0 is the root and 2 to 4
        // are the includes, which accounts for all 38 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reportDialog, 1);
        sViewsWithIds.put(R.id.content_view, 5);
        sViewsWithIds.put(com.cydeno.games.R.id.profile_pic, 6);
        sViewsWithIds.put(R.id.chat, 7);
        sViewsWithIds.put(R.id.imgedit, 8);
        sViewsWithIds.put(R.id.reportUser, 9);
        sViewsWithIds.put(com.cydeno.games.R.id.money_request_btn, 10);
        sViewsWithIds.put(R.id.linearLayout6, 11);
        sViewsWithIds.put(com.cydeno.games.R.id.city, 12);
        sViewsWithIds.put(com.cydeno.games.R.id.name, 13);
        sViewsWithIds.put(com.cydeno.games.R.id.status, 14);
        sViewsWithIds.put(R.id.distance_container, 15);
        sViewsWithIds.put(R.id.distance, 16);
        sViewsWithIds.put(R.id.distanceKM, 17);
        sViewsWithIds.put(R.id.linearLayout7, 18);
        sViewsWithIds.put(R.id.active_since, 19);
        sViewsWithIds.put(R.id.date, 20);
        sViewsWithIds.put(R.id.myFriendsListLine, 21);
        sViewsWithIds.put(com.cydeno.games.R.id.myFriendsListContainer, 22);
        sViewsWithIds.put(R.id.friendsHeadingText, 23);
        sViewsWithIds.put(com.cydeno.games.R.id.myFriendsListRecycleView, 24);
        sViewsWithIds.put(com.cydeno.games.R.id.recycler_view, 25);
        sViewsWithIds.put(R.id.total_earning, 26);
        sViewsWithIds.put(R.id.referral_earning, 27);
        sViewsWithIds.put(R.id.challenge_earning, 28);
        sViewsWithIds.put(R.id.booster_container, 29);
        sViewsWithIds.put(R.id.booster_earning, 30);
        sViewsWithIds.put(R.id.lb_container, 31);
        sViewsWithIds.put(R.id.lb_earning, 32);
        sViewsWithIds.put(R.id.challenges_won, 33);
        sViewsWithIds.put(R.id.friends_referred, 34);
        sViewsWithIds.put(R.id.correct_challenges, 35);
        sViewsWithIds.put(R.id.challenge_played, 36);
        sViewsWithIds.put(R.id.level, 37);
    }

    /**
     * Child binding from slot 4; its changes reach onFieldChange as localFieldId 0.
     */
    @Nullable
    public final NetworkErrorBinding networkErrorView;
    @NonNull
    public final com.velvonix.tictokgame.view.CurvedImageView profilePic;
    /**
     * Child binding from slot 2; its changes reach onFieldChange as localFieldId 1.
     */
    @Nullable
    public final ProgressviewBinding progressview;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView referralEarning;
    @Nullable
    public final View reportDialog;
    @NonNull
    public final android.widget.ImageView reportUser;
    /**
     * Child binding from slot 3; its changes reach onFieldChange as localFieldId 2.
     */
    @Nullable
    public final ViewServerErrorBinding serverErrorView;
    @NonNull
    public final android.widget.ImageView status;
    @NonNull
    public final TextView totalEarning;

    public FragmentProfileNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves the observable slots that onFieldChange handles as localFieldId 0, 1 and
        // 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.activeSince = (TextView) bindings[19];
        this.boosterContainer = (LinearLayout) bindings[29];
        this.boosterEarning = (TextView) bindings[30];
        this.challengeEarning = (TextView) bindings[28];
        this.challengePlayed = (TextView) bindings[36];
        this.challengesWon = (TextView) bindings[33];
        this.chat = (android.widget.ImageView) bindings[7];
        this.city = (TextView) bindings[12];
        this.contentView = (android.widget.ScrollView) bindings[5];
        this.correctChallenges = (TextView) bindings[35];
        this.date = (TextView) bindings[20];
        this.distance = (TextView) bindings[16];
        this.distanceContainer = (LinearLayout) bindings[15];
        this.distanceKM = (TextView) bindings[17];
        this.friendsHeadingText = (TextView) bindings[23];
        this.friendsReferred = (TextView) bindings[34];
        this.imgedit = (android.widget.ImageView) bindings[8];
        this.lbContainer = (LinearLayout) bindings[31];
        this.lbEarning = (TextView) bindings[32];
        this.level = (TextView) bindings[37];
        this.linearLayout6 = (LinearLayout) bindings[11];
        this.linearLayout7 = (LinearLayout) bindings[18];
        // Only the root's tag is cleared here.
        this.rootContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.moneyRequestBtn = (android.widget.ImageView) bindings[10];
        this.myFriendsListContainer = (LinearLayout) bindings[22];
        this.myFriendsListLine = (View) bindings[21];
        this.myFriendsListRecycleView = (RecyclerView) bindings[24];
        this.name = (TextView) bindings[13];
        this.networkErrorView = (NetworkErrorBinding) bindings[4];
        // setContainedBinding links each child binding to this one, so the child's rebinds are
        // driven from this parent instead of being scheduled on their own.
        this.setContainedBinding(this.networkErrorView);
        this.profilePic = (com.velvonix.tictokgame.view.CurvedImageView) bindings[6];
        this.progressview = (ProgressviewBinding) bindings[2];
        this.setContainedBinding(this.progressview);
        this.recyclerView = (RecyclerView) bindings[25];
        this.referralEarning = (TextView) bindings[27];
        this.reportDialog = (View) bindings[1];
        this.reportUser = (android.widget.ImageView) bindings[9];
        this.serverErrorView = (ViewServerErrorBinding) bindings[3];
        this.setContainedBinding(this.serverErrorView);
        this.status = (android.widget.ImageView) bindings[14];
        this.totalEarning = (TextView) bindings[26];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 is the full-rebind bit. Each child is invalidated as well, so the next pass
            // refreshes all four bindings.
            mDirtyFlags = 0x8L;
        }
        this.progressview.invalidateAll();
        this.serverErrorView.invalidateAll();
        this.networkErrorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in the parent or in any of the three children counts, and the checks stop
        // at the first one found.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressview.hasPendingBindings()) {
            return true;
        }
        if (serverErrorView.hasPendingBindings()) {
            return true;
        }
        if (networkErrorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id, unknown ones included, returns true, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Mapping of local ids: 0 is the network error child, 1 the progress view and 2 the server
        // error view; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeNetworkErrorView((NetworkErrorBinding) object, fieldId);
            case 1:
                return onChangeProgressview((ProgressviewBinding) object, fieldId);
            case 2:
                return onChangeServerErrorView((ViewServerErrorBinding) object, fieldId);
        }
        return false;
    }

    // field id 0 stands for any property
    private boolean onChangeNetworkErrorView(NetworkErrorBinding NetworkErrorView, int fieldId) {
        // An any-property change on the network error child sets bit 0 and returns true; a
        // specific property id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressview(ProgressviewBinding Progressview, int fieldId) {
        // Same pattern for the progress view child, using bit 1.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeServerErrorView(ViewServerErrorBinding ServerErrorView, int fieldId) {
        // Same pattern for the server error child, using bit 2. For example, flags of 0x8 after
        // invalidateAll become 0xC if this fires before the pass runs.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so bits set by a child during
            // the pass wait for the next one; the copy is not read further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, inside the parent's pass,
        // which is how the contained children get refreshed.
        executeBindingsOn(progressview);
        executeBindingsOn(serverErrorView);
        executeBindingsOn(networkErrorView);
    }
    @NonNull
    public static FragmentProfileNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_profile_new into the optional parent and constructs
        // this binding for that layout.
        return android.databinding.DataBindingUtil.<FragmentProfileNewBinding>inflate(inflater, R.layout.fragment_profile_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentProfileNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.fragment_profile_new, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentProfileNewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProfileNewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, null included, throws a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_profile_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentProfileNewBinding(bindingComponent, view);
    }
}
