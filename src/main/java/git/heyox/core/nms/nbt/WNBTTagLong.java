/*
 * Wraps a server long NBT tag, built either around an existing tag object or from a long passed to
 * the tag class constructor through reflection.
 */
package git.heyox.core.nms.nbt;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.util.ReflectionUtils;

public class WNBTTagLong extends WNBTNumber{
    public WNBTTagLong(Object workObj) {
        super(workObj);
    }
    public WNBTTagLong(long data)
    {
        super(ReflectionUtils.newInstance(PacketUtil.NBT_TAG_LONG.getAutoClass(),data));
    }

    @Override
    public WNBTTagLong clone() {
        return (WNBTTagLong)super.clone();
    }

}
