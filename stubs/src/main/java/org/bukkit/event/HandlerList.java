package org.bukkit.event;

/**
 * Stand-in for an event type's handler list. The stand-in plugin manager finds handlers by their
 * parameter type, so this list holds nothing.
 */
public class HandlerList {
}
