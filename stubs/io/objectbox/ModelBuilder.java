// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the model that MyObjectBox declares. Of it the stand-in keeps what it enforces: the bytes
 * are (entity id, property id, property flags) triples of ints.
 */
public class ModelBuilder {
    private final List<int[]> properties = new ArrayList<>();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder();
    }

    public byte[] build() {
        ByteBuffer buffer = ByteBuffer.allocate(properties.size() * 12);
        for (int[] property : properties) {
            buffer.putInt(property[0]).putInt(property[1]).putInt(property[2]);
        }
        return buffer.array();
    }

    public class EntityBuilder {
        private int id;
        private final List<PropertyBuilder> entityProperties = new ArrayList<>();

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            PropertyBuilder property = new PropertyBuilder();
            entityProperties.add(property);
            return property;
        }

        public PropertyBuilder property(String name, String targetEntityName, String targetName, int type) {
            return property(name, type);
        }

        public ModelBuilder entityDone() {
            for (PropertyBuilder property : entityProperties) {
                properties.add(new int[] {id, property.id, property.flags});
            }
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private int id;
        private int flags;

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }

        public PropertyBuilder secondaryName(String name) {
            return this;
        }
    }
}
