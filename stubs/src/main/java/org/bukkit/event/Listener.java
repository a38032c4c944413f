package org.bukkit.event;

/**
 * Stand-in for the mark of a class that holds event handlers.
 */
public interface Listener {
}
