// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToOne;

/**
 * The objects of one entity class. Each is stored as a row of its property values by property id;
 * reading makes a new object from a row (through its no-argument constructor when it has one) and
 * sets its fields, its relations' target ids and its __boxStore field.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final BoxStore.Table table;
    private final Set<Integer> uniqueIds;

    Box(BoxStore store, EntityInfo<T> info, BoxStore.Table table, Set<Integer> uniqueIds) {
        this.store = store;
        this.info = info;
        this.table = table;
        this.uniqueIds = uniqueIds;
    }

    public long put(T entity) {
        return store.write(tx -> cursor(tx).put(entity));
    }

    public void put(Collection<T> entities) {
        store.write(tx -> {
            Cursor<T> cursor = cursor(tx);
            for (T entity : entities) {
                cursor.put(entity);
            }
            return null;
        });
    }

    public T get(long id) {
        Map<Integer, Object> row;
        synchronized (store.lock) {
            row = table.rows.get(id);
        }
        return row == null ? null : read(row);
    }

    public List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (Map<Integer, Object> row : rows()) {
            all.add(read(row));
        }
        return all;
    }

    public void removeAll() {
        store.write(tx -> {
            TreeMap<Long, Map<Integer, Object>> removed = new TreeMap<>(table.rows);
            table.rows.clear();
            tx.undo.add(() -> table.rows.putAll(removed));
            tx.changed.add(info.getEntityClass());
            return null;
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public BoxStore getStore() {
        return store;
    }

    public Class<T> getEntityClass() {
        return info.getEntityClass();
    }

    Cursor<T> cursor(Transaction tx) {
        return info.getCursorFactory().createCursor(tx, 0, store);
    }

    /** Stores a row collected by a cursor under keyId, or under a new id (the next after the highest) for 0. */
    long putRow(Transaction tx, long keyId, Map<Integer, Object> row) {
        long id = keyId != 0 ? keyId : table.lastId + 1;
        for (int uniqueId : uniqueIds) {
            Object value = row.get(uniqueId);
            for (Map.Entry<Long, Map<Integer, Object>> stored : table.rows.entrySet()) {
                if (value != null && stored.getKey() != id && value.equals(stored.getValue().get(uniqueId))) {
                    throw new UniqueViolationException("Unique constraint for " + info.getEntityName()
                            + " would be violated by putting value " + value);
                }
            }
        }
        row.put(info.getIdProperty().id, id);
        long lastId = table.lastId;
        Map<Integer, Object> previous = table.rows.put(id, row);
        table.lastId = Math.max(lastId, id);
        tx.undo.add(() -> {
            table.lastId = lastId;
            if (previous == null) {
                table.rows.remove(id);
            } else {
                table.rows.put(id, previous);
            }
        });
        tx.changed.add(info.getEntityClass());
        return id;
    }

    /** The stored rows by ascending id. */
    public List<Map<Integer, Object>> rows() {
        // Unlike ObjectBox's Box, which offers no access to raw rows, this method, idOf and read
        // are public here. Only the list is copied under the store lock, so later puts and removes
        // do not change it, but the row maps inside it are still the stored ones.
        synchronized (store.lock) {
            return new ArrayList<>(table.rows.values());
        }
    }

    public long idOf(Map<Integer, Object> row) {
        return (Long) row.get(info.getIdProperty().id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public T read(Map<Integer, Object> row) {
        try {
            T entity = newEntity();
            Class<?> type = info.getEntityClass();
            for (Property<T> property : info.getAllProperties()) {
                if (property.isVirtual) {
                    continue;
                }
                Object value = row.get(property.id);
                Field field = field(type, property.name);
                if (property.converterClass != null) {
                    Object dbValue = value == null ? null : property.type == int.class
                            ? (Object) ((Number) value).intValue() : value;
                    PropertyConverter converter = property.converterClass.newInstance();
                    field.set(entity, converter.convertToEntityProperty(dbValue));
                } else if (value != null) {
                    field.set(entity, fieldValue(field.getType(), value));
                }
            }
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.getType() == ToOne.class && field.get(entity) != null) {
                        ToOne<?> toOne = (ToOne<?>) field.get(entity);
                        Object targetId = row.get(toOne.getRelationInfo().targetIdProperty.id);
                        toOne.setTargetId(targetId == null ? 0 : (Long) targetId);
                    } else if (field.getName().equals("__boxStore")) {
                        field.set(entity, store);
                    }
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read a " + info.getEntityName(), e);
        }
    }

    private T newEntity() throws ReflectiveOperationException {
        Class<T> type = info.getEntityClass();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // Kotlin data classes have only constructors with arguments: the fields are set below.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    private static Object fieldValue(Class<?> type, Object value) {
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == boolean.class || type == Boolean.class) {
            return ((Number) value).longValue() != 0;
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }
}
