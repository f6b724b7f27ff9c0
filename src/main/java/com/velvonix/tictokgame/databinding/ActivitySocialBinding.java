/*
 * Wires the social screen's two tab labels to a SocialViewModel. setVm only stores the model and
 * requests a pass. The click listeners are attached once, on the first executeBindings, and they
 * look up mVm only when clicked, so swapping or clearing the model needs no rebinding. The
 * container is exposed as a field for the host to fill.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.chat.social.SocialViewModel;

/**
 * Binds activity_social: the nearby and chat tabs send their clicks to vm.onNearbyClick() and
 * vm.onChatClick(), and the fragment container below them holds the selected tab's screen.
 */
public class ActivitySocialBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The container has an id but no binding expression, so it is found by id at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 3);
    }
    // views
    @NonNull
    public final TextView chat;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView nearby;
    // variables
    @Nullable
    private SocialViewModel mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivitySocialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // SocialViewModel is not Observable, so there is nothing to watch.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, 1 nearby and 2 chat (binding tags), 3 the container (id).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.chat = (TextView) bindings[2];
        this.chat.setTag(null);
        // Found by id rather than by binding tag, so unlike the other three views its tag is left
        // unchanged.
        this.fragmentContainer = (FrameLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nearby = (TextView) bindings[1];
        this.nearby.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Starts the first pass with the full-rebind bit so that executeBindings attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x2 is set; the vm bit 0x1 is not needed because
                // executeBindings reads no vm value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is vm; any other id returns false to tell the caller nothing was set.
        if (2 == variableId) {
            setVm((SocialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SocialViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // No block in executeBindings tests bit 0x1, so the pass this schedules only clears
            // the flags; the new model is used from the next click.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public SocialViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the constructor passed 0), so every change returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The click listeners never change; they are attached on the full rebind only. The vm is
        // read at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            // Worked example: the first pass runs with flags 0x2, so both listeners are attached.
            // A later setVm leaves 0x1, and 0x1 & 0x2 is 0, so the views are left untouched.
            this.chat.setOnClickListener(mCallback2);
            this.nearby.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id carried by each callback picks which model method runs.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SocialViewModel vm = mVm;
                // A click while no vm is set does nothing.
                if ((vm) != (null)) {
                    vm.onNearbyClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                SocialViewModel vm = mVm;
                if ((vm) != (null)) {
                    vm.onChatClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_social, attaching it to root when attachToRoot is
        // true.
        return DataBindingUtil.<ActivitySocialBinding>inflate(inflater, R.layout.activity_social, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout_ attributes give no LayoutParams until it is added to
        // a parent.
        return bind(inflater.inflate(R.layout.activity_social, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySocialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySocialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the activity_social root is tagged layout/activity_social_0; any other view throws
        // before its children could be cast into the tab fields.
        if (!"layout/activity_social_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySocialBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
