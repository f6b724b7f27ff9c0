/*
 * Builds the slash-separated topic strings for social chat, receipts, user status, friend
 * requests, blocking, groups and loans, and splits such strings back into segments. Subscribe
 * yields the filters the current user listens on, and Publish yields the topics it sends to. In
 * the paired one-to-one cases, the subscriber's own id sits where the publisher puts the recipient
 * id, and SINGLE_LEVEL sits where the publisher puts its own id. Every getter that includes
 * currentUserId re-reads the application's user on each access.
 */
package com.velvonix.tictokgame.chat.social.remote.topics

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.helper.UserEntityHelper

object TopicHelper {

    /**
     * Puts SEPARATOR before every element except the first, so ["social","user","u1","status"]
     * becomes "social/user/u1/status". An empty list gives an empty string, and a one-element list
     * gives that element unchanged.
     */
    private fun joinTopic(list: List<String>): String {
        val topic = StringBuilder()
        list.forEachIndexed { index, s -> topic.apply { if (index != 0) append(TopicsName.SEPARATOR) }.append(s) }
        return topic.toString()
    }

    /**
     * Reverses joinTopic for segments without a slash: "social/im/msg/u2/u1" gives five parts with
     * the sender id last. An id containing "/" would split into extra parts, and an empty string
     * gives a single empty element.
     */
    fun parseTopic(topic: String): List<String> {
        return topic.split(TopicsName.SEPARATOR)
    }

    object Subscribe {
        /**
         * For user u1 this is "social/im/msg/u1/+", which lines up with
         * Publish.getChatPublishTopic("u1") from any sender, since the sender id fills the last
         * segment.
         */
        val chatSubscribeTopics: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.IM,
                    TopicsName.MESSAGE,
                    currentUserId(),
                    TopicsName.SINGLE_LEVEL
                )
                return joinTopic(topics)
            }
        // Messages sent by the current user to anyone
        val selfChatSubscribeTopics: String
            get() {
                // For u1 this is "social/im/msg/+/u1": the recipient slot is open, and the last
                // slot, where Publish puts the sender, is fixed to u1.
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.IM,
                    TopicsName.MESSAGE,
                    TopicsName.SINGLE_LEVEL,
                    currentUserId()
                )
                return joinTopic(topics)
            }

        /**
         * Gives "social/user/<id>/status", the same string that Publish.userStatusTopic builds
         * when that other user is current; getUserDetailsTopic follows the same pattern with INFO.
         */
        fun getUserStatusTopic(otherUserId: String): String {
            val topics =
                listOf(TopicsName.BASE_SOCIAL, TopicsName.USER, otherUserId, TopicsName.STATUS)
            return joinTopic(topics)
        }

        fun getUserDetailsTopic(otherUserId: String): String {
            val topics =
                listOf(TopicsName.BASE_SOCIAL, TopicsName.USER, otherUserId, TopicsName.INFO)
            return joinTopic(topics)
        }

        /**
         * For u1 this gives "social/user/u1/add/req/+", which lines up with
         * Publish.getFriendRequestTopic("u1") from any requester. friendResponseTopic and
         * blockTopics use the same layout with RESPONSE and BLOCKED.
         */
        val friendRequestTopic: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.USER,
                    currentUserId(),
                    TopicsName.ADD,
                    TopicsName.REQUEST,
                    TopicsName.SINGLE_LEVEL
                )
                return joinTopic(topics)
            }

        val friendResponseTopic: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.USER,
                    currentUserId(),
                    TopicsName.ADD,
                    TopicsName.RESPONSE,
                    TopicsName.SINGLE_LEVEL
                )
                return joinTopic(topics)
            }

        val blockTopics: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.USER,
                    currentUserId(),
                    TopicsName.BLOCKED,
                    TopicsName.SINGLE_LEVEL
                )
                return joinTopic(topics)
            }

        /**
         * There is no wildcard here: "social/im/receipt/read/u1" equals
         * Publish.getChatReadPublishTopic("u1") exactly, so receipts carry no sender segment.
         * chatDeliveredSubscribeTopic works the same way with DELIVERED.
         */
        val chatReadSubscribeTopic: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.IM,
                    TopicsName.RECEIPT,
                    TopicsName.READ_MESSAGE,
                    currentUserId()
                )
                return joinTopic(topics)
            }

        val chatDeliveredSubscribeTopic: String
            get() {
                val topics = listOf(
                    TopicsName.BASE_SOCIAL,
                    TopicsName.IM,
                    TopicsName.RECEIPT,
                    TopicsName.DELIVERED,
                    currentUserId()
                )
                return joinTopic(topics)
            }

        /**
         * Declared nullable, but it returns a non-null list in every case, with one status topic
         * per friend in the order UserEntityHelper returns them. The list is empty when there are
         * no friends, presized to the friend count, and fetched anew on each access.
         */
        val allFriendStatusTopic: ArrayList<String>?
            get() {
                val userFriendsList = UserEntityHelper.getUserFriendsList()
                val allTopics = ArrayList<String>(userFriendsList.size)
                userFriendsList.forEach {
                    allTopics.add(getUserStatusTopic(it.userId))
                }
                return allTopics
            }

        /**
         * Same shape as allFriendStatusTopic, using the details topic for each friend.
         */
        val allFriendDetailsTopic: ArrayList<String>?
            get() {
                val userFriendsList = UserEntityHelper.getUserFriendsList()
                val allTopics = ArrayList<String>(userFriendsList.size)
                userFriendsList.forEach {
                    allTopics.add(getUserDetailsTopic(it.userId))
                }
                return allTopics
            }

        /**
         * Group topics contain no user id and equal Publish.getGroupTopic exactly, so senders and
         * listeners share one string; getLoanGroup does the same under BASE_FINANCE.
         */
        fun getGroupTopic(groupId: String): String {
            val topics = listOf(TopicsName.BASE_SOCIAL, TopicsName.IM, TopicsName.GROUP, groupId)
            return joinTopic(topics)
        }

        fun getLoanGroup(groupId: String): String {
            val topics =
                listOf(TopicsName.BASE_FINANCE, TopicsName.LOAN, TopicsName.LOAN_GROUP, groupId)
            return joinTopic(topics)
        }

        /**
         * For u1 this gives "finance/loan/oneToOne/u1/+", the filter for
         * Publish.getLoanOneToOneTopic("u1") from any other user.
         */
        val loanOneToOneTopic: String
            get() {

                val topics = listOf(
                    TopicsName.BASE_FINANCE,
                    TopicsName.LOAN,
                    TopicsName.ONETOONE,
                    currentUserId(),
                    TopicsName.SINGLE_LEVEL
                )
                return joinTopic(topics)
            }


    }


    /**
     * In the sender-specific topics here, the last segment is currentUserId, so parseTopic on a
     * received topic yields the sender's id as its final element.
     */
    object Publish {
        /**
         * With other user u2 and current user u1 this gives "social/im/msg/u2/u1", with the
         * recipient fourth and the sender last.
         */
        fun getChatPublishTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.IM,
                TopicsName.MESSAGE,
                otherUserId,
                currentUserId()
            )
            return joinTopic(topics)
        }

        fun getChatReadPublishTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.IM,
                TopicsName.RECEIPT,
                TopicsName.READ_MESSAGE,
                otherUserId
            )
            return joinTopic(topics)
        }

        fun getChatDeliveredPublishTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.IM,
                TopicsName.RECEIPT,
                TopicsName.DELIVERED,
                otherUserId
            )
            return joinTopic(topics)
        }

        fun getFriendRequestTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.USER,
                otherUserId,
                TopicsName.ADD,
                TopicsName.REQUEST,
                currentUserId()
            )
            return joinTopic(topics)
        }

        fun getFriendRequestResponseTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.USER,
                otherUserId,
                TopicsName.ADD,
                TopicsName.RESPONSE,
                currentUserId()
            )
            return joinTopic(topics)
        }

        /**
         * Unlike the chat topics, this has no recipient segment, so it equals getUserStatusTopic
         * for this user on every subscriber's side.
         */
        val userStatusTopic: String
            get() {
                val topics =
                    listOf(
                        TopicsName.BASE_SOCIAL,
                        TopicsName.USER,
                        currentUserId(),
                        TopicsName.STATUS
                    )
                return joinTopic(topics)
            }

        fun getBlockTopic(otherUserId: String): String {
            val topics = listOf(
                TopicsName.BASE_SOCIAL,
                TopicsName.USER,
                otherUserId,
                TopicsName.BLOCKED,
                currentUserId()
            )
            return joinTopic(topics)
        }

        val userDetailsTopic: String
            get() {
                val topics =
                    listOf(
                        TopicsName.BASE_SOCIAL,
                        TopicsName.USER,
                        currentUserId(),
                        TopicsName.INFO
                    )
                return joinTopic(topics)
            }

        fun getGroupTopic(groupId: String): String {
            val topics = listOf(TopicsName.BASE_SOCIAL, TopicsName.IM, TopicsName.GROUP, groupId)
            return joinTopic(topics)
        }

        fun getLoanGroup(groupId: String): String {
            val topics =
                listOf(TopicsName.BASE_FINANCE, TopicsName.LOAN, TopicsName.LOAN_GROUP, groupId)
            return joinTopic(topics)
        }

        fun getLoanOneToOneTopic(otherUserId: String): String {

            val topics = listOf(
                TopicsName.BASE_FINANCE,
                TopicsName.LOAN,
                TopicsName.ONETOONE,
                otherUserId,
                currentUserId()
            )
            return joinTopic(topics)
        }
    }


    private fun currentUserId(): String =
        AppApplication.getInstance().user_2.userId


}
