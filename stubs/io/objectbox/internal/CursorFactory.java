// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/** Makes the generated cursor of one entity. */
public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
