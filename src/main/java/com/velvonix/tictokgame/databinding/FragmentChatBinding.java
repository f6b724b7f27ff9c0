/*
 * Wraps the chat screen layout, exposing its message list, text input, send and money-request
 * controls and info area as typed fields. It also holds a SocialViewModel, set through setVariable
 * or setVm. The factories inflate the layout or accept an existing root, and bind verifies the
 * root's layout tag before the constructor maps the tree into nine slots. The dirty-flag methods
 * follow the data-binding rebind cycle, yet executeBindings only resets the flags, so the stored
 * view model drives no view from here.
 */
package com.velvonix.tictokgame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonix.tictokgame.chat.social.SocialViewModel;
import com.cydeno.games.R;

public class FragmentChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 2 to 8 are found by id. Slot 0 is the root, and slot 1, which is absent here, is found
     * through a binding tag in the layout.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.predefineMessageView, 2);
        viewIds.put(R.id.chatActiveRecycler, 3);
        viewIds.put(R.id.infoMessage, 4);
        viewIds.put(R.id.input_container, 5);
        viewIds.put(R.id.chatInput, 6);
        viewIds.put(R.id.sendButton, 7);
        viewIds.put(R.id.money_request_btn, 8);
    }


    // views
    @NonNull
    public final RecyclerView chatActiveRecycler;
    @NonNull
    public final EditText chatInput;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final TextView infoMessage;
    @NonNull
    public final ConstraintLayout inputContainer;
    @NonNull
    public final ConstraintLayout mainConstChat;
    @NonNull
    public final ImageView moneyRequestBtn;
    @Nullable
    public final View predefineMessageView;
    @NonNull
    public final ImageButton sendButton;
    // variables
    @Nullable
    private SocialViewModel vm;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: index 0 is the root ConstraintLayout, index 1 the info container, and
        // indexes 2 to 8 come from viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.chatActiveRecycler = (RecyclerView) bindings[3];
        this.chatInput = (EditText) bindings[6];
        this.infoContainer = (LinearLayout) bindings[1];
        // The info container and the root are mapped through layout tags, which are cleared once
        // the views are stored.
        this.infoContainer.setTag(null);
        this.infoMessage = (TextView) bindings[4];
        this.inputContainer = (ConstraintLayout) bindings[5];
        this.mainConstChat = (ConstraintLayout) bindings[0];
        this.mainConstChat.setTag(null);
        this.moneyRequestBtn = (ImageView) bindings[8];
        this.predefineMessageView = (View) bindings[2];
        this.sendButton = (ImageButton) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidation uses bit 0x2. setVm never sets a bit, so only this method and the
            // constructor make bindings pending.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 2 is the only one accepted and is cast to SocialViewModel. An object of
        // another type throws ClassCastException, null passes and clears vm, and every other id
        // returns false.
        if (2 == variableId) {
            setVm((SocialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SocialViewModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.vm = Vm;
    }

    @Nullable
    public SocialViewModel getVm() {
        return vm;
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
            // Taking and zeroing the flags in one locked step lets a later invalidateAll start a
            // fresh pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and builds the binding; root and
        // attachToRoot are handed to the inflater unchanged.
        return DataBindingUtil.<FragmentChatBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.fragment_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and routes the root through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_chat, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_chat by comparing the exact root tag; a null
        // tag also throws.
        if (!"layout/fragment_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatBinding(bindingComponent, view);
    }
}
