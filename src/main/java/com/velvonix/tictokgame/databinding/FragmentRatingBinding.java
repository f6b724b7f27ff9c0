/*
 * Binds the rating screen layout to a RatingViewModel: a rating bar, a comment EditText, a submit
 * button, a profile picture and three included layouts for progress, network error and server
 * error. Setting the model, or a change in any observable field it exposes, only records a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and pushes
 * just the affected values into the views. Comment text flows back the other way through
 * userCommentListener into vm.mUserComment, and submit clicks reach vm.onSubmitClick. The three
 * included bindings are invalidated, checked and executed together with this one.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.base.viewmodel.BaseViewModel;
import com.velvonix.tictokgame.ui.rating.RatingViewModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the click callback listener so the submit button's listener, created with source id
 * 1, calls back into _internalCallbackOnClick.
 */
public class FragmentRatingBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * The root view (slot 0) includes three layouts whose bindings land in slots 5, 6 and 7 of the
     * nine-slot bindings array, in the order progressview, network_error, view_server_error.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the header view id to slot 8 of the bindings array so mapBindings can place that view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[]{"progressview", "network_error", "view_server_error"},
                new int[]{5, 6, 7},
                new int[]{R.layout.progressview, R.layout.network_error, R.layout.view_server_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cydeno.games.R.id.header, 8);
    }

    @NonNull
    public final View header;
    /**
     * Included bindings, taken from slots 6, 5 and 7 and registered with setContainedBinding;
     * invalidateAll, hasPendingBindings and executeBindings call into them without null checks.
     */
    @Nullable
    public final NetworkErrorBinding networkError;
    @NonNull
    public final CircleImageView profilePic;
    @Nullable
    public final ProgressviewBinding progress;
    @Nullable
    public final ViewServerErrorBinding server;
    /**
     * Views driven from the model, each read from its fixed slot of the bindings array (0 to 3).
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RatingBar ratingBar;
    @NonNull
    private final EditText commentEditText;
    @NonNull
    private final Button submitButton;
    /**
     * One listener object, created in the constructor with source id 1; it is attached to
     * submitButton only on a full rebind (bit 0x400).
     */
    @Nullable
    private final View.OnClickListener submitClickListener;
    /**
     * Current model; may be null, in which case bound values fall back to null, false or GONE and
     * clicks do nothing.
     */
    @Nullable
    private RatingViewModel vm;
    /**
     * Two-way path for the comment: on each text change the EditText's current string is written
     * to vm.mUserComment. If vm or its mUserComment field is null the text is dropped. When the
     * written value changes the field, onUserCommentChanged sets bit 0x100 and executeBindings
     * writes the value back into the EditText.
     */
    private InverseBindingListener userCommentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mUserComment.get()
            //         is vm.mUserComment.set((java.lang.String) newValue)
            String userCommentVmMUserCommentGet = TextViewBindingAdapter.getTextString(commentEditText);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mUserComment != null
            boolean vmMUserCommentJavaLangObjectNull = false;
            // vm
            RatingViewModel vm = FragmentRatingBinding.this.vm;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                // vm.mUserComment
                ObservableField<java.lang.String> vmMUserComment = vm.mUserComment;

                vmMUserCommentJavaLangObjectNull = (vmMUserComment) != (null);
                if (vmMUserCommentJavaLangObjectNull) {
                    vmMUserComment.set(((java.lang.String) (userCommentVmMUserCommentGet)));
                }
            }
        }
    };
    /**
     * Pending-change bits: 0x1 enable_submit, 0x2 vm, 0x4 userProfilePic, 0x8 showProgress, 0x10
     * baseModel, 0x20, 0x40 and 0x200 the included bindings, 0x80 mEnableUserComment, 0x100
     * mUserComment, 0x400 rebind everything. Starts with every bit set; the constructor's
     * invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    public FragmentRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten observable slots, local field ids 0 to 9, matching the cases of onFieldChange.
        super(bindingComponent, root, 10);
        // Nine slots: 0 root, 1 to 4 the rating bar, comment, button and picture, 5 to 7 the
        // includes, 8 the header.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.header = (View) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingBar = (RatingBar) bindings[1];
        this.ratingBar.setTag(null);
        this.commentEditText = (EditText) bindings[2];
        this.commentEditText.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        this.networkError = (NetworkErrorBinding) bindings[6];
        setContainedBinding(this.networkError);
        this.profilePic = (CircleImageView) bindings[4];
        this.profilePic.setTag(null);
        this.progress = (ProgressviewBinding) bindings[5];
        setContainedBinding(this.progress);
        this.server = (ViewServerErrorBinding) bindings[7];
        setContainedBinding(this.server);
        setRootTag(root);
        // listeners
        this.submitClickListener = new OnClickListener(this, 1);
        // Schedules the first full bind; no model value reaches the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x400 alone is part of every mask in executeBindings, so
            // every binding runs.
            mDirtyFlags = 0x400L;
        }
        // The included bindings are invalidated as well, so they refresh on the same pass.
        progress.invalidateAll();
        networkError.invalidateAll();
        server.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or any of the three included bindings still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        if (networkError.hasPendingBindings()) {
            return true;
        }
        if (server.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the model, is accepted; any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setVm((RatingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable RatingViewModel Vm) {
        // Registers the model in slot 1, so a change it reports with property id 0 sets bit 0x2
        // again through onRatingVmChanged; this replaces the registration of any earlier model.
        updateRegistration(1, Vm);
        this.vm = Vm;
        synchronized (this) {
            // Bit 0x2 is in every per-field mask, so a new model causes every field to be read and
            // registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public RatingViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its handler by local field id, the same
        // numbers passed to updateRegistration; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onEnableSubmitChanged((ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onRatingVmChanged((RatingViewModel) object, fieldId);
            case 2:
                return onUserProfilePicChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onShowProgressChanged((ObservableField<java.lang.Boolean>) object, fieldId);
            case 4:
                return onVmChanged((BaseViewModel) object, fieldId);
            case 5:
                return onServerErrorBindingChanged((ViewServerErrorBinding) object, fieldId);
            case 6:
                return onNetworkErrorBindingChanged((NetworkErrorBinding) object, fieldId);
            case 7:
                return onEnableUserCommentChanged((ObservableField<java.lang.Boolean>) object, fieldId);
            case 8:
                return onUserCommentChanged((ObservableField<java.lang.String>) object, fieldId);
            case 9:
                return onProgressBindingChanged((ProgressviewBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below reacts only to property id 0: it sets its own bit and returns true so the
     * base class requests a rebind. Any other property id returns false and leaves the bits alone.
     */
    private boolean onEnableSubmitChanged(ObservableField<java.lang.Boolean> EnableSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRatingVmChanged(RatingViewModel RatingVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserProfilePicChanged(ObservableField<java.lang.String> UserProfilePic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onShowProgressChanged(ObservableField<java.lang.Boolean> ShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onVmChanged(BaseViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onServerErrorBindingChanged(ViewServerErrorBinding ServerErrorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onNetworkErrorBindingChanged(NetworkErrorBinding NetworkErrorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnableUserCommentChanged(ObservableField<java.lang.Boolean> EnableUserComment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserCommentChanged(ObservableField<java.lang.String> UserComment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressBindingChanged(ProgressviewBinding ProgressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<java.lang.Boolean> vmEnableSubmit = null;
        java.lang.String vmUserProfilePicGet = null;
        RatingViewModel vm = this.vm;
        boolean vmEnableSubmitGet = false;
        BaseViewModel vmBaseModel = null;
        RatingBar.OnRatingBarChangeListener vmRatingBarChangeListener = null;
        boolean showProgressGet = false;
        int commentVisibility = 0;
        java.lang.String vmMUserCommentGet = null;

        // 0x59f is the union of every per-field mask below; when only an included binding's bit is
        // set, no model field is read.
        if ((dirtyFlags & 0x59fL) != 0) {
            // Each block runs when its own bit, the vm bit 0x2 or the full bit 0x400 is set.
            // Example: enable_submit changes, so flags = 0x1; 0x1 & 0x403 is non-zero, so only
            // this block and the setEnabled call below run.
            if ((dirtyFlags & 0x403L) != 0) {
                if (vm != null) {
                    // read vm.enable_submit
                    vmEnableSubmit = vm.enable_submit;
                }
                // Moves slot 0's registration to the field the current model holds, or to null
                // when there is no model.
                updateRegistration(0, vmEnableSubmit);
                // safeUnbox turns a missing field or a null value into false, leaving the button
                // disabled.
                vmEnableSubmitGet = DynamicUtil.safeUnbox(vmEnableSubmit != null ? vmEnableSubmit.get() : null);
            }
            if ((dirtyFlags & 0x406L) != 0) {
                ObservableField<java.lang.String> vmUserProfilePic = null;
                if (vm != null) {
                    // read vm.userProfilePic
                    vmUserProfilePic = vm.userProfilePic;
                }
                updateRegistration(2, vmUserProfilePic);
                if (vmUserProfilePic != null) {
                    // read vm.userProfilePic.get()
                    vmUserProfilePicGet = vmUserProfilePic.get();
                }
            }
            if ((dirtyFlags & 0x40aL) != 0) {
                ObservableField<java.lang.Boolean> showProgress = null;
                if (vm != null) {
                    // read vm.showProgress
                    showProgress = vm.showProgress;
                }
                updateRegistration(3, showProgress);
                // A missing field or null value reaches the progress include as false.
                showProgressGet = DynamicUtil.safeUnbox(showProgress != null ? showProgress.get() : null);
            }
            if ((dirtyFlags & 0x412L) != 0) {
                if (vm != null) {
                    // read vm.baseModel
                    vmBaseModel = vm.baseModel;
                }
                // The base model is only registered and handed to the error includes; none of its
                // values are read here.
                updateRegistration(4, vmBaseModel);
            }
            if ((dirtyFlags & 0x482L) != 0) {
                ObservableField<java.lang.Boolean> vmMEnableUserComment = null;
                if (vm != null) {
                    // read vm.mEnableUserComment
                    vmMEnableUserComment = vm.mEnableUserComment;
                }
                updateRegistration(7, vmMEnableUserComment);
                // A null field or value counts as false, which hides the comment box and the
                // submit button with GONE, so they take no space.
                boolean vmMEnableUserCommentGet = DynamicUtil.safeUnbox(
                        vmMEnableUserComment != null ? vmMEnableUserComment.get() : null);
                if ((dirtyFlags & 0x482L) != 0) {
                    if (vmMEnableUserCommentGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                commentVisibility = vmMEnableUserCommentGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x502L) != 0) {
                ObservableField<java.lang.String> vmMUserComment = null;
                if (vm != null) {
                    // read vm.mUserComment
                    vmMUserComment = vm.mUserComment;
                }
                updateRegistration(8, vmMUserComment);
                if (vmMUserComment != null) {
                    // read vm.mUserComment.get()
                    vmMUserCommentGet = vmMUserComment.get();
                }
            }
            // This listener is a plain value, not an observable, so it is re-read only when the vm
            // bit or the full bit is set.
            if ((dirtyFlags & 0x402L) != 0 && vm != null) {
                // read vm.ratingBarChangeListener
                vmRatingBarChangeListener = vm.ratingBarChangeListener;
            }
        }
        if ((dirtyFlags & 0x402L) != 0) {
            // A null model passes null, which removes any earlier listener.
            this.ratingBar.setOnRatingBarChangeListener(vmRatingBarChangeListener);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            // Writes the model's text into the EditText, including when that text came from
            // userCommentListener.
            TextViewBindingAdapter.setText(this.commentEditText, vmMUserCommentGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            // The comment field and the submit button share one visibility value.
            this.commentEditText.setVisibility(commentVisibility);
            this.submitButton.setVisibility(commentVisibility);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // The text watcher and the click listener are fixed objects, so they are attached only
            // on a full rebind, not on each model change.
            TextViewBindingAdapter.setTextWatcher(this.commentEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, userCommentListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            this.submitButton.setEnabled(vmEnableSubmitGet);
        }
        if ((dirtyFlags & 0x412L) != 0) {
            // Both error includes receive the same base model, null when vm is null.
            this.networkError.setVm(vmBaseModel);
            this.server.setVm(vmBaseModel);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            BindingAdapters.setProfileImageUrl(this.profilePic, vmUserProfilePicGet);
        }
        if ((dirtyFlags & 0x40aL) != 0) {
            this.progress.setShowProgress(showProgressGet);
        }
        // Included bindings run after this binding's values are applied, on every pass whatever
        // the bits were.
        executeBindingsOn(progress);
        executeBindingsOn(networkError);
        executeBindingsOn(server);
    }

    /**
     * Handles the listener created with source id 1; sourceId is not checked because that is the
     * only callback. The model is copied to a local so the null check and the call see the same
     * object; a null model makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        RatingViewModel vm = this.vm;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onSubmitClick();
        }
    }

    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil, which inflates fragment_rating and creates this binding for
     * it, attaching to root when asked.
     */
    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRatingBinding>inflate(inflater, R.layout.fragment_rating, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the resulting view directly.
        return bind(inflater.inflate(R.layout.fragment_rating, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRatingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRatingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other view throws a
        // RuntimeException that shows the tag it had.
        if (!"layout/fragment_rating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRatingBinding(bindingComponent, view);
    }
}
