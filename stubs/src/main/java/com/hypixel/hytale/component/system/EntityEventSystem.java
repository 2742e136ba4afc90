// Stands in for the game server's class.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;

public abstract class EntityEventSystem<E, Ev> {
    private final Class<Ev> eventType;

    protected EntityEventSystem(Class<Ev> eventType) {
        this.eventType = eventType;
    }

    public Class<Ev> getEventType() {
        return eventType;
    }

    public abstract void handle(int index, ArchetypeChunk<E> chunk, Store<E> store, CommandBuffer<E> buffer, Ev event);
}
