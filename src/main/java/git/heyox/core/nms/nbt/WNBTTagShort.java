/*
 * Wraps a server short NBT tag, built either around an existing tag object or from a short passed
 * to the tag class constructor through reflection.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagShort extends WNBTNumber{


    public WNBTTagShort(Object workObj) {
        super(workObj);
    }
    public WNBTTagShort(short data)
    {
        super(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_SHORT.getAutoClass(),data));
    }

    @Override
    public WNBTTagShort clone() {
        return (WNBTTagShort)super.clone();
    }
}
