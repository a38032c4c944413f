package com.comphenix.protocol.wrappers;

import com.google.gson.JsonParser;

import lombok.Getter;

/**
 * Stand-in for ProtocolLib's chat component: JSON text, which must parse.
 */
@Getter
public class WrappedChatComponent {
    private final String json;

    private WrappedChatComponent(String json) {
        JsonParser.parseString(json);
        this.json = json;
    }

    public static WrappedChatComponent fromJson(String json) {
        return new WrappedChatComponent(json);
    }
}
