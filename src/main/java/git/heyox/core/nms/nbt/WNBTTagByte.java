package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagByte extends WNBTNumber {

    public WNBTTagByte(Object workObj) {
        super(workObj);
    }
    
    /**
     * Builds a new server byte tag holding data from the class PacketUtil maps to NBT_TAG_BYTE.
     */
    public WNBTTagByte(byte data){
        super(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_BYTE.getAutoClass(), data));
    }

    /**
     * This cast holds because the numeric base clone wraps its copy in the wrapper of its own type.
     */
    @Override
    public WNBTTagByte clone() {
        return (WNBTTagByte)super.clone();
    }
}
