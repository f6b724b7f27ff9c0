/*
 * Holds the app's one ObjectBox store and hands out a typed box for each entity. initialize must
 * run before any getter, because reading the lateinit store earlier throws. Each getter asks the
 * store for its box on every call instead of keeping a reference.
 */
package com.velvonix.tictokgame.database

import com.velvonix.tictokgame.AppApplication
import com.velvonix.tictokgame.database.entities.ChatMessageEntity
import com.velvonix.tictokgame.database.entities.GroupChatMessageEntity
import com.velvonix.tictokgame.database.entities.LoanEntry
import com.velvonix.tictokgame.database.entities.MyObjectBox
import com.velvonix.tictokgame.database.entities.UserEntity

import io.objectbox.Box
import io.objectbox.BoxStore

object ObjectBox {
    private lateinit var mBoxObject: BoxStore

    fun initialize(app: AppApplication) {
        mBoxObject = MyObjectBox.builder()
                .androidContext(app)
                .build()
    }


    val chatBox: Box<ChatMessageEntity>
        get() = mBoxObject.boxFor(ChatMessageEntity::class.java)
    val userBox: Box<UserEntity>
        get() = mBoxObject.boxFor(UserEntity::class.java)
    val groupChatBox: Box<GroupChatMessageEntity>
        get() = mBoxObject.boxFor(GroupChatMessageEntity::class.java)
    val loanBox: Box<LoanEntry>
        get() = mBoxObject.boxFor(LoanEntry::class.java)
    val box: BoxStore
        get() = mBoxObject

    /**
     * Empties the chat, user and group chat boxes; loanBox is not cleared here, so loan entries
     * stay stored.
     */
    fun removeAllEntries() {
        chatBox.removeAll()
        userBox.removeAll()
        groupChatBox.removeAll()
    }
}
