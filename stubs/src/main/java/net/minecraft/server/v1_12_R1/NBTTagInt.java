package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the 1.12 server's int tag, NBT type 3.
 */
public class NBTTagInt extends NBTNumber {
    public NBTTagInt(int data) {
        super((byte) 3, data);
    }
}
