/*
 * Binds the help screen layout. It looks up four views, attaches one click listener to each of the
 * three row views on a full rebind, and routes each click to the matching action on the bound
 * HelpViewModel. setVm or setVariable fills the view model field and also registers it as observed
 * slot 0, so a property change from it sets dirty bit 0 and schedules a rebind. executeBindings
 * consumes the dirty bits under the instance lock, and only the full-rebind bit leads to listener
 * wiring. The static inflate and bind methods build an instance and reject a root whose tag does
 * not name this layout.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentHelpBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.FrameLayout helpContainer;
    @NonNull
    public final android.widget.RelativeLayout howToButton;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    @Nullable
    private com.velvonix.tictokgame.ui.help.HelpViewModel vm;
    // bit 0: vm changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observable slot, which setVm uses for the view model.
     * mapBindings collects the root and three tagged views into indices 0 to 3, and each tag is
     * cleared after lookup. The closing invalidateAll sets the full-rebind bit, so the first
     * executeBindings attaches the listeners.
     */
    public FragmentHelpBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.helpContainer = (android.widget.FrameLayout) bindings[0];
        this.helpContainer.setTag(null);
        this.howToButton = (android.widget.RelativeLayout) bindings[1];
        this.howToButton.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // listeners
        this.mCallback4 = new OnClickListener(this, 3);
        this.mCallback5 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 replaces the initial -1 and any pending vm bit. The full-rebind branch
            // in executeBindings never reads the vm, so dropping bit 0 here changes nothing bound.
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
        // Only id 2 is accepted; any other id leaves the binding unchanged and returns false.
        boolean variableSet = true;
        // 2 is the id of the vm variable
        if (2 == variableId) {
            setVm((com.velvonix.tictokgame.ui.help.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.velvonix.tictokgame.ui.help.HelpViewModel vm) {
        // Points observation slot 0 at the new view model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, vm);
        this.vm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 2 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public com.velvonix.tictokgame.ui.help.HelpViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, set up in setVm, is the only registered slot; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.velvonix.tictokgame.ui.help.HelpViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.velvonix.tictokgame.ui.help.HelpViewModel Vm, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports the change as relevant; a specific property id returns false
            // and leaves the flags untouched.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setVm on another thread
            // during the pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velvonix.tictokgame.ui.help.HelpViewModel vm = this.vm;

        // Only a full rebind wires the listeners. A vm change alone sets bit 0, which this method
        // does not read, because the listeners fetch this.vm at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.howToButton.setOnClickListener(mCallback3);
            this.mboundView1.setOnClickListener(mCallback5);
            this.mboundView2.setOnClickListener(mCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: a tap on howToButton arrives with sourceId 1 and calls onHowToVideosClick, and
        // taps on mboundView1 and mboundView2 arrive as 2 and 3. When no view model is set, the
        // tap is ignored.
        switch(sourceId) {
            case 1: {
                com.velvonix.tictokgame.ui.help.HelpViewModel vm = this.vm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onHowToVideosClick();
                }
                break;
            }
            case 2: {
                com.velvonix.tictokgame.ui.help.HelpViewModel vm = this.vm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onFaqsClick();
                }
                break;
            }
            case 3: {
                com.velvonix.tictokgame.ui.help.HelpViewModel vm = this.vm;
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.onChatSupportClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_help into the optional parent and constructs this
        // binding for that layout.
        return android.databinding.DataBindingUtil.<FragmentHelpBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.fragment_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind for the
        // tag check.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_help, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHelpBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHelpBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this exact string; any other tag, null included, throws a
        // RuntimeException that names the tag found.
        if (!"layout/fragment_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHelpBinding(bindingComponent, view);
    }
}
