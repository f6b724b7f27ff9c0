/*
 * Describes GroupChatMessageEntity to ObjectBox: stored name "GroupMessages", entity id 3, ten
 * properties each with an ordinal and a property id, the id getter and the cursor factory.
 * GroupChatMessageEntityCursor takes its column ids from these Property constants. No relations
 * are declared, and userId is a plain string column.
 */
package com.velvonix.tictokgame.database.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info and properties of GroupChatMessageEntity, stored as "GroupMessages".
 */
public final class GroupChatMessageEntity_ implements EntityInfo<GroupChatMessageEntity> {

    /**
     * Kept equal to the literal returned by getDbName, just as __ENTITY_ID and __ENTITY_NAME must
     * match getEntityId and getEntityName.
     */
    public static final String __DB_NAME = "GroupMessages";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "GroupChatMessageEntity";

    public static final Class<GroupChatMessageEntity> __ENTITY_CLASS = GroupChatMessageEntity.class;

    public static final CursorFactory<GroupChatMessageEntity> __CURSOR_FACTORY = new GroupChatMessageEntityCursor.Factory();

    public static final Property<GroupChatMessageEntity>[] __ALL_PROPERTIES;

    public static final Property<GroupChatMessageEntity> __ID_PROPERTY;

    /**
     * Created before the Property fields, which all take it as their owner; static fields
     * initialise in textual order.
     */
    public static final GroupChatMessageEntity_ __INSTANCE = new GroupChatMessageEntity_();

    /**
     * Arguments are owner, ordinal, property id, type and name; true marks id as the id property
     * and "id" is its database name.
     */
    public static final Property<GroupChatMessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<GroupChatMessageEntity> groupId = new Property<>(__INSTANCE, 1, 2, String.class, "groupId");

    public static final Property<GroupChatMessageEntity> message = new Property<>(__INSTANCE, 2, 3, String.class, "message");

    public static final Property<GroupChatMessageEntity> mqttMessageId = new Property<>(__INSTANCE, 3, 4, int.class, "mqttMessageId");

    public static final Property<GroupChatMessageEntity> chatMessageId = new Property<>(__INSTANCE, 4, 5, String.class, "chatMessageId");

    public static final Property<GroupChatMessageEntity> timestamp = new Property<>(__INSTANCE, 5, 6, long.class, "timestamp");

    public static final Property<GroupChatMessageEntity> userId = new Property<>(__INSTANCE, 6, 7, String.class, "userId");

    public static final Property<GroupChatMessageEntity> userName = new Property<>(__INSTANCE, 7, 8, String.class, "userName");

    /**
     * profileUrl (ordinal 8) has id 10 and isPending (ordinal 9) has id 9, so ids do not follow
     * ordinals; the cursor always uses the id.
     */
    public static final Property<GroupChatMessageEntity> profileUrl = new Property<>(__INSTANCE, 8, 10, String.class, "profileUrl");

    public static final Property<GroupChatMessageEntity> isPending = new Property<>(__INSTANCE, 9, 9, boolean.class, "isPending");

    static {
        // Listed in ordinal order 0 to 9, after every Property above has been set.
        __ALL_PROPERTIES = new Property[]{
                id,
                groupId,
                message,
                mqttMessageId,
                chatMessageId,
                timestamp,
                userId,
                userName,
                profileUrl,
                isPending
        };
        __ID_PROPERTY = id;
    }

    @Override
    public String getEntityName() {
        return "GroupChatMessageEntity";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    @Override
    public Class<GroupChatMessageEntity> getEntityClass() {
        return GroupChatMessageEntity.class;
    }

    @Override
    public String getDbName() {
        return "GroupMessages";
    }

    @Override
    public Property<GroupChatMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GroupChatMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GroupChatMessageEntity> getIdGetter() {
        return groupChatMessageEntityIdGetter;
    }

    @Override
    public CursorFactory<GroupChatMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class GroupChatMessageEntityIdGetter implements IdGetter<GroupChatMessageEntity> {
        @Override
        public long getId(GroupChatMessageEntity object) {
            // Used by GroupChatMessageEntityCursor.getId to read the key for a put.
            return object.getId();
        }
    }

    @Internal
    final static GroupChatMessageEntityIdGetter groupChatMessageEntityIdGetter = new GroupChatMessageEntityIdGetter();
}
