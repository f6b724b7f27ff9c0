/*
 * Binds one subscription-history row to a SubscriptionHistroyModel.TransactionViewModel. setVm
 * stores the model, and executeBindings copies its five observable fields (title, transaction id,
 * amount, date and icon) into the row's views. Each field is registered in its own observable
 * slot, 0 to 4, so a later set on one field raises only its own dirty bit and the next pass
 * refreshes only that view. Bit 5 (a new vm) and bit 6 (invalidateAll) are in every block mask, so
 * either one refreshes all five views.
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

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistroyModel;

public class ItemSubscriptionListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No id map is given, so mapBindings finds the five child views by their binding tags alone.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final com.velvonix.tictokgame.customfonttextview.RegularUbantu titleView;
    @NonNull
    private final com.velvonix.tictokgame.view.MLTextView dateView;
    @NonNull
    private final android.widget.TextView transactionIdView;
    @NonNull
    private final com.velvonix.tictokgame.customfonttextview.RegularUbantu amountView;
    /**
     * The current row model. It is null until setVm runs, and executeBindings then writes null
     * text and icon 0.
     */
    @Nullable
    private SubscriptionHistroyModel.TransactionViewModel vm;

    public ItemSubscriptionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable slots, one per ObservableField read from vm. These are
        // local ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5);
        // Six slots: the root at 0 and the five bound views at 1 to 5, in layout order.
        final Object[] views = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) views[1];;
        this.iconView.setTag(null);
        this.titleView = (com.velvonix.tictokgame.customfonttextview.RegularUbantu) views[2];;
        this.titleView.setTag(null);
        this.dateView = (com.velvonix.tictokgame.view.MLTextView) views[3];;
        this.dateView.setTag(null);
        this.transactionIdView = (android.widget.TextView) views[4];;
        this.transactionIdView.setTag(null);
        this.amountView = (com.velvonix.tictokgame.customfonttextview.RegularUbantu) views[5];;
        this.amountView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with flag 6 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6. Every block mask in executeBindings includes it, so a full
                // invalidate reads and registers all five fields again.
                mDirtyFlags = 0x40L;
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
        // Id 2 is the vm variable, the same id that setVm passes to notifyPropertyChanged. Any
        // other id returns false, meaning not handled.
        if (2 == variableId) {
            setVm((SubscriptionHistroyModel.TransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SubscriptionHistroyModel.TransactionViewModel vm) {
        // The field is stored before the flag is raised, so the pass that the flag triggers reads
        // the new model.
        this.vm = vm;
        synchronized(this) {
            // Bit 5 (0x20) passes every block mask. For example, 0x20 & 0x61 = 0x20, which is
            // nonzero, so a new vm re-reads and re-registers all five fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        // Only schedules a pass, so several setter calls before the next frame merge into one
        // executeBindings.
        super.requestRebind();
    }
    @Nullable
    public SubscriptionHistroyModel.TransactionViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings: 0 title,
        // 1 transaction id, 2 amount, 3 date, 4 icon.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTransactionId((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAmount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIcon((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTransactionId(android.databinding.ObservableField<java.lang.String> TransactionId, int fieldId) {
        // Bit 1 (0x2) is tested only by the transaction-id read and write masks, 0x62.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAmount(android.databinding.ObservableField<java.lang.String> Amount, int fieldId) {
        // Bit 2 (0x4) selects only the amount block, which also rebuilds the currency-prefixed
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDate(android.databinding.ObservableField<java.lang.String> Date, int fieldId) {
        // Bit 3 (0x8) selects only the date block, mask 0x68.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(android.databinding.ObservableField<java.lang.Integer> Icon, int fieldId) {
        // Bit 4 (0x10) selects only the icon block, mask 0x70.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A field that changes while views are being set
            // raises a new bit, and a later pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGet = null;
        java.lang.String vmDateGet = null;
        java.lang.String vmAmountGet = null;
        int vmIconGet = 0;
        java.lang.String vmTransactionIdGet = null;
        android.databinding.ObservableField<java.lang.String> vmTitle = null;
        java.lang.String stringFormat = null;
        android.databinding.ObservableField<java.lang.String> vmDate = null;
        android.databinding.ObservableField<java.lang.String> vmAmount = null;
        android.databinding.ObservableField<java.lang.String> vmTransactionId = null;
        android.databinding.ObservableField<java.lang.Integer> vmIcon = null;
        java.lang.Integer vmIconGetImpl = null;
        // The vm is read once into a local so every block in this pass works from the same model.
        SubscriptionHistroyModel.TransactionViewModel vm = this.vm;

        // 0x7f is bits 0 to 6 combined. With none set, no field is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = title 0x1 | vm 0x20 | invalidate 0x40. A title-only change, dirty 0x1, passes
            // here but fails 0x62, 0x64, 0x68 and 0x70, so only the title is read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.Title
                        vmTitle = vm.getTitle();
                    }
                    // Registers slot 0 even when vmTitle is null. This drops the listener on any
                    // earlier title, so an old model's changes stop reaching this row.
                    updateRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.Title.get()
                        vmTitleGet = vmTitle.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.TransactionId
                        vmTransactionId = vm.getTransaction_id();
                    }
                    updateRegistration(1, vmTransactionId);


                    if (vmTransactionId != null) {
                        // read vm.TransactionId.get()
                        vmTransactionIdGet = vmTransactionId.get();
                    }
            }
            // Besides reading the amount, this block builds the shown text by putting the currency
            // string resource in front of it. So 0x4 & 0x64 = 0x4 refreshes both.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (vm != null) {
                        // read vm.Amount
                        vmAmount = vm.getAmount();
                    }
                    updateRegistration(2, vmAmount);


                    if (vmAmount != null) {
                        // read vm.Amount.get()
                        vmAmountGet = vmAmount.get();
                    }


                        // read @string/currency + vm.Amount.get()
                        stringFormat = amountView.getResources().getString(R.string.currency) + vmAmountGet;
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.Date
                        vmDate = vm.getDate();
                    }
                    updateRegistration(3, vmDate);


                    if (vmDate != null) {
                        // read vm.Date.get()
                        vmDateGet = vmDate.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.Icon
                        vmIcon = vm.getIcon();
                    }
                    // When vm or its icon is null, vmIconGetImpl stays null and safeUnbox turns it
                    // into 0, which is the value passed to setImageSrc.
                    updateRegistration(4, vmIcon);


                    if (vmIcon != null) {
                        // read vm.Icon.get()
                        vmIconGetImpl = vmIcon.get();
                    }


                        // read safeUnbox(vm.Icon.get())
                        vmIconGet = android.databinding.DynamicUtil
                                .safeUnbox(vmIconGetImpl);
            }
        }
        // The write masks match the read masks above. Each view is set only in a pass where its
        // value was just computed; otherwise the local still holds its null or 0 default.
        if ((dirtyFlags & 0x70L) != 0) {

            com.velvonix.tictokgame.util.bindingadapter.BindingAdapters.setImageSrc(this.iconView, vmIconGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, vmTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, vmDateGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.transactionIdView, vmTransactionIdGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // amountView gets the currency-prefixed text, not the raw amount.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, stringFormat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.transactionId
        flag 2 (0x4L): vm.amount
        flag 3 (0x8L): vm.date
        flag 4 (0x10L): vm.icon
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/

    @NonNull
    public static ItemSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.item_subscription_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSubscriptionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubscriptionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and builds this binding for the
        // layout.
        return DataBindingUtil.<ItemSubscriptionListBinding>inflate(inflater, R.layout.item_subscription_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSubscriptionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSubscriptionListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only views tagged layout/item_subscription_list_0, which the constructor's casts
        // rely on. Any other or missing tag throws.
        if (!"layout/item_subscription_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSubscriptionListBinding(bindingComponent, view);
    }
}
