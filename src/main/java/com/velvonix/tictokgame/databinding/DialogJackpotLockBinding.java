/*
 * Wraps the inflated jackpot-lock dialog layout so callers can reach its image, title, message and
 * button views as typed fields. The static inflate and bind factories either inflate the layout or
 * accept a root view. bind checks the root's layout tag, then the constructor maps the view tree
 * into an array using the ids in viewIds and stores each entry. The dirty-flag methods follow the
 * data-binding rebind cycle, but the layout has no variables, so executeBindings only clears the
 * flags and touches no views.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydeno.games.R;

public class DialogJackpotLockBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view resource ids to their slot in the array built by mapBindings; slot 0 holds the
     * root, so the four children take slots 1 to 4.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.imageView, 1);
        viewIds.put(com.razorpay.R.id.title, 2);
        viewIds.put(com.razorpay.R.id.message, 3);
        viewIds.put(com.velvonix.tictokgame.R.id.ok_button, 4);
    }


    // views
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final CardView cardRoot;
    @NonNull
    public final TextView message;
    @NonNull
    public final Button okButton;
    @NonNull
    public final TextView title;

    /**
     * Starts with every bit set (-1), so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public DialogJackpotLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns 5 slots: the root at index 0 and the views found by
        // viewIds at indexes 1 to 4; the casts below must match those indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.imageView = (ImageView) bindings[1];
        this.cardRoot = (CardView) bindings[0];
        // The root's layout tag is cleared here; setRootTag then stores this binding on the root
        // view so it can be looked up from the view later.
        this.cardRoot.setTag(null);
        this.message = (TextView) bindings[3];
        this.okButton = (Button) bindings[4];
        this.title = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
            // return true.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored and any variableId is reported as
        // set.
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
        synchronized (this) {
            // Copies and clears the flags under the lock so an invalidateAll running at the same
            // time is not lost; no views are updated because nothing is bound.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogJackpotLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogJackpotLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogJackpotLockBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.dialog_jackpot_lock, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogJackpotLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogJackpotLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the root through bind,
        // which checks the layout tag.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.dialog_jackpot_lock, null, false), bindingComponent);
    }

    @NonNull
    public static DialogJackpotLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogJackpotLockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's tag exactly; a null tag or another layout's tag throws,
        // and the message includes the tag.
        if (!"layout/dialog_jackpot_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogJackpotLockBinding(bindingComponent, view);
    }
}
