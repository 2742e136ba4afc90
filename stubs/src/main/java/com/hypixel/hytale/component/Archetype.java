// Stands in for the game server's class.
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.query.Query;

public class Archetype<E> implements Query<E> {
    public static <E> Archetype<E> empty() {
        return new Archetype<>();
    }
}
