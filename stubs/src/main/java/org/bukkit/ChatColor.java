package org.bukkit;

/**
 * Stand-in for Bukkit's chat colours and formats, with their codes.
 */
public enum ChatColor {
    /**
     * A colour prints as its enum name here; Bukkit's prints the section sign and code.
     */
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'),
    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
    LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), MAGIC('k', true), BOLD('l', true),
    STRIKETHROUGH('m', true), UNDERLINE('n', true), ITALIC('o', true), RESET('r');

    private final char code;
    private final boolean format;

    ChatColor(char code) {
        this(code, false);
    }

    ChatColor(char code, boolean format) {
        this.code = code;
        this.format = format;
    }

    public static ChatColor getByChar(String code) {
        for (ChatColor color : values()) {
            if (color.code == Character.toLowerCase(code.charAt(0))) {
                return color;
            }
        }
        return null;
    }

    public boolean isFormat() {
        return format;
    }
}
