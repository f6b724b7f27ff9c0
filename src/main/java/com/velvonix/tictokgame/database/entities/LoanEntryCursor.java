/*
 * Writes LoanEntry objects into their ObjectBox box. put sends the columns in three collect calls
 * on the same native cursor. The first call opens the write with four strings. The middle one adds
 * the remaining strings, both timestamps, the two enum values converted to numbers and
 * requestedAmount. The last carries only returnAmount and completes the write with the entity's
 * id. Each call offers a single float slot, so the two amounts need separate calls. The nested
 * Factory lets ObjectBox create the cursor.
 */
package com.velvonix.tictokgame.database.entities;

import com.velvonix.tictokgame.util.dbEntryConverters.LoanStatusConverters;
import com.velvonix.tictokgame.util.dbEntryConverters.MessageStatusConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for LoanEntry objects.
 */
public final class LoanEntryCursor extends Cursor<LoanEntry> {
    /**
     * LoanStatus and MessageStatus are stored as numbers through these converters, one of each per
     * cursor instance.
     */
    private final LoanStatusConverters loanStatusConverter = new LoanStatusConverters();
    private final MessageStatusConverter messageStatusConverter = new MessageStatusConverter();
    private final static LoanEntry_.LoanEntryIdGetter idGetter = LoanEntry_.__ID_GETTER;

    private final static int requestIdColumnId = LoanEntry_.requestId.id;
    private final static int requesterIdColumnId = LoanEntry_.requesterId.id;
    private final static int receiverIdColumnId = LoanEntry_.receiverId.id;
    private final static int requestedAmountColumnId = LoanEntry_.requestedAmount.id;
    private final static int returnAmountColumnId = LoanEntry_.returnAmount.id;
    private final static int createdTimeStampColumnId = LoanEntry_.createdTimeStamp.id;
    private final static int modifiedTimestampColumnId = LoanEntry_.modifiedTimestamp.id;
    private final static int requesterProfilePicColumnId = LoanEntry_.requesterProfilePic.id;
    private final static int requesterNameColumnId = LoanEntry_.requesterName.id;
    private final static int recevierProfilePicColumnId = LoanEntry_.recevierProfilePic.id;
    private final static int receiverNameColumnId = LoanEntry_.receiverName.id;
    private final static int statusColumnId = LoanEntry_.status.id;
    private final static int sentMessageStatusColumnId = LoanEntry_.sentMessageStatus.id;

    public LoanEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LoanEntry_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LoanEntry entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(LoanEntry entity) {
        String requestId = entity.getRequestId();
        // A null string gets property id 0, so that column is not written.
        int __id1 = requestId != null ? requestIdColumnId : 0;
        String requesterId = entity.getRequesterId();
        int __id2 = requesterId != null ? requesterIdColumnId : 0;
        String receiverId = entity.getReceiverId();
        int __id3 = receiverId != null ? receiverIdColumnId : 0;
        String requesterProfilePic = entity.getRequesterProfilePic();
        int __id12 = requesterProfilePic != null ? requesterProfilePicColumnId : 0;
        // Flag 1 starts the put with no key; the strings are requestId, requesterId, receiverId
        // and requesterProfilePic.
        collect400000(cursor, 0, 1, __id1, requestId, __id2, requesterId, __id3, receiverId, __id12, requesterProfilePic);

        String requesterName = entity.getRequesterName();
        int __id13 = requesterName != null ? requesterNameColumnId : 0;
        String recevierProfilePic = entity.getRecevierProfilePic();
        int __id14 = recevierProfilePic != null ? recevierProfilePicColumnId : 0;
        String receiverName = entity.getReceiverName();
        int __id15 = receiverName != null ? receiverNameColumnId : 0;
        int __id24;
        LoanStatus status = entity.getStatus();
        // A null status gives column id 0, and the ternary in the call below then skips the
        // converter and sends 0; sentMessageStatus is handled the same way.
        if (status != null) {
            __id24 = statusColumnId;
        } else {
            __id24 = 0;
        }
        int __id25;
        MessageStatus sentMessageStatus = entity.getSentMessageStatus();
        if (sentMessageStatus != null) {
            __id25 = sentMessageStatusColumnId;
        } else {
            __id25 = 0;
        }
        long createdTimeStamp = entity.getCreatedTimeStamp();
        int __id4 = createdTimeStampColumnId;
        long modifiedTimestamp = entity.getModifiedTimestamp();
        int __id5 = modifiedTimestampColumnId;
        // Flags 0 continue the put without completing it. status goes in the third long slot,
        // sentMessageStatus in the first int slot and requestedAmount in the float slot.
        collect313311(cursor, 0, 0, __id13, requesterName, __id14, recevierProfilePic, __id15, receiverName, 0, null, __id4, createdTimeStamp, __id5, modifiedTimestamp,
                __id24, __id24 != 0 ? loanStatusConverter.convertToDatabaseValue(status).intValue() : 0L,
                __id25, __id25 != 0 ? messageStatusConverter.convertToDatabaseValue(sentMessageStatus).intValue() : 0,
                0, 0, 0, 0, requestedAmountColumnId, entity.getRequestedAmount(), 0, 0.0);

        // Only returnAmount is sent here, in the float slot the previous call used for
        // requestedAmount. Flag 2 completes the put with entity.getId() as key, where 0 means a
        // new object.
        long __insertedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, returnAmountColumnId, entity.getReturnAmount(), 0, 0.0);
        // Stores the returned id on the entity, so a later put updates this object rather than
        // adding another.
        entity.setId(__insertedId);
        return __insertedId;
    }

    @Internal
    static final class Factory implements CursorFactory<LoanEntry> {
        @Override
        public Cursor<LoanEntry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LoanEntryCursor(tx, cursor, boxStore);
        }
    }
}
