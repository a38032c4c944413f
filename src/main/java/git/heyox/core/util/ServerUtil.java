/*
 * Reports facts about the running server, read once when the class loads. It records whether the
 * server's name is anything but Spigot, CraftBukkit or Paper, and whether the minor version is
 * above 8 and above 9. The version comes from the package of the server implementation class and
 * is cached.
 */
package git.heyox.core.util;

import org.bukkit.Bukkit;

/**
 * 服务器的工具类
 *
 */
public class ServerUtil {

    /**
     * Declared before the static block, so its null initialiser runs first and the value cached
     * during the block is kept.
     */
    private static String version = null;

    private static boolean isForgeServer = false;

    private static boolean IS_HIGH_VERSION = false;

    private static boolean HIGH_THAN_1_9 = false;

    static {
        String serverName = Bukkit.getServer().getName();
        isForgeServer = !(serverName.equalsIgnoreCase("spigot")
                || serverName.equalsIgnoreCase("CraftBukkit")
                || serverName.equalsIgnoreCase("Paper")
        );
        // Example: 1.12 gives minor 12, so both flags are true, while 1.9 sets only
        // IS_HIGH_VERSION.
        IS_HIGH_VERSION = Integer.parseInt(getSimpleVer().split("\\.")[1])
                > 8;
        HIGH_THAN_1_9 = Integer.parseInt(getSimpleVer().split("\\.")[1])
                > 9;
    }

    /**
     * 获取简单的版本号
     *
     * @return v1_12_R1 -> 1.12
     */
    public static String getSimpleVer() {
        String ver = getVer();
        // Drops the leading "v" and keeps the first two underscore parts: "v1_12_R1" gives "1.12".
        String[] info = ver.substring(1, ver.length()).split("_");
        return info[0] + "." + info[1];
    }

    /**
     * 获取 v1_8_R1, 等等之类的版本号 (该版本号仅用于反射，NMS包)
     *
     * @return the string
     */
    public static String getVer() {
        // Takes the fourth package segment of the server class, e.g. v1_12_R1 from
        // org.bukkit.craftbukkit.v1_12_R1.CraftServer.
        if (version == null)
            version = (Bukkit.getServer().getClass()).getName().split("\\.")[3];
        return version;
    }

    /**
     * 检测当前服务器端是否为Forge组端插件
     *
     * @return true 是 , false 否
     */
    public static boolean isForgeSide() {
        return isForgeServer;
    }

    public static boolean isIsHighVerison() {
        return IS_HIGH_VERSION;
    }


    public static boolean isHighThan19() {
        return HIGH_THAN_1_9;
    }
}
