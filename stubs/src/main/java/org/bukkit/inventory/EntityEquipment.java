package org.bukkit.inventory;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for what an entity wears and holds.
 */
@Getter
@Setter
public class EntityEquipment {
    private ItemStack itemInHand;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
}
