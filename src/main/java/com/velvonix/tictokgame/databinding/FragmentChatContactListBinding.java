/*
 * Wraps the chat contact list layout, which nests a LayoutNoChatFriendsBinding beside a
 * Facebook-connect button, a container and a recycler view, and holds a SocialViewModel. The
 * constructor maps five slots and registers the nested binding as a child. From then on,
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that child. Changes
 * the child reports arrive through onFieldChange and set dirty bit 0x1, but executeBindings sets
 * no view of its own and only runs the child's pending bindings.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.chat.social.SocialViewModel;

public class FragmentChatContactListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @Nullable
    public final LayoutNoChatFriendsBinding noFriendsView;
    @NonNull
    public final Button connectFacebookButton;
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final RecyclerView recyclerView;

    static {
        // Parent slot 0 gets one include, named by its layout tag and stored at slot 1 together
        // with its layout resource.
        includes.setIncludes(0,
                new String[]{"layout_no_chat_friends"},
                new int[]{1},
                new int[]{R.layout.layout_no_chat_friends});
        // Slots 2 to 4 are found by id; slots 0 and 1 are the root and the include.
        viewIds.put(com.cydeno.games.R.id.mainContainer, 2);
        viewIds.put(com.cydeno.games.R.id.connect_facebook_button, 3);
        viewIds.put(com.cydeno.games.R.id.recyclerView, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private SocialViewModel vm;
    private long dirtyFlags = -1;

    public FragmentChatContactListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field observer, the one onFieldChange later sees as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.connectFacebookButton = (Button) bindings[3];
        this.mainContainer = (LinearLayout) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // This slot holds a binding, not a view; setContainedBinding links it so it is rebound
        // along with this one.
        this.noFriendsView = (LayoutNoChatFriendsBinding) bindings[1];
        setContainedBinding(this.noFriendsView);
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full invalidation, separate from the 0x1 child-change bit. The child is
            // invalidated too, so both rebind.
            dirtyFlags = 0x4L;
        }
        noFriendsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even with no flags of its own, this binding has pending work if the nested binding does.
        return noFriendsView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is stored; any other id returns false. A non-SocialViewModel object throws
        // ClassCastException.
        if (2 == variableId) {
            setVm((SocialViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SocialViewModel Vm) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.vm = Vm;
    }

    @Nullable
    public SocialViewModel getVm() {
        return vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the nested binding registered by the constructor; other ids fall
            // through and return false.
            case 0:
                return onChangeNoFriendsView((LayoutNoChatFriendsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNoFriendsView(LayoutNoChatFriendsBinding NoFriendsView, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized (this) {
                // Marks this binding dirty when the child reports a whole change, and returning
                // true requests a rebind; any other field id returns false.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the child's pending bindings after the flags are cleared, so executing this binding
        // also refreshes the nested layout.
        executeBindingsOn(noFriendsView);
    }

    @NonNull
    public static FragmentChatContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentChatContactListBinding>inflate(inflater, R.layout.fragment_chat_contact_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChatContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and goes through bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.fragment_chat_contact_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChatContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChatContactListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_chat_contact_list carries this exact tag; anything
        // else, including null, throws.
        if (!"layout/fragment_chat_contact_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatContactListBinding(bindingComponent, view);
    }
}
