package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's short tag, NBT type 2.
 */
public class NBTTagShort extends NBTNumber {
    public NBTTagShort(short data) {
        super((byte) 2, data);
    }
}
