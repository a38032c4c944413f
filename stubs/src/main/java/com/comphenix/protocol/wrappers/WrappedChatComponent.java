package com.comphenix.protocol.wrappers;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import lombok.Getter;

/**
 * Stand-in for ProtocolLib's chat component: JSON text, which must parse.
 */
@Getter
public class WrappedChatComponent {
    private final String json;
    private final JsonElement element;

    private WrappedChatComponent(String json) {
        this.json = json;
        this.element = JsonParser.parseString(json);
    }

    public static WrappedChatComponent fromJson(String json) {
        return new WrappedChatComponent(json);
    }
}
