// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.reactive;

/** Receives the data of a subscription: the current value first, then one after each change. */
public interface DataObserver<T> {
    void onData(T data);
}
