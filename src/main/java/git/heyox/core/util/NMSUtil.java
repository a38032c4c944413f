/*
 * Moves item stacks between Bukkit, NMS wrappers and Base64 text. serializer writes a stack into a
 * packet serializer backed by a pooled Netty buffer, reads all its bytes and Base64-encodes them;
 * deserializer decodes and reads a stack back. work copies a stack to NMS, makes sure it has a
 * root NBT compound, lets a consumer edit that compound, and copies the result back to Bukkit.
 */
package git.heyox.core.util;

import com.google.common.base.Preconditions;

import git.heyox.core.nms.WrapperCraftItemStack;
import git.heyox.core.nms.WrapperItemStack;
import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.nms.packet.WPacketDataSerializer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.util.Base64;
import java.util.function.Consumer;

import org.bukkit.inventory.ItemStack;

public class NMSUtil {

    /**
     * The buffer comes from Netty's pooled allocator, so whoever gets this serializer has to close
     * it to hand the buffer back.
     */
    public static WPacketDataSerializer getPacketDataSerializer() {
        return getPacketDataSerializer(PooledByteBufAllocator.DEFAULT.buffer());
    }

    public static WPacketDataSerializer getPacketDataSerializer(ByteBuf buf) {
        return WPacketDataSerializer.getInstance(buf);
    }

    public static String serializer(ItemStack item) {
        WPacketDataSerializer serializer = getPacketDataSerializer();
        serializer.write(item);
        String result = Base64.getEncoder().encodeToString(serializer.readAll());
        // Closing releases the pooled buffer once its bytes have been encoded.
        serializer.close();
        return result;
    }

    public static ItemStack deserializer(String data) {
        WPacketDataSerializer serializer = getPacketDataSerializer();
        // data must be valid Base64, or the decoder throws IllegalArgumentException; the buffer is
        // released either way.
        try {
            serializer.write(Base64.getDecoder().decode(data));
            return serializer.readItemStack();
        } finally {
            serializer.close();
        }
    }

    /**
     * Rejects null and AIR with IllegalArgumentException before copying to NMS.
     */
    public static WrapperItemStack toNMS(ItemStack it) {
        Preconditions.checkArgument(ItemUtils.isItem(it), "转为NMS的物品不能为空");
        return WrapperCraftItemStack.asNMSCopy(it);
    }

    public static WNBTTagCompound getMainCompound(ItemStack it) {
        WrapperItemStack nmsItem = toNMS(it);
        return getMainCompound(nmsItem);
    }

    /**
     * A missing tag is created and attached to the item, so edits to the returned compound end up
     * on the item.
     */
    public static WNBTTagCompound getMainCompound(WrapperItemStack nmsItem) {
        WNBTTagCompound tag = null;
        if (nmsItem.hasTag()) {
            tag = nmsItem.getTag();
        } else {
            tag = WNBTBase.createNBTTag(WNBTTagCompound.class);
            nmsItem.setTag(tag);
        }
        return tag;
    }

    public static ItemStack toItem(WrapperItemStack nmsItem) {
        Preconditions.checkNotNull(nmsItem);
        return WrapperCraftItemStack.asBukkitCopy(nmsItem);
    }

    /**
     * The consumer changes the compound in place, and the Bukkit stack is made from the NMS item
     * after those edits.
     */
    public static ItemStack work(ItemStack it, Consumer<WNBTTagCompound> con) {
        WrapperItemStack nms = toNMS(it);
        WNBTTagCompound compound = NMSUtil.getMainCompound(nms);
        con.accept(compound);
        return NMSUtil.toItem(nms);
    }
}
