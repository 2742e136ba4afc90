// Stands in for the game server's class.
package com.hypixel.hytale.component;

import java.util.List;

public record ArchetypeChunk<E>(List<Ref<E>> refs) {
    public Ref<E> getReferenceTo(int index) {
        return refs.get(index);
    }
}
