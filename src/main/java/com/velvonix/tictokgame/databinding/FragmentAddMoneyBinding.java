/*
 * Binds the add-money screen layout to an AddMoneyViewModel using the Android data binding
 * library. It keeps references to the layout's views and listens to the view model and its
 * observable fields. It then writes their values into view text, visibility, text watchers,
 * radio-group listeners and the included progress view. Each change arrives through onFieldChange,
 * which only sets one bit in mDirtyFlags. A later executeBindings pass takes a snapshot of the
 * bits, re-reads and re-registers only the affected fields, and updates only the views that depend
 * on them. Clicks on the two pay buttons reach the view model through _internalCallbackOnClick,
 * and instances come from the static inflate and bind factories.
 */
package com.velvonix.tictokgame.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velvonix.tictokgame.R;

/**
 * Implements the callback Listener so that each OnClickListener created in the constructor can
 * call back into _internalCallbackOnClick with its own source id (1 or 2), letting one method
 * serve both buttons.
 */
public class FragmentAddMoneyBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Describes included layouts per parent slot; here slot 3 (progressContainer) holds an
     * included progressview whose binding lands in slot 19 of the bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array; such
     * views get no binding tag to clear, so the constructor does not call setTag(null) on them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 21 matches the slot count passed to mapBindings, slots 0 to 20.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(3, 
            new String[] {"progressview"},
            new int[] {19},
            new int[] {R.layout.progressview});
        // Only imageView7 is listed, mapped to slot 20, the one slot not reached through a binding
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView7, 20);
    }
    // views
    @NonNull
    public final android.widget.RadioButton addFirst;
    /**
     * Each view field below is filled once in the constructor from a fixed slot of the bindings
     * array, so a slot number here must match the layout's tag order.
     */
    @NonNull
    public final android.widget.RadioButton addFourth;
    @NonNull
    public final android.widget.RadioButton addSecond;
    @NonNull
    public final android.widget.RadioButton addThird;
    @NonNull
    public final android.widget.LinearLayout amountContainer;
    @NonNull
    public final android.widget.Button btnPay;
    @NonNull
    public final android.widget.LinearLayout btnPayTm;
    @NonNull
    public final android.widget.TextView couponAmount;
    @NonNull
    public final android.widget.TextView couponCodeView;
    @NonNull
    public final android.support.constraint.ConstraintLayout couponContainer;
    @NonNull
    public final android.widget.ImageView imageView7;
    /**
     * The private views below are still written by executeBindings but are not exposed to callers.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView walletBalanceView;
    @NonNull
    private final android.widget.EditText amountEditText;
    @NonNull
    private final android.widget.FrameLayout progressContainer;
    @NonNull
    private final android.widget.LinearLayout amountLayout;
    @NonNull
    private final android.widget.RadioGroup amountRadioGroup;
    @NonNull
    public final android.widget.TextView message;
    @NonNull
    public final android.widget.TextView minCashAmount;
    /**
     * Binding of the included progress layout; executeBindings drives its showProgress flag and
     * then runs its own pending bindings.
     */
    @Nullable
    public final com.velvonix.tictokgame.databinding.ProgressviewBinding progress;
    @NonNull
    public final android.widget.TextView winnerAmount;
    // variables
    @Nullable
    private com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel mVm;
    /**
     * One bit per watched source: 0x1 is the view model itself, 0x2 through 0x80000 are local
     * field ids 1 to 19 in order (for example 0x4 is cash_500, id 2), and 0x100000 means full
     * rebind. The start value of all ones is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener payClickListener;
    /**
     * Both listeners are created once and attached only on a full rebind; they read mVm at click
     * time, so a later setVm does not need to reattach them.
     */
    @Nullable
    private final android.view.View.OnClickListener paytmClickListener;

    // OnClick Listener
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 belongs to paytmClickListener on btnPayTm and id 2 to payClickListener on
        // btnPay, as set in the constructor; any other id is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel vm = mVm;
                boolean vmNotNull = false;
                vmNotNull = (vm) != (null);
                // With no view model set, a click does nothing rather than throwing.
                if (vmNotNull) {
                    vm.onPaytmClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel vm = mVm;
                boolean vmNotNull = false;
                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    // Reached from btnPay, the general pay button, not from the Paytm container.
                    vm.onOtherPaymentOptionClick();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes 20 to the superclass as the number of local observable slots (ids 0 to 19 used by
     * updateRegistration and onFieldChange); mapBindings walks the view tree once and returns 21
     * slots indexed by the layout's binding tags.
     */
    public FragmentAddMoneyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 20);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.addFirst = (android.widget.RadioButton) bindings[8];
        // Clearing the tag removes the binding marker that mapBindings used to find the view,
        // leaving the tag free for other use.
        this.addFirst.setTag(null);
        this.addFourth = (android.widget.RadioButton) bindings[11];
        this.addFourth.setTag(null);
        this.addSecond = (android.widget.RadioButton) bindings[9];
        this.addSecond.setTag(null);
        this.addThird = (android.widget.RadioButton) bindings[10];
        this.addThird.setTag(null);
        this.amountContainer = (android.widget.LinearLayout) bindings[6];
        this.amountContainer.setTag(null);
        this.btnPay = (android.widget.Button) bindings[18];
        this.btnPay.setTag(null);
        this.btnPayTm = (android.widget.LinearLayout) bindings[17];
        this.btnPayTm.setTag(null);
        this.couponAmount = (android.widget.TextView) bindings[15];
        this.couponAmount.setTag(null);
        this.couponCodeView = (android.widget.TextView) bindings[16];
        this.couponCodeView.setTag(null);
        this.couponContainer = (android.support.constraint.ConstraintLayout) bindings[13];
        this.couponContainer.setTag(null);
        // imageView7 comes from sViewsWithIds rather than a binding tag, so there is no tag to
        // clear.
        this.imageView7 = (android.widget.ImageView) bindings[20];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.walletBalanceView = (android.widget.TextView) bindings[1];
        this.walletBalanceView.setTag(null);
        this.amountEditText = (android.widget.EditText) bindings[12];
        this.amountEditText.setTag(null);
        this.progressContainer = (android.widget.FrameLayout) bindings[3];
        this.progressContainer.setTag(null);
        this.amountLayout = (android.widget.LinearLayout) bindings[4];
        this.amountLayout.setTag(null);
        this.amountRadioGroup = (android.widget.RadioGroup) bindings[7];
        this.amountRadioGroup.setTag(null);
        this.message = (android.widget.TextView) bindings[14];
        this.message.setTag(null);
        this.minCashAmount = (android.widget.TextView) bindings[2];
        this.minCashAmount.setTag(null);
        this.progress = (com.velvonix.tictokgame.databinding.ProgressviewBinding) bindings[19];
        // Registers the included binding as a child so its lifecycle follows this one.
        setContainedBinding(this.progress);
        this.winnerAmount = (android.widget.TextView) bindings[5];
        this.winnerAmount.setTag(null);
        // Tags the root so that DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        // listeners
        payClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        paytmClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the single 0x100000 bit already selects every section in
                // executeBindings, because every mask there includes it.
                mDirtyFlags = 0x100000L;
        }
        // The included progress binding is invalidated too, so a full rebind refreshes both
        // layouts.
        progress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any dirty bit is set here or if the included progress binding
        // reports its own pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the vm variable; the same id is passed to notifyPropertyChanged in
        // setVm. A value of the wrong type makes the cast throw ClassCastException, and any other
        // id returns false so the caller knows this binding does not own it.
        if (2 == variableId) {
            setVm((com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel Vm) {
        // Swaps the observed view model in slot 0, so later property-change events from the new
        // model reach onViewModelChanged and those from the old one stop.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every section mask in executeBindings, so setting a new view
            // model forces every field to be re-read and re-registered against it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that vm changed, then schedules a rebind instead of
        // running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration, so each case must match the
        // slot used when that field was registered; unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel) object, fieldId);
            case 1 :
                return onWalletBalanceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCash500Changed((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onCouponCodeDescChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onOptionPaymentEnabledChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onCash100Changed((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onUnUsedAmountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onCash50Changed((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 8 :
                return onCash200Changed((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onCouponCodeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onMinCashAddLimitChanged((android.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 11 :
                return onPaytmPaymentEnabledChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onRadioGroupCheckListenerChanged((android.databinding.ObservableField<android.widget.RadioGroup.OnCheckedChangeListener>) object, fieldId);
            case 13 :
                return onAmountToAddChanged((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onShowProgressChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onCompletionScreenChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onTextWatcherChanged((android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged>) object, fieldId);
            case 17 :
                return onProgressBindingChanged((com.velvonix.tictokgame.databinding.ProgressviewBinding) object, fieldId);
            case 18 :
                return onShowMinCashViewChanged((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onCouponDiscountChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel object, int fieldId) {
        // Field id 0 means the view model reported that all its properties changed; any other
        // single-property id returns false and marks nothing, so only whole-model notifications
        // cause a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWalletBalanceChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        // As in every handler below, only the whole-value change (id 0) sets a bit; a true return
        // asks the framework to schedule executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 makes the wallet balance section, mask 0x100003, run on the next
                    // pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCash500Changed(android.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCouponCodeDescChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onOptionPaymentEnabledChanged(android.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onCash100Changed(android.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onUnUsedAmountChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 is slot 6, read back through mask 0x100041 to refresh winnerAmount.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onCash50Changed(android.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onCash200Changed(android.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onCouponCodeChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onMinCashAddLimitChanged(android.databinding.ObservableField<java.lang.Float> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x400 is slot 10, whose section formats the minimum add-cash text.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onPaytmPaymentEnabledChanged(android.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onRadioGroupCheckListenerChanged(android.databinding.ObservableField<android.widget.RadioGroup.OnCheckedChangeListener> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1000 rebinds the radio group's checked-change listener through mask
                    // 0x101001.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onAmountToAddChanged(android.databinding.ObservableField<java.lang.Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowProgressChanged(android.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onCompletionScreenChanged(android.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextWatcherChanged(android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10000 reattaches the text watcher on amountEditText through mask
                    // 0x110001.
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressBindingChanged(com.velvonix.tictokgame.databinding.ProgressviewBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20000 is left out of the 0x1dffff gate in executeBindings, so it alone
                    // does not re-read the view model; the progress layout is refreshed by
                    // executeBindingsOn at the end of the pass.
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowMinCashViewChanged(android.databinding.ObservableField<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onCouponDiscountChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80000, slot 19, is the last field bit; 0x100000 above it is kept for
                    // full rebinds.
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive while views are being
        // updated set fresh bits and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once; every section below uses this local copy, and a null model
        // leaves each field source null.
        com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel vm = mVm;
        java.lang.String couponCodeGet = null;
        java.lang.String cash500Text = null;
        java.lang.String couponCodeDescGet = null;
        java.lang.String walletBalanceText = null;
        java.lang.String cash200Text = null;
        java.lang.String unUsedAmountText = null;
        java.lang.String minCashLimitText = null;
        java.lang.String cash50Text = null;
        java.lang.String cash100Text = null;
        java.lang.String couponDiscountGet = null;
        java.lang.String amountToAddText = null;
        // Visibility locals default to 0, which equals View.VISIBLE; they are only written to
        // views when their own section ran and assigned them.
        int btnPayVisibility = 0;
        int btnPayTmVisibility = 0;
        int completionScreenVisibility = 0;
        int minCashAmountVisibility = 0;
        int couponContainerVisibility = 0;
        boolean showProgressGet = false;
        android.widget.RadioGroup.OnCheckedChangeListener radioGroupCheckListenerGet = null;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged textWatcherGet = null;

        // 0x1dffff covers bits 0 to 16 and 18 to 20, so every change except one flagged only by
        // the progress binding (0x20000) enters this block.
        if ((dirtyFlags & 0x1dffffL) != 0) {
            // Each section mask is 0x100000 plus 0x1 plus its own field bit, so a section runs on
            // a full rebind, a new view model, or a change to its own field.
            if ((dirtyFlags & 0x100003L) != 0) {
                android.databinding.ObservableField<java.lang.String> walletBalance = null;
                if (vm != null) {
                    walletBalance = vm.getWalletBalance();
                }
                // Re-registers slot 1 against the current field, so a field object replaced on a
                // new view model is watched in place of the old one; passing null only drops the
                // old registration.
                updateRegistration(1, walletBalance);
                // read vm.walletBalance.get()
                java.lang.String walletBalanceGet = walletBalance != null ? walletBalance.get() : null;
                // Prefixes the currency string resource; for example, a balance of "120" becomes
                // that currency text followed by 120.
                walletBalanceText = walletBalanceView.getResources().getString(R.string.currency) + walletBalanceGet;
            }
            if ((dirtyFlags & 0x100005L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> cash500 = null;
                if (vm != null) {
                    cash500 = vm.getCash_500();
                }
                updateRegistration(2, cash500);
                // read String.valueOf(vm.cash_500.get())
                java.lang.String cash500Value = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(cash500 != null ? cash500.get() : null));
                // The fourth radio button shows the 500 option, so the buttons run 50, 100, 200,
                // 500 from addFirst to addFourth.
                cash500Text = addFourth.getResources().getString(R.string.plus) + cash500Value;
            }
            if ((dirtyFlags & 0x100009L) != 0) {
                android.databinding.ObservableField<java.lang.String> couponCodeDesc = null;
                if (vm != null) {
                    couponCodeDesc = vm.getCouponCodeDesc();
                }
                updateRegistration(3, couponCodeDesc);
                // read vm.couponCodeDesc.get()
                if (couponCodeDesc != null) {
                    // Left null when the field is missing; setText with null clears the message
                    // view.
                    couponCodeDescGet = couponCodeDesc.get();
                }
            }
            if ((dirtyFlags & 0x100011L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> optionPaymentOptionEnabled = null;
                if (vm != null) {
                    optionPaymentOptionEnabled = vm.isOptionPaymentOptionEnabled();
                }
                updateRegistration(4, optionPaymentOptionEnabled);
                // read vm.isOptionPaymentOptionEnabled.get()
                boolean optionPaymentOptionEnabledGet = android.databinding.DynamicUtil.safeUnbox(optionPaymentOptionEnabled != null ? optionPaymentOptionEnabled.get() : null);
                if ((dirtyFlags & 0x100011L) != 0) {
                    if (optionPaymentOptionEnabledGet) {
                        // These bits are set only in the local copy and record which branch ran;
                        // they are not written back to mDirtyFlags.
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                btnPayVisibility = optionPaymentOptionEnabledGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x100021L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> cash100 = null;
                if (vm != null) {
                    cash100 = vm.getCash_100();
                }
                updateRegistration(5, cash100);
                // read String.valueOf(vm.cash_100.get())
                java.lang.String cash100Value = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(cash100 != null ? cash100.get() : null));
                cash100Text = addSecond.getResources().getString(R.string.plus) + cash100Value;
            }
            if ((dirtyFlags & 0x100041L) != 0) {
                android.databinding.ObservableField<java.lang.String> unUsedAmount = null;
                if (vm != null) {
                    unUsedAmount = vm.getUnUsedAmount();
                }
                updateRegistration(6, unUsedAmount);
                // read vm.unUsedAmount.get()
                java.lang.String unUsedAmountGet = unUsedAmount != null ? unUsedAmount.get() : null;
                // Uses winnerAmount's resources for the currency prefix, like the wallet balance
                // text.
                unUsedAmountText = winnerAmount.getResources().getString(R.string.currency) + unUsedAmountGet;
            }
            if ((dirtyFlags & 0x100081L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> cash50 = null;
                if (vm != null) {
                    cash50 = vm.getCash_50();
                }
                updateRegistration(7, cash50);
                // read String.valueOf(vm.cash_50.get())
                java.lang.String cash50Value = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(cash50 != null ? cash50.get() : null));
                cash50Text = addFirst.getResources().getString(R.string.plus) + cash50Value;
            }
            if ((dirtyFlags & 0x100101L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> cash200 = null;
                if (vm != null) {
                    cash200 = vm.getCash_200();
                }
                updateRegistration(8, cash200);
                // read String.valueOf(vm.cash_200.get())
                java.lang.String cash200Value = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(cash200 != null ? cash200.get() : null));
                cash200Text = addThird.getResources().getString(R.string.plus) + cash200Value;
            }
            if ((dirtyFlags & 0x100201L) != 0) {
                android.databinding.ObservableField<java.lang.String> couponCode = null;
                if (vm != null) {
                    couponCode = vm.getCouponCode();
                }
                updateRegistration(9, couponCode);
                // read vm.couponCode.get()
                if (couponCode != null) {
                    couponCodeGet = couponCode.get();
                }
                // read TextUtils.isEmpty(vm.couponCode.get())
                boolean couponCodeEmpty = android.text.TextUtils.isEmpty(couponCodeGet);
                if ((dirtyFlags & 0x100201L) != 0) {
                    if (couponCodeEmpty) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                couponContainerVisibility = couponCodeEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x100401L) != 0) {
                android.databinding.ObservableField<java.lang.Float> minCashAddLimit = null;
                if (vm != null) {
                    minCashAddLimit = vm.getMinCashAddLimit();
                }
                updateRegistration(10, minCashAddLimit);
                // read String.valueOf(vm.minCashAddLimit.get())
                java.lang.String minCashAddLimitValue = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(minCashAddLimit != null ? minCashAddLimit.get() : null));
                // String.format uses the default locale, and the format resource must accept one
                // string argument.
                minCashLimitText = java.lang.String.format(minCashAmount.getResources().getString(R.string.min_add_cash_limit), minCashAddLimitValue);
            }
            if ((dirtyFlags & 0x100801L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> paytmPaymentOptionEnabled = null;
                if (vm != null) {
                    paytmPaymentOptionEnabled = vm.isPaytmPaymentOptionEnabled();
                }
                updateRegistration(11, paytmPaymentOptionEnabled);
                // read vm.isPaytmPaymentOptionEnabled.get()
                boolean paytmPaymentOptionEnabledGet = android.databinding.DynamicUtil.safeUnbox(paytmPaymentOptionEnabled != null ? paytmPaymentOptionEnabled.get() : null);
                if ((dirtyFlags & 0x100801L) != 0) {
                    if (paytmPaymentOptionEnabledGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // Mirrors btnPayVisibility: the Paytm container is GONE unless its flag holds
                // true.
                btnPayTmVisibility = paytmPaymentOptionEnabledGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x101001L) != 0) {
                android.databinding.ObservableField<android.widget.RadioGroup.OnCheckedChangeListener> radioGroupCheckListener = null;
                if (vm != null) {
                    radioGroupCheckListener = vm.getRadioGroupCheckListener();
                }
                updateRegistration(12, radioGroupCheckListener);
                // read vm.radioGroupCheckListener.get()
                if (radioGroupCheckListener != null) {
                    // A null listener here is passed on to the radio group adapter, which then
                    // leaves the group without a checked-change listener.
                    radioGroupCheckListenerGet = radioGroupCheckListener.get();
                }
            }
            if ((dirtyFlags & 0x102001L) != 0) {
                android.databinding.ObservableField<java.lang.Integer> amountToAdd = null;
                if (vm != null) {
                    amountToAdd = vm.getAmountToAdd();
                }
                updateRegistration(13, amountToAdd);
                // read String.valueOf(vm.amountToAdd.get())
                amountToAddText = java.lang.String.valueOf(android.databinding.DynamicUtil.safeUnbox(amountToAdd != null ? amountToAdd.get() : null));
            }
            if ((dirtyFlags & 0x104001L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> showProgress = null;
                if (vm != null) {
                    // Read straight from a field on the view model rather than through a getter,
                    // unlike the other sources.
                    showProgress = vm.showProgress;
                }
                updateRegistration(14, showProgress);
                // read vm.showProgress.get()
                showProgressGet = android.databinding.DynamicUtil.safeUnbox(showProgress != null ? showProgress.get() : null);
            }
            if ((dirtyFlags & 0x108001L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> completionScreen = null;
                if (vm != null) {
                    completionScreen = vm.getCompletionScreen();
                }
                updateRegistration(15, completionScreen);
                // read vm.completionScreen.get()
                boolean completionScreenGet = android.databinding.DynamicUtil.safeUnbox(completionScreen != null ? completionScreen.get() : null);
                if ((dirtyFlags & 0x108001L) != 0) {
                    if (completionScreenGet) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // Inverted: when the completion screen flag is true, the amount container and
                // amount layout are hidden; false or null keeps them visible.
                completionScreenVisibility = completionScreenGet ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x110001L) != 0) {
                android.databinding.ObservableField<android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged> textWatcher = null;
                if (vm != null) {
                    textWatcher = vm.getAfterTextChanged();
                }
                updateRegistration(16, textWatcher);
                // read vm.afterTextChanged.get()
                if (textWatcher != null) {
                    // Only the after-text-changed callback is taken from the view model; the
                    // before and on-text callbacks are passed as null below.
                    textWatcherGet = textWatcher.get();
                }
            }
            if ((dirtyFlags & 0x140001L) != 0) {
                android.databinding.ObservableField<java.lang.Boolean> showMinCashView = null;
                if (vm != null) {
                    showMinCashView = vm.getShowMinCashView();
                }
                updateRegistration(18, showMinCashView);
                // read vm.showMinCashView.get()
                boolean showMinCashViewGet = android.databinding.DynamicUtil.safeUnbox(showMinCashView != null ? showMinCashView.get() : null);
                if ((dirtyFlags & 0x140001L) != 0) {
                    if (showMinCashViewGet) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // The minimum-cash text view is shown only when showMinCashView is true; null
                // unboxes to false and hides it.
                minCashAmountVisibility = showMinCashViewGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x180001L) != 0) {
                android.databinding.ObservableField<java.lang.String> couponDiscount = null;
                if (vm != null) {
                    couponDiscount = vm.getCouponDiscount();
                }
                updateRegistration(19, couponDiscount);
                // read vm.couponDiscount.get()
                if (couponDiscount != null) {
                    couponDiscountGet = couponDiscount.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100081L) != 0) {
            // Every write below is guarded by the same mask as the section that computed its
            // value, so a view is written only when its value was computed in this pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addFirst, cash50Text);
        }
        if ((dirtyFlags & 0x100005L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addFourth, cash500Text);
        }
        if ((dirtyFlags & 0x100021L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addSecond, cash100Text);
        }
        if ((dirtyFlags & 0x100101L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addThird, cash200Text);
        }
        if ((dirtyFlags & 0x108001L) != 0) {
            // Both containers share the one completionScreen visibility value, so they always
            // appear or disappear together.
            this.amountContainer.setVisibility(completionScreenVisibility);
            this.amountLayout.setVisibility(completionScreenVisibility);
        }
        // Listeners are attached only on a full rebind because they never change; they look up the
        // view model when clicked.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.btnPay.setOnClickListener(payClickListener);
            this.btnPayTm.setOnClickListener(paytmClickListener);
        }
        if ((dirtyFlags & 0x100011L) != 0) {
            this.btnPay.setVisibility(btnPayVisibility);
        }
        if ((dirtyFlags & 0x100801L) != 0) {
            this.btnPayTm.setVisibility(btnPayTmVisibility);
        }
        if ((dirtyFlags & 0x180001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.couponAmount, couponDiscountGet);
        }
        if ((dirtyFlags & 0x100201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.couponCodeView, couponCodeGet);
            // Coupon text and container visibility come from the same couponCode value and are
            // updated together.
            this.couponContainer.setVisibility(couponContainerVisibility);
        }
        if ((dirtyFlags & 0x100003L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.walletBalanceView, walletBalanceText);
        }
        if ((dirtyFlags & 0x102001L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountEditText, amountToAddText);
        }
        if ((dirtyFlags & 0x110001L) != 0) {
            // Replaces any watcher this adapter attached earlier with the current one, passing no
            // inverse listener, so edits are not written back into amountToAdd automatically.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.amountEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, textWatcherGet, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x101001L) != 0) {
            // Installs the view model's checked-change listener with no inverse listener, so the
            // checked button is not stored back into the view model by this binding.
            android.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.amountRadioGroup, radioGroupCheckListenerGet, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x100009L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, couponCodeDescGet);
        }
        if ((dirtyFlags & 0x100401L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.minCashAmount, minCashLimitText);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            this.minCashAmount.setVisibility(minCashAmountVisibility);
        }
        if ((dirtyFlags & 0x104001L) != 0) {
            // Hands the progress flag to the included binding, which shows or hides its own views
            // when it executes.
            this.progress.setShowProgress(showProgressGet);
        }
        if ((dirtyFlags & 0x100041L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.winnerAmount, unUsedAmountText);
        }
        // Runs the included progress binding's pending work last, so the flag set just above is
        // applied in this same pass.
        executeBindingsOn(progress);
    }

    @NonNull
    public static FragmentAddMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app's default DataBindingComponent; the four-argument overload below does the
        // work.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout; the cast holds because
        // fragment_add_money's binding is this class.
        return (FragmentAddMoneyBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_add_money, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMoneyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so layout params from a parent are not applied,
        // then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_add_money, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddMoneyBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddMoneyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's own tag; a view from any other layout, or one whose tag
        // was changed, is rejected with a RuntimeException instead of being bound to wrong slots.
        if (!"layout/fragment_add_money_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which walks the view tree again and schedules a full
        // rebind through the constructor.
        return new FragmentAddMoneyBinding(bindingComponent, view);
    }
}
