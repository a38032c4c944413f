package org.bukkit.event;

/**
 * Stand-in for the base of every event the plugin manager calls.
 */
public abstract class Event {
}
