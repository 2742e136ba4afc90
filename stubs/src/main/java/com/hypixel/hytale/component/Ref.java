// Stands in for the game server's class.
package com.hypixel.hytale.component;

public class Ref<E> {
    private final Store<E> store;

    Ref(Store<E> store) {
        this.store = store;
    }

    public boolean isValid() {
        return store.components.containsKey(this);
    }
}
