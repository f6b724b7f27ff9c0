/*
 * Binds a TransactionListModel to a RecyclerView and hosts three included layouts: a progress
 * view, a network error view and a server error view. The model supplies observable fields for the
 * item decoration, layout manager, item adapter and scroll listener, registered in slots 0, 2, 3
 * and 4, with the model itself in slot 1. A change to any of them sets its dirty bit and requests
 * a rebind. executeBindings takes the pending bits under the lock, reads again only the affected
 * fields, applies them to the RecyclerView, and then runs the included bindings. Invalidating, and
 * asking whether work is pending, also cover those included bindings.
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
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListModel;
import com.velvonix.tictokgame.util.bindingadapter.BindingAdapters;

public class FragmentTransactionListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @Nullable
    private TransactionListModel mVm;
    /**
     * The decoration this binding last added to the RecyclerView, kept so that a replacement can
     * remove it first. It is null when none has been added.
     */
    @Nullable
    private RecyclerView.ItemDecoration mBoundItemDecoration;
    @NonNull
    private final LinearLayout linearLayout;
    @Nullable
    public final NetworkErrorBinding networkError;
    @Nullable
    public final ProgressviewBinding progress;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final ViewServerErrorBinding server;

    public FragmentTransactionListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 8 slots: 0 to 4 for the model and its fields, and 5 to 7 for the included bindings, as
        // handled in onFieldChange.
        super(bindingComponent, root, 8);
        this.mDirtyFlags = -1L;
        // Maps 5 entries: the root layout at 0, the RecyclerView at 1, and the included bindings
        // at 2 to 4 as placed by the static includes table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, FragmentTransactionListBinding.sIncludes, FragmentTransactionListBinding.sViewsWithIds);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.networkError = (NetworkErrorBinding) bindings[3];
        // Registers each included binding as contained by this one, so its rebind requests are
        // handled through this binding.
        this.setContainedBinding(this.networkError);
        this.progress = (ProgressviewBinding) bindings[2];
        this.setContainedBinding(this.progress);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.server = (ViewServerErrorBinding) bindings[4];
        this.setContainedBinding(this.server);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the initial-bind bit, which every mask in executeBindings includes. The
            // included bindings are invalidated separately because this bit does not reach them.
            this.mDirtyFlags = 256L;
        }
        this.progress.invalidateAll();
        this.networkError.invalidateAll();
        this.server.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any included binding counts, so the whole tree reports pending until all
        // three have run.
        if (!this.progress.hasPendingBindings() && !this.networkError.hasPendingBindings() && !this.server.hasPendingBindings()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = false;
        // Only id 2 is accepted. Other ids are ignored and return false.
        if (2 == variableId) {
            this.setVm((TransactionListModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setVm(@Nullable final TransactionListModel mVm) {
        // Slot 1 holds the model. With a null model the registration is dropped, and the next pass
        // binds null to every RecyclerView property.
        this.updateRegistration(1, mVm);
        this.mVm = mVm;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public TransactionListModel getVm() {
        return this.mVm;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = false;
        // Slots 0 to 4 follow the updateRegistration calls in setVm and executeBindings, and 5 to
        // 7 map to the included bindings. An unknown slot returns false.
        switch (localFieldId) {
            case 0: {
                changed = this.onItemDecoratorChange((ObservableField<RecyclerView.ItemDecoration>) object, fieldId);
                break;
            }
            case 1: {
                changed = this.onVmFieldChange((TransactionListModel) object, fieldId);
                break;
            }
            case 2: {
                changed = this.onLayoutManagerChange((ObservableField<LinearLayoutManager>) object, fieldId);
                break;
            }
            case 3: {
                changed = this.onAdapterChange((ObservableField<TransactionListModel.ItemAdapter>) object, fieldId);
                break;
            }
            case 4: {
                changed = this.onScrollListenerChange((ObservableField<RecyclerView.OnScrollListener>) object, fieldId);
                break;
            }
            case 5: {
                changed = this.onServerErrorChange((ViewServerErrorBinding) object, fieldId);
                break;
            }
            case 6: {
                changed = this.onNetworkErrorChange((NetworkErrorBinding) object, fieldId);
                break;
            }
            case 7: {
                changed = this.onProgressChange((ProgressviewBinding) object, fieldId);
                break;
            }
        }
        return changed;
    }

    private boolean onItemDecoratorChange(final ObservableField<RecyclerView.ItemDecoration> observableField, final int fieldId) {
        // In this handler and every one below, only field id 0, a whole-object change, sets the
        // bit. Other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onVmFieldChange(final TransactionListModel transactionListModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onLayoutManagerChange(final ObservableField<LinearLayoutManager> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onAdapterChange(final ObservableField<TransactionListModel.ItemAdapter> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onScrollListenerChange(final ObservableField<RecyclerView.OnScrollListener> observableField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onServerErrorChange(final ViewServerErrorBinding viewServerErrorBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onNetworkErrorChange(final NetworkErrorBinding networkErrorBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onProgressChange(final ProgressviewBinding progressviewBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // dirty flag bits: 0x1 item decorator, 0x2 vm, 0x4 layout manager, 0x8 adapter,
        // 0x10 scroll listener, 0x20/0x40/0x80 included layouts, 0x100 initial bind
        long mDirtyFlags = 0L;
        RecyclerView.ItemDecoration itemDecoration = null;
        LinearLayoutManager layoutManager = null;
        TransactionListModel.ItemAdapter itemAdapter = null;
        RecyclerView.OnScrollListener onScrollListener = null;
        synchronized (this) {
            // The locked copy-and-reset keeps any bits set during this pass for the next one.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final TransactionListModel mVm = this.mVm;
        // 0x11F covers the initial bind plus the model and its four fields, so bits 0x20 to 0x80
        // alone skip all of the field reading.
        if ((0x11FL & mDirtyFlags) != 0x0L) {
            // Each mask pairs the initial and model bits with one field's bit: 0x103 decorator,
            // 0x106 layout manager, 0x10A adapter, 0x112 scroll listener. So a layout manager
            // change (0x4) reads and applies only the layout manager again.
            if ((mDirtyFlags & 0x103L) != 0x0L) {
                ObservableField<RecyclerView.ItemDecoration> itemDecorator = null;
                if (mVm != null) {
                    itemDecorator = mVm.getItemDecorator();
                }
                // Registration follows whichever field object the model returns now, so replacing
                // the model moves the listener off the old field.
                this.updateRegistration(0, itemDecorator);
                if (itemDecorator != null) {
                    itemDecoration = itemDecorator.get();
                }
            }
            if ((mDirtyFlags & 0x106L) != 0x0L) {
                ObservableField<LinearLayoutManager> layoutManagerField = null;
                if (mVm != null) {
                    layoutManagerField = mVm.getLayoutManager();
                }
                this.updateRegistration(2, layoutManagerField);
                if (layoutManagerField != null) {
                    layoutManager = layoutManagerField.get();
                }
            }
            if ((mDirtyFlags & 0x10AL) != 0x0L) {
                ObservableField<TransactionListModel.ItemAdapter> mAdapter = null;
                if (mVm != null) {
                    mAdapter = mVm.getMAdapter();
                }
                this.updateRegistration(3, mAdapter);
                if (mAdapter != null) {
                    itemAdapter = mAdapter.get();
                }
            }
            if ((mDirtyFlags & 0x112L) != 0x0L) {
                ObservableField<RecyclerView.OnScrollListener> scrollListener = null;
                if (mVm != null) {
                    scrollListener = mVm.getScrollListener();
                }
                this.updateRegistration(4, scrollListener);
                if (scrollListener != null) {
                    onScrollListener = scrollListener.get();
                }
            }
        }
        // With a null vm or a null field, null is what the matching call below receives; a null
        // decoration only removes the one added before.
        if ((0x10AL & mDirtyFlags) != 0x0L) {
            // Applied only under the adapter's own mask, so a change to the scroll listener or the
            // decoration does not reset the adapter.
            BindingAdapters.setAdapter(this.recyclerView, itemAdapter);
        }
        if ((0x112L & mDirtyFlags) != 0x0L) {
            // Replaces any previously set listener with this one, or clears it when the value is
            // null.
            this.recyclerView.setOnScrollListener(onScrollListener);
        }
        if ((0x103L & mDirtyFlags) != 0x0L) {
            // Compares by identity. When the field still yields the decoration already added,
            // nothing is removed or added again, so a decoration is never attached twice. For
            // example, with A bound and the field now B: remove A, add B, remember B.
            if (this.mBoundItemDecoration != itemDecoration) {
                if (this.mBoundItemDecoration != null) {
                    this.recyclerView.removeItemDecoration(this.mBoundItemDecoration);
                }
                if (itemDecoration != null) {
                    this.recyclerView.addItemDecoration(itemDecoration);
                }
                this.mBoundItemDecoration = itemDecoration;
            }
        }
        if ((0x106L & mDirtyFlags) != 0x0L) {
            // Set after the adapter within the same pass. A null layout manager is passed through
            // as null.
            this.recyclerView.setLayoutManager(layoutManager);
        }
        // The included bindings are run at the end of every pass, after this layout's own views,
        // whatever bits were set.
        this.executeBindingsOn(this.progress);
        this.executeBindingsOn(this.networkError);
        this.executeBindingsOn(this.server);
    }

    @NonNull
    public static FragmentTransactionListBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionListBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        return (FragmentTransactionListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_transaction_list, viewGroup, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static FragmentTransactionListBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionListBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the root through
        // bind.
        return bind(layoutInflater.inflate(R.layout.fragment_transaction_list, null, false), dataBindingComponent);
    }

    @NonNull
    public static FragmentTransactionListBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionListBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // The root must carry this layout's tag. Otherwise a RuntimeException reports the tag that
        // was found.
        if (!"layout/fragment_transaction_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTransactionListBinding(dataBindingComponent, view);
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(5)).setIncludes(0, new String[]{"progressview", "network_error", "view_server_error"}, new int[]{2, 3, 4}, new int[]{R.layout.progressview, R.layout.network_error, R.layout.view_server_error});
        // The includes table above places the three included layouts under view 0 at binding
        // indexes 2, 3 and 4, matching the casts in the constructor. No view is found by id alone,
        // so this table stays null.
        sViewsWithIds = null;
    }
}
