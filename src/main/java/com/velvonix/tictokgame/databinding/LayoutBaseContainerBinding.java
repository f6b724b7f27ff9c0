/*
 * Binds a container layout whose frame holds three included layouts, each with its own child
 * binding: a progress view, a network error view and a server error view. A main container is also
 * found by id. The container has no expressions of its own. Invalidation, pending-binding checks
 * and execution are passed down to the three child bindings, so the container counts as dirty
 * while any child still has work. Change notices in slots 0 to 2 come from the network error,
 * server error and progress bindings and set bits 0x1, 0x2 and 0x4.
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
import android.widget.RelativeLayout;

import com.velvonix.tictokgame.R;

public class LayoutBaseContainerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six view slots. Slot 1, the frame, holds the includes, which are placed in
        // slots 2, 3 and 4 in the order progressview, network_error, view_server_error.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"progressview", "network_error", "view_server_error"},
            new int[] {2, 3, 4},
            new int[] {R.layout.progressview, R.layout.network_error,
                R.layout.view_server_error});
        sViewsWithIds = new SparseIntArray();
        // The main container is found by its id rather than by a binding tag, and is placed in
        // slot 5.
        sViewsWithIds.put(com.cydeno.games.R.id.main_container, 5);
    }
    // views
    @Nullable
    public final NetworkErrorBinding networkErrorView;
    @NonNull
    public final RelativeLayout mainContainer;
    @Nullable
    public final ProgressviewBinding progressView;
    @Nullable
    public final ViewServerErrorBinding serverErrorView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout frameContainer;

    public LayoutBaseContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 gives three observable slots, one for each child-binding case in
        // onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // mainContainer was found by id, not by tag, so unlike the root and the frame it has no
        // tag to clear.
        this.mainContainer = (RelativeLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.networkErrorView = (NetworkErrorBinding) bindings[3];
        // Links each child to this binding, so a rebind the child requests is routed through the
        // container.
        setContainedBinding(this.networkErrorView);
        this.progressView = (ProgressviewBinding) bindings[2];
        setContainedBinding(this.progressView);
        this.serverErrorView = (ViewServerErrorBinding) bindings[4];
        setContainedBinding(this.serverErrorView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag. It keeps hasPendingBindings true until the next
                // pass.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full refresh also rebuilds the included layouts.
        progressView.invalidateAll();
        networkErrorView.invalidateAll();
        serverErrorView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the container; the children are checked
        // in include order.
        if (progressView.hasPendingBindings()) {
            return true;
        }
        if (networkErrorView.hasPendingBindings()) {
            return true;
        }
        if (serverErrorView.hasPendingBindings()) {
            return true;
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
            case 0 :
                return onNetworkErrorChanged((NetworkErrorBinding) object, fieldId);
            case 1 :
                return onServerErrorChanged((ViewServerErrorBinding) object, fieldId);
            case 2 :
                return onProgressChanged((ProgressviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onNetworkErrorChanged(NetworkErrorBinding Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onServerErrorChanged(ViewServerErrorBinding Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressChanged(ProgressviewBinding Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings within the same pass, progress first, so the included
        // views are current when this call returns.
        executeBindingsOn(progressView);
        executeBindingsOn(networkErrorView);
        executeBindingsOn(serverErrorView);
    }

    @NonNull
    public static LayoutBaseContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBaseContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutBaseContainerBinding) DataBindingUtil.inflate(inflater, R.layout.layout_base_container, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutBaseContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBaseContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.layout_base_container, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutBaseContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutBaseContainerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root tag is rejected with an exception instead
        // of being bound.
        if (!"layout/layout_base_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBaseContainerBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): networkError
        flag 1 (0x2L): serverError
        flag 2 (0x4L): progress
        flag 3 (0x8L): null
    flag mapping end*/
}
