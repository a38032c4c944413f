/*
 * Wraps a server-side ItemStack and exposes its tag and clone operations. Each method hands
 * WrapperWorker.work two method names, the Forge one first and the Bukkit one second, and the
 * worker picks one by server side. Tags pass in and out as WNBTTagCompound wrappers, which
 * WrapperWorker unwraps before the reflective call.
 */
package git.heyox.core.nms;

import git.heyox.core.nms.nbt.WNBTTagCompound;

/**
 * ItemStack Wrapper
 *
 */
public class WrapperItemStack extends WrapperWorker {

    private static final String GET_TAG = "getTag";
    private static final String SET_TAG = "setTag";
    private static final String HAS_TAG = "hasTag";

    public WrapperItemStack(Object nmsItem) {
        super(nmsItem);
    }

    @Override
    protected PacketUtil getNMSPacket() {
        return PacketUtil.ITEM_STACK;
    }

    /**
     * The result is cast to boolean, so a null reflective result throws.
     */
    public boolean hasTag() {
        return work("func_77942_o", HAS_TAG, o -> (boolean) o);
    }

    public void setTag(WNBTTagCompound compound) {
        // The compound is replaced by its underlying tag object before invocation, through
        // removeWrapper.
        work("func_77982_d", SET_TAG, compound);
    }

    public WNBTTagCompound getTag() {
        return work("func_77978_p", GET_TAG, o -> {
            // An item without a tag yields null instead of a wrapper around null.
            if (o == null) {
                return null;
            }
            return new WNBTTagCompound(o);
        });
    }

    public WrapperItemStack cloneItemStack() {
        // The clone is wrapped, so a null result fails the constructor's null check.
        return new WrapperItemStack(work("func_77946_l", "cloneItemStack"));
    }

    public Object getNmsItem() {
        return this.getWorkObj();
    }

    public void setNmsItem(Object nmsItem) {
        // No class check is made, unlike in the constructor.
        this.setWorkObj(nmsItem);
    }
}
