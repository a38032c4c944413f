package net.minecraft.server.v1_12_R1;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the 1.12 server's own item stack: item id, count, damage and NBT tag. Id 0 is the
 * empty stack.
 */
@Getter
public class ItemStack {
    private final int id;
    private final int count;
    private final int damage;
    @Setter
    private NBTTagCompound tag;

    public ItemStack(int id, int count, int damage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
    }

    public boolean hasTag() {
        return tag != null;
    }

    /**
     * A new stack with the same id, count and damage and a copy of the tag.
     */
    public ItemStack cloneItemStack() {
        ItemStack copy = new ItemStack(id, count, damage);
        copy.tag = tag == null ? null : tag.clone();
        return copy;
    }

    public boolean isEmpty() {
        return id == 0 || count <= 0;
    }
}
