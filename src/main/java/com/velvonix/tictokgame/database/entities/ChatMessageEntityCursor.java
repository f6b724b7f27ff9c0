/*
 * Writes ChatMessageEntity objects into the ObjectBox "Messages" box through the native cursor
 * handle. put first stores any user or loan entry target that its ToOne says needs writing, each
 * through its own cursor, so the target ids exist. It then sends the message's columns to the
 * native side in two collect calls, and the last call completes the object and returns its id.
 * Column ids come from the Property constants in ChatMessageEntity_. The nested Factory is what
 * ChatMessageEntity_ hands to ObjectBox so it can create this cursor for a transaction.
 */
package com.velvonix.tictokgame.database.entities;

import com.velvonix.tictokgame.util.ChatMessageType;
import com.velvonix.tictokgame.util.dbEntryConverters.ChatMessageTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for "Messages".
 */
public final class ChatMessageEntityCursor extends Cursor<ChatMessageEntity> {
    /**
     * One converter per cursor instance turns the ChatMessageType enum into the int stored in the
     * messageType column.
     */
    private final ChatMessageTypeConverter messageTypeConverter = new ChatMessageTypeConverter();
    private final static ChatMessageEntity_.ChatMessageEntityIdGetter idGetter = ChatMessageEntity_.chatMessageEntityIdGetter;

    /**
     * Column ids are property ids, not ordinals, so messageTypeColumnId is 10 while messageType
     * has ordinal 8 in ChatMessageEntity_.
     */
    private final static int messageColumnId = ChatMessageEntity_.message.id;
    private final static int mqttMessageIdColumnId = ChatMessageEntity_.mqttMessageId.id;
    private final static int chatMessageIdColumnId = ChatMessageEntity_.chatMessageId.id;
    private final static int timestampColumnId = ChatMessageEntity_.timestamp.id;
    private final static int isReceivedColumnId = ChatMessageEntity_.isReceived.id;
    private final static int isPendingColumnId = ChatMessageEntity_.isPending.id;
    private final static int sentMessageStatusColumnId = ChatMessageEntity_.sentMessageStatus.id;
    private final static int messageTypeColumnId = ChatMessageEntity_.messageType.id;
    private final static int userIdColumnId = ChatMessageEntity_.userId.id;
    private final static int loanEntryIdColumnId = ChatMessageEntity_.loanEntryId.id;

    public ChatMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatMessageEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ChatMessageEntity entity) {
        // A target is written first only when its ToOne reports that it needs a put, so its id
        // exists before the message records it in the userId column below.
        ToOne<UserEntity> user = entity.user;
        if (user != null && user.internalRequiresPutTarget()) {
            Cursor<UserEntity> targetCursor = getRelationTargetCursor(UserEntity.class);
            try {
                user.internalPutTarget(targetCursor);
            } finally {
                // The relation cursor is closed in finally, so a failing target put does not leave
                // it open.
                targetCursor.close();
            }
        }
        ToOne<LoanEntry> loanEntry = entity.getLoanEntry();
        if (loanEntry != null && loanEntry.internalRequiresPutTarget()) {
            Cursor<LoanEntry> targetCursor = getRelationTargetCursor(LoanEntry.class);
            try {
                loanEntry.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String message = entity.getMessage();
        // A null string gets property id 0, which leaves that slot unused, so the column is not
        // written.
        int __id1 = message != null ? messageColumnId : 0;
        String chatMessageId = entity.getChatMessageId();
        int __id2 = chatMessageId != null ? chatMessageIdColumnId : 0;
        int __id10;
        ChatMessageType messageType = entity.getMessageType();
        if (messageType != null) {
            __id10 = messageTypeColumnId;
        } else {
            __id10 = 0;
        }
        long timestamp = entity.getTimestamp();
        int __id5 = timestampColumnId;
        long __id11_ = entity.user.getTargetId();
        long __id12_ = entity.getLoanEntry().getTargetId();
        int mqttMessageId = entity.getMqttMessageId();
        int sentMessageStatus = entity.getSentMessageStatus();
        // __id10 holds the column id and __id11 the converted value; when messageType is null both
        // stay 0 and the converter is never called.
        int __id11 = __id10 != 0 ? messageTypeConverter.convertToDatabaseValue(messageType).intValue() : 0;
        // Flag 1 starts a multi-call put with key 0. This call carries the two strings, three
        // longs (timestamp and the two relation target ids) and three ints (mqttMessageId,
        // sentMessageStatus and messageType).
        collect313311(cursor, 0, 1, __id1, message, __id2, chatMessageId, 0, null, 0, null, __id5, timestamp, userIdColumnId, __id11_, loanEntryIdColumnId, __id12_, mqttMessageIdColumnId, mqttMessageId, sentMessageStatusColumnId, sentMessageStatus, __id10, __id11, 0, 0.0F, 0, 0.0);

        boolean isReceived = entity.isReceived();
        int __id7 = isReceivedColumnId;
        boolean isPending = entity.isPending();
        int __id9 = isPendingColumnId;
        // The two booleans travel as 1 or 0 in long slots. Flag 2 completes the put with
        // entity.getId() as key, where 0 means a new object gets an id assigned.
        long __insertedId = collect004000(cursor, entity.getId(), 2, __id7, isReceived ? 1 : 0, __id9, isPending ? 1 : 0, 0, 0, 0, 0);
        entity.setId(__insertedId);
        // The entity keeps a reference to the store after the put, which its relations use.
        entity.__boxStore = boxStoreForEntities;
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatMessageEntity> {
        @Override
        public Cursor<ChatMessageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // ObjectBox calls this with a native cursor handle each time it needs a cursor for a
            // transaction.
            return new ChatMessageEntityCursor(tx, cursor, boxStore);
        }
    }
}
