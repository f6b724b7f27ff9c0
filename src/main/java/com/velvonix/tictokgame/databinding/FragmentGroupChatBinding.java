/*
 * Wraps the group chat layout: a loan list, a text view, the message list and an input bar with a
 * text field, send and money-request controls, plus a held SocialViewModel. Construction goes
 * through inflate or through bind, which checks the layout tag. mapBindings then fills eight
 * slots, which the constructor casts into fields. The dirty flags cycle through invalidateAll,
 * hasPendingBindings and executeBindings, but executeBindings only resets them, and the view model
 * is stored without being applied to any view.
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
import android.widget.TextView;

import com.velvonix.tictokgame.chat.social.SocialViewModel;
import com.cydeno.games.R;

public class FragmentGroupChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids for slots 1 to 7; slot 0 is the root layout.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.loanRecyclerView, 1);
        viewIds.put(com.velvonix.tictokgame.R.id.textView6, 2);
        viewIds.put(R.id.chatActiveRecycler, 3);
        viewIds.put(R.id.input_container, 4);
        viewIds.put(R.id.chatInput, 5);
        viewIds.put(R.id.sendButton, 6);
        viewIds.put(R.id.money_request_btn, 7);
    }


    // views
    @NonNull
    public final RecyclerView chatActiveRecycler;
    @NonNull
    public final EditText chatInput;
    @NonNull
    public final ConstraintLayout inputContainer;
    @NonNull
    public final RecyclerView loanRecyclerView;
    @NonNull
    public final ConstraintLayout mainConstChat;
    @NonNull
    public final ImageView moneyRequestBtn;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final TextView textView6;
    // variables
    @Nullable
    private SocialViewModel vm;

    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public FragmentGroupChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven id-mapped views at 1 to 7; each cast below
        // depends on that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIds);
        this.chatActiveRecycler = (RecyclerView) bindings[3];
        this.chatInput = (EditText) bindings[5];
        this.inputContainer = (ConstraintLayout) bindings[4];
        this.loanRecyclerView = (RecyclerView) bindings[1];
        this.mainConstChat = (ConstraintLayout) bindings[0];
        // Only the root carries a mapping tag here; it is cleared and then replaced with this
        // binding by setRootTag.
        this.mainConstChat.setTag(null);
        this.moneyRequestBtn = (ImageView) bindings[7];
        this.sendButton = (ImageButton) bindings[6];
        this.textView6 = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidation bit; hasPendingBindings reports true while it is set.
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
        // Accepts only variable id 2, cast to SocialViewModel; null clears vm, and any other id
        // returns false.
        if (2 == variableId) {
            setVm((SocialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SocialViewModel Vm) {
        // Stores the reference only; no flag is set and no rebind is requested.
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
            // Reads and zeroes the flags atomically under the lock; nothing else happens because
            // no expressions are bound.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGroupChatBinding>inflate(inflater, com.velvonix.tictokgame.R.layout.fragment_group_chat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root through bind.
        return bind(inflater.inflate(com.velvonix.tictokgame.R.layout.fragment_group_chat, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentGroupChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupChatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The exact tag identifies a root inflated from fragment_group_chat; any other tag, or
        // null, throws a RuntimeException.
        if (!"layout/fragment_group_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGroupChatBinding(bindingComponent, view);
    }
}
