// Stand-in for objectbox-java 2.8.0, compiled only in the objectbox-standin profile of app/pom.xml (on Arm,
// or with -Dobjectbox.standin): objectbox-java needs its native library, which is served for x86-64 only.
// A Java-only store that keeps its data in memory, per store directory, for the life of the JVM.
package io.objectbox.relation;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToOneGetter;

/** A to-one relation: the target entity and the source's property that keeps the target's id. */
public class RelationInfo<SOURCE, TARGET> {
    public final EntityInfo<TARGET> targetInfo;
    public final Property<SOURCE> targetIdProperty;

    public RelationInfo(EntityInfo<SOURCE> sourceInfo, EntityInfo<TARGET> targetInfo, Property<SOURCE> targetIdProperty,
                        ToOneGetter<SOURCE> toOneGetter) {
        this.targetInfo = targetInfo;
        this.targetIdProperty = targetIdProperty;
    }
}
