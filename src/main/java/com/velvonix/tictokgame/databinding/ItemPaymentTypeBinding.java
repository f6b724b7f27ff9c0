/*
 * Wires the item_payment_type row, whose root is a LinearLayout, to Java and keeps typeLogo, info
 * and actionImage in fields for callers to fill. Every factory ends in the constructor: one
 * inflates with no parent, one inflates into an optional parent, and one wraps an existing view
 * after checking its layout/item_payment_type_0 tag. The constructor maps the views, attaches the
 * binding to the root and marks one dirty bit. No data is bound, so executeBindings only clears
 * that bit.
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

import com.cydeno.games.R;

public class ItemPaymentTypeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 3 of the mapped array are tied to these three ids. The info id comes from a
     * different R class than the other two.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.typeLogo, 1);
        viewIdMap.put(com.razorpay.R.id.info, 2);
        viewIdMap.put(R.id.actionImage, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemPaymentTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the LinearLayout root at 0 plus the three children, read back below by those
        // fixed indexes.
        final Object[] views = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.actionImage = (android.widget.ImageView) views[3];;
        this.info = (android.widget.TextView) views[2];;
        this.rootLayout = (android.widget.LinearLayout) views[0];
        // Only the root's tag is cleared. setRootTag then stores this binding on the root so it
        // can be looked up from the view.
        this.rootLayout.setTag(null);
        this.typeLogo = (android.widget.ImageView) views[1];;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the whole flag set for this layout. Setting it makes
                // hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Defers the work to a later binding pass instead of running executeBindings inline.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the same lock that invalidateAll uses, so a concurrent
        // invalidate is never lost. There is nothing else to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public final android.widget.ImageView actionImage;
    @NonNull
    public final android.widget.TextView info;
    @NonNull
    public final android.widget.ImageView typeLogo;

    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation that is then validated by bind. The returned root is detached from
        // any container.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.item_payment_type, null, false), bindingComponent);
    }
    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // Uses the caller's parent and attach choice. DataBindingUtil then builds this binding for
        // the inflated layout.
        return DataBindingUtil.<ItemPaymentTypeBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.item_payment_type, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPaymentTypeBinding bind(@NonNull View view) {
        // Uses the default binding component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemPaymentTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view came from item_payment_type. A wrong or missing tag would
        // otherwise break the casts in the constructor.
        if (!"layout/item_payment_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPaymentTypeBinding(bindingComponent, view);
    }
}
