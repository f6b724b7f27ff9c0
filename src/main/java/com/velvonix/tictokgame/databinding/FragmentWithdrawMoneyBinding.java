/*
 * Binds the withdraw-money screen layout to a WithdrawMoneyViewModel and forwards its two button
 * clicks back to that model. The constructor maps the inflated views and four included
 * sub-bindings, and setVm stores the model and marks it dirty. executeBindings then pushes the
 * model's observable values into the views. Each observable field the model returns is watched
 * under a local field id, and a change reaches onFieldChange, which sets that id's bit in
 * dirtyFlags. The next pass applies only the view updates whose masks match those bits. dirtyFlags
 * is shared between these paths and is read and written only while synchronized on the binding.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel;

/**
 * Implements the click-callback listener so the two OnClickListener objects built in the
 * constructor report clicks here by source id 1 or 2.
 */
public class FragmentWithdrawMoneyBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 2 (the options layout) includes three item_payment_type layouts placed at binding
        // slots 11, 12 and 13. Slot 0 (the root) includes a progressview layout at slot 14. The 17
        // here is the total slot count also passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(2, new String[]{"item_payment_type", "item_payment_type", "item_payment_type"}, new int[]{11, 12, 13}, new int[]{R.layout.item_payment_type, R.layout.item_payment_type, R.layout.item_payment_type});
        sIncludes.setIncludes(0, new String[]{"progressview"}, new int[]{14}, new int[]{R.layout.progressview});
        // These views are located by resource id rather than by tag; each is stored at the binding
        // slot given (10, 15, 16) and read into addAccountContainer, cashBalance and
        // chargeMessage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cydeno.games.R.id.addAccountContainer, 10);
        sViewsWithIds.put(com.cydeno.games.R.id.cashBalance, 15);
        sViewsWithIds.put(com.cydeno.games.R.id.chargeMessage, 16);
    }

    // views
    @Nullable
    public final android.view.View addAccountContainer;
    @NonNull
    public final android.widget.TextView cashBalance;
    @NonNull
    public final android.widget.TextView chargeMessage;
    @NonNull
    public final android.widget.Button completeButton;
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout optionsLayout;
    @NonNull
    private final android.widget.LinearLayout bankDetailsLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView message;
    @Nullable
    public final com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding paymentTypBank;
    @Nullable
    public final com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding paymentTypePaytm;
    @Nullable
    public final com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding paymentTypeUPI;
    @Nullable
    public final com.velvonix.tictokgame.databinding.ProgressviewBinding progress;
    @NonNull
    public final android.widget.TextView winnerAmount;
    @NonNull
    public final android.widget.EditText withDrawEditText;
    @NonNull
    public final android.widget.Button withdrawBtn;
    // variables
    @Nullable
    private WithdrawMoneyViewModel vm;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    /**
     * mCallback24 (source id 2) goes on completeButton and mCallback23 (source id 1) on
     * withdrawBtn; both are final and are attached only when the full-rebind bit 0x400 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    // dirty flag
    private long dirtyFlags = -1L;

    public FragmentWithdrawMoneyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserving 10 local field ids covers ids 0 to 9, the ones onFieldChange switches on; the
        // casts below assume the layout puts each view at the slot read.
        super(bindingComponent, root, 10);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.addAccountContainer = (android.view.View) bindings[10];
        this.cashBalance = (android.widget.TextView) bindings[15];
        this.chargeMessage = (android.widget.TextView) bindings[16];
        this.completeButton = (android.widget.Button) bindings[9];
        // Each view found by tag has that tag cleared after mapping; the views found by id at
        // slots 10, 15 and 16 are left as they are.
        this.completeButton.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[1];
        this.scrollView.setTag(null);
        this.optionsLayout = (android.widget.LinearLayout) bindings[2];
        this.optionsLayout.setTag(null);
        this.bankDetailsLayout = (android.widget.LinearLayout) bindings[5];
        this.bankDetailsLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[8];
        this.contentLayout.setTag(null);
        this.message = (android.widget.TextView) bindings[4];
        this.message.setTag(null);
        this.paymentTypBank = (com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) bindings[13];
        // Registers each included binding as a child of this one; executeBindingsOn at the end of
        // executeBindings rebinds them in the same pass.
        setContainedBinding(this.paymentTypBank);
        this.paymentTypePaytm = (com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) bindings[11];
        setContainedBinding(this.paymentTypePaytm);
        this.paymentTypeUPI = (com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) bindings[12];
        setContainedBinding(this.paymentTypeUPI);
        this.progress = (com.velvonix.tictokgame.databinding.ProgressviewBinding) bindings[14];
        setContainedBinding(this.progress);
        this.winnerAmount = (android.widget.TextView) bindings[3];
        this.winnerAmount.setTag(null);
        this.withDrawEditText = (android.widget.EditText) bindings[6];
        this.withDrawEditText.setTag(null);
        this.withdrawBtn = (android.widget.Button) bindings[7];
        this.withdrawBtn.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback24 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The numbers 1 and 2 are the source ids that _internalCallbackOnClick switches on.
        mCallback23 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind so the first pass attaches the click listeners and fills every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the full-rebind bit: every update mask in executeBindings includes it,
                // and it alone gates attaching the click listeners. Assigning instead of or-ing
                // drops other pending bits, which a full rebind covers anyway.
                dirtyFlags = 0x400L;
        }
        // The included bindings are invalidated as well, since hasPendingBindings and
        // executeBindings also cover them.
        paymentTypePaytm.invalidateAll();
        paymentTypeUPI.invalidateAll();
        paymentTypBank.invalidateAll();
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own dirty bit is set, checking under the lock first; the
        // four included bindings are then asked outside the lock.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (paymentTypePaytm.hasPendingBindings()) {
            return true;
        }
        if (paymentTypeUPI.hasPendingBindings()) {
            return true;
        }
        if (paymentTypBank.hasPendingBindings()) {
            return true;
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, as vm; any other id returns false and changes nothing,
        // and a value of another type fails the cast.
        if (2 == variableId) {
            setVm((WithdrawMoneyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable WithdrawMoneyViewModel Vm) {
        // Watches the new model under local field id 0 in place of any earlier model; a null model
        // leaves nothing watched under that id.
        updateRegistration(0, Vm);
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the model changed; every model-reading mask in executeBindings
            // includes it, so a new model refreshes all bound views but does not reattach the
            // click listeners, which needs 0x400.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public WithdrawMoneyViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a watched object to a handler by its local field id; id n sets bit
        // 1 << n, so id 4 (withDrawBalance) sets 0x10 and id 7 (amountToAdd) sets 0x80. Returning
        // true asks for a rebind; the ids match the updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onVmChanged((WithdrawMoneyViewModel) object, fieldId);
            case 1 :
                return onCompletionScreenChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onInfoTextChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onAfterTextChangedChanged((android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged>) object, fieldId);
            case 4 :
                return onWithDrawBalanceChanged((android.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 5 :
                return onPaymentTypeBindingChanged((com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) object, fieldId);
            case 6 :
                return onProgressChanged((com.velvonix.tictokgame.databinding.ProgressviewBinding) object, fieldId);
            case 7 :
                return onAmountToAddChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onPaymentTypeSecondaryChanged((com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) object, fieldId);
            case 9 :
                return onPaymentTypeTertiaryChanged((com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onVmChanged(WithdrawMoneyViewModel Vm, int fieldId) {
        // Only fieldId 0, meaning the whole object changed, marks the bit; a change reported for a
        // single property returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCompletionScreenChanged(android.databinding.ObservableField<java.lang.Boolean> CompletionScreen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInfoTextChanged(android.databinding.ObservableField<java.lang.String> InfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onAfterTextChangedChanged(android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged> AfterTextChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onWithDrawBalanceChanged(android.databinding.ObservableField<java.lang.Float> WithDrawBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaymentTypeBindingChanged(com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding PaymentTypeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressChanged(com.velvonix.tictokgame.databinding.ProgressviewBinding Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onAmountToAddChanged(android.databinding.ObservableField<java.lang.Integer> AmountToAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaymentTypeSecondaryChanged(com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding PaymentTypeSecondary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaymentTypeTertiaryChanged(com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding PaymentTypeTertiary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String stringValueOfVmAmountToAdd = null;
        java.lang.String stringValueOfVmWithDrawBalance = null;
        java.lang.String winnerAmountText = null;
        java.lang.Boolean vmCompletionScreenGet = null;
        com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel vm = this.vm;
        android.databinding.ObservableField<java.lang.String> vmInfoText = null;
        int vmInfoTextIsEmptyViewGONEViewVISIBLE = 0;
        int vmCompletionScreenViewGONEViewVISIBLE = 0;
        int vmCompletionScreenViewVISIBLEViewGONE = 0;
        int vmCompletionScreenInverseViewVISIBLEViewGONE = 0;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged vmAfterTextChangedGet = null;
        android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged> vmAfterTextChanged = null;
        android.databinding.ObservableField<java.lang.Float> vmWithDrawBalance = null;
        android.databinding.ObservableField<java.lang.Integer> vmAmountToAdd = null;
        android.databinding.ObservableField<java.lang.Boolean> vmCompletionScreen = null;
        boolean safeUnboxVmCompletionScreenGet = false;
        boolean vmCompletionScreenInverse = false;
        java.lang.String vmInfoTextGet = null;
        java.lang.Integer vmAmountToAddGet = null;
        java.lang.Float vmWithDrawBalanceGet = null;
        boolean vmInfoTextIsEmpty = false;

        // 0x49f is the union of the five model-reading masks below (0x403, 0x405, 0x409, 0x411,
        // 0x481); if none match, no model values are read.
        if ((dirtyFlags & 0x49fL) != 0) {


            // Runs on a full rebind, a new model (0x1) or a completionScreen change (0x2).
            if ((dirtyFlags & 0x403L) != 0) {

                    if (vm != null) {
                        // read vm.completionScreen
                        vmCompletionScreen = vm.getCompletionScreen();
                    }
                    // Moves the watch under local id 1 to whatever completionScreen field the
                    // current model returns, so a later set() on it reaches onFieldChange; a null
                    // field leaves nothing watched.
                    updateRegistration(1, vmCompletionScreen);


                    // With no model or no field the value stays null, and safeUnbox then treats it
                    // as false.
                    if (vmCompletionScreen != null) {
                        // read vm.completionScreen.get()
                        vmCompletionScreenGet = vmCompletionScreen.get();
                    }


                    // read safeUnbox(vm.completionScreen.get())
                    safeUnboxVmCompletionScreenGet = android.databinding.DynamicUtil.safeUnbox(vmCompletionScreenGet);
                if((dirtyFlags & 0x403L) != 0) {
                    if(safeUnboxVmCompletionScreenGet) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read !safeUnbox(vm.completionScreen.get())
                    vmCompletionScreenInverse = !safeUnboxVmCompletionScreenGet;
                    // read safeUnbox(vm.completionScreen.get()) ? View.GONE : View.VISIBLE
                    vmCompletionScreenViewGONEViewVISIBLE = ((safeUnboxVmCompletionScreenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read safeUnbox(vm.completionScreen.get()) ? View.VISIBLE : View.GONE
                    vmCompletionScreenViewVISIBLEViewGONE = ((safeUnboxVmCompletionScreenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                if((dirtyFlags & 0x403L) != 0) {
                    if(vmCompletionScreenInverse) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read !safeUnbox(vm.completionScreen.get()) ? View.VISIBLE : View.GONE
                    vmCompletionScreenInverseViewVISIBLEViewGONE = ((vmCompletionScreenInverse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            if ((dirtyFlags & 0x405L) != 0) {

                    if (vm != null) {
                        // read vm.infoText
                        vmInfoText = vm.getInfoText();
                    }
                    // Local id 2 watches infoText, so a change to it sets bit 0x4 and refreshes
                    // only the message view.
                    updateRegistration(2, vmInfoText);


                    if (vmInfoText != null) {
                        // read vm.infoText.get()
                        vmInfoTextGet = vmInfoText.get();
                    }


                    // read TextUtils.isEmpty(vm.infoText.get())
                    vmInfoTextIsEmpty = android.text.TextUtils.isEmpty(vmInfoTextGet);
                if((dirtyFlags & 0x405L) != 0) {
                    if(vmInfoTextIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read TextUtils.isEmpty(vm.infoText.get()) ? View.GONE : View.VISIBLE
                    vmInfoTextIsEmptyViewGONEViewVISIBLE = ((vmInfoTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x409L) != 0) {

                    if (vm != null) {
                        // read vm.afterTextChanged
                        vmAfterTextChanged = vm.getAfterTextChanged();
                    }
                    // Local id 3 watches the field holding the after-text-changed callback; its
                    // current value is what gets installed on withDrawEditText further down.
                    updateRegistration(3, vmAfterTextChanged);


                    if (vmAfterTextChanged != null) {
                        // read vm.afterTextChanged.get()
                        vmAfterTextChangedGet = vmAfterTextChanged.get();
                    }
            }

            if ((dirtyFlags & 0x411L) != 0) {

                    if (vm != null) {
                        // read vm.withDrawBalance
                        vmWithDrawBalance = vm.getWithDrawBalance();
                    }
                    // Local id 4 watches the balance; a change sets 0x10 and refreshes only
                    // winnerAmount.
                    updateRegistration(4, vmWithDrawBalance);


                    // A null balance unboxes to 0.0f, so winnerAmount shows the currency string
                    // followed by "0.0"; a balance of 12.5f gives the currency string then "12.5".
                    if (vmWithDrawBalance != null) {
                        // read vm.withDrawBalance.get()
                        vmWithDrawBalanceGet = vmWithDrawBalance.get();
                    }


                    // read String.valueOf(safeUnbox(vm.withDrawBalance.get()))
                    stringValueOfVmWithDrawBalance = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(vmWithDrawBalanceGet));


                    // read winnerAmount.getResources().getString(R.string.currency) followed by the balance
                    winnerAmountText = (winnerAmount.getResources().getString(R.string.currency)) + stringValueOfVmWithDrawBalance;
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (vm != null) {
                        // read vm.amountToAdd
                        vmAmountToAdd = vm.getAmountToAdd();
                    }
                    // Local id 7 watches the amount; a change sets 0x80 and rewrites
                    // withDrawEditText.
                    updateRegistration(7, vmAmountToAdd);


                    // A null amount unboxes to 0, so withDrawEditText is set to "0".
                    if (vmAmountToAdd != null) {
                        // read vm.amountToAdd.get()
                        vmAmountToAddGet = vmAmountToAdd.get();
                    }


                    // read String.valueOf(safeUnbox(vm.amountToAdd.get()))
                    stringValueOfVmAmountToAdd = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(vmAmountToAddGet));
            }
        }
        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x400L) != 0) {

            this.completeButton.setOnClickListener(mCallback24);
            this.withdrawBtn.setOnClickListener(mCallback23);
        }
        // With completionScreen true, scrollView and bankDetailsLayout become GONE and
        // contentLayout VISIBLE. With false, or with no model, scrollView and bankDetailsLayout
        // become VISIBLE and contentLayout GONE.
        if ((dirtyFlags & 0x403L) != 0) {

            this.scrollView.setVisibility(vmCompletionScreenViewGONEViewVISIBLE);
            this.bankDetailsLayout.setVisibility(vmCompletionScreenInverseViewVISIBLEViewGONE);
            this.contentLayout.setVisibility(vmCompletionScreenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // The message is hidden (GONE) when infoText is null or "", and shown with its text
            // otherwise.
            this.message.setVisibility(vmInfoTextIsEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, vmInfoTextGet);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.winnerAmount, winnerAmountText);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            // Writing through the adapter skips the set when the text already matches, so a value
            // equal to what the user typed does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.withDrawEditText, stringValueOfVmAmountToAdd);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // Only the after-text-changed hook is passed; the before, on-change and inverse hooks
            // are null, so with a null callback from the model no watcher is left on the field.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.withDrawEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, vmAfterTextChangedGet, (android.databinding.InverseBindingListener)null);
        }
        // Included bindings are rebound at the end of every pass, whether or not any of this
        // binding's own bits were set.
        executeBindingsOn(paymentTypePaytm);
        executeBindingsOn(paymentTypeUPI);
        executeBindingsOn(paymentTypBank);
        executeBindingsOn(progress);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from withdrawBtn and id 2 from completeButton; if no model is set, the
        // click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onTransferredButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel vm = this.vm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onCompletionButtonClicked();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_withdraw_money through DataBindingUtil with the default binding
        // component; root and attachToRoot behave as in LayoutInflater.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentWithdrawMoneyBinding)android.databinding.DataBindingUtil.<FragmentWithdrawMoneyBinding>inflate(inflater, R.layout.fragment_withdraw_money, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(R.layout.fragment_withdraw_money, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWithdrawMoneyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root view whose tag is this layout's tag; any other view, including an
        // untagged one, fails with a RuntimeException that quotes the tag found.
        if (!"layout/fragment_withdraw_money_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWithdrawMoneyBinding(bindingComponent, view);
    }
}
