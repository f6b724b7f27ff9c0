/*
 * Shows one group's chat screen: the group id from the fragment arguments keys a view model, whose
 * chat LiveData feeds a RecyclerView laid out in reverse. Fetching runs on every resume, and the
 * MQTT group subscription is held only between onStart and onStop. Typed text goes from the send
 * button into a PublishSubject, which masks URL-like words and then writes a message entity to the
 * database. The send path never touches the adapter, so the list grows only through the LiveData
 * observer. subscribeMessages must run before setupListeners, because the click handler reads the
 * lateinit subject.
 */
package com.velvonix.tictokgame.chat.social.chat.groupChat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velvonix.tictokgame.Analytics.Analytics
import com.velvonix.tictokgame.R
import com.velvonix.tictokgame.activities.BaseLayoutFragment
import com.velvonix.tictokgame.chat.social.remote.MqttChatClient
import com.velvonix.tictokgame.chat.social.remote.message.MqttMessageIdGenerator
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.helper.GroupChatEntityHelper
import com.velvonix.tictokgame.databinding.FragmentGroupChatBinding
import com.velvonix.tictokgame.util.gone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.fragment_group_chat.*

class GroupChatFragment : BaseLayoutFragment(){


    // Bound to the main_const_chat subview of the inflated layout, not to its root.
    private lateinit var binding: FragmentGroupChatBinding
    override val layoutId: Int
        get() = R.layout.fragment_group_chat
    private lateinit var viewModel: GroupChatViewModel
    private lateinit var groupId : String
    private lateinit var adapter:GroupChatAdapter
    private lateinit var loanAdapter:GroupLoanItemAdapter
    // Holds the id of every message received so far, not only those on screen, and is what later
    // emissions are checked against.
    val chatIdSet: HashSet<String> = HashSet()
    private val initialPageSize = 150
    lateinit var messageSubject : PublishSubject<String>

    // Mirrors what has been handed to the adapter; later arrivals are inserted at index 0, and an
    // empty list marks the next emission as a first load.
    private val chatMessages = arrayListOf<GroupChatMessageEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one getInstance writes; without arguments the `!!` throws.
        groupId = arguments!!.getString("Bundle_Group_id")
        // A custom factory is needed because GroupChatViewModel takes the group id;
        // ViewModelProviders reuses an existing instance for this fragment, so the factory only
        // runs the first time.
        viewModel = ViewModelProviders.of(this,object : ViewModelProvider.NewInstanceFactory(){
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
             return GroupChatViewModel(groupId) as T
            }
        }).get(GroupChatViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.bind(view?.findViewById(R.id.main_const_chat))
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchGroupChatData()
    }

    override fun onStart() {
        super.onStart()
        MqttChatClient.subscribeToChatChatGroup()
    }

    override fun onStop() {
        super.onStop()
        MqttChatClient.unsubscribeToChatChatGroup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subject has to exist before setupListeners wires the send button to it.
        subscribeMessages()
        // Stays off until the text watcher sees non-blank text.
        sendButton.isEnabled = false
        val userId = mUser.userId
        adapter = GroupChatAdapter(userId)
        chatActiveRecycler.adapter = adapter
        // With reverseLayout true, position 0 is drawn at the bottom, so scrollToPosition(0) shows
        // that end of the list.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        layoutManager.stackFromEnd = true
        chatActiveRecycler.layoutManager = layoutManager
        // Clearing the local state and removing old observers lets a recreated view replay the
        // whole list as a fresh first load instead of stacking duplicate observers.
        chatMessages.clear()
        chatIdSet.clear()
        viewModel.uiStateLiveData.removeObservers(this)
        viewModel.getChatData().removeObservers(this)
        viewModel.uiStateLiveData.observe(this, Observer { uiState ->
            updateUiState(uiState!!) {
                viewModel.fetchGroupChatData()
            }
        })
        viewModel.getChatData().observe(this, Observer { messageList->
            val newIncomingMessageList = ArrayList<GroupChatMessageEntity>()
            val listSize = messageList!!.size
            if(chatMessages.size == 0){
                // First load shows at most initialPageSize messages
                val pageMessageList :ArrayList<GroupChatMessageEntity> = if(messageList.size> initialPageSize){
                    // For example, 200 messages give dropLast(50), which keeps the first 150.
                    messageList.dropLast((messageList.size - initialPageSize)) as ArrayList<GroupChatMessageEntity>
                }else{
                    messageList as ArrayList<GroupChatMessageEntity>
                }
                chatMessages.addAll(pageMessageList)
                adapter.itemInserted(pageMessageList,pageMessageList.size)
                // Ids past the first page count as seen too, so later updates, which check every
                // entry, do not add those older messages as new ones.
                messageList.forEach {
                    chatIdSet.add(it.chatMessageId)
                }
                chatActiveRecycler.scrollToPosition(0)
                chatActiveRecycler.post {

                }
            }else{
                // Later updates only add messages not seen before. All entries are checked, so a
                // new message past position 20 is still shown.
                messageList.forEach {
                    // For example, with {a, b} already seen, an emission of [c, a, b] adds only c.
                    if(!chatIdSet.contains(it.chatMessageId)){
                        newIncomingMessageList.add(it)
                        chatIdSet.add(it.chatMessageId)
                    }
                }
                chatMessages.addAll(0,newIncomingMessageList)
                adapter.itemInserted(newIncomingMessageList,newIncomingMessageList.size)
            }
        })
        setupListeners()
        loanRecyclerView.gone()
        money_request_btn.gone()

    }

    // On a PublishSubject, subscribeOn does not move emissions off the caller's thread; observeOn
    // sends both the masking and sendMessage to the main thread.
    private fun subscribeMessages() {
        messageSubject = PublishSubject.create();
        val disposable = messageSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t:String->
                    maskUrls(t)
                }
                .subscribe(Consumer {
                    sendMessage(it)
                })
        this.disposable.add(disposable)
    }

    // Replaces every word that is a URL or "MPL" with asterisks
    private fun maskUrls(message: String): String {
        // Splitting on a single space keeps empty tokens, so repeated spaces survive the join; a
        // three-word message whose middle word matches WEB_URL comes back as the first word, ten
        // asterisks and the third word.
        val splitValuesFromMessage = message.split(" ")
        val newMessageList = arrayListOf<String>()
        splitValuesFromMessage.forEach {
            // Regex matches needs the whole token to match, and the MPL check ignores case.
            if(Patterns.WEB_URL.toRegex().matches(it) || it.equals("MPL",true)){
                newMessageList.add("**********")
                Log.d(TAG,"Replaces string $it")
            }else{
                newMessageList.add(it)
            }
        }
        val updatedMessage = newMessageList.joinToString(separator = " "){ it }
        Log.d(TAG, "update string $updatedMessage")
        return updatedMessage
    }

    private fun setupListeners(){
        sendButton.setOnClickListener {
            val chat =  chatInput.text.toString()
            // Whitespace-only text passes this check, but the watcher keeps the button disabled
            // for blank input.
            if (chat.isNotEmpty()) {
                messageSubject.onNext(chat)
            }
        }

        chatInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
              s?.let {
                  // Runs on each edit, including the setText("") after a send, which turns the
                  // button off again.
                  sendButton.isEnabled = !it.isBlank()
              }
            }

            override fun onTextChanged(s: CharSequence?,start: Int, count: Int, after: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }
        })
    }

    private fun sendMessage(chat:String) {
        Analytics.logEvent("Group_Message_Sent")
        // A fresh id is drawn for every send.
        val messageId = MqttMessageIdGenerator.getMqttMessageId()
        val senderId = mUser.userId
        // A null name is stored as an empty string.
        val senderName = mUser.name ?: ""
        val senderImage = mUser.profileImageUrl
        val groupChatMessageEntity = GroupChatMessageEntity(groupId,chat, messageId,true,senderId,senderName,senderImage)
        // Only the database write happens here; the message reaches the screen when the chat
        // LiveData emits it.
        GroupChatEntityHelper.putChatMessageToDB(groupChatMessageEntity)
        chatInput.setText("")
        animateSendButton()
        // Posting defers the scroll until pending layout passes have run.
        chatActiveRecycler.post {
            chatActiveRecycler.scrollToPosition(0)
        }
    }


    private fun animateSendButton(){
        // Slides the button 200 pixels right over 300 ms after a 300 ms delay; the end and cancel
        // callbacks snap it back to 0.
        val animator = ObjectAnimator.ofFloat(sendButton, "translationX", 0f, 200f)
        animator.duration = 300
        animator.startDelay = 300
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                sendButton.translationX = 0f
            }

            override fun onAnimationCancel(animation: Animator?) {
                sendButton.translationX = 0f

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.start()

    }

    companion object {
        private var TAG = GroupChatFragment::class.java.simpleName
        /**
         * Stores the id under the same key that onCreate reads.
         */
        fun getInstance(groupId : String): GroupChatFragment {
            val fragment = GroupChatFragment()
            val bundle = Bundle()
            bundle.putString("Bundle_Group_id", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
