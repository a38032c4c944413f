/*
 * Base Bukkit plugin class that runs a fixed enable sequence and logs start-up and shutdown
 * messages. onEnable first caches the isShowMe() result, then calls init() and reload(), then logs
 * each line from enableMsgList() with '&' replaced by '§'. Subclasses customise the sequence by
 * overriding init, reload, the message methods and isShowMe. getInst finds the loaded instance
 * through the plugin manager, using the name from the plugin descriptor.
 */
package git.heyox.core;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BasePlugin extends JavaPlugin {

    /**
     * Holds the isShowMe() result captured at the start of onEnable; it is false before then, so
     * enableMsgList() returns only the default message if it is called earlier.
     */
    private boolean isShowMe = false;

    /**
     * 初始化配置文件等
     * 在onEnable中、reload之前调用
     */
    protected void init(){}

    /**
     * 重载方法，进行一些重置等操作
     */
    public void reload(){}


    /**
     * 当前插件默认启动信息
     *
     * @return log
     */
    public String defaultEnableMsg(){
        return "已经成功开启";
    }

    public List<String> enableMsgList(){

        List<String> msg = new ArrayList<>();
        if(!isShowMe){
            msg.add(defaultEnableMsg());
        }else{
            // The banner replaces the list outright, so the default message is not logged
            // alongside it.
            msg = getShowMsg();
        }

        return msg;
    }

    /**
     * 关闭信息
     * @return 关闭信息
     */
    public String disableMsg(){
        return "已经成功关闭!";
    }

    /**
     * 获取插件实例对象
     *
     * @param p   插件类对象
     * @param <P> extends BasePlugin
     * @return { @link P}
     */
    public static <P extends BasePlugin> P getInst(P p){
        Preconditions.checkNotNull(p);
        String pluginName = p.getDescription().getName();
        // The cast is unchecked, and the lookup is by descriptor name only.
        return (P) Bukkit.getPluginManager().getPlugin(pluginName);
    }

    @Override
    public void onEnable(){
        // Must run before enableMsgList() below, which reads this field.
        isShowMe = isShowMe();

        init();
        reload();

        String defaultMsg = defaultEnableMsg();
        List<String> enableMsgList = enableMsgList();
        // A subclass override of enableMsgList may return null or an empty list; in either case
        // the default message is logged instead.
        if(enableMsgList != null && enableMsgList.size() > 0){
            for(String msg : enableMsgList){
                getLogger().info(msg.replace("&","§"));
            }
        }else{
            getLogger().info(defaultMsg.replace("&", "§"));
        }
    }

    @Override
    public void onDisable(){
        getLogger().info(disableMsg().replace("&", "§"));
    }

    protected List<String> getShowMsg(){
        List<String> msg = new ArrayList<>();
        msg.add("-------------------------------------------------------------------------");
        msg.add("                   [" + getDescription().getName() + "] 插件开启成功!");
        msg.add("                   感谢您对我的支持!");
        msg.add("                   更多插件定制请找作者!");
        msg.add("                   插件定制十元起!");
        msg.add("                   QQ: 10000000");
        msg.add("                                        by.example");
        msg.add("-------------------------------------------------------------------------");
        return msg;
    }

    /**
     * Defaults to true, which shows the banner; subclasses return false to log only the default
     * message.
     */
    protected boolean isShowMe(){
        return true;
    }
}
