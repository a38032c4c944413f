/*
 * Decides whether a command sender may run a command described by a CommandPart, checking sender
 * type, operator status and an optional permission node in turn; the first failed check returns
 * false and passing all of them returns true.
 */
package git.heyox.core.util.command;

import git.heyox.core.anntation.command.CommandPart;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CoreUtil {

    public static boolean success(CommandSender cs, CommandPart cmd) {
        // A console sender is refused only when the command neither allows console nor needs
        // admin, so a needAdmin command still lets the console through.
        if (!cmd.canConsole() && !cmd.needAdmin()) {
            if (cs instanceof ConsoleCommandSender)
                return false;
        }
        if (!cmd.canPlayer() && cs instanceof Player)
            return false;
        // Operator status is checked only for players; the console passes the admin and op
        // requirements.
        if (cmd.needAdmin() || cmd.needOp()) {
            if (cs instanceof Player) {
                if (!((Player) cs).isOp()) {
                    return false;
                }
            }
        }
        if (cmd.permission() != null && !cmd.permission().isEmpty()) {
            if (!cs.hasPermission(cmd.permission())) {
                return false;
            }
        }
        return true;
    }
}
