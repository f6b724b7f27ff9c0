/*
 * Turns the activity_container root into a binding that exposes its FrameLayout as container, for
 * callers to put a fragment in. The static inflate and bind methods check the root's layout tag
 * before construction. The constructor takes the two views from mapBindings and requests one pass,
 * which only resets mDirtyFlags because no view here depends on data.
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

import com.velvonix.tictokgame.R;

/**
 * Binds activity_container: a vertical root holding the fragment container. It declares no
 * variables, so executeBindings() only clears the pending flag.
 */
public class ActivityContainerBinding extends ViewDataBinding {

    /**
     * Nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The container has an id but no binding expression, so it is found by id at slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cydeno.games.R.id.container, 1);
    }
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slot 1 the container; the count of 2 must cover both, or
        // bindings[1] would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[1];
        // Cleared in case the layout also tags it (binding_1, the same slot).
        this.container.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Keeps this binding reachable from the root view.
        setRootTag(root);
        // Marks bit 0x1 and schedules the first pass; until it runs, hasPendingBindings reports
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a requested pass has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, though no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so changes are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Uses the same lock as invalidateAll, so the flags are never read partway through an
        // update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles the inflation and, when attachToRoot is true, adds the result to
        // root.
        return DataBindingUtil.<ActivityContainerBinding>inflate(inflater, R.layout.activity_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root's layout_ attributes are not applied until the root is
        // added to a parent.
        return bind(inflater.inflate(R.layout.activity_container, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The activity_container root carries layout/activity_container_0; a view from another
        // layout throws instead of being mapped into these fields.
        if (!"layout/activity_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContainerBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
