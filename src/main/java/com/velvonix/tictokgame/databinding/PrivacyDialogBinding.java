/*
 * Binds the privacy dialog layout: a CardView root holding a policy text view and an OK button,
 * with both child views exposed as public fields for callers to use directly. A
 * BindingAnnouncementModel can be stored and read back. However, no observation slots are declared
 * and executeBindings only clears the dirty mask, so this binding changes nothing on the views.
 * Instances come from the static inflate and bind methods, which check the root's layout tag
 * before constructing.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.deals.BindingAnnouncementModel;

public class PrivacyDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two view ids to indexes 1 and 2 of the array that mapBindings returns, so views
     * found by id land in known slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.privacy_policy, 1);
        sViewsWithIds.put(R.id.ok_button, 2);
    }

    @NonNull
    private final CardView rootCard;
    @NonNull
    public final android.widget.Button okButton;
    @NonNull
    public final android.widget.TextView privacyPolicy;
    private BindingAnnouncementModel vm;
    private long mDirtyFlags = -1;

    public PrivacyDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // No observation slots are requested, which is why onFieldChange has nothing to route and
        // returns false.
        super(bindingComponent, root, 0);
        // An array of size 3: index 0 is the root card, 1 the policy text and 2 the OK button.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootCard = (CardView) bindings[0];
        // Only the root's tag is cleared here. The two child views are left as mapped.
        this.rootCard.setTag(null);
        this.okButton = (android.widget.Button) bindings[2];
        this.privacyPolicy = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this binding uses, and it marks a full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings pass resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 2 only, cast to BindingAnnouncementModel. Any other id returns false, and a
        // value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            setVm((BindingAnnouncementModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable BindingAnnouncementModel Vm) {
        // Only stores the reference. No dirty bit is set and no rebind is requested.
        this.vm = Vm;
    }

    @Nullable
    public BindingAnnouncementModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the mask under the lock clears the pending state, so hasPendingBindings turns
            // false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PrivacyDialogBinding) DataBindingUtil.<PrivacyDialogBinding>inflate(inflater, R.layout.privacy_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.privacy_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the privacy_dialog layout tag is accepted. Anything else throws
        // before construction.
        if (!"layout/privacy_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PrivacyDialogBinding(bindingComponent, view);
    }
}
