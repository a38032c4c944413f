package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

/**
 * Stand-in for ProtocolLib's protocol manager: it makes packets, and a packet sent to a player is
 * kept by that player.
 */
public class ProtocolManager {
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        receiver.getReceivedPackets().add(packet);
    }
}
