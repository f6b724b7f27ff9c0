/*
 * Builds the ObjectBox store configuration: getModel encodes four entities with their ids,
 * properties, indexes and to-one links into a byte array, and builder wraps that model in a
 * BoxStoreBuilder and registers the matching EntityInfo singletons. Ids come in pairs of a small
 * sequential id and a long uid, and the *_ classes refer to the small ids. If an entity id or
 * property id is changed on one side but not the other, the mapping between fields and stored
 * columns breaks.
 */
package com.velvonix.tictokgame.database.entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Each entity call hands the store an EntityInfo carrying the properties and cursor factory
     * for one type; the model must be created first because the BoxStoreBuilder constructor takes
     * it.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(GroupChatMessageEntity_.__INSTANCE);
        builder.entity(UserEntity_.__INSTANCE);
        builder.entity(LoanEntry_.__INSTANCE);
        builder.entity(ChatMessageEntity_.__INSTANCE);
        return builder;
    }

    /**
     * The lastXxxId calls record the highest id of each kind in use: entity id 4 (LoanEntry),
     * index id 4 (LoanEntry.requestId), and relation id 0, because the to-one links in Messages
     * are declared as properties rather than as standalone relations.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(4, 7440319382420531657L);
        modelBuilder.lastIndexId(4, 7124052246745916212L);
        modelBuilder.lastRelationId(0, 0L);

        // GroupMessages
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupMessages");
        // lastPropertyId names the highest property id in the entity, here 10 (profileUrl), which
        // is declared before isPending (id 9); declaration order need not follow id order.
        entityBuilder.id(3, 1818022621789893234L).lastPropertyId(10, 8281176641632542655L);
        entityBuilder.flags(1);
        // Type code 6 is the long type labelled on timestamp below; in every entity here the id
        // property has property id 1.
        entityBuilder.property("id", 6).id(1, 8588291730232503456L).flags(1);
        entityBuilder.property("groupId", 9 /*String*/).id(2, 5119247480455235658L);
        entityBuilder.property("message", 9 /*String*/).id(3, 2676431957028137656L);
        entityBuilder.property("mqttMessageId", 5 /*int*/).id(4, 4439701394482255933L).flags(4);
        entityBuilder.property("chatMessageId", 9 /*String*/).id(5, 5429845213562076997L);
        entityBuilder.property("timestamp", 6 /*long*/).id(6, 3427057447243504299L).flags(4);
        entityBuilder.property("userId", 9 /*String*/).id(7, 2515696726270038063L);
        entityBuilder.property("userName", 9 /*String*/).id(8, 8100338446549819928L);
        entityBuilder.property("profileUrl", 9 /*String*/).id(10, 8281176641632542655L);
        entityBuilder.property("isPending", 1 /*boolean*/).id(9, 4990488724763769459L).flags(4);
        entityBuilder.entityDone();

        // UserEntity
        ModelBuilder.EntityBuilder entityBuilder1 = modelBuilder.entity("UserEntity");
        entityBuilder1.id(1, 5102027557351189105L).lastPropertyId(12, 7071953033215017853L);
        entityBuilder1.property("id", 6).id(1, 1875087653066564740L).flags(1);
        // userId is the only indexed UserEntity property (index id 1); it carries the same flags
        // value as LoanEntry.requestId.
        entityBuilder1.property("userId", 9 /*String*/).id(2, 2348727746392739282L).flags(2080).indexId(1, 2643550151773666131L);
        entityBuilder1.property("name", 9 /*String*/).id(3, 3548291219819680281L);
        entityBuilder1.property("profileUrl", 9 /*String*/).id(4, 2761542611277637171L);
        entityBuilder1.property("contactType", 5 /*int*/).id(5, 5597267529927826758L).flags(4);
        entityBuilder1.property("city", 9 /*String*/).id(6, 5668951101973765771L);
        entityBuilder1.property("requestStatus", 5 /*int*/).id(7, 1361235937940970194L).flags(4);
        entityBuilder1.property("modifiedDate", 6 /*long*/).id(8, 7422980254825171978L).flags(4);
        entityBuilder1.property("isOnline", 1 /*boolean*/).id(9, 345581779340476398L).flags(4);
        entityBuilder1.property("lastSeenDate", 6 /*long*/).id(10, 6427491657499058611L).flags(4);
        entityBuilder1.property("lastChatMessageDate", 6 /*long*/).id(11, 777159405819820180L).flags(4);
        entityBuilder1.property("isUploaded", 1 /*boolean*/).id(12, 7071953033215017853L).flags(4);
        entityBuilder1.entityDone();

        // LoanEntry
        ModelBuilder.EntityBuilder entityBuilder2 = modelBuilder.entity("LoanEntry");
        // Entity id 4 and the property ids here must match __ENTITY_ID and the Property ids in
        // LoanEntry_; ids 1 to 15 are in use except 9, and lastPropertyId 15 is receiverName.
        entityBuilder2.id(4, 7440319382420531657L).lastPropertyId(15, 7388648509831631537L);
        entityBuilder2.property("id", 6).id(1, 674517464330453354L).flags(1);
        entityBuilder2.property("requestId", 9 /*String*/).id(11, 8304975513057192289L).flags(2080).indexId(4, 7124052246745916212L);
        entityBuilder2.property("requesterId", 9 /*String*/).id(2, 2820544373130087362L);
        entityBuilder2.property("receiverId", 9 /*String*/).id(3, 2896274489123262676L);
        entityBuilder2.property("requestedAmount", 7 /*float*/).id(4, 1040717920946600418L).flags(4);
        entityBuilder2.property("returnAmount", 7 /*float*/).id(5, 4351109052779355696L).flags(4);
        entityBuilder2.property("createdTimeStamp", 6 /*long*/).id(6, 5125589835392271337L).flags(4);
        entityBuilder2.property("modifiedTimestamp", 6 /*long*/).id(7, 2271104020919508306L).flags(4);
        entityBuilder2.property("requesterProfilePic", 9 /*String*/).id(12, 7974386335540474825L);
        entityBuilder2.property("requesterName", 9 /*String*/).id(13, 8752815882883446972L);
        entityBuilder2.property("recevierProfilePic", 9 /*String*/).id(14, 4785868088195715549L);
        entityBuilder2.property("receiverName", 9 /*String*/).id(15, 7388648509831631537L);
        // status and messageStatus are stored as ints; LoanEntry_ attaches converters that turn
        // them into LoanStatus and MessageStatus.
        entityBuilder2.property("status", 5 /*int*/).id(8, 8781664566251765362L).flags(2);
        // The column name is messageStatus and secondaryName records the Java field
        // sentMessageStatus, matching the name and dbName given to LoanEntry_.sentMessageStatus.
        entityBuilder2.property("messageStatus", 5 /*int*/).secondaryName("sentMessageStatus").id(10, 3552851920475006139L).flags(2);
        // Closes this entity so that the next modelBuilder.entity call starts a fresh one.
        entityBuilder2.entityDone();

        // Messages
        ModelBuilder.EntityBuilder entityBuilder3 = modelBuilder.entity("Messages");
        entityBuilder3.id(2, 8820986354205054265L).lastPropertyId(11, 3544736026776103924L);
        entityBuilder3.flags(1);
        entityBuilder3.property("id", 6).id(1, 5008450761211076917L).flags(1);
        entityBuilder3.property("message", 9 /*String*/).id(2, 4357723466601265581L);
        entityBuilder3.property("mqttMessageId", 5 /*int*/).id(3, 5054005860629114108L).flags(4);
        entityBuilder3.property("chatMessageId", 9 /*String*/).id(4, 5773052075585012978L);
        entityBuilder3.property("timestamp", 6 /*long*/).id(5, 2617513095245435709L).flags(4);
        entityBuilder3.property("isReceived", 1 /*boolean*/).id(6, 4770284720169751064L).flags(4);
        entityBuilder3.property("isPending", 1 /*boolean*/).id(7, 3422202513641878901L).flags(4);
        // The same naming split as in LoanEntry: the column is messageStatus and the field is
        // sentMessageStatus.
        entityBuilder3.property("messageStatus", 5 /*int*/).secondaryName("sentMessageStatus").id(8, 1871839951082213209L).flags(4);
        entityBuilder3.property("messageType", 5 /*int*/).id(10, 1410579724427670863L).flags(2);
        // A to-one link stored as a relation-typed property, userId, that names the target entity
        // UserEntity and the field user; it has its own index, id 2.
        entityBuilder3.property("userId", "UserEntity", "user", 11 /*Relation*/).id(9, 2943846734052535471L).flags(1548).indexId(2, 2957589950062259898L);
        // Links a message to a LoanEntry in the same way with index id 3, so index ids 1 to 4 are
        // all in use, matching lastIndexId.
        entityBuilder3.property("loanEntryId", "LoanEntry", "loanEntry", 11 /*Relation*/).id(11, 3544736026776103924L).flags(1548).indexId(3, 3185633622753543569L);
        entityBuilder3.entityDone();

        // Serialises everything declared above into the byte array that builder passes to
        // BoxStoreBuilder.
        return modelBuilder.build();
    }
}
