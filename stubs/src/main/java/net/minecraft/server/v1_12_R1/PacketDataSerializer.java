package net.minecraft.server.v1_12_R1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the 1.12 server's packet serializer over a Netty buffer, with the members by the
 * names the server gives them. An item is its id as a short (-1 when empty), count byte, damage
 * short and tag; a tag is its type byte, an empty name and its payload, or a single 0 for none.
 */
public class PacketDataSerializer {
    private final ByteBuf buf;

    public PacketDataSerializer(ByteBuf buf) {
        this.buf = buf;
    }

    public ByteBuf writeBytes(byte[] data) {
        return buf.writeBytes(data);
    }

    public ByteBuf readBytes(byte[] data) {
        return buf.readBytes(data);
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public ByteBuf resetReaderIndex() {
        return buf.resetReaderIndex();
    }

    public boolean release() {
        return buf.release();
    }

    public PacketDataSerializer a(ItemStack item) {
        if (item.isEmpty()) {
            buf.writeShort(-1);
        } else {
            buf.writeShort(item.getId());
            buf.writeByte(item.getCount());
            buf.writeShort(item.getDamage());
            a(item.getTag());
        }
        return this;
    }

    public PacketDataSerializer a(NBTTagCompound tag) {
        try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
            if (tag == null) {
                out.writeByte(0);
            } else {
                out.writeByte(tag.getTypeId());
                out.writeUTF("");
                tag.write(out);
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return this;
    }

    /**
     * Reads a tag; null when none was written.
     */
    public NBTTagCompound j() {
        try (DataInputStream in = new DataInputStream(new ByteBufInputStream(buf))) {
            if (in.readByte() == 0) {
                return null;
            }
            in.readUTF();
            NBTTagCompound tag = new NBTTagCompound();
            tag.load(in);
            return tag;
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Reads an item.
     */
    public ItemStack k() {
        int id = buf.readShort();
        if (id < 0) {
            return new ItemStack(0, 0, 0);
        }
        ItemStack item = new ItemStack(id, buf.readByte(), buf.readShort());
        item.setTag(j());
        return item;
    }
}
