/*
 * Binds the chat-contact row layout and exposes its root and six child views as fields. No
 * variables or observables are bound, so setVariable, onFieldChange and executeBindings change no
 * view. Any content comes from code that writes to the view fields directly. Inflation goes
 * through the static inflate and bind methods, which build the binding on a correctly tagged root.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cydeno.games.R;

public class ItemChatContactBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each child view is located by resource id and stored at the slot given here, 1 to 6;
        // slot 0 is the root, which is found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profilePic, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.chatMessage, 3);
        sViewsWithIds.put(com.razorpay.R.id.time, 4);
        sViewsWithIds.put(R.id.unreadMessageCount, 5);
        sViewsWithIds.put(R.id.fbIcon, 6);
    }

    // views
    @NonNull
    public final android.widget.TextView chatMessage;
    @NonNull
    public final android.widget.ImageView fbIcon;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView profilePic;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView unreadMessageCount;
    // dirty flag
    private long dirtyFlags = -1L;

    public ItemChatContactBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids are reserved because nothing observable is watched; mapBindings
        // fills 7 slots, the root plus six children.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.chatMessage = (android.widget.TextView) bindings[3];
        this.fbIcon = (android.widget.ImageView) bindings[6];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the children were found by id and keep whatever tags
        // they have.
        this.rootLayout.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.profilePic = (android.widget.ImageView) bindings[1];
        this.time = (android.widget.TextView) bindings[4];
        this.unreadMessageCount = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit and marks a full rebind, which here writes to no view.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit under the lock is all a pass does, so hasPendingBindings reports false
        // afterward.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemChatContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemChatContactBinding)android.databinding.DataBindingUtil.<ItemChatContactBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.item_chat_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemChatContactBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.item_chat_contact, null, false), bindingComponent);
    }
    @NonNull
    public static ItemChatContactBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChatContactBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, including an untagged one, with a
        // RuntimeException quoting the tag found.
        if (!"layout/item_chat_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChatContactBinding(bindingComponent, view);
    }
}
