/*
 * Binds a server error layout whose root LinearLayout is shown or hidden from a view model's
 * observable showServerError boolean. Setting the model, the model's own notifications and changes
 * to that field each set a bit in a dirty mask under the object's lock and request a rebind.
 * executeBindings then takes and resets the mask, rereads the field and sets the root's
 * visibility. The error text and retry button are exposed as public fields, and this binding gives
 * them no content or listener.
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

public class ViewServerErrorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The message and retry views are found by id into indexes 1 and 2. Index 0 is the tagged
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.error_message, 1);
        sViewsWithIds.put(R.id.retry, 2);
    }

    @NonNull
    public final android.widget.TextView errorMessage;
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.Button retry;
    private BaseViewModel vm;
    /**
     * Bit 0x1 marks the model, 0x2 its showServerError field and 0x4 a full refresh. The
     * constructor's invalidateAll replaces the initial all-ones value.
     */
    private long mDirtyFlags = -1L;

    public ViewServerErrorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Two observation slots: 0 for the model and 1 for its showServerError field, matching
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.errorMessage = (android.widget.TextView) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared. The message and retry views are left as mapped.
        this.root.setTag(null);
        this.retry = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes the 0x7 test in executeBindings, so a full refresh recomputes
            // visibility.
            mDirtyFlags = 0x4L;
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
        // Only variable id 2 is accepted. Other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (2 == variableId) {
            setVm((BaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable BaseViewModel Vm) {
        // Points slot 0 at the new model so its notifications reach onFieldChange.
        updateRegistration(0, Vm);
        this.vm = Vm;
        synchronized (this) {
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
                return onVmChanged((BaseViewModel) object, fieldId);
            case 1:
                // Slot 1 is the showServerError field. Any slot other than 0 or 1 returns false.
                return onShowServerErrorChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onVmChanged(BaseViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated as a change to the whole model. Other ids schedule nothing.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onShowServerErrorChanged(ObservableField<Boolean> showServerError, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only the field bit is set, because the next pass rereads the field from the
                    // current model.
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
            // Copying and clearing under the lock means a change that arrives mid-pass sets new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmShowServerErrorVmToInt = 0;
        Boolean vmShowServerErrorGet = null;
        com.velvonix.tictokgame.ui.base.viewmodel.BaseViewModel vm = this.vm;
        android.databinding.ObservableField<java.lang.Boolean> vmShowServerError = null;


        // Example: a field change leaves the mask at 0x2, and 0x2 & 0x7 = 0x2, so the field is
        // reread and visibility updated.
        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                // read vm.showServerError
                vmShowServerError = vm.showServerError;
            }
            // Slot 1 is registered again on every pass, so a new model or a replaced field object
            // is watched from then on.
            updateRegistration(1, vmShowServerError);


            if (vmShowServerError != null) {
                // read vm.showServerError.get()
                vmShowServerErrorGet = vmShowServerError.get();
            }


            // A null model, a null field and a null value all read as false and hide the root.
            boolean showServerErrorValue = DynamicUtil.safeUnbox(vmShowServerErrorGet);
            if ((dirtyFlags & 0x7L) != 0) {
                if (showServerErrorValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // VISIBLE when the error is shown, GONE otherwise
            vmShowServerErrorVmToInt = showServerErrorValue ? 0 : 8;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility is set on the root, so the message and retry button are hidden or shown
            // together with it.
            this.root.setVisibility(vmShowServerErrorVmToInt);
        }
    }

    @NonNull
    public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ViewServerErrorBinding) DataBindingUtil.<ViewServerErrorBinding>inflate(inflater, R.layout.view_server_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.view_server_error, null, false), bindingComponent);
    }

    @NonNull
    public static ViewServerErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewServerErrorBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the view_server_error layout tag is accepted. Anything else
        // throws before construction.
        if (!"layout/view_server_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewServerErrorBinding(bindingComponent, view);
    }
}
