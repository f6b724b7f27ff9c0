/*
 * Binds a layout whose root LinearLayout is shown or hidden from a view model's observable
 * boolean, and whose retry button forwards clicks to that model's onRetry. Setting the model, a
 * notification from the model, or a change in its showNetworkError field each sets a bit in a
 * shared dirty mask under the object's lock and asks for a rebind. executeBindings later takes the
 * mask, resets it to zero and applies only the parts those bits cover. Instances come from the
 * static inflate and bind methods, which end in the constructor once the root view's tag has been
 * checked.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.ui.base.viewmodel.BaseViewModel;

/**
 * Implementing the generated click callback lets one listener object, built in the constructor,
 * route clicks back to _internalCallbackOnClick.
 */
public class NetworkErrorBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings finds both bound views by their
     * binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.Button retry;
    private BaseViewModel vm;

    // OnClickListener
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks the model reference, 0x2 its showNetworkError field and 0x4 a full refresh.
     * The constructor's invalidateAll replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public NetworkErrorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // The 2 is the number of observation slots. Slot 0 watches the model and slot 1 its
        // showNetworkError field, which matches the switch in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns an array of 2 views: index 0 is the root and index 1 the retry button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // The tags used for mapping are cleared so they do not stay on the views.
        this.root.setTag(null);
        this.retry = (android.widget.Button) bindings[1];
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which sets the root's visibility and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x4 alone still passes the 0x7 test in
            // executeBindings, so both visibility and the click listener are reapplied.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is pending until executeBindings resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and other ids return false. A value that is not a
        // BaseViewModel fails the cast with ClassCastException.
        if (2 == variableId) {
            setVm((BaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable BaseViewModel Vm) {
        // Points observation slot 0 at the new model so its change notifications reach
        // onFieldChange.
        updateRegistration(0, Vm);
        this.vm = Vm;
        synchronized (this) {
            // Only the model bit is set, because executeBindings reads the field fresh from
            // whatever model is current.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public BaseViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the model and slot 1 its showNetworkError field. Notifications from
                // any other slot are ignored.
                return onVmChanged((BaseViewModel) object, fieldId);
            case 1:
                return onShowNetworkErrorChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onVmChanged(BaseViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated as a change to the model as a whole. Other property ids return
            // false and schedule nothing.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onShowNetworkErrorChanged(ObservableField<Boolean> showNetworkError, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x2 alone is enough, since the next pass rereads the field whenever any
                    // of the low three bits is set.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmShowNetworkErrorVmToInt = 0;
        Boolean vmShowNetworkErrorGet = null;
        com.velvonix.tictokgame.ui.base.viewmodel.BaseViewModel vm = this.vm;
        android.databinding.ObservableField<java.lang.Boolean> vmShowNetworkError = null;


        // Example: after only setVm the mask is 0x1, and 0x1 & 0x7 is nonzero, so the field is
        // read and visibility is set. The click listener is skipped because 0x4 is clear.
        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                // read vm.showNetworkError
                vmShowNetworkError = vm.showNetworkError;
            }
            // Slot 1 is registered again on every pass, so a new model or a replaced field object
            // is watched from then on.
            updateRegistration(1, vmShowNetworkError);


            if (vmShowNetworkError != null) {
                // read vm.showNetworkError.get()
                vmShowNetworkErrorGet = vmShowNetworkError.get();
            }


            // A null model, a null field and a null value all unbox to false, so in each case the
            // root becomes GONE.
            boolean showNetworkErrorValue = DynamicUtil.safeUnbox(vmShowNetworkErrorGet);
            if ((dirtyFlags & 0x7L) != 0) {
                if (showNetworkErrorValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // VISIBLE when the error is shown, GONE otherwise
            vmShowNetworkErrorVmToInt = showNetworkErrorValue ? 0 : 8;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is set on the root, so the whole error view, button included, is hidden
            // or shown.
            this.root.setVisibility(vmShowNetworkErrorVmToInt);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full refresh. It can be reused because the model
            // is looked up at click time.
            this.retry.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        com.velvonix.tictokgame.ui.base.viewmodel.BaseViewModel vm = this.vm;


        // A click while no model is set does nothing. sourceId is not checked because only this
        // one callback exists.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onRetry();
        }
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. DataBindingUtil inflates the network_error layout and
        // creates this binding for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NetworkErrorBinding) DataBindingUtil.<NetworkErrorBinding>inflate(inflater, R.layout.network_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.network_error, null, false), bindingComponent);
    }

    @NonNull
    public static NetworkErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NetworkErrorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the network_error layout tag is accepted. Any other tag, or
        // none, throws before a binding is built.
        if (!"layout/network_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NetworkErrorBinding(bindingComponent, view);
    }
}
