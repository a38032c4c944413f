package org.bukkit.inventory.meta;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for a skull's meta: the player whose head it is.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SkullMeta extends ItemMeta {
    private String owner;

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
