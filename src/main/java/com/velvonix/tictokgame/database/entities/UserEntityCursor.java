package com.velvonix.tictokgame.database.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * {@link Cursor} implementation for "UserEntity" entity.
 */
public final class UserEntityCursor extends Cursor<UserEntity> {

    public UserEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserEntity_.__INSTANCE, boxStore);
    }

    /**
     * The id getter and all property ids are copied from UserEntity_ once, when this class loads.
     */
    private static final UserEntity_.UserEntityIdGetter idGetter = UserEntity_.__ID_GETTER;

    /** Cached version of {@link UserEntity_#userId}.id constant. */
    private static final int userIdPropId = UserEntity_.userId.id;

    /** Cached version of {@link UserEntity_#name}.id constant. */
    private static final int namePropId = UserEntity_.name.id;

    /** Cached version of {@link UserEntity_#profileUrl}.id constant. */
    private static final int profileUrlPropId = UserEntity_.profileUrl.id;

    /** Cached version of {@link UserEntity_#contactType}.id constant. */
    private static final int contactTypePropId = UserEntity_.contactType.id;

    /** Cached version of {@link UserEntity_#city}.id constant. */
    private static final int cityPropId = UserEntity_.city.id;

    /** Cached version of {@link UserEntity_#requestStatus}.id constant. */
    private static final int requestStatusPropId = UserEntity_.requestStatus.id;

    /** Cached version of {@link UserEntity_#modifiedDate}.id constant. */
    private static final int modifiedDatePropId = UserEntity_.modifiedDate.id;

    /** Cached version of {@link UserEntity_#isOnline}.id constant. */
    private static final int isOnlinePropId = UserEntity_.isOnline.id;

    /** Cached version of {@link UserEntity_#lastSeenDate}.id constant. */
    private static final int lastSeenDatePropId = UserEntity_.lastSeenDate.id;

    /** Cached version of {@link UserEntity_#lastChatMessageDate}.id constant. */
    private static final int lastChatMessageDatePropId = UserEntity_.lastChatMessageDate.id;

    /** Cached version of {@link UserEntity_#isUploaded}.id constant. */
    private static final int isUploadedPropId = UserEntity_.isUploaded.id;


    @Override
    public final long getId(UserEntity entity) {
        return idGetter.extractId(entity);
    }

    @Override
    public final long put(UserEntity entity) {
        String userId = entity.getUserId();
        // A null string is passed with property id 0 instead of its own id, so that column gets no
        // value in this put.
        int __id2 = userId != null ? userIdPropId : 0;
        String name = entity.getName();
        int __id3 = name != null ? namePropId : 0;
        String profileUrl = entity.getProfileUrl();
        int __id4 = profileUrl != null ? profileUrlPropId : 0;
        String city = entity.getCity();
        int __id6 = city != null ? cityPropId : 0;

        long modifiedDate = entity.getModifiedDate();
        long lastSeenDate = entity.getLastSeenDate();
        long lastChatMessageDate = entity.getLastChatMessageDate();
        int contactType = entity.getContactType();
        long requestStatus = entity.getRequestStatus();
        // Booleans are written as the longs 1 and 0.
        long isOnline = entity.isOnline() ? 1 : 0;
        long isUploaded = entity.isUploaded() ? 1 : 0;

        // The put is split over three collect calls, and only the last carries the entity id and
        // returns the stored id, so it must stay last. The first call passes 1 and the last 2 as
        // the third argument.
        collect400000(cursor, 0, 1, __id2, userId, __id3, name, __id4, profileUrl, __id6, city);
        collect004000(cursor, 0, 0, modifiedDatePropId, modifiedDate, lastSeenDatePropId, lastSeenDate, lastChatMessageDatePropId, lastChatMessageDate, contactTypePropId, contactType);
        // An entity id of 0 makes the store assign a new id, which setId then writes back to the
        // entity. The final slot is unused and passed as 0, 0.
        long __id = collect004000(cursor, entity.getId(), 2, requestStatusPropId, requestStatus, isOnlinePropId, isOnline, isUploadedPropId, isUploaded, 0, 0);
        entity.setId(__id);
        return __id;
    }

    /**
     * Creates {@link UserEntityCursor} instances.
     */
    @Internal
    static final class Factory implements CursorFactory<UserEntity> {
        @Override
        public Cursor<UserEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserEntityCursor(tx, cursor, boxStore);
        }
    }
}
