/*
 * Wraps a raw int-array NBT tag, built from an int array or from an existing raw tag.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagIntArray extends WNBTBase {

    public WNBTTagIntArray(Object workObj) {
        super(workObj);
    }
    
    public WNBTTagIntArray(int[] ints){
        this(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_INT_ARRAY.getAutoClass(),ints));
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId",o -> (Byte)o);
    }

    @Override
    public WNBTTagIntArray clone() {
        Object workObj=work("func_74737_b","clone");
        return new WNBTTagIntArray(workObj);
    }
    
    public int[] getData() {
        // The Forge name and the Bukkit name "c" are the same ones the byte-array wrapper uses for
        // its data.
        return work("func_150292_c","c",o -> (int[])o);
    }

}
