// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A write transaction: it can undo its changes and names the entity classes that it changed. */
public class Transaction {
    final List<Runnable> undo = new ArrayList<>();
    final Set<Class<?>> changed = new LinkedHashSet<>();

    void abort() {
        for (int i = undo.size() - 1; i >= 0; i--) {
            undo.get(i).run();
        }
    }
}
