package git.heyox.core.util;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * 经济服务: Vault's economy provider.
 */
public class MoneyUtil {

    private static Economy economy;

    /**
     * Looks up and keeps the economy provider.
     *
     * @return whether one was found
     */
    public static boolean setupEconomy() {
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        economy = rsp == null ? null : rsp.getProvider();
        return economy != null;
    }
}
