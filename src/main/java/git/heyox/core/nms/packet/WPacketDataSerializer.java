/*
 * Wraps the server's packet data serializer, built around a netty ByteBuf, and performs its byte,
 * item and compound reads and writes through reflective calls. Method names switch on
 * isHighThan19. Item stacks are converted between Bukkit and server form with NMSUtil on the way
 * in and on the way out.
 */
package git.heyox.core.nms.packet;

import git.heyox.core.nms.PacketUtil;
import git.heyox.core.nms.WrapperItemStack;
import git.heyox.core.nms.WrapperWorker;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.util.NMSUtil;
import git.heyox.core.util.ReflectionUtils;
import git.heyox.core.util.ServerUtil;

import io.netty.buffer.ByteBuf;

import org.bukkit.inventory.ItemStack;

public class WPacketDataSerializer extends WrapperWorker {

    public WPacketDataSerializer(Object workObj) {
        super(workObj);
    }

    public static WPacketDataSerializer getInstance(ByteBuf buf) {
        Object obj = ReflectionUtils.newInstance(PacketUtil.PACKET_DATA_SERIALIZER.getAutoClass(), new Class[]{ByteBuf.class}, new Object[]{buf});
        return new WPacketDataSerializer(obj);
    }


    /**
     * Newer servers call writeBytes and older ones call a, with the array passed as the argument.
     */
    public void write(byte[] data) {
        if (ServerUtil.isHighThan19())
            invoke("writeBytes", data);
        else invoke("a", data);
    }

    /**
     * Converts the Bukkit item to its server stack before writing it.
     */
    public void write(ItemStack item) {
        Object nmsItem = NMSUtil.toNMS(item).getNmsItem();
        invoke("a", nmsItem);
    }

    public void write(WNBTTagCompound compound) {
        invoke("a", compound.getTagObj());
    }

    public WNBTTagCompound readNBTTagCompound() {
        Object compound;
        if (!ServerUtil.isHighThan19())
            compound = invoke("b");
        else compound = invoke("j");
        return new WNBTTagCompound(compound);
    }

    public ItemStack readItemStack() {
        Object item;
        if (!ServerUtil.isHighThan19())
            item = invoke("c");
        else item = invoke("k");
        // The server stack that was read is wrapped and then converted back to a Bukkit ItemStack.
        return NMSUtil.toItem(new WrapperItemStack(item));
    }

    public void resetReaderIndex() {
        invoke("resetReaderIndex");
    }


    /**
     * The array is sized from readableBytes at call time, so it takes everything from the current
     * reader position to the end.
     */
    public byte[] readAll() {
        byte[] data = new byte[readableBytes()];
        invoke("readBytes", data);
        return data;
    }

    public void close() {
        invoke("release");
    }

    public int readableBytes() {
        return invoke(int.class, "readableBytes");
    }

    @Override
    public Object getWorkObj() {
        return super.getWorkObj();
    }

    @Override
    protected PacketUtil getNMSPacket() {
        return PacketUtil.PACKET_DATA_SERIALIZER;
    }
}
