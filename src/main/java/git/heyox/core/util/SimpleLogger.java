/*
 * Sends each given message to a sender with a prefix in front. The static sendDef always uses
 * Main.GLOBAL_PREFIX. An instance uses the prefix given to its constructor, or that global prefix
 * by default. A null or empty message array sends nothing.
 */
package git.heyox.core.util;

import git.heyox.core.Main;

import org.bukkit.command.CommandSender;

public class SimpleLogger {
    private static final String DEFAULT_FORMAT_MESSAGE_PRE = "§7[§d系统§7] ";
    private String format_message_pre = Main.GLOBAL_PREFIX;

    public SimpleLogger() {}

    public SimpleLogger(String format_message_pre) {
        this.format_message_pre = format_message_pre;
    }


    /**
     * 以默认前缀发送消息
     */
    public static void sendDef(CommandSender sender,String... msgs){
        if (msgs != null && msgs.length > 0) {
            for (String msg : msgs) {
                sender.sendMessage(Main.GLOBAL_PREFIX + msg);
            }
        }
    }

    /**
     * 以此发送消息的前缀为突出标题
     *
     * @param sender 发送者
     * @param msgs   自定义消息
     */
    public void send(CommandSender sender, String... msgs) {
        if (msgs != null && msgs.length > 0) {
            for (String msg : msgs) {
                sender.sendMessage(format_message_pre + msg);
            }
        }
    }
}
