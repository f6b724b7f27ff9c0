/*
 * Writes GroupChatMessageEntity objects into the "GroupMessages" box. put splits the six string
 * columns across two collect calls, because the first call takes only four strings and the second
 * takes at most three. The second call also carries the numeric columns and completes the write,
 * and the id it returns is set back on the entity. The nested Factory lets ObjectBox build this
 * cursor for a transaction.
 */
package com.velvonix.tictokgame.database.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "GroupMessages".
 */
public final class GroupChatMessageEntityCursor extends Cursor<GroupChatMessageEntity> {
    private final static GroupChatMessageEntity_.GroupChatMessageEntityIdGetter idGetter = GroupChatMessageEntity_.groupChatMessageEntityIdGetter;

    private final static int groupIdColumnId = GroupChatMessageEntity_.groupId.id;
    private final static int messageColumnId = GroupChatMessageEntity_.message.id;
    private final static int mqttMessageIdColumnId = GroupChatMessageEntity_.mqttMessageId.id;
    private final static int chatMessageIdColumnId = GroupChatMessageEntity_.chatMessageId.id;
    private final static int timestampColumnId = GroupChatMessageEntity_.timestamp.id;
    private final static int userIdColumnId = GroupChatMessageEntity_.userId.id;
    private final static int userNameColumnId = GroupChatMessageEntity_.userName.id;
    private final static int profileUrlColumnId = GroupChatMessageEntity_.profileUrl.id;
    private final static int isPendingColumnId = GroupChatMessageEntity_.isPending.id;

    public GroupChatMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GroupChatMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GroupChatMessageEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(GroupChatMessageEntity entity) {
        String groupId = entity.getGroupId();
        // A null string gets property id 0, which leaves the slot unused, so that column is not
        // written.
        int __id1 = groupId != null ? groupIdColumnId : 0;
        String message = entity.getMessage();
        int __id2 = message != null ? messageColumnId : 0;
        String chatMessageId = entity.getChatMessageId();
        int __id3 = chatMessageId != null ? chatMessageIdColumnId : 0;
        String userId = entity.getUserId();
        int __id7 = userId != null ? userIdColumnId : 0;
        // Flag 1 starts the put with no key yet; the four strings are groupId, message,
        // chatMessageId and userId.
        collect400000(cursor, 0, 1, __id1, groupId, __id2, message, __id3, chatMessageId, __id7, userId);

        String userName = entity.getUserName();
        int __id8 = userName != null ? userNameColumnId : 0;
        String profileUrl = entity.getProfileUrl();
        int __id9 = profileUrl != null ? profileUrlColumnId : 0;
        long timestamp = entity.getTimestamp();
        int __id6 = timestampColumnId;
        int mqttMessageId = entity.getMqttMessageId();
        int __id5 = mqttMessageIdColumnId;
        // Flag 2 completes the put with the entity's id as key. mqttMessageId and isPending (as 1
        // or 0) go in long slots next to timestamp, and the int, float and double slots stay
        // unused.
        long __insertedId = collect313311(cursor, entity.getId(), 2, __id8, userName, __id9, profileUrl, 0, null, 0, null, __id6, timestamp, __id5, mqttMessageId, isPendingColumnId, entity.isPending() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the id back means a later put of the same object replaces it instead of adding
        // another.
        entity.setId(__insertedId);
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<GroupChatMessageEntity> {
        @Override
        public Cursor<GroupChatMessageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GroupChatMessageEntityCursor(tx, cursor, boxStore);
        }
    }
}
