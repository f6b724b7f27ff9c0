/*
 * Binds the subscription history layout, a RecyclerView plus included progress, network error and
 * server error layouts, to a SubscriptionHistroyModel. The model keeps the adapter, layout
 * manager, scroll listener and item decoration in ObservableFields; a change to the model or to
 * any of these fields sets a bit in mDirtyFlags and requests a rebind. executeBindings takes the
 * bits, re-reads and re-registers only the affected fields and applies them to the RecyclerView,
 * remembering the applied decoration so it can be removed when replaced. The included bindings are
 * invalidated, checked and executed alongside this one.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistroyModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;

public class FragmentSubscriptionHistoryBinding extends ViewDataBinding {

    /**
     * Slots 2, 3 and 4 of the five-slot bindings array receive the progressview, network_error and
     * view_server_error bindings included in the root (slot 0).
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"progressview", "network_error", "view_server_error"},
                new int[]{2, 3, 4},
                new int[]{R.layout.progressview, R.layout.network_error, R.layout.view_server_error});
        // Null, so mapBindings gets no id-to-slot table.
        sViewsWithIds = null;
    }

    /**
     * Included bindings; invalidateAll, hasPendingBindings and executeBindings use them without
     * null checks.
     */
    @Nullable
    public final NetworkErrorBinding networkError;
    @Nullable
    public final ProgressviewBinding progress;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final ViewServerErrorBinding server;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private SubscriptionHistroyModel vm;
    /**
     * Pending-change bits: 0x1 item decorator, 0x2 vm, 0x4 layout manager, 0x8 adapter, 0x10
     * scroll listener, 0x20, 0x40 and 0x80 the included bindings, 0x100 everything. Starts with
     * every bit set; the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;
    /**
     * Decoration last added to the RecyclerView, kept so a later value can remove it; null when
     * none is attached.
     */
    @Nullable
    private RecyclerView.ItemDecoration mBoundItemDecoration;

    public FragmentSubscriptionHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight observable slots, local field ids 0 to 7, as in onFieldChange.
        super(bindingComponent, root, 8);
        // Five slots: 0 the root LinearLayout, 1 the RecyclerView, 2 to 4 the includes.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.networkError = (NetworkErrorBinding) bindings[3];
        setContainedBinding(this.networkError);
        this.progress = (ProgressviewBinding) bindings[2];
        setContainedBinding(this.progress);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.server = (ViewServerErrorBinding) bindings[4];
        setContainedBinding(this.server);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed; 0x100 alone is in every mask in executeBindings, so every
            // binding runs.
            mDirtyFlags = 0x100L;
        }
        progress.invalidateAll();
        networkError.invalidateAll();
        server.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding or any included binding still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progress.hasPendingBindings()) {
            return true;
        }
        if (networkError.hasPendingBindings()) {
            return true;
        }
        if (server.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2, the model, is accepted; any other id returns false.
        if (2 == variableId) {
            setVm((SubscriptionHistroyModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SubscriptionHistroyModel Vm) {
        // Slot 1 tracks the model itself; a change it reports with property id 0 sets 0x2 through
        // onVmChanged.
        updateRegistration(1, Vm);
        this.vm = Vm;
        synchronized (this) {
            // 0x2 is in every per-field mask, so all four fields are read and registered again
            // from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public SubscriptionHistroyModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its handler by the slot number used in
        // updateRegistration; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onItemDecoratorChanged((ObservableField<RecyclerView.ItemDecoration>) object, fieldId);
            case 1:
                return onVmChanged((SubscriptionHistroyModel) object, fieldId);
            case 2:
                return onLayoutManagerChanged((ObservableField<LinearLayoutManager>) object, fieldId);
            case 3:
                return onAdapterChanged((ObservableField<SubscriptionHistroyModel.ItemAdapter>) object, fieldId);
            case 4:
                return onScrollListenerChanged((ObservableField<RecyclerView.OnScrollListener>) object, fieldId);
            case 5:
                return onServerErrorBindingChanged((ViewServerErrorBinding) object, fieldId);
            case 6:
                return onNetworkErrorBindingChanged((NetworkErrorBinding) object, fieldId);
            case 7:
                return onProgressBindingChanged((ProgressviewBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The handlers below set their bit only for property id 0 and return true so a rebind is
     * requested; other ids return false.
     */
    private boolean onItemDecoratorChanged(ObservableField<RecyclerView.ItemDecoration> ItemDecorator, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVmChanged(SubscriptionHistroyModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLayoutManagerChanged(ObservableField<LinearLayoutManager> LayoutManager, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onAdapterChanged(ObservableField<SubscriptionHistroyModel.ItemAdapter> Adapter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onScrollListenerChanged(ObservableField<RecyclerView.OnScrollListener> ScrollListener, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onServerErrorBindingChanged(ViewServerErrorBinding ServerErrorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onNetworkErrorBindingChanged(NetworkErrorBinding NetworkErrorBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressBindingChanged(ProgressviewBinding ProgressBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock; changes during the pass set new bits for a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<RecyclerView.ItemDecoration> vmItemDecorator = null;
        SubscriptionHistroyModel vm = this.vm;
        RecyclerView.ItemDecoration vmItemDecoratorGet = null;
        LinearLayoutManager vmLayoutManagerGet = null;
        RecyclerView.OnScrollListener vmScrollListenerGet = null;
        SubscriptionHistroyModel.ItemAdapter vmAdapterGet = null;

        // 0x11f covers every model field mask; bits set only by the included bindings skip the
        // reads.
        if ((dirtyFlags & 0x11fL) != 0) {
            // Runs on an item decorator change, a new model or a full rebind. Example: flags = 0x8
            // after an adapter change; 0x8 & 0x103 is zero, so the decorator is neither read nor
            // applied again.
            if ((dirtyFlags & 0x103L) != 0) {
                if (vm != null) {
                    // read vm.getItemDecorator()
                    vmItemDecorator = vm.getItemDecorator();
                }
                // Moves slot 0's registration to the field held by the current model, or to null
                // when there is no model.
                updateRegistration(0, vmItemDecorator);
                if (vmItemDecorator != null) {
                    // read vm.getItemDecorator().get()
                    vmItemDecoratorGet = vmItemDecorator.get();
                }
            }
            if ((dirtyFlags & 0x106L) != 0) {
                ObservableField<LinearLayoutManager> vmLayoutManager = null;
                if (vm != null) {
                    // read vm.getLayoutManager()
                    vmLayoutManager = vm.getLayoutManager();
                }
                updateRegistration(2, vmLayoutManager);
                if (vmLayoutManager != null) {
                    // read vm.getLayoutManager().get()
                    vmLayoutManagerGet = vmLayoutManager.get();
                }
            }
            if ((dirtyFlags & 0x10aL) != 0) {
                ObservableField<SubscriptionHistroyModel.ItemAdapter> vmAdapter = null;
                if (vm != null) {
                    // read vm.getMAdapter()
                    vmAdapter = vm.getMAdapter();
                }
                updateRegistration(3, vmAdapter);
                if (vmAdapter != null) {
                    // read vm.getMAdapter().get()
                    vmAdapterGet = vmAdapter.get();
                }
            }
            if ((dirtyFlags & 0x112L) != 0) {
                ObservableField<RecyclerView.OnScrollListener> vmScrollListener = null;
                if (vm != null) {
                    // read vm.getScrollListener()
                    vmScrollListener = vm.getScrollListener();
                }
                updateRegistration(4, vmScrollListener);
                if (vmScrollListener != null) {
                    // read vm.getScrollListener().get()
                    vmScrollListenerGet = vmScrollListener.get();
                }
            }
        }
        // The adapter is set first, before the scroll listener, decoration and layout manager. A
        // null model clears each of them.
        if ((dirtyFlags & 0x10aL) != 0) {
            // Runs for bits 0x8, 0x2 or 0x100; a null adapter value is passed on as is.
            BindingAdapters.setAdapter(this.recyclerView, vmAdapterGet);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            // A null model or value removes the earlier scroll listener.
            this.recyclerView.setOnScrollListener(vmScrollListenerGet);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            // Compared by identity, so the same decoration instance is never added twice. Example:
            // A is bound and B arrives, so A is removed, B added and stored; if null arrives
            // instead, A is removed and nothing is added.
            if (mBoundItemDecoration != vmItemDecoratorGet) {
                if (mBoundItemDecoration != null) {
                    this.recyclerView.removeItemDecoration(mBoundItemDecoration);
                }
                if (vmItemDecoratorGet != null) {
                    this.recyclerView.addItemDecoration(vmItemDecoratorGet);
                }
                mBoundItemDecoration = vmItemDecoratorGet;
            }
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // Applied last; a null value leaves the RecyclerView with no layout manager.
            this.recyclerView.setLayoutManager(vmLayoutManagerGet);
        }
        // Included bindings run on every pass, after the RecyclerView is updated.
        executeBindingsOn(progress);
        executeBindingsOn(networkError);
        executeBindingsOn(server);
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_subscription_history and creates this binding for it,
        // attaching to root when asked.
        return DataBindingUtil.<FragmentSubscriptionHistoryBinding>inflate(inflater, R.layout.fragment_subscription_history, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the view directly.
        return bind(inflater.inflate(R.layout.fragment_subscription_history, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSubscriptionHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the layout's root view carries this tag; any other view throws with the tag it had.
        if (!"layout/fragment_subscription_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSubscriptionHistoryBinding(bindingComponent, view);
    }
}
