package org.bukkit;

import lombok.Value;

/**
 * Stand-in for a position in a world.
 */
@Value
public class Location {
    World world;
    double x;
    double y;
    double z;
}
