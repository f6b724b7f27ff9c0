// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Builds a store from the model's bytes (see ModelBuilder) and the entities' infos, in the app's files directory. */
public class BoxStoreBuilder {
    /** The model's property flag of a unique index. */
    private static final int UNIQUE = 32;

    private final byte[] model;
    final List<EntityInfo<?>> entityInfos = new ArrayList<>();
    File directory = new File("objectbox");

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox");
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }

    /** The ids of the entity's unique properties. */
    Set<Integer> uniqueIds(int entityId) {
        Set<Integer> ids = new HashSet<>();
        ByteBuffer buffer = ByteBuffer.wrap(model);
        while (buffer.hasRemaining()) {
            int entity = buffer.getInt();
            int property = buffer.getInt();
            int flags = buffer.getInt();
            if (entity == entityId && (flags & UNIQUE) != 0) {
                ids.add(property);
            }
        }
        return ids;
    }
}
