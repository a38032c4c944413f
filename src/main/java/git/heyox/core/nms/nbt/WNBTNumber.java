/*
 * Reads a numeric NBT tag as each primitive type by forwarding to the raw tag. Each call names a
 * Forge method and a Bukkit method, and the Bukkit name's letter shifts by one from 1.10 on.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.util.ServerUtil;

public abstract class WNBTNumber extends WNBTBase {
    

    public WNBTNumber(Object workObj) {
        super(workObj);
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId",o -> (Byte)o);
    }
    
    public long asLong() {
        // Off Forge, this is "d" on 1.10 to 1.12 and "c" otherwise; the other getters follow the
        // same shift.
        String bukkitMethod = getBukkitMethod("c","d");
        return work("func_150291_c",bukkitMethod,o -> (Long)o);
    }
    
    public int asInt() {
        String bukkitMethod = getBukkitMethod("d","e");
        return work("func_150287_d",bukkitMethod,o -> (Integer)o);
    }
    
    public short asShort() {
        String bukkitMethod = getBukkitMethod("e","f");
        return work("func_150289_e",bukkitMethod,o -> (Short)o);
    }
    
    public byte asByte() {
        String bukkitMethod = getBukkitMethod("f","g");
        return work("func_150290_f",bukkitMethod,o -> (Byte)o);
    }
    
    public double asDouble() {
        String bukkitMethod = null;
        //1.11和1.12获取double的方法特殊
        if(ServerUtil.getSimpleVer().equalsIgnoreCase("1.11")||ServerUtil.getSimpleVer().equalsIgnoreCase("1.12")){
            bukkitMethod = "asDouble";
        } else {
            bukkitMethod = getBukkitMethod("g","h");
        }
        return work("func_150286_g",bukkitMethod,o -> (Double)o);
    }
    
    public float asFloat() {
        String bukkitMethod = getBukkitMethod("h","i");
        return work("func_150288_h",bukkitMethod,o -> (Float)o);
    }
    
    /**
     * The copy is rewrapped by its own type, so a byte tag yields a WNBTTagByte; the result is
     * null if the copy is unregistered.
     */
    @Override
    public WNBTNumber clone() {
        String bukkitMethod = getBukkitMethod("clone","c");
        Object workObj=work("func_74737_b",bukkitMethod);
        return toWrapperNBT(workObj);
    }

}
