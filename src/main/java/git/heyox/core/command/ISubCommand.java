package git.heyox.core.command;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Carries the label, arguments, sender and plugin of one sub-command call as settable state.
 * showHelp takes its receiver separately.
 */
public interface ISubCommand {
    
    /**
     * 设置命令标签
     * @param label String
     */
    void setLabel(String label);
    
    /**
     * 获取命令标签
     * @return String
     */
    String getLabel();
    
    /**
     * 设置参数
     * @param args String[]
     */
    void setArgs(String[] args);
    
    
    /**
     * 获取参数
     * @return String[]
     */
    String[] getArgs();
    
    /**
     * 命令发送者
     * @param sender CommandSender
     */
    void setSender(CommandSender sender);
    
    
    /**
     * 获取命令发送者
     * @return CommandSender
     */
    CommandSender getSender();
    
    /**
     * 设置插件
     * @param plugin Plugin
     */
    void setPlugin(Plugin plugin);
    
    /**
     * 获取插件
     * @return Plugin
     */
    Plugin getPlugin();
    
    /**
     * 显示帮助
     * @param player CommandSender
     */
    void showHelp(CommandSender player);
    
}
