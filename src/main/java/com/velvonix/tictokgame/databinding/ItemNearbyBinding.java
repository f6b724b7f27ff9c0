/*
 * Wires the item_nearby row layout to Java. The inflate and bind factories either inflate the
 * layout or take an existing view, and all of them end in the constructor. The constructor pulls
 * the root and three child views out of the tree with mapBindings and keeps them in fields. No
 * variable or observable is bound. The invalidateAll, requestRebind and executeBindings cycle
 * therefore only sets and clears one dirty bit and never writes to a view, so callers fill name,
 * status and imageView8 themselves.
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

public class ItemNearbyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 is always
     * the root, so the children take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.imageView8, 1);
        viewIdMap.put(R.id.name, 2);
        viewIdMap.put(R.id.status, 3);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ItemNearbyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 4 covers the root plus the three mapped children. Each cast below depends on
        // the slot that viewIdMap assigned to that id.
        final Object[] views = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.imageView8 = (android.widget.ImageView) views[1];;
        this.rootLayout = (android.support.constraint.ConstraintLayout) views[0];
        // The root's layout tag is cleared after mapping, and setRootTag then attaches this
        // binding to the root so it can be found from the view later.
        this.rootLayout.setTag(null);
        this.name = (android.widget.TextView) views[2];;
        this.status = (android.widget.ImageView) views[3];;
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single bit this layout
        // uses, and schedules one pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has. Any nonzero value makes hasPendingBindings
                // report true.
                mDirtyFlags = 0x1L;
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
        // Reads and clears the flags under the lock. There are no expressions to apply, so a pass
        // only resets the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView status;
    @NonNull
    public final android.widget.ImageView imageView8;

    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container. It then
        // goes through bind's tag check like a caller-supplied view.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.item_nearby, null, false), bindingComponent);
    }
    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates against the optional parent and builds the binding for this
        // layout itself, so the constructor still runs.
        return DataBindingUtil.<ItemNearbyBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.item_nearby, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNearbyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNearbyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is exactly layout/item_nearby_0, because the casts in the
        // constructor assume that layout's hierarchy. A view with a null tag also throws here.
        if (!"layout/item_nearby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNearbyBinding(bindingComponent, view);
    }
}
