// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the generated cursors. Their put hands the entity's values over in one or more collect
 * calls, each a run of (property id, value) pairs where id 0 marks an unused slot; flag 1 starts a
 * row, flag 2 ends it and stores it under the given id (0: a new id), which the call returns.
 */
public abstract class Cursor<T> implements Closeable {
    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> row;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.boxFor(targetClass).cursor(tx);
    }

    @Override
    public void close() {
    }

    protected long collect400000(long cursor, long keyId, int flags, int idStr1, String valueStr1,
                                 int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
    }

    protected long collect004000(long cursor, long keyId, int flags, int idLong1, long valueLong1,
                                 int idLong2, long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(keyId, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
    }

    protected long collect313311(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                                 int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                 int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBytes, valueBytes,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat, valueFloat, idDouble, valueDouble);
    }

    /** Integer values are kept as Long, booleans as 1 and 0 (as the generated cursors pass them). */
    private long collect(long keyId, int flags, Object... idsAndValues) {
        if ((flags & 1) != 0 || row == null) {
            row = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            if (id != 0) {
                row.put(id, idsAndValues[i + 1]);
            }
        }
        if ((flags & 2) == 0) {
            return 0;
        }
        Map<Integer, Object> done = row;
        row = null;
        return boxStoreForEntities.boxFor(entityInfo.getEntityClass()).putRow(tx, keyId, done);
    }
}
