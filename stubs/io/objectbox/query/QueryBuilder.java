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
import io.objectbox.Property;

/**
 * Collects a query's conditions on stored values. Conditions are joined by AND, except that or()
 * joins the last condition and the next one into one: a.or().b.c means (a OR b) AND c. Strings are
 * compared ignoring case; a condition on a property without a stored value does not match.
 */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
    private Comparator<Map<Integer, Object>> order;
    private QueryFilter<T> filter;
    private boolean or;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return add(property, v -> value != null && value.equalsIgnoreCase((String) v));
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() != value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value) {
        return add(property, v -> v != null && !((String) v).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() > value);
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return add(property, v -> {
            for (long value : values) {
                if (v instanceof Number && ((Number) v).longValue() == value) {
                    return true;
                }
            }
            return false;
        });
    }

    public QueryBuilder<T> and() {
        or = false;
        return this;
    }

    public QueryBuilder<T> or() {
        or = true;
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(Comparator.comparing(row -> row.get(property.id), QueryBuilder::compare));
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(Comparator.comparing((Map<Integer, Object> row) -> row.get(property.id), QueryBuilder::compare).reversed());
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        this.filter = filter;
        return this;
    }

    public Query<T> build() {
        List<Predicate<Map<Integer, Object>>> all = new ArrayList<>(conditions);
        return new Query<>(box, row -> all.stream().allMatch(condition -> condition.test(row)), order, filter);
    }

    private QueryBuilder<T> order(Comparator<Map<Integer, Object>> next) {
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    private QueryBuilder<T> add(Property<T> property, Predicate<Object> test) {
        Predicate<Map<Integer, Object>> condition = row -> test.test(row.get(property.id));
        if (or && !conditions.isEmpty()) {
            condition = conditions.remove(conditions.size() - 1).or(condition);
        }
        conditions.add(condition);
        or = false;
        return this;
    }

    /** Missing values first, strings ignoring case, numbers by value. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
}
