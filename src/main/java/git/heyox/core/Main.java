/*
 * Core plugin entry point built on BasePlugin's enable sequence. init stores the static instance,
 * registers the confirm-GUI and EZ-GUI listeners, hooks the GUI manager, sets up the economy,
 * writes the default config, prints an ASCII logo and checks for ProtocolLib. reload, which
 * BasePlugin calls right after init, re-reads the config and rebuilds the global chat prefix.
 * Other code reads the static fields, which are populated only after onEnable has run, so code
 * that reads them before then sees null or false.
 */
package git.heyox.core;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import git.heyox.core.gui.core.GUIManager;
import git.heyox.core.gui.ez.listener.EZGUIListener;
import git.heyox.core.gui.provide.ConfirmGUIListener;
import git.heyox.core.util.MoneyUtil;
import git.heyox.core.util.VarUtil;

public class Main extends BasePlugin {

    /**
     * Set at the very start of init; it stays null until the plugin is enabled.
     */
    public static Main INST;
    /**
     * Rebuilt on every reload() from the config key Global.Prefix and passed through
     * VarUtil.convertColor; if the key is missing, the built-in default is used.
     */
    public static String GLOBAL_PREFIX;                    //全局前缀

    /**
     * Set only at enable time and only when ProtocolLib is already enabled at that moment;
     * reload() never changes it.
     */
    public static boolean enableProtocolLib;
    public static ProtocolManager protocolManager;

    @Override
    protected void init(){
        INST = this;

        getServer().getPluginManager().registerEvents(new ConfirmGUIListener(), this); //确认界面监听
        getServer().getPluginManager().registerEvents(new EZGUIListener(), this); //EZ界面监听
        GUIManager.hook(this); //钩子
        MoneyUtil.setupEconomy(); //经济服务
        // Runs in init, which comes before reload(), so on a first start the default config file
        // is written before reloadConfig() reads it.
        saveDefaultConfig();

        //展示Logo
        showLogo();

        //判断是否开启protocolLib
        if (getServer().getPluginManager().isPluginEnabled("ProtocolLib")) {
            // Both fields are left at false and null when ProtocolLib is absent, so callers should
            // check isEnableProtocolLib() before using getProtocolManager().
            getLogger().info("已检测到发包工具[ProtocolLib],正在注册发包协议");
            enableProtocolLib = true;
            protocolManager = ProtocolLibrary.getProtocolManager();
        }
    }

    /**
     * 重载方法，进行一些重置
     */
    @Override
    public void reload(){
        reloadConfig();
        // The fallback prefix is passed through convertColor, just as a configured value would be.
        GLOBAL_PREFIX = VarUtil.convertColor(getConfig().getString("Global.Prefix", "§7[§d系统§7]"));
    }

    public static boolean isEnableProtocolLib() {
        return enableProtocolLib;
    }

    public static ProtocolManager getProtocolManager() {
        return protocolManager;
    }

    /**
     * Replaces only the manager; the enableProtocolLib flag keeps its value.
     */
    public static void setProtocolManager(ProtocolManager protocolManager) {
        Main.protocolManager = protocolManager;
    }

    @Override
    protected boolean isShowMe(){
        // Returning false makes BasePlugin log the single default enable message instead of the
        // banner.
        return false;
    }

    /**
     * 展示Logo
     */
    private void showLogo(){
        // Written to standard output rather than the plugin logger, so these lines carry no
        // plugin-name prefix.
        System.out.println("=======================================================================================================");
        System.out.println("=                                                                                                     =");
        System.out.println("=    ----     ----   --------------   ----    ----       ------------       ----          ----        =");
        System.out.println("=    |  |     |  |   |            |   |  |    |  |      /  --------- &      |  |          |  |        =");
        System.out.println("=    |  |     |  |   |   ----------   |  |    |  |     /  /        &  &     |  |          |  |        =");
        System.out.println("=    |  |     |  |   |   |            &  &    /  /    /  /          &  &    &  &          /  /        =");
        System.out.println("=    |  |     |  |   |   |             &  &  /  /    /  /            &  &    &  &        /  /         =");
        System.out.println("=    |  |     |  |   |   |              &  &/  /     |  |            |  |     &  &      /  /          =");
        System.out.println("=    |  |     |  |   |   ----------      ==  ==      |  |            |  |      &  &    /  /           =");
        System.out.println("=    |  -------  |   |            |       |  |       |  |            |  |       &  &  /  /            =");
        System.out.println("=    |  -------  |   |   ----------       |  |       |  |            |  |        &  &/  /             =");
        System.out.println("=    |  |     |  |   |   |                |  |       |  |            |  |        /  /&  &             =");
        System.out.println("=    |  |     |  |   |   |                |  |       |  |            |  |       /  /  &  &            =");
        System.out.println("=    |  |     |  |   |   |                |  |       &  &            /  /      /  /    &  &           =");
        System.out.println("=    |  |     |  |   |   |                |  |        &  &          /  /      /  /      &  &          =");
        System.out.println("=    |  |     |  |   |   ----------       |  |         &  &        /  /      /  /        &  &         =");
        System.out.println("=    |  |     |  |   |            |       |  |          &  --------- /      |  |         |  |         =");
        System.out.println("=    ----     ----   --------------       ----           ------------       ----         ----         =");
        System.out.println("=                                                                                                     =");
        System.out.println("=======================================================================================================");
    }
}
