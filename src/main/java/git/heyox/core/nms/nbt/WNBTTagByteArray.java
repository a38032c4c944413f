/*
 * Wraps a raw byte-array NBT tag, built from a byte array or from an existing raw tag.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagByteArray extends WNBTBase {
    
    public WNBTTagByteArray(Object workObj) {
        super(workObj);
    }
    
    public WNBTTagByteArray(byte[] bytes){
    	this(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_BYTE_ARRAY.getAutoClass(), bytes));
    }

    @Override
    public byte getTypeId() {
        return work("func_74732_a","getTypeId",o -> (Byte)o);
    }

    @Override
    public WNBTTagByteArray clone() {
        // The Bukkit clone name is fixed here rather than chosen by getBukkitMethod, and the copy
        // is wrapped directly.
        Object workObj=work("func_74737_b","clone");
        return new WNBTTagByteArray(workObj);
    }

    public byte[] getData(){
    	return work("func_150292_c","c",o -> (byte[])o);
    }

}
