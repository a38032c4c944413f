package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's long tag, NBT type 4.
 */
public class NBTTagLong extends NBTNumber {
    public NBTTagLong(long data) {
        super((byte) 4, data);
    }
}
