/*
 * A command sender counts as admin when it is the console or an opped player, and null never does.
 */
package git.heyox.core.util;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * 消息发送者工具
 *
 */
public class SenderUtil {

    /**
     * 检验一个执行者的权限是管理员
     */
    public static boolean isAdmin(CommandSender sender) {
        if (sender == null) return false;
        return (sender instanceof ConsoleCommandSender || sender instanceof Player && ((Player) sender).isOp());

    }
}
