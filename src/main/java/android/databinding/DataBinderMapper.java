package android.databinding;

import android.view.View;

import com.velvonix.tictokgame.databinding.ActivityChatNewBinding;
import com.velvonix.tictokgame.databinding.ActivityContainerBinding;
import com.velvonix.tictokgame.databinding.ActivitySocialBinding;
import com.velvonix.tictokgame.databinding.AnnouncementBinding;
import com.velvonix.tictokgame.databinding.DialogJackpotLockBinding;
import com.velvonix.tictokgame.databinding.FragmentAddMoneyBinding;
import com.velvonix.tictokgame.databinding.FragmentChatBinding;
import com.velvonix.tictokgame.databinding.FragmentChatContactListBinding;
import com.velvonix.tictokgame.databinding.FragmentGroupChatBinding;
import com.velvonix.tictokgame.databinding.FragmentHelpBinding;
import com.velvonix.tictokgame.databinding.FragmentNearbyBinding;
import com.velvonix.tictokgame.databinding.FragmentProfileNewBinding;
import com.velvonix.tictokgame.databinding.FragmentRatingBinding;
import com.velvonix.tictokgame.databinding.FragmentSubscriptionHistoryBinding;
import com.velvonix.tictokgame.databinding.FragmentTransactionBinding;
import com.velvonix.tictokgame.databinding.FragmentTransactionListBinding;
import com.velvonix.tictokgame.databinding.FragmentWithdrawMoneyBinding;
import com.velvonix.tictokgame.databinding.ItemChatContactBinding;
import com.velvonix.tictokgame.databinding.ItemNearbyBinding;
import com.velvonix.tictokgame.databinding.ItemPaymentTypeBinding;
import com.velvonix.tictokgame.databinding.ItemSubscriptionListBinding;
import com.velvonix.tictokgame.databinding.ItemTransactionListBinding;
import com.velvonix.tictokgame.databinding.LayoutBaseContainerBinding;
import com.velvonix.tictokgame.databinding.LayoutNoChatFriendsBinding;
import com.velvonix.tictokgame.databinding.NetworkErrorBinding;
import com.velvonix.tictokgame.databinding.PrivacyDialogBinding;
import com.velvonix.tictokgame.databinding.ProgressviewBinding;
import com.velvonix.tictokgame.databinding.ViewServerErrorBinding;
import com.cydeno.games.R;

/**
 * Maps layout resource ids and root-view tags to their generated binding classes. Unknown input
 * yields null or 0 and does not throw.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;
    /**
     * convertBrIdToString uses an id as an index into this array, so the order defines the
     * mapping: 0 is "_all", 1 is "showProgress", 2 is "vm". Inserting or reordering entries shifts
     * every later id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"showProgress"
            ,"vm"};
    }
    public DataBinderMapper() {
    }
    /**
     * Binds a single root view to the binding class generated for its layout. Each case must pair
     * a layout with its own binding class, because a mismatched pair binds views against the wrong
     * layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be constant expressions, so this switch only compiles while the
        // R.layout fields are compile-time constants.
        switch(layoutId) {
                case R.layout.activity_chat_new:
                    return ActivityChatNewBinding.bind(view, bindingComponent);
                case R.layout.activity_container:
                    return ActivityContainerBinding.bind(view, bindingComponent);
                case R.layout.activity_social:
                    return ActivitySocialBinding.bind(view, bindingComponent);
                case R.layout.announcement:
                    return AnnouncementBinding.bind(view, bindingComponent);
                case R.layout.dialog_jackpot_lock:
                    return DialogJackpotLockBinding.bind(view, bindingComponent);
                case R.layout.fragment_add_money:
                    return FragmentAddMoneyBinding.bind(view, bindingComponent);
                case R.layout.fragment_chat:
                    return FragmentChatBinding.bind(view, bindingComponent);
                case R.layout.fragment_chat_contact_list:
                    return FragmentChatContactListBinding.bind(view, bindingComponent);
                case R.layout.fragment_group_chat:
                    return FragmentGroupChatBinding.bind(view, bindingComponent);
                case R.layout.fragment_help:
                    return FragmentHelpBinding.bind(view, bindingComponent);
                case R.layout.fragment_nearby:
                    return FragmentNearbyBinding.bind(view, bindingComponent);
                case R.layout.fragment_profile_new:
                    return FragmentProfileNewBinding.bind(view, bindingComponent);
                case R.layout.fragment_rating:
                    return FragmentRatingBinding.bind(view, bindingComponent);
                case R.layout.fragment_subscription_history:
                    return FragmentSubscriptionHistoryBinding.bind(view, bindingComponent);
                case R.layout.fragment_transaction:
                    return FragmentTransactionBinding.bind(view, bindingComponent);
                case R.layout.fragment_transaction_list:
                    return FragmentTransactionListBinding.bind(view, bindingComponent);
                case R.layout.fragment_withdraw_money:
                    return FragmentWithdrawMoneyBinding.bind(view, bindingComponent);
                case R.layout.item_chat_contact:
                    return ItemChatContactBinding.bind(view, bindingComponent);
                case R.layout.item_nearby:
                    return ItemNearbyBinding.bind(view, bindingComponent);
                case R.layout.item_payment_type:
                    return ItemPaymentTypeBinding.bind(view, bindingComponent);
                case R.layout.item_subscription_list:
                    return ItemSubscriptionListBinding.bind(view, bindingComponent);
                case R.layout.item_transaction_list:
                    return ItemTransactionListBinding.bind(view, bindingComponent);
                case R.layout.layout_base_container:
                    return LayoutBaseContainerBinding.bind(view, bindingComponent);
                case R.layout.layout_no_chat_friends:
                    return LayoutNoChatFriendsBinding.bind(view, bindingComponent);
                case R.layout.network_error:
                    return NetworkErrorBinding.bind(view, bindingComponent);
                case R.layout.privacy_dialog:
                    return PrivacyDialogBinding.bind(view, bindingComponent);
                case R.layout.progressview:
                    return ProgressviewBinding.bind(view, bindingComponent);
                case R.layout.view_server_error:
                    return ViewServerErrorBinding.bind(view, bindingComponent);
        }
        // Any layout without a case here returns null, and callers must handle that.
        return null;
    }
    /**
     * This overload for several root views returns null for every layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Turns a root tag such as "layout/fragment_help_0" into its layout id. A null or unrecognised
     * tag gives 0, which is never a valid resource id, so callers can test for 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags must match exactly, including the "_0" suffix. For example, "layout/fragment_help"
        // without the suffix falls through and returns 0.
        switch(tag) {
            case "layout/fragment_rating_0":
                return R.layout.fragment_rating;
            case "layout/view_server_error_0":
                return R.layout.view_server_error;
            case "layout/dialog_jackpot_lock_0":
                return R.layout.dialog_jackpot_lock;
            case "layout/fragment_nearby_0":
                return R.layout.fragment_nearby;
            case "layout/activity_chat_new_0":
                return R.layout.activity_chat_new;
            case "layout/fragment_transaction_0":
                return R.layout.fragment_transaction;
            case "layout/layout_no_chat_friends_0":
                return R.layout.layout_no_chat_friends;
            case "layout/item_subscription_list_0":
                return R.layout.item_subscription_list;
            case "layout/item_chat_contact_0":
                return R.layout.item_chat_contact;
            case "layout/fragment_add_money_0":
                return R.layout.fragment_add_money;
            case "layout/fragment_chat_0":
                return R.layout.fragment_chat;
            case "layout/fragment_help_0":
                return R.layout.fragment_help;
            case "layout/privacy_dialog_0":
                return R.layout.privacy_dialog;
            case "layout/item_transaction_list_0":
                return R.layout.item_transaction_list;
            case "layout/fragment_withdraw_money_0":
                return R.layout.fragment_withdraw_money;
            case "layout/fragment_group_chat_0":
                return R.layout.fragment_group_chat;
            case "layout/network_error_0":
                return R.layout.network_error;
            case "layout/progressview_0":
                return R.layout.progressview;
            case "layout/activity_container_0":
                return R.layout.activity_container;
            case "layout/item_nearby_0":
                return R.layout.item_nearby;
            case "layout/activity_social_0":
                return R.layout.activity_social;
            case "layout/layout_base_container_0":
                return R.layout.layout_base_container;
            case "layout/announcement_0":
                return R.layout.announcement;
            case "layout/item_payment_type_0":
                return R.layout.item_payment_type;
            case "layout/fragment_chat_contact_list_0":
                return R.layout.fragment_chat_contact_list;
            case "layout/fragment_profile_new_0":
                return R.layout.fragment_profile_new;
            case "layout/fragment_subscription_history_0":
                return R.layout.fragment_subscription_history;
            case "layout/fragment_transaction_list_0":
                return R.layout.fragment_transaction_list;
        }
        return 0;
    }
    /**
     * Bounds-checked lookup that returns null instead of throwing ArrayIndexOutOfBoundsException.
     * For example, 1 gives "showProgress", while 3 or -1 gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
}
