// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.query;

/** Decides in Java which of a query's results to keep. */
public interface QueryFilter<T> {
    boolean keep(T entity);
}
