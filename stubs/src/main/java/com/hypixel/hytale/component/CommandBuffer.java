// Stands in for the game server's class.
package com.hypixel.hytale.component;

public class CommandBuffer<E> {
}
