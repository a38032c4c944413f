package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's byte tag, NBT type 1.
 */
public class NBTTagByte extends NBTNumber {
    public NBTTagByte(byte data) {
        super((byte) 1, data);
    }
}
