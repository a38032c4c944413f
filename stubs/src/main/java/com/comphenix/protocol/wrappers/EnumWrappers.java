package com.comphenix.protocol.wrappers;

/**
 * Stand-in for ProtocolLib's enum wrappers: the chat positions and title actions the plug-in sends.
 */
public class EnumWrappers {
    public enum ChatType {
        CHAT, GAME_INFO
    }

    public enum TitleAction {
        TITLE, SUBTITLE
    }
}
