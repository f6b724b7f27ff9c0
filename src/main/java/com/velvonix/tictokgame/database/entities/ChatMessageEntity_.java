/*
 * Describes the ChatMessageEntity type to ObjectBox: its stored name "Messages", entity id 2,
 * every stored property with its ordinal and property id, the two ToOne relations, the id getter
 * and the cursor factory. ChatMessageEntityCursor reads its column ids from these Property
 * constants. The getters below return the same values ObjectBox asks for through EntityInfo.
 * __INSTANCE is built before the Property fields because each Property takes it as its owner, and
 * the static block then gathers them into __ALL_PROPERTIES.
 */
package com.velvonix.tictokgame.database.entities;

import com.velvonix.tictokgame.util.ChatMessageType;
import com.velvonix.tictokgame.util.dbEntryConverters.ChatMessageTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Entity info and properties of ChatMessageEntity, stored as "Messages".
 */
public final class ChatMessageEntity_ implements EntityInfo<ChatMessageEntity> {

    /**
     * The literals here repeat in getDbName, getEntityId and getEntityName below, so a change to
     * one must be made to both.
     */
    public static final String __DB_NAME = "Messages";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "ChatMessageEntity";

    public static final Class<ChatMessageEntity> __ENTITY_CLASS = ChatMessageEntity.class;

    public static final CursorFactory<ChatMessageEntity> __CURSOR_FACTORY = new ChatMessageEntityCursor.Factory();

    /**
     * Filled in the static block, which runs after every Property field above it has been
     * initialised, because Java runs static initialisers in textual order.
     */
    public static final Property<ChatMessageEntity>[] __ALL_PROPERTIES;

    public static final Property<ChatMessageEntity> __ID_PROPERTY;

    public static final ChatMessageEntity_ __INSTANCE = new ChatMessageEntity_();

    /**
     * Arguments are owner, ordinal, property id, Java type and name; for id, true marks it as the
     * id property and "id" is its database name.
     */
    public static final Property<ChatMessageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ChatMessageEntity> message = new Property<>(__INSTANCE, 1, 2, String.class, "message");

    public static final Property<ChatMessageEntity> mqttMessageId = new Property<>(__INSTANCE, 2, 3, int.class, "mqttMessageId");

    public static final Property<ChatMessageEntity> chatMessageId = new Property<>(__INSTANCE, 3, 4, String.class, "chatMessageId");

    public static final Property<ChatMessageEntity> timestamp = new Property<>(__INSTANCE, 4, 5, long.class, "timestamp");

    public static final Property<ChatMessageEntity> isReceived = new Property<>(__INSTANCE, 5, 6, boolean.class, "isReceived");

    public static final Property<ChatMessageEntity> isPending = new Property<>(__INSTANCE, 6, 7, boolean.class, "isPending");

    /**
     * Stored under the database name "messageStatus" although the Java property is
     * sentMessageStatus.
     */
    public final static Property<ChatMessageEntity> sentMessageStatus = new Property<>(__INSTANCE, 7, 8, int.class, "sentMessageStatus", false, "messageStatus");

    /**
     * Stored as an int through ChatMessageTypeConverter while the entity field is a
     * ChatMessageType; its property id 10 differs from its ordinal 8, and the cursor uses the id.
     */
    public static final Property<ChatMessageEntity> messageType = new Property<>(__INSTANCE, 8, 10, int.class, "messageType", false, "messageType", ChatMessageTypeConverter.class, ChatMessageType.class);

    /**
     * userId and loanEntryId hold the target ids of the user and loanEntry relations below;
     * ChatMessageEntityCursor.put fills them from each ToOne's target id.
     */
    public static final Property<ChatMessageEntity> userId = new Property<>(__INSTANCE, 9, 9, long.class, "userId", true);

    public static final Property<ChatMessageEntity> loanEntryId = new Property<>(__INSTANCE, 10, 11, long.class, "loanEntryId", true);

    /**
     * Links the userId column to UserEntity. The ToOneGetter reads the entity's user field
     * directly, while loanEntry below goes through getLoanEntry.
     */
    public final static RelationInfo<ChatMessageEntity, UserEntity> user = new RelationInfo<>(
            __INSTANCE,
            UserEntity_.__INSTANCE,
            userId, new ToOneGetter() {
        @Override
        public ToOne getToOne(Object entity) {
            return ((ChatMessageEntity) entity).user;
        }
    });

    public final static RelationInfo<ChatMessageEntity, LoanEntry> loanEntry =
            new RelationInfo<>(__INSTANCE, LoanEntry_.__INSTANCE,
                    loanEntryId, new ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((ChatMessageEntity) entity).getLoanEntry();
                }
            });

    static {
        // Entries follow ordinal order 0 to 10, so index i holds the Property whose ordinal is i.
        __ALL_PROPERTIES = new Property[]{
                id,
                message,
                mqttMessageId,
                chatMessageId,
                timestamp,
                isReceived,
                isPending,
                sentMessageStatus,
                messageType,
                userId,
                loanEntryId
        };
        // id is both the first entry above and the id property ObjectBox uses for keys.
        __ID_PROPERTY = id;
    }

    @Override
    public String getEntityName() {
        return "ChatMessageEntity";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<ChatMessageEntity> getEntityClass() {
        return ChatMessageEntity.class;
    }

    @Override
    public String getDbName() {
        return "Messages";
    }

    @Override
    public Property<ChatMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChatMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChatMessageEntity> getIdGetter() {
        return chatMessageEntityIdGetter;
    }

    @Override
    public CursorFactory<ChatMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class ChatMessageEntityIdGetter implements IdGetter<ChatMessageEntity> {
        /**
         * Reads the id straight from the entity; ChatMessageEntityCursor.getId calls this.
         */
        @Override
        public long getId(ChatMessageEntity object) {
            return object.getId();
        }
    }

    @Internal
    final static ChatMessageEntityIdGetter chatMessageEntityIdGetter = new ChatMessageEntityIdGetter();
}
