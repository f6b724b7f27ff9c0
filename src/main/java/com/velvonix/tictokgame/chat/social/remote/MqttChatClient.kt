package com.velvonix.tictokgame.chat.social.remote

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ProcessLifecycleOwner
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.chat.social.remote.message.MessageHelper
import com.velvonix.tictokgame.chat.social.remote.message.MqttChatMessage
import com.velvonix.tictokgame.chat.social.remote.notifications.NotificationHelper
import com.velvonix.tictokgame.chat.social.remote.topics.TopicHelper
import com.velvonix.tictokgame.database.ObjectBox
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.ChatMessageEntity_
import com.velvonix.tictokgame.database.entities.MessageStatus
import com.velvonix.tictokgame.util.ChatMessageType
import com.velvonix.tictokgame.utls.Constants

import io.objectbox.android.ObjectBoxLiveData

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The one MQTT connection of the app. It connects the signed-in user to the broker, subscribes to
 * the user's topics (TopicHelper.Subscribe), hands every incoming message to MessageHelper and
 * publishes what MqttClientHelper builds. After the first connect it watches the local database for
 * what has to go out: own pending 1:1 messages, read receipts, own pending group messages and loan
 * requests.
 *
 * The broker address comes from the system property mqtt.broker.url (tcp://127.0.0.1:1883 when
 * unset).
 */
object MqttChatClient : LifecycleObserver {
    private val TAG = MqttChatClient::class.java.simpleName

    private const val BROKER_URL_PROPERTY = "mqtt.broker.url"
    private const val DEFAULT_BROKER_URL = "tcp://127.0.0.1:1883"
    private const val QOS = 2

    private var mqttClient: MqttAsyncClient? = null
    @Volatile
    private var isConnecting = false
    /** The store the observers watch; a new store (a new process) gets its own. */
    private var observedStore: Any? = null
    /** The user whose topics the client subscribes; another user needs a new connection. */
    private var clientUserId: String? = null
    private var isForeground = false
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Called once from AppApplication.onCreate, before any connect.
     */
    fun initialize() {
        NotificationHelper.initialize()
        // No chat screen is open yet.
        NotificationHelper.setCurrentChatUserId("")
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Connects when a user is signed in and the client is neither connected nor connecting. With no
     * signed-in user an open connection is closed instead.
     */
    @Synchronized
    fun connect() {
        val user = AppApplication.getInstance().user_2
        if (user == null || !user.isLoggedIn || user.userId.isNullOrEmpty()) {
            disconnect()
            return
        }
        if (mqttClient != null && clientUserId != user.userId) {
            disconnect()
        }
        try {
            val client = mqttClient ?: createClient().also { mqttClient = it; clientUserId = user.userId }
            if (client.isConnected || isConnecting) {
                return
            }
            val options = MqttConnectOptions().apply {
                // The broker keeps the subscriptions and queues QoS 1/2 messages while offline.
                isCleanSession = false
                isAutomaticReconnect = true
            }
            isConnecting = true
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    isConnecting = false
                    Log.d(TAG, "Mqtt connected")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    isConnecting = false
                    Log.d(TAG, "Mqtt connect failed " + exception?.message)
                }
            })
        } catch (e: MqttException) {
            isConnecting = false
            Log.d(TAG, "Mqtt connect failed " + e.message)
        }
    }

    @Synchronized
    private fun disconnect() {
        val client = mqttClient ?: return
        mqttClient = null
        isConnecting = false
        try {
            // Runs on the main thread: no wait for work in flight, at most a second for the broker.
            client.disconnectForcibly(0, 1000)
        } catch (e: MqttException) {
            Log.d(TAG, "Mqtt disconnect failed " + e.message)
        }
        try {
            client.close()
        } catch (e: MqttException) {
            Log.d(TAG, "Mqtt disconnect failed " + e.message)
        }
    }

    private fun createClient(): MqttAsyncClient {
        val pref = AppApplication.getInstance().sharedPref
        var clientId = pref.mqttClientId
        if (clientId.isNullOrEmpty()) {
            clientId = MqttAsyncClient.generateClientId()
            pref.mqttClientId = clientId
        }
        val brokerUrl = System.getProperty(BROKER_URL_PROPERTY, DEFAULT_BROKER_URL)
        val client = MqttAsyncClient(brokerUrl, clientId, MemoryPersistence())
        // Messages published while the connection is down are kept and sent after the reconnect.
        client.setBufferOpts(DisconnectedBufferOptions().apply { isBufferEnabled = true })
        client.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                Log.d(TAG, "Mqtt connect complete, reconnect $reconnect")
                subscribeToTopics()
                MqttClientHelper.updateUserStatus(isForeground)
                MqttClientHelper.publishUserDetails()
                // LiveData may only be observed on the main thread.
                mainHandler.post { startObservers() }
            }

            override fun connectionLost(cause: Throwable?) {
                Log.d(TAG, "Mqtt connection lost " + cause?.message)
            }

            override fun messageArrived(topic: String, message: MqttMessage?) {
                // An exception thrown from here would close the connection.
                try {
                    MessageHelper.onMessageReceived(topic, message)
                } catch (e: Exception) {
                    Log.e(TAG, "Mqtt message on $topic not handled", e)
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        return client
    }

    private fun subscribeToTopics() {
        val topics = arrayOf(
                TopicHelper.Subscribe.chatSubscribeTopics,
                TopicHelper.Subscribe.selfChatSubscribeTopics,
                TopicHelper.Subscribe.friendRequestTopic,
                TopicHelper.Subscribe.friendResponseTopic,
                TopicHelper.Subscribe.blockTopics,
                TopicHelper.Subscribe.chatReadSubscribeTopic,
                TopicHelper.Subscribe.chatDeliveredSubscribeTopic,
                TopicHelper.Subscribe.loanOneToOneTopic,
                TopicHelper.Subscribe.getLoanGroup(Constants.LOAN_GROUP_ID)
        )
        subscribe(topics)
        subscribeToUserStatus()
    }

    /**
     * Subscribes to the status and the profile details of every friend stored as FRIENDS.
     */
    fun subscribeToUserStatus() {
        val topics = ArrayList<String>()
        TopicHelper.Subscribe.allFriendStatusTopic?.let { topics.addAll(it) }
        TopicHelper.Subscribe.allFriendDetailsTopic?.let { topics.addAll(it) }
        if (topics.isNotEmpty()) {
            subscribe(topics.toTypedArray())
        }
    }

    /**
     * Receives the open group chat while its screen is shown.
     */
    fun subscribeToChatChatGroup() {
        subscribe(arrayOf(TopicHelper.Subscribe.getGroupTopic(Constants.OPEN_GROUP_ID)))
    }

    /**
     * Stops receiving the open group chat.
     */
    fun unsubscribeToChatChatGroup() {
        val client = mqttClient
        if (client == null || !client.isConnected) {
            return
        }
        try {
            client.unsubscribe(TopicHelper.Subscribe.getGroupTopic(Constants.OPEN_GROUP_ID))
        } catch (e: MqttException) {
            Log.d(TAG, "Mqtt unsubscribe failed " + e.message)
        }
    }

    private fun subscribe(topics: Array<String>) {
        val client = mqttClient
        if (client == null || !client.isConnected) {
            return
        }
        try {
            client.subscribe(topics, IntArray(topics.size) { QOS })
        } catch (e: MqttException) {
            Log.d(TAG, "Mqtt subscribe failed " + e.message)
        }
    }

    fun publish(topic: String, msg: MqttMessage) {
        publish(topic, msg, null, null)
    }

    /**
     * A 1:1 chat message: JSON of the MqttChatMessage, QoS 2, not retained.
     */
    fun publish(topic: String, mqttMessageId: Int, msg: MqttChatMessage, listener: IMqttActionListener) {
        val mqttMessage = MqttMessage()
        mqttMessage.id = mqttMessageId
        mqttMessage.isRetained = false
        mqttMessage.qos = QOS
        mqttMessage.payload = Gson().toJson(msg).toByteArray()
        publish(topic, mqttMessage, null, listener)
    }

    /**
     * Without a client, or when the client refuses the message, the listener hears of the failure
     * before this returns.
     */
    fun publish(topic: String, msg: MqttMessage, userContext: Any?, listener: IMqttActionListener?) {
        try {
            val client = mqttClient
                    ?: throw MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED.toInt())
            client.publish(topic, msg, userContext, listener)
        } catch (e: MqttException) {
            Log.d(TAG, "Mqtt publish on $topic failed " + e.message)
            listener?.onFailure(null, e)
        }
    }

    /**
     * Runs once per store, on the main thread. The observers are bound to the process lifecycle.
     */
    private fun startObservers() {
        if (observedStore === ObjectBox.box) {
            return
        }
        observedStore = ObjectBox.box
        observeAndSendChatMessages()
        observeAndSendReadReceipts()
        MqttClientHelper.observeAndSendFGroupMessage()
        MqttClientHelper.observeAndSendLoanRequest()
    }

    /**
     * Own 1:1 text messages still waiting to go out. Sending moves them to SENDING, so each leaves
     * the results once it is handed over; a failed send puts it back to PENDING.
     */
    private fun observeAndSendChatMessages() {
        val builder = ObjectBox.chatBox.query()
        builder.equal(ChatMessageEntity_.isReceived, false)
                .equal(ChatMessageEntity_.isPending, true)
                .equal(ChatMessageEntity_.sentMessageStatus, MessageStatus.PENDING.value.toLong())
                .equal(ChatMessageEntity_.messageType, ChatMessageType.MESSAGE.value.toLong())
        builder.order(ChatMessageEntity_.timestamp)
        ObjectBoxLiveData<ChatMessageEntity>(builder.build()).observe(ProcessLifecycleOwner.get(),
                Observer<List<ChatMessageEntity>> { mList ->
                    mList?.forEach { MqttClientHelper.sendUserMessage(it) }
                })
    }

    /**
     * Received messages the user has read (READ) get their read receipt; that marks them READ_SENT.
     */
    private fun observeAndSendReadReceipts() {
        val builder = ObjectBox.chatBox.query()
        builder.equal(ChatMessageEntity_.isReceived, true)
                .equal(ChatMessageEntity_.sentMessageStatus, MessageStatus.READ.value.toLong())
        ObjectBoxLiveData<ChatMessageEntity>(builder.build()).observe(ProcessLifecycleOwner.get(),
                Observer<List<ChatMessageEntity>> { mList ->
                    mList?.forEach { MqttClientHelper.markMessageRead(it) }
                })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onEnterForeground() {
        isForeground = true
        if (mqttClient?.isConnected == true) {
            MqttClientHelper.updateUserStatus(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onEnterBackground() {
        isForeground = false
        if (mqttClient?.isConnected == true) {
            MqttClientHelper.updateUserStatus(false)
        }
    }
}
