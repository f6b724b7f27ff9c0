// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.reactive.SubscriptionBuilder;

/** A built query: its matching rows in order, read into objects, then passed through its filter. */
public class Query<T> {
    private final Box<T> box;
    private final Predicate<Map<Integer, Object>> condition;
    private final Comparator<Map<Integer, Object>> order;
    private final QueryFilter<T> filter;

    Query(Box<T> box, Predicate<Map<Integer, Object>> condition, Comparator<Map<Integer, Object>> order,
          QueryFilter<T> filter) {
        this.box = box;
        this.condition = condition;
        this.order = order;
        this.filter = filter;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (Map<Integer, Object> row : matchingRows()) {
            T entity = box.read(row);
            if (filter == null || filter.keep(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long[] findIds() {
        return matchingRows().stream().mapToLong(box::idOf).toArray();
    }

    public long count() {
        return filter == null ? matchingRows().size() : find().size();
    }

    /** Holds no native resources here, so there is nothing to release. */
    public void close() {
    }

    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(box.getStore(), box.getEntityClass(), this::find);
    }

    private List<Map<Integer, Object>> matchingRows() {
        List<Map<Integer, Object>> rows = new ArrayList<>();
        for (Map<Integer, Object> row : box.rows()) {
            if (condition.test(row)) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }
}
