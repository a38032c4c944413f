/*
 * Checks the plugin started by TestServer: the config it writes, the prefix it reads, and
 * reloading after the file is edited. It also checks that a second plugin built on BasePlugin logs
 * its banner and its disable message.
 */
package git.heyox.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void startWritesConfigAndReloadReadsThePrefix() throws Exception {
        File config = new File(TestServer.SERVER.getPluginFolder(), "Core/config.yml");
        assertTrue(config.isFile());
        assertEquals("§7[§d系统§7]", Main.GLOBAL_PREFIX);
        assertTrue(Main.isEnableProtocolLib());
        assertEquals(Collections.singletonList("已经成功开启"), Main.INST.enableMsgList());

        // Keeps the shipped bytes so the finally block can restore them and reload, leaving later
        // tests the original prefix.
        byte[] shipped = Files.readAllBytes(config.toPath());
        try {
            Files.write(config.toPath(), "Global:\n  Prefix: '&a[Edited]'\n".getBytes(StandardCharsets.UTF_8));
            Main.INST.reload();
            // The &a colour code in the edited file comes back translated to §a.
            assertEquals("§a[Edited]", Main.GLOBAL_PREFIX);
            // With no Global.Prefix in the file, reload falls back to the default prefix instead
            // of keeping the edited one.
            Files.write(config.toPath(), "Other: 1\n".getBytes(StandardCharsets.UTF_8));
            Main.INST.reload();
            assertEquals("§7[§d系统§7]", Main.GLOBAL_PREFIX);
        } finally {
            Files.write(config.toPath(), shipped);
            Main.INST.reload();
        }
    }

    @Test
    void pluginOnBasePluginLogsBannerAndDisableMessage() throws Exception {
        // The log handler is attached before loading, so every line logged on enable is captured.
        List<String> logs = TestServer.logs("Banner");
        Plugin plugin = TestServer.SERVER.loadPlugin(new File("target/test-classes/banner"));
        TestServer.SERVER.getPluginManager().enablePlugin(plugin);
        assertEquals(8, logs.size());
        assertTrue(logs.get(1).contains("[Banner] 插件开启成功!"));
        assertSame(plugin, BasePlugin.getInst((BannerPlugin) plugin));

        TestServer.SERVER.getPluginManager().disablePlugin(plugin);
        // Eight lines were logged on enable, so index 8 holds the first line logged on disable.
        assertEquals("已经成功关闭!", logs.get(8));
    }
}
