/*
 * Keeps the announcement dialog's image and two buttons in step with a BindingAnnouncementModel.
 * Setting vm, or a change in any of its six ObservableFields, marks bits in mDirtyFlags and
 * schedules executeBindings. That pass rereads only the fields whose masks hit those bits,
 * re-registers their listeners and then pushes the values into the views. Clicks reach the model
 * through one callback. The model can be replaced or null; null gives no text, colour 0 and a
 * hidden secondary button.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.deals.BindingAnnouncementModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;

/**
 * Binds the announcement dialog: the image shows vm.url, the primary button shows vm.buttonTitle on
 * vm.buttonColor, the secondary button shows vm.secondaryButtonTitle on vm.secondaryButtonColor and
 * is shown only while vm.showSecondaryButton is true. Both buttons send their clicks to
 * vm.onClick(view). Local field n maps to dirty bit 1 << n; 0x40 is the vm and 0x80 a full rebind.
 */
public class AnnouncementBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all four come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView announcementImage;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    // variables
    @Nullable
    private BindingAnnouncementModel mVm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public AnnouncementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable slots: url, buttonTitle, buttonColor, secondaryButtonTitle,
        // secondaryButtonColor and showSecondaryButton.
        super(bindingComponent, root, 6);
        // Slot 0 is the root, 1 the image, 2 the primary and 3 the secondary button (binding tags).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each bound view's binding tag is cleared once it is captured, so the tags do not stay on
        // the views.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.announcementImage = (ImageView) bindings[1];
        this.announcementImage.setTag(null);
        this.primaryButton = (Button) bindings[2];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[3];
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets only 0x80, which every mask in executeBindings contains, so the first pass reads
        // all six fields and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // Id 2 is vm; any other id returns false so the caller knows nothing was stored.
        if (2 == variableId) {
            setVm((BindingAnnouncementModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable BindingAnnouncementModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 is part of every field mask (0xc1 through 0xe0), so a new model makes the next
            // pass reread all six fields and move each listener from the old model's fields to the
            // new one's.
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding are told that property 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public BindingAnnouncementModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every slot holds an ObservableField; a change under field id 0 marks its bit.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized(this) {
                // Example: secondaryButtonTitle is slot 3, so its change sets 1L << 3 = 0x8. Only
                // the two blocks masked with 0xc8 then run, updating the secondary button's text
                // and nothing else. Returning true has the base class schedule that pass.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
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
        // Each local is filled and applied under the same mask, so a view whose bits are clear
        // keeps what it already shows.
        java.lang.String vmUrlGet = null;
        java.lang.String vmButtonTitleGet = null;
        int vmButtonColorGet = 0;
        java.lang.String vmSecondaryButtonTitleGet = null;
        int vmSecondaryButtonColorGet = 0;
        int vmShowSecondaryButtonVisibility = 0;
        BindingAnnouncementModel vm = mVm;

        // 0xc1 is full rebind 0x80 | vm 0x40 | url 0x1; each later mask follows the same pattern
        // with the bit of its own slot (0x2, 0x4, 0x8, 0x10, 0x20).
        if ((dirtyFlags & 0xc1L) != 0) {
            ObservableField<java.lang.String> vmUrl = vm != null ? vm.url : null;
            // Moves slot 0's listener to the current model's url field, or removes it when there
            // is no model, so later url changes arrive as onFieldChange with slot 0.
            updateRegistration(0, vmUrl);
            if (vmUrl != null) {
                vmUrlGet = vmUrl.get();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            ObservableField<java.lang.String> vmButtonTitle = vm != null ? vm.buttonTitle : null;
            updateRegistration(1, vmButtonTitle);
            if (vmButtonTitle != null) {
                vmButtonTitleGet = vmButtonTitle.get();
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            ObservableField<java.lang.Integer> vmButtonColor = vm != null ? vm.buttonColor : null;
            updateRegistration(2, vmButtonColor);
            // safeUnbox turns a missing field or value into 0, which setBackgroundColor draws as
            // fully transparent.
            vmButtonColorGet = DynamicUtil.safeUnbox(vmButtonColor != null ? vmButtonColor.get() : null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Null while the announcement has a single action.
            ObservableField<java.lang.String> vmSecondaryButtonTitle = vm != null ? vm.secondaryButtonTitle : null;
            updateRegistration(3, vmSecondaryButtonTitle);
            if (vmSecondaryButtonTitle != null) {
                vmSecondaryButtonTitleGet = vmSecondaryButtonTitle.get();
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            ObservableField<java.lang.Integer> vmSecondaryButtonColor = vm != null ? vm.secondaryButtonColor : null;
            updateRegistration(4, vmSecondaryButtonColor);
            vmSecondaryButtonColorGet = DynamicUtil.safeUnbox(vmSecondaryButtonColor != null ? vmSecondaryButtonColor.get() : null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ObservableField<java.lang.Boolean> vmShowSecondaryButton = vm != null ? vm.showSecondaryButton : null;
            updateRegistration(5, vmShowSecondaryButton);
            // A missing model, field or value unboxes to false, so the secondary button gets GONE
            // and takes no space.
            boolean vmShowSecondaryButtonGet = DynamicUtil.safeUnbox(vmShowSecondaryButton != null ? vmShowSecondaryButton.get() : null);
            vmShowSecondaryButtonVisibility = vmShowSecondaryButtonGet ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {
            // Every read in this pass finishes before any view is touched, so all views show the
            // same state of the model.
            BindingAdapters.setImageUrl(this.announcementImage, vmUrlGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, vmButtonTitleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.primaryButton.setBackgroundColor(vmButtonColorGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, vmSecondaryButtonTitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.secondaryButton.setBackgroundColor(vmSecondaryButtonColorGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.secondaryButton.setVisibility(vmShowSecondaryButtonVisibility);
        }
        // The click listeners never change; they are attached on the full rebind only.
        if ((dirtyFlags & 0x80L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both buttons go to vm.onClick, which tells them apart by the clicked view's id.
        BindingAnnouncementModel vm = mVm;
        // mVm is copied to a local first, so a setVm on another thread cannot clear it between the
        // check and the call; with no model the click is dropped.
        if ((vm) != (null)) {
            vm.onClick(callbackArg_0);
        }
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the announcement layout and builds this binding from its root.
        return DataBindingUtil.<AnnouncementBinding>inflate(inflater, R.layout.announcement, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_ attributes are not applied until it is
        // added to one.
        return bind(inflater.inflate(R.layout.announcement, null, false), bindingComponent);
    }

    @NonNull
    public static AnnouncementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AnnouncementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the announcement root carries layout/announcement_0; any other view throws rather
        // than having its children cast into the image and button fields.
        if (!"layout/announcement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AnnouncementBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.url
        flag 1 (0x2L): vm.buttonTitle
        flag 2 (0x4L): vm.buttonColor
        flag 3 (0x8L): vm.secondaryButtonTitle
        flag 4 (0x10L): vm.secondaryButtonColor
        flag 5 (0x20L): vm.showSecondaryButton
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
