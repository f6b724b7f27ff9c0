/*
 * Shows a one-to-one chat with a single user whose details arrive as JSON in the fragment
 * arguments. onCreate decodes that user, builds a ChatViewModel bound to it and starts a message
 * sync, and onViewCreated then connects a reversed RecyclerView to the view model's message, user
 * and unread-message streams. The user's requestStatus decides the options menu, whether the input
 * area shows and which info text appears. Each emission of the user stream replaces chatUser and
 * runs refreshHeader again. Outgoing messages are only written to the local database here, and
 * block toggles are saved locally and published over MQTT.
 */
package com.velvonix.tictokgame.chat.social.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.Base.BaseFragment
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.chat.social.remote.MqttClientHelper
import com.velvonix.tictokgame.chat.social.remote.message.MqttMessageIdGenerator
import com.velvonix.tictokgame.chat.social.remote.notifications.NotificationHelper
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService
import com.velvonix.tictokgame.data.sync.ChatMessageSync
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.FRIEND
import com.velvonix.tictokgame.database.entities.UserEntity
import com.velvonix.tictokgame.database.helper.ChatEntityHelper
import com.velvonix.tictokgame.database.helper.UserEntityHelper
import com.velvonix.tictokgame.databinding.FragmentChatBinding
import com.velvonix.tictokgame.fragments.ProfileFragmentNew
import com.velvonix.tictokgame.ui.Container.ContainerActivity
import com.velvonix.tictokgame.util.gone

class ChatFragment : BaseFragment() {

    private lateinit var binding: FragmentChatBinding
    private lateinit var viewModel: ChatViewModel
    /**
     * Replaced by the newest database row whenever the user stream emits, and changed in place by
     * toggleBlock, so every status check reads the latest value.
     */
    private lateinit var chatUser: UserEntity
    private lateinit var apiService: ApiService
    private lateinit var adapter: ChatAdapter
    /**
     * Holds the current watcher so setupInput can detach it before attaching a new one; setupInput
     * runs on every header refresh and block toggle, and without this the watchers would pile up
     * on the same EditText.
     */
    private var inputWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments; the "bundle_user" entry must hold
        // a UserEntity serialized as JSON.
        val bundle = arguments!!

        chatUser = Gson().fromJson(bundle.getString("bundle_user"), UserEntity::class.java)
        // A custom factory is needed because ChatViewModel takes the user in its constructor. The
        // provider is scoped to this fragment, so on recreation it returns the existing view model
        // and create is not called again.
        viewModel = ViewModelProviders.of(this, object :
            ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ChatViewModel(chatUser) as T
            }
        }).get(ChatViewModel::class.java)
        setHasOptionsMenu(true)

        apiService = ApiModule.getApiService()
        ChatMessageSync.fetchAllUserMessages(chatUser)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The menu is inflated only for FRIENDS or BLOCKED, which means toggleBlock can only be
        // reached from those two states; when blocked, the block item's title is switched to the
        // unblock text.
        if (chatUser.requestStatus == FRIEND.FRIENDS.value || chatUser.requestStatus == FRIEND.BLOCKED.value) {
            inflater?.inflate(R.menu.menu_chat, menu)
            if (chatUser.requestStatus == FRIEND.BLOCKED.value) {
                menu?.findItem(R.id.block_user)?.setTitle(R.string.unblock_user)
            }
            super.onCreateOptionsMenu(menu, inflater)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            com.cydeno.games.R.id.profile -> ContainerActivity.startActivity(
                context,
                ContainerActivity.FragmentTag.PROFILE,
                ProfileFragmentNew.getFragmentBundle(chatUser.userId)
            )
            R.id.block_user -> toggleBlock()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Flips BLOCKED to FRIENDS and FRIENDS to BLOCKED, saves the user with isUploaded cleared, and
     * rebuilds the menu so the item title matches the new state. The input area and info text are
     * then re-derived, and the new status is sent over MQTT.
     */
    private fun toggleBlock() {
        chatUser.requestStatus =
            if (chatUser.requestStatus == FRIEND.BLOCKED.value) FRIEND.FRIENDS.value else FRIEND.BLOCKED.value
        chatUser.isUploaded = false
        UserEntityHelper.putUserDetails(chatUser)
        activity?.invalidateOptionsMenu()
        updateInputVisibility()
        setupInput()
        MqttClientHelper.sendBlockUnblockedStatus(chatUser)
        Analytics.logEvent("User_Blocked")
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps the chat user's id registered with NotificationHelper
        // only while this fragment is resumed.
        NotificationHelper.setCurrentChatUserId("")
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.setCurrentChatUserId(chatUser.userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        // DataBindingUtil.bind returns null when the view is not a data-binding layout, and the !!
        // turns that into a crash.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The send button starts disabled and is enabled only once the TextWatcher from setupInput
        // sees non-blank text.
        view.findViewById<ImageButton>(R.id.sendButton).isEnabled = false

        // reverseLayout is true, so adapter position 0 sits at the bottom, which is why both
        // scroll calls target position 0.
        view.findViewById<RecyclerView>(R.id.chatActiveRecycler).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        adapter = ChatAdapter(chatUser)
        view.findViewById<RecyclerView>(R.id.chatActiveRecycler).adapter = adapter

        viewModel.fetchUsersLoanRequest(chatUser.userId)

        // Each emission replaces the adapter's data; the list scrolls to position 0 only when the
        // list is non-null and non-empty.
        viewModel.getChatData().observe(this,
            Observer<List<ChatMessageEntity>> {
                adapter.setData(it)
                if(it != null && it.size != 0)
                    view.findViewById<RecyclerView>(R.id.chatActiveRecycler).scrollToPosition(0)
            })
        // Only the first row is used; an empty or null list leaves chatUser and the header
        // unchanged.
        viewModel.getUser()
            .observe(this, Observer<List<UserEntity>> {
                if (it != null && it.size > 0) {
                    chatUser = it[0]
                    refreshHeader()
                }
            })
        // Unread messages are marked read as soon as they are observed while this screen is
        // observing.
        viewModel.getUnreadMessageData()
            .observe(this, Observer<List<ChatMessageEntity>> { ChatEntityHelper.markChatsRead(it) })

        refreshHeader()

        val imageView = view.findViewById<ImageView>(R.id.money_request_btn)
        // The money request button is always hidden on this screen.
        imageView.gone()

        setupScrollOnLayoutChange()
    }

    /**
     * Re-derives the input state, info text and action-bar subtitle from chatUser; the subtitle is
     * blank when the user is offline.
     */
    private fun refreshHeader() {
        updateInputVisibility()
        setupInput()
        (activity as AppCompatActivity)
            .supportActionBar?.subtitle = if (chatUser.isOnline) getString(R.string.online) else ""
    }

    private fun updateInputVisibility() {

        // The container hides for BLOCKED, REJECTED_BY_OTHER and REJECTED. BLOCKED_BY_OTHER is not
        // in this list, but its branch below hides the container anyway. For example, NONE leaves
        // the container visible and shows the predefined messages.
        val isBlocked = chatUser.requestStatus == FRIEND.BLOCKED.value ||
                (chatUser.requestStatus == FRIEND.REJECTED_BY_OTHER.value) ||
                (chatUser.requestStatus == FRIEND.REJECTED.value)

        requireView().findViewById<ConstraintLayout>(R.id.input_container).visibility =
            if (isBlocked) View.GONE else View.VISIBLE

        when {
            chatUser.requestStatus == FRIEND.NONE.value -> {
                showPredefinedMessages()
            }
            chatUser.requestStatus == FRIEND.REJECTED.value -> {
                hideInputContainer()
                requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.infoMessage).text =
                    getString(R.string.your_had_rejected_user_friend_request)
            }
            chatUser.requestStatus == FRIEND.REJECTED_BY_OTHER.value -> {
                hideInputContainer()
                requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.infoMessage).text =
                    getString(R.string.your_friend_request_rejected)
            }
            chatUser.requestStatus == FRIEND.BLOCKED.value -> {
                hideInputContainer()
                requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.infoMessage).text =
                    getString(R.string.you_had_blocked_this_user)
            }
            chatUser.requestStatus == FRIEND.BLOCKED_BY_OTHER.value -> {
                hideInputContainer()
                requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.infoMessage).text =
                    getString(R.string.other_user_blocked_message, chatUser.name)
            }
            // SENT keeps the input and shows the "request sent" text only when contactType is 0;
            // for any other contactType the info text is hidden.
            chatUser.requestStatus == FRIEND.SENT.value -> {
                setupInput()
                if (chatUser.contactType == 0) {
                    requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.infoMessage).text =
                        getString(R.string.friend_request_sent)
                } else {
                    requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.GONE
                }
            }
            else -> {
                requireView().findViewById<TextView>(R.id.infoMessage).visibility = View.GONE
            }
        }
    }

    private fun hideInputContainer() {
        requireView().findViewById<ConstraintLayout>(R.id.input_container).visibility = View.GONE
    }

    private fun showPredefinedMessages() {
        // Predefined messages are skipped when contactType is 1. removeAllViews clears the old
        // entries first, because refreshHeader can run many times and would otherwise append
        // duplicates.
        if (chatUser.contactType != 1) {
            requireView().findViewById<View>(R.id.predefineMessageView).visibility = View.VISIBLE
            val itemContainer = requireView().findViewById<View>(R.id.predefineMessageView)
                .findViewById<LinearLayout>(R.id.itemContainer)
            itemContainer.removeAllViews()
            val strings =
                resources.getStringArray(R.array.chat_predefine_message)
            for (item in strings) {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_predefine_text, itemContainer, false) as TextView
                view.text = item
                itemContainer.addView(view)
                // Tapping an entry sends its text as a message and hides the whole panel.
                view.setOnClickListener {
                    val string = (it as TextView).text.toString()
                    sendMessage(string)
                    requireView().findViewById<View>(R.id.predefineMessageView).visibility =
                        View.GONE
                }
            }
        }
    }

    private fun setupInput() {
        requireView().findViewById<ImageButton>(R.id.sendButton).setOnClickListener {
            val message = requireView().findViewById<EditText>(R.id.chatInput).text.toString()
            if (message.isNotEmpty()) {
                sendMessage(message)
            }
        }
        // On the first call inputWatcher is still null, so nothing is removed yet.
        requireView().findViewById<EditText>(R.id.chatInput).removeTextChangedListener(inputWatcher)
        val watcher = object :
            TextWatcher {
            override fun afterTextChanged(edittable: Editable?) {
                edittable?.let {
                    requireView().findViewById<ImageButton>(R.id.sendButton).isEnabled =
                        !it.isBlank()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        inputWatcher = watcher
        requireView().findViewById<EditText>(R.id.chatInput).addTextChangedListener(watcher)
    }

    private fun sendMessage(message: String) {
        Analytics.logEvent("Message_Sent")
        // Each outgoing message gets an id from MqttMessageIdGenerator before it is stored.
        val id = MqttMessageIdGenerator.getMqttMessageId()
        val chatMessage = ChatMessageEntity(chatUser, message, id, false, true)
        // Only the database write happens here; the adapter picks up the new message through the
        // observed chat data, and clearing the input then disables the send button through the
        // watcher.
        ChatEntityHelper.putChatMessageToDB(chatMessage)
        requireView().findViewById<EditText>(R.id.chatInput).setText("")
        animateSendButton()
    }

    private fun animateSendButton() {
        // Slides the send button 200 px to the right over 300 ms. Both the end and cancel handlers
        // reset translationX to 0, so the button returns to its place either way.
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageButton>(R.id.sendButton),
            "translationX",
            0f, 200f
        )
        animator.duration = 300


        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                requireView().findViewById<ImageButton>(R.id.sendButton).translationX = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
                requireView().findViewById<ImageButton>(R.id.sendButton).translationX = 0f

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.start()
    }

    private fun setupScrollOnLayoutChange() {
        // Fires when the list's bottom edge moves down, for example from 1200 to 1800 px; the list
        // then jumps back to position 0, the bottom of the reversed list.
        requireView().findViewById<RecyclerView>(R.id.chatActiveRecycler).addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom < bottom)
                requireView().findViewById<RecyclerView>(R.id.chatActiveRecycler)
                    .scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
