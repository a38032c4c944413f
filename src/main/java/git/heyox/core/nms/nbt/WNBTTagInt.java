/*
 * Wraps a raw int NBT tag. clone takes the raw tag of the numeric base copy and builds a fresh
 * WNBTTagInt around it instead of casting.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagInt extends WNBTNumber {

    public WNBTTagInt(Object workObj) {
        super(workObj);
    }
    
    public WNBTTagInt(int data){
        super(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_INT.getAutoClass(), data));
    }

    @Override
    public WNBTTagInt clone() {
        return new WNBTTagInt(super.clone().getTagObj());
    }
}
