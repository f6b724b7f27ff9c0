// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * The store: one box per entity. Its data is kept by directory for the life of the JVM, so a new
 * store on the same directory sees what earlier ones put, as a file store would. Writes are
 * serialised and undone when they fail; after each write the observers of the changed entity
 * classes are told, on one background thread.
 */
public class BoxStore implements Closeable {
    private static final Map<String, Map<Integer, Table>> DIRECTORIES = new HashMap<>();
    private static final ExecutorService OBSERVER_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ObjectBox stand-in observers");
        thread.setDaemon(true);
        return thread;
    });

    /** Rows of one entity by id, and the highest id given so far. */
    static final class Table {
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        long lastId;
    }

    /** Guards all tables of this store's directory. */
    final Object lock;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final Map<Class<?>, List<Runnable>> observers = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        Map<Integer, Table> tables;
        synchronized (DIRECTORIES) {
            tables = DIRECTORIES.computeIfAbsent(builder.directory.getAbsolutePath(), d -> new HashMap<>());
        }
        lock = tables;
        for (EntityInfo<?> info : builder.entityInfos) {
            add(info, tables.computeIfAbsent(info.getEntityId(), id -> new Table()), builder.uniqueIds(info.getEntityId()));
        }
    }

    private <T> void add(EntityInfo<T> info, Table table, Set<Integer> uniqueIds) {
        boxes.put(info.getEntityClass(), new Box<>(this, info, table, uniqueIds));
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity");
        }
        return box;
    }

    @Override
    public void close() {
    }

    <R> R write(Function<Transaction, R> body) {
        Transaction tx = new Transaction();
        R result;
        synchronized (lock) {
            try {
                result = body.apply(tx);
            } catch (RuntimeException | Error e) {
                tx.abort();
                throw e;
            }
        }
        for (Class<?> changed : tx.changed) {
            List<Runnable> toTell;
            synchronized (observers) {
                toTell = new ArrayList<>(observers.getOrDefault(changed, Collections.emptyList()));
            }
            for (Runnable observer : toTell) {
                OBSERVER_THREAD.execute(observer);
            }
        }
        return result;
    }

    /** Runs observer now and after each change of entityClass's box, on the observer thread, until removed. */
    public void addObserver(Class<?> entityClass, Runnable observer) {
        synchronized (observers) {
            observers.computeIfAbsent(entityClass, c -> new ArrayList<>()).add(observer);
        }
        OBSERVER_THREAD.execute(observer);
    }

    public void removeObserver(Class<?> entityClass, Runnable observer) {
        synchronized (observers) {
            observers.getOrDefault(entityClass, new ArrayList<>()).remove(observer);
        }
    }
}
