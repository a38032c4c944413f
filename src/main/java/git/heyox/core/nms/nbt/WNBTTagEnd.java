/*
 * Wraps a raw end NBT tag; clone chooses its Bukkit method name by version and wraps the copy
 * directly.
 */
package git.heyox.core.nms.nbt;

public class WNBTTagEnd extends WNBTBase {

    public WNBTTagEnd(Object workObj) {
        super(workObj);
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId",o -> (Byte)o);
    }

    @Override
    public WNBTBase clone() {
        Object workObj=work("func_74737_b",getBukkitMethod("clone","c"));
        return new WNBTTagEnd(workObj);
    }
    
}
