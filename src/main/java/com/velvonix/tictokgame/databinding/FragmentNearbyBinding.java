/*
 * Binds the nearby screen layout and exposes its root container, distance selector and recycler
 * view to callers. No expression reads a variable, so executeBindings only clears the dirty bits
 * and sets nothing on the views. A SocialViewModel can be stored and read back through setVm,
 * getVm or setVariable with id 2, and it is not observed. The static inflate and bind methods
 * create an instance after checking the root tag against this layout.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydeno.games.R;

public class FragmentNearbyBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    public final View distanceSelector;
    @NonNull
    public final android.support.constraint.ConstraintLayout nearByContainer;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    @Nullable
    private com.velvonix.tictokgame.chat.social.SocialViewModel vm;
    private long mDirtyFlags = -1L;

    static {
        // These two views are looked up by view id rather than by binding tag, and they land at
        // indices 1 and 2 of the array that mapBindings returns; index 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.distanceSelector, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public FragmentNearbyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are reserved, and this class registers nothing, so onFieldChange
        // has no slot to report.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.distanceSelector = (View) bindings[1];
        this.nearByContainer = (android.support.constraint.ConstraintLayout) bindings[0];
        this.nearByContainer.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1, the full-rebind bit, and schedules a pass, which executeBindings then
            // clears.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 goes to setVm; any other id returns false.
        boolean variableSet = true;
        // 2 is the id of the vm variable
        if (2 == variableId) {
            setVm((com.velvonix.tictokgame.chat.social.SocialViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.velvonix.tictokgame.chat.social.SocialViewModel vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.vm = vm;
    }
    @Nullable
    public com.velvonix.tictokgame.chat.social.SocialViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered slots, every field change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits makes hasPendingBindings return false after the pass; the copied
            // value is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentNearbyBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.fragment_nearby, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNearbyBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_nearby, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNearbyBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNearbyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag differs from this layout's tag, null included, throws a
        // RuntimeException.
        if (!"layout/fragment_nearby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNearbyBinding(bindingComponent, view);
    }
}
