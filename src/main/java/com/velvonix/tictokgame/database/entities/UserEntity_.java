/*
 * Maps UserEntity objects to the ObjectBox store: the entity name, entity id 1, one Property per
 * stored field, the id getter and a cursor factory that creates UserEntityCursor. The EntityInfo
 * getters return these static constants. UserEntityCursor reads the property ids and __ID_GETTER
 * from here when it writes an entity, and MyObjectBox.builder registers __INSTANCE. Every property
 * id must equal the id given to the same property in MyObjectBox.getModel.
 */
package com.velvonix.tictokgame.database.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserEntity_ implements EntityInfo<UserEntity> {

    public static final Class<UserEntity> __ENTITY_CLASS = UserEntity.class;
    public static final String __ENTITY_NAME = "UserEntity";
    public static final String __DB_NAME = __ENTITY_NAME;

    /**
     * Matches entityBuilder1.id(1, ...) in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 1;
    /**
     * createCursor wraps each cursor handle and transaction the store passes in a new
     * UserEntityCursor.
     */
    public static final CursorFactory<UserEntity> __CURSOR_FACTORY = new UserEntityCursor.Factory();

    @Internal
    static final UserEntityIdGetter __ID_GETTER = new UserEntityIdGetter();
    /**
     * Must come before the properties, which receive it in their constructors; a later position
     * would give them null because statics initialise in textual order.
     */
    public final static UserEntity_ __INSTANCE = new UserEntity_();

    /**
     * For every UserEntity property the model id is the ordinal plus one: id has ordinal 0 and id
     * 1, and isUploaded has ordinal 11 and id 12, which is also the model's lastPropertyId.
     */
    public final static Property<UserEntity> id = new Property<UserEntity>(__INSTANCE, 0, 1, long.class, "id",
            true, "id");

    /**
     * The indexed column in the model; UserEntityCursor.put writes it only when it is non-null and
     * passes property id 0 otherwise, as it also does for name, profileUrl and city.
     */
    public final static Property<UserEntity> userId = new Property<UserEntity>(__INSTANCE, 1, 2, String.class,
            "userId");

    public final static Property<UserEntity> name = new Property<UserEntity>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<UserEntity> profileUrl = new Property<UserEntity>(__INSTANCE, 3, 4,
            String.class, "profileUrl");

    public final static Property<UserEntity> contactType = new Property<UserEntity>(__INSTANCE, 4, 5, int.class,
            "contactType");

    public final static Property<UserEntity> city = new Property<UserEntity>(__INSTANCE, 5, 6, String.class,
            "city");

    public final static Property<UserEntity> requestStatus = new Property<UserEntity>(__INSTANCE, 6, 7, int.class,
            "requestStatus");

    public final static Property<UserEntity> modifiedDate = new Property<UserEntity>(__INSTANCE, 7, 8, long.class,
            "modifiedDate");

    /**
     * Stored as the model's boolean type; UserEntityCursor.put converts the flag to 1 or 0 before
     * writing it.
     */
    public final static Property<UserEntity> isOnline = new Property<UserEntity>(__INSTANCE, 8, 9,
            boolean.class, "isOnline");

    public final static Property<UserEntity> lastSeenDate = new Property<UserEntity>(__INSTANCE, 9, 10, long.class,
            "lastSeenDate");

    public final static Property<UserEntity> lastChatMessageDate = new Property<UserEntity>(__INSTANCE, 10, 11,
            long.class, "lastChatMessageDate");

    public final static Property<UserEntity> isUploaded = new Property<UserEntity>(__INSTANCE, 11, 12, boolean.class,
            "isUploaded");

    /**
     * Element n must be the property built with ordinal n, giving 12 entries; declared after the
     * properties so that none of them is still null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserEntity>[] __ALL_PROPERTIES = new Property[] {
            id,
            userId,
            name,
            profileUrl,
            contactType,
            city,
            requestStatus,
            modifiedDate,
            isOnline,
            lastSeenDate,
            lastChatMessageDate,
            isUploaded
    };

    public final static Property<UserEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<UserEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class UserEntityIdGetter implements IdGetter<UserEntity> {
        @Override
        public long getId(UserEntity object) {
            return extractId(object);
        }

        /**
         * Used directly by UserEntityCursor.getId; put later overwrites the entity's id with the
         * one the store returns.
         */
        public long extractId(UserEntity entity) {
            return entity.getId();
        }
    }

}
