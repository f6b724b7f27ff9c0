/*
 * Describes how LoanEntry objects map to the ObjectBox store: the entity name and id, one Property
 * per stored field, the id getter and the cursor factory. The EntityInfo getters simply return
 * these static constants, and MyObjectBox.builder registers __INSTANCE with the store builder.
 * Each property id here must equal the id given to the same property in MyObjectBox.getModel,
 * because that id, not the Java name, ties a Property to its stored column.
 */
package com.velvonix.tictokgame.database.entities;

import com.velvonix.tictokgame.util.dbEntryConverters.LoanStatusConverters;
import com.velvonix.tictokgame.util.dbEntryConverters.MessageStatusConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "LoanEntry". Can be used for QueryBuilder and for referencing DB names.
 */
public final class LoanEntry_ implements EntityInfo<LoanEntry> {

    public static final Class<LoanEntry> __ENTITY_CLASS = LoanEntry.class;
    public static final String __ENTITY_NAME = "LoanEntry";
    public static final String __DB_NAME = __ENTITY_NAME;

    /**
     * Must equal the entity id given to LoanEntry in MyObjectBox.getModel (entityBuilder2.id(4,
     * ...)).
     */
    public static final int __ENTITY_ID = 4;
    public static final CursorFactory<LoanEntry> __CURSOR_FACTORY = new LoanEntryCursor.Factory();

    @Internal
    static final LoanEntryIdGetter __ID_GETTER = new LoanEntryIdGetter();
    /**
     * Created before the properties below because each Property constructor receives it; statics
     * initialise in textual order, so moving this line below them would hand every Property a null
     * entity.
     */
    public final static LoanEntry_ __INSTANCE = new LoanEntry_();

    /**
     * Arguments are the entity info, the ordinal (position in __ALL_PROPERTIES), the property id
     * from the model, the Java type and the field name; true marks the id property and the last
     * string is the database name.
     */
    public final static Property<LoanEntry> id = new Property<LoanEntry>(__INSTANCE, 0, 1, long.class, "id",
            true, "id");

    /**
     * Ordinal and model id differ here: requestId sits at position 1 but has property id 11,
     * matching MyObjectBox, where it is declared id(11, ...) and given index id 4.
     */
    public final static Property<LoanEntry> requestId = new Property<LoanEntry>(__INSTANCE, 1, 11, String.class,
            "requestId");

    public final static Property<LoanEntry> requesterId = new Property<LoanEntry>(__INSTANCE, 2, 2, String.class,
            "requesterId");

    public final static Property<LoanEntry> receiverId = new Property<LoanEntry>(__INSTANCE, 3, 3, String.class,
            "receiverId");

    public final static Property<LoanEntry> requestedAmount = new Property<LoanEntry>(__INSTANCE, 4, 4, float.class,
            "requestedAmount");

    public final static Property<LoanEntry> returnAmount = new Property<LoanEntry>(__INSTANCE, 5, 5, float.class,
            "returnAmount");

    public final static Property<LoanEntry> createdTimeStamp = new Property<LoanEntry>(__INSTANCE, 6, 6, long.class,
            "createdTimeStamp");

    public final static Property<LoanEntry> modifiedTimestamp = new Property<LoanEntry>(__INSTANCE, 7, 7, long.class,
            "modifiedTimestamp");

    /**
     * The profile and name fields take property ids 12 to 15 as in the model; no LoanEntry
     * property uses id 9.
     */
    public final static Property<LoanEntry> requesterProfilePic = new Property<LoanEntry>(__INSTANCE, 8, 12, String.class,
            "requesterProfilePic");

    public final static Property<LoanEntry> requesterName = new Property<LoanEntry>(__INSTANCE, 9, 13, String.class,
            "requesterName");

    public final static Property<LoanEntry> recevierProfilePic = new Property<LoanEntry>(__INSTANCE, 10, 14, String.class,
            "recevierProfilePic");

    public final static Property<LoanEntry> receiverName = new Property<LoanEntry>(__INSTANCE, 11, 15, String.class,
            "receiverName");

    /**
     * Stored as an int column while the field type is LoanStatus; LoanStatusConverters translates
     * between the two on read and write.
     */
    public final static Property<LoanEntry> status = new Property<LoanEntry>(__INSTANCE, 12, 8, int.class,
            "status", false,
            "status", LoanStatusConverters.class, LoanStatus.class);

    /**
     * The field is sentMessageStatus but the database name is messageStatus; MyObjectBox declares
     * the column messageStatus with secondaryName sentMessageStatus, so both names must stay in
     * step. MessageStatusConverter maps the stored int to MessageStatus.
     */
    public final static Property<LoanEntry> sentMessageStatus = new Property<LoanEntry>(__INSTANCE, 13, 10, int.class,
            "sentMessageStatus", false,
            "messageStatus", MessageStatusConverter.class, MessageStatus.class);

    /**
     * Element n must be the property built with ordinal n, giving 14 entries from id (0) to
     * sentMessageStatus (13); declared after the properties so that no entry is still null.
     */
    @SuppressWarnings("unchecked")
    public final static Property<LoanEntry>[] __ALL_PROPERTIES = new Property[] {
            id,
            requestId,
            requesterId,
            receiverId,
            requestedAmount,
            returnAmount,
            createdTimeStamp,
            modifiedTimestamp,
            requesterProfilePic,
            requesterName,
            recevierProfilePic,
            receiverName,
            status,
            sentMessageStatus
    };

    public final static Property<LoanEntry> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<LoanEntry> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<LoanEntry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LoanEntry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LoanEntry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LoanEntry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    static final class LoanEntryIdGetter implements IdGetter<LoanEntry> {
        @Override
        public long getId(LoanEntry object) {
            return extractId(object);
        }

        /**
         * Used by getId; it returns entry.getId() as it stands, so a null entry throws
         * NullPointerException.
         */
        public long extractId(LoanEntry entry) {
            return entry.getId();
        }
    }

}
