// Stands in for the game server's class.
package com.hypixel.hytale.component.query;

public interface Query<E> {
}
