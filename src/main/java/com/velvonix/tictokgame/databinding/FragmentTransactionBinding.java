/*
 * Binds a TransactionHistoryViewModel to a layout with a balance text, a TabLayout and a
 * ViewPager, so that the balance and the pager adapter follow the model's observable fields. setVm
 * and the observable callbacks only set bits in mDirtyFlags and call requestRebind.
 * executeBindings later takes those bits, resets them to zero under the lock, and updates only the
 * views whose bits are set. Observables are registered in three slots (0 the model, 1 the pager
 * adapter field, 2 the cash balance field), and onFieldChange routes each callback by its slot.
 * Instances come from the static inflate and bind methods, which all end in the constructor.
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
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.RegularUbantu;
import com.velvonix.tictokgame.ui.transaction.TransactionHistoryViewModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;

public class FragmentTransactionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending changes as a bit set. After construction, every read and write is inside
     * synchronized(this), so a bit set during a pass is not lost when executeBindings resets the
     * value.
     */
    private long mDirtyFlags;
    @Nullable
    private TransactionHistoryViewModel mVm;
    @NonNull
    private final RegularUbantu balanceText;
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    private final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewpager;

    public FragmentTransactionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 passed up is the number of observable registration slots used below, 0 to 2.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        // Walks the inflated tree once and returns its 4 views by binding index, with the root
        // layout at index 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, FragmentTransactionBinding.sIncludes, FragmentTransactionBinding.sViewsWithIds);
        this.linearLayout = (LinearLayout) bindings[0];
        // Tags only serve to locate views while mapping, so each is cleared afterwards. setRootTag
        // then ties the root view to this binding.
        this.linearLayout.setTag(null);
        this.balanceText = (RegularUbantu) bindings[1];
        this.balanceText.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.tabLayout.setTag(null);
        this.viewpager = (ViewPager) bindings[3];
        this.viewpager.setTag(null);
        this.setRootTag(root);
        // Leaves only the initial-bind bit set, so the first executeBindings fills every view,
        // including the one-time tab setup.
        this.invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8 alone. Every mask in executeBindings includes 0x8, so
     * this still refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 2 is accepted. Any other id leaves the binding unchanged and returns false,
     * so the caller can tell it was not applied.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = false;
        if (2 == variableId) {
            this.setVm((TransactionHistoryViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setVm(@Nullable final TransactionHistoryViewModel mVm) {
        // Moves slot 0's listener to the new model, or drops it for null, so that later
        // notifications from the model reach onVmFieldChange.
        this.updateRegistration(0, mVm);
        this.mVm = mVm;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public TransactionHistoryViewModel getVm() {
        return this.mVm;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // localFieldId is the slot given to updateRegistration. A slot with no case returns false
        // and triggers no rebind.
        switch (localFieldId) {
            case 0: {
                changed = this.onVmFieldChange((TransactionHistoryViewModel) object, fieldId);
                break;
            }
            case 1: {
                changed = this.onPagerAdapterChange((ObservableField<TransactionHistoryViewModel.PagerAdapter>) object, fieldId);
                break;
            }
            case 2: {
                changed = this.onCashBalanceChange((ObservableField<Float>) object, fieldId);
                break;
            }
        }
        return changed;
    }

    private boolean onVmFieldChange(final TransactionHistoryViewModel transactionHistoryViewModel, final int fieldId) {
        // In all three handlers only field id 0, a whole-object change, marks the slot dirty.
        // Notifications for other property ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onPagerAdapterChange(final ObservableField<TransactionHistoryViewModel.PagerAdapter> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onCashBalanceChange(final ObservableField<Float> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirty flag bits: 0x1 vm, 0x2 pager adapter, 0x4 cash balance, 0x8 initial bind
        long mDirtyFlags = 0L;
        String concat = null;
        TransactionHistoryViewModel.PagerAdapter pagerAdapter = null;
        synchronized (this) {
            // Copies and resets in one locked step, so bits set while the views are being updated
            // are kept for the next pass instead of being wiped.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TransactionHistoryViewModel mVm = this.mVm;
        // 15 is 0x1|0x2|0x4|0x8, so nothing is read from the model when no bit is set.
        if ((15L & mDirtyFlags) != 0L) {
            // 0xB means the model, the pager adapter field or the initial bind. For example, a
            // change to only the cash balance (0x4) skips this block and leaves the pager adapter
            // untouched.
            if ((mDirtyFlags & 0xBL) != 0L) {
                ObservableField<TransactionHistoryViewModel.PagerAdapter> mPagerAdapter = null;
                if (mVm != null) {
                    mPagerAdapter = mVm.getMPagerAdapter();
                }
                // Registering slot 1 again on each pass tracks the model's current field. With a
                // null model, the slot is registered with null and pagerAdapter stays null.
                this.updateRegistration(1, mPagerAdapter);
                if (mPagerAdapter != null) {
                    pagerAdapter = mPagerAdapter.get();
                }
            }
            if ((mDirtyFlags & 0xDL) != 0L) {
                ObservableField<Float> cashBalance = null;
                if (mVm != null) {
                    cashBalance = mVm.getCashBalance();
                }
                this.updateRegistration(2, cashBalance);
                // safeUnbox turns a missing model, field or value into 0, so the text becomes the
                // currency string plus "0.0". A balance of 12.5f becomes the currency string
                // followed by "12.5".
                final String floatValue = String.valueOf(DynamicUtil.safeUnbox(cashBalance != null ? cashBalance.get() : null));
                concat = this.balanceText.getResources().getString(R.string.currency) + floatValue;
            }
        }
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.balanceText, concat);
        }
        // Only the initial-bind bit links the tabs to the pager, so this runs once per
        // invalidateAll and not on every model change.
        if ((0x8L & mDirtyFlags) != 0x0L) {
            BindingAdapters.setupWithViewPager(this.tabLayout, this.viewpager);
        }
        // Uses the same 0xB mask as the read above, so setAdapter receives null when the model or
        // its field is null.
        if ((mDirtyFlags & 0xBL) != 0x0L) {
            this.viewpager.setAdapter(pagerAdapter);
        }
    }

    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (FragmentTransactionBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_transaction, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the root through
        // bind.
        return bind(layoutInflater.inflate(R.layout.fragment_transaction, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentTransactionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, raises
        // a RuntimeException here.
        if (!"layout/fragment_transaction_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTransactionBinding(dataBindingComponent, view);
    }

    static {
        // The layout has no included layouts and no views that are found by id alone, so both
        // tables are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
