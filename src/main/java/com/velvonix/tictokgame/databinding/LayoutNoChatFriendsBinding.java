/*
 * Holds direct references to the views of a layout shown when there are no chat friends: two text
 * views, an image and two buttons, all under a ConstraintLayout root. No variables or observables
 * are bound, so the binding cycle tracks only one dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonix.tictokgame.R;

public class LayoutNoChatFriendsBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All five child views are found by id and placed in slots 1 to 5; slot 0 is the root,
        // which is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.textView4, 2);
        sViewsWithIds.put(R.id.imageView9, 3);
        sViewsWithIds.put(com.cydeno.games.R.id.facebookButton, 4);
        sViewsWithIds.put(com.cydeno.games.R.id.referButton, 5);
    }
    // views
    @NonNull
    public final Button facebookButton;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final Button referButton;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView4;

    public LayoutNoChatFriendsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 0 means no observable slots, because the layout binds no expressions.
        super(bindingComponent, root, 0);
        // The array has six entries: the root plus the five views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.facebookButton = (Button) bindings[4];
        this.imageView9 = (ImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because the child views were looked up by id, not by
        // tag.
        this.rootLayout.setTag(null);
        this.referButton = (Button) bindings[5];
        this.textView2 = (TextView) bindings[1];
        this.textView4 = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It makes hasPendingBindings report true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        // Nothing is ever registered, so no change is handled and none leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flag is the whole pass, since no view depends on any expression.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutNoChatFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component; the overload below does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoChatFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutNoChatFriendsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_no_chat_friends, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutNoChatFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoChatFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the layout tag check still
        // applies.
        return bind(inflater.inflate(R.layout.layout_no_chat_friends, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutNoChatFriendsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoChatFriendsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, including none,
        // throws.
        if (!"layout/layout_no_chat_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNoChatFriendsBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
