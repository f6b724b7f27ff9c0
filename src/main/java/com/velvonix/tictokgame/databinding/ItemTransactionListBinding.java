/*
 * Binds one transaction list row to a WalletTransactionViewModel whose fields are each observable:
 * an icon loaded from a URL, a title, a date, an amount styled by whether it is a credit, and a
 * gold tag that is shown or hidden. setVm stores the model and marks it dirty. Each observable the
 * model exposes is registered in its own slot, and a change to any of them sets one bit in
 * mDirtyFlags through onFieldChange. executeBindings later takes and clears those bits under the
 * object lock, rereads only the fields whose bits are set, re-registers their observables and
 * writes only the views that depend on them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;
import com.velvonix.tictokgame.view.MLTextView;

public class ItemTransactionListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final MLTextView goldTag;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final RegularUbantu titleText;
    @NonNull
    private final MLTextView dateText;
    @NonNull
    private final RegularUbantu amountText;
    // variables
    @Nullable
    private TransactionListModel.WalletTransactionViewModel vm;

    public ItemTransactionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 tells the base class how many observable slots this binding tracks; these
        // are slots 0 to 5, used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 6);
        // Collects the row's views into a six-entry array by their layout tags: slot 0 is the
        // root, and slots 1 to 5 are the icon, title, date, amount and gold tag. No includes or id
        // lookups are used because both tables are null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.goldTag = (MLTextView) bindings[5];
        // Each tag is cleared once its view is held in a field, so the lookup tags do not stay on
        // the views.
        this.goldTag.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (RegularUbantu) bindings[2];
        this.titleText.setTag(null);
        this.dateText = (MLTextView) bindings[3];
        this.dateText.setTag(null);
        this.amountText = (RegularUbantu) bindings[4];
        this.amountText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Starts with everything dirty so the first pass fills all five views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, which is part of every mask in executeBindings, so this one bit
                // forces all five views to be rewritten.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several changes made in a row
        // are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after invalidateAll or any field change until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only id this binding accepts. Any other id leaves the binding unchanged and
        // returns false so the caller knows it was not handled.
        if (2 == variableId) {
            setVm((TransactionListModel.WalletTransactionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable TransactionListModel.WalletTransactionViewModel _vm) {
        this.vm = _vm;
        synchronized(this) {
            // 0x40 is in every mask, so a new model makes the next pass reread all six fields and
            // move each registration onto the new model's observables.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that property id 2, the model, has changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public TransactionListModel.WalletTransactionViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observable was registered in by updateRegistration. Each
        // slot sets one dirty bit; for example, slot 3, the URL, sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onCreditChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onAmountChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onUrlChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onDateChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onGoldChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCreditChanged(ObservableField<Boolean> VmCredit, int fieldId) {
        // fieldId 0 means the whole value changed, which is what ObservableField reports when it
        // is set. Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAmountChanged(ObservableField<String> VmAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onUrlChanged(ObservableField<String> VmUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(ObservableField<String> VmDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoldChanged(ObservableField<Boolean> VmGold, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means that a change arriving while
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null, false or 0, so with a null model or field the views are
        // written with empty values instead of keeping stale ones.
        int vmViewVISIBLEViewGONE = 0;
        java.lang.String vmAmount = null;
        java.lang.String vmTitle = null;
        java.lang.String vmDateGet = null;
        java.lang.String vmUrlGet = null;
        java.lang.Boolean vmGoldGet = null;
        TransactionListModel.WalletTransactionViewModel vm = this.vm;
        boolean javaLangBooleanFalseJavaLangObjectNull = false;
        java.lang.Boolean vmIsCreditGet = null;
        boolean javaLangBooleanFalse = false;

        // 0xff covers all eight flags, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc5 is 0x80 | 0x40 | 0x4 | 0x1. The amount view depends on both the amount and the
            // credit flag, so a change to either one, a new model, or invalidateAll rereads both.
            if ((dirtyFlags & 0xc5L) != 0) {
                ObservableField<Boolean> vmIsCredit = null;
                ObservableField<String> vmAmountField = null;
                if (vm != null) {
                    // read vm.credit
                    vmIsCredit = vm.isCredit();
                    // read vm.amount
                    vmAmountField = vm.getAmount();
                }
                // Moves the listener in each slot onto the current observable. When the model is
                // null, the slot receives null and stops listening.
                updateRegistration(0, vmIsCredit);
                updateRegistration(2, vmAmountField);

                if (vmIsCredit != null) {
                    vmIsCreditGet = vmIsCredit.get();
                }
                if (vmAmountField != null) {
                    vmAmount = vmAmountField.get();
                }


                    // read safeUnbox(vm.credit)
                    javaLangBooleanFalseJavaLangObjectNull = DynamicUtil.safeUnbox(vmIsCreditGet);
            }
            // 0xc2 is the title bit 0x2 plus the model bit 0x40 and the full-refresh bit 0x80.
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableField<String> vmTitleField = null;
                if (vm != null) {
                    // read vm.title
                    vmTitleField = vm.getTitle();
                }
                updateRegistration(1, vmTitleField);

                if (vmTitleField != null) {
                    vmTitle = vmTitleField.get();
                }
            }
            // 0xd0 is the date bit 0x10 plus 0x40 and 0x80.
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableField<String> vmDate = null;
                if (vm != null) {
                    // read vm.date
                    vmDate = vm.getDate();
                }
                updateRegistration(4, vmDate);

                if (vmDate != null) {
                    vmDateGet = vmDate.get();
                }
            }
            // 0xc8 is the URL bit 0x8 plus 0x40 and 0x80.
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> vmUrl = null;
                if (vm != null) {
                    // read vm.url
                    vmUrl = vm.getUrl();
                }
                updateRegistration(3, vmUrl);

                if (vmUrl != null) {
                    vmUrlGet = vmUrl.get();
                }
            }
            // 0xe0 is the gold bit 0x20 plus 0x40 and 0x80. safeUnbox turns a null gold value into
            // false, so the tag is then hidden.
            if ((dirtyFlags & 0xe0L) != 0) {
                ObservableField<Boolean> vmIsGold = null;
                if (vm != null) {
                    // read vm.gold
                    vmIsGold = vm.isGold();
                }
                updateRegistration(5, vmIsGold);

                if (vmIsGold != null) {
                    vmGoldGet = vmIsGold.get();
                }


                    // read safeUnbox(vm.gold)
                    javaLangBooleanFalse = DynamicUtil.safeUnbox(vmGoldGet);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(javaLangBooleanFalse) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read safeUnbox(vm.gold) ? View.VISIBLE : View.GONE
                    vmViewVISIBLEViewGONE = ((javaLangBooleanFalse) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The write phase reuses the read masks, so a view is written only when its inputs were
        // reread. For example, if only the title changed, dirtyFlags is 0x2: 0x2 & 0xc2 is
        // nonzero, so the title is set, while 0x2 masked with 0xe0, 0xc8, 0xd0 and 0xc5 gives 0
        // each time, so the other four views are left alone.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.goldTag.setVisibility(vmViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Loading the icon is delegated to the app's adapter, which receives null when there
            // is no model or no URL.
            BindingAdapters.setImageUrl(this.iconImage, vmUrlGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, vmTitle);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, vmDateGet);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            // The amount and the unboxed credit flag (false when null) go to the adapter together,
            // because the amount's display depends on both.
            BindingAdapters.updateTransactionAmount(this.amountText, vmAmount, javaLangBooleanFalseJavaLangObjectNull);
        }
    }

    @NonNull
    public static ItemTransactionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component; the overload below does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the row layout into the given parent and builds this binding
        // for it.
        return (ItemTransactionListBinding) DataBindingUtil.inflate(inflater, R.layout.item_transaction_list, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.item_transaction_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTransactionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTransactionListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag records which layout the view came from. A view from any other layout, or
        // one with no tag, is rejected before any cast is attempted.
        if (!"layout/item_transaction_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTransactionListBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.credit
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.amount
        flag 3 (0x8L): vm.url
        flag 4 (0x10L): vm.date
        flag 5 (0x20L): vm.gold
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
