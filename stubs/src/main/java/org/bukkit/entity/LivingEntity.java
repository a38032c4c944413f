package org.bukkit.entity;

import lombok.Getter;

import org.bukkit.inventory.EntityEquipment;

/**
 * Stand-in for a living entity and what it wears and holds.
 */
@Getter
public class LivingEntity {
    private final EntityEquipment equipment = new EntityEquipment();
}
