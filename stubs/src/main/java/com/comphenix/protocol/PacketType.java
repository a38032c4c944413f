package com.comphenix.protocol;

import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import lombok.Getter;

/**
 * Stand-in for ProtocolLib's packet types: each with the types of its fields, in order, as at
 * 1.12.
 */
@Getter
public class PacketType {
    private final String name;
    /**
     * ProtocolLib's PacketType holds a protocol, sender and packet id, not field classes as this
     * stub does.
     */
    private final Class<?>[] fields;

    private PacketType(String name, Class<?>... fields) {
        this.name = name;
        this.fields = fields;
    }

    public static class Play {
        public static class Server {
            public static final PacketType CHAT = new PacketType("CHAT", WrappedChatComponent.class,
                    Object[].class, EnumWrappers.ChatType.class);
            public static final PacketType TITLE = new PacketType("TITLE", EnumWrappers.TitleAction.class,
                    WrappedChatComponent.class, Integer.class, Integer.class, Integer.class);
            public static final PacketType CUSTOM_PAYLOAD = new PacketType("CUSTOM_PAYLOAD", String.class, Object.class);
        }
    }
}
