// Stands in for the game server's class; it also runs the event systems registered for it.
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.system.EntityEventSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store<E> {
    final Map<Ref<E>, Map<Class<?>, Object>> components = new HashMap<>();
    private final List<EntityEventSystem<E, ?>> systems = new ArrayList<>();
    private final E externalData;

    public Store(E externalData) {
        this.externalData = externalData;
    }

    public E getExternalData() {
        return externalData;
    }

    public Ref<E> addEntity(Object component) {
        Ref<E> ref = new Ref<>(this);
        components.put(ref, new HashMap<>(Map.of(component.getClass(), component)));
        return ref;
    }

    public <T> T getComponent(Ref<E> ref, Class<T> type) {
        return type.cast(components.getOrDefault(ref, Map.of()).get(type));
    }

    public void registerSystem(EntityEventSystem<E, ?> system) {
        systems.add(system);
    }

    public List<EntityEventSystem<E, ?>> getSystems() {
        return systems;
    }

    // Runs each system whose event class matches, on this thread, with the entity at index 0.
    @SuppressWarnings("unchecked")
    public void invoke(Ref<E> ref, Object event) {
        for (EntityEventSystem<E, ?> system : systems) {
            if (system.getEventType().isInstance(event)) {
                ((EntityEventSystem<E, Object>) system).handle(0, new ArchetypeChunk<>(List.of(ref)), this,
                    new CommandBuffer<>(), event);
            }
        }
    }
}
