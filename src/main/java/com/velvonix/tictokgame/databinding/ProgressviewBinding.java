/*
 * Binds a progress layout: a LinearLayout root holding a progress bar and a message text, both
 * exposed as public fields. A showProgress boolean can be set through setVariable or its setter
 * and read back. Nothing observes that value and executeBindings only resets the dirty mask, so
 * the views' visibility and text are left to the caller. The static inflate and bind methods check
 * the root's layout tag and then construct the binding.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;

public class ProgressviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The views found by id go to indexes 1 and 2 of the mapped array. Index 0 is the tagged
        // root.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.progress_message, 2);
    }

    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressMessage;
    private boolean showProgress;
    private long mDirtyFlags = -1;

    public ProgressviewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // No observation slots are requested, so onFieldChange is never given a slot to handle.
        super(bindingComponent, root, 0);
        // An array of size 3: root, progress bar, then message text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressMessage = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit used. hasPendingBindings stays true until the next pass clears
            // it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted. The value is cast to Boolean and unboxed, so null throws
        // NullPointerException and a non-Boolean throws ClassCastException.
        if (1 == variableId) {
            setShowProgress((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShowProgress(boolean ShowProgress) {
        // Only stores the flag. No rebind is requested and the views are untouched.
        this.showProgress = ShowProgress;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask under the lock is the whole of this pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ProgressviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ProgressviewBinding) DataBindingUtil.<ProgressviewBinding>inflate(inflater, R.layout.progressview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProgressviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressviewBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.progressview, null, false), bindingComponent);
    }

    @NonNull
    public static ProgressviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProgressviewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the progressview layout tag is accepted. Any other tag, or none,
        // throws.
        if (!"layout/progressview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProgressviewBinding(bindingComponent, view);
    }
}
