/*
 * Tests ConfigManager against one YAML file. injection reads @ConfigItem fields from the section
 * that @ConfigHead names, and quickyInjection reads @QConfigItem fields by their full path from
 * the root. Each ShopConfig field tests one rule: key, alias, default, colour or type.
 */
package git.heyox.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    @ConfigHead(configurationSection = "Shop")
    static class ShopConfig {
        @ConfigItem
        private int size;
        /**
         * The file holds both shop-title and title; the field ends up with the shop-title value,
         * colour-translated to §aShop.
         */
        @ConfigItem(position = "shop-title", alias = "title")
        private String title;
        /**
         * The file has no enabled key, so the value comes from open.
         */
        @ConfigItem(alias = "open")
        private boolean enabled;
        /**
         * rate is not in the file, so the default string 2.5 is parsed into the double.
         */
        @ConfigItem(defaultValue = "2.5")
        private double rate;
        @ConfigItem
        private float share;
        @ConfigItem
        private short level;
        @ConfigItem
        private Byte tier;
        @ConfigItem
        private ArrayList<String> lines;
        /**
         * With changeColor off, the &cRaw text is kept as written.
         */
        @ConfigItem(changeColor = false)
        private String raw;
        @ConfigItem(defaultValue = "none")
        private String missing;
        /**
         * There is no key and no default, and the test expects the initial 9 to be overwritten
         * with 0.
         */
        @ConfigItem
        private int absent = 9;
        /**
         * The file has unsupported: 1, yet the test expects this long field to keep its initial 7.
         */
        @ConfigItem
        private long unsupported = 7;
    }

    static class RootConfig {
        @QConfigItem(position = "Prefix")
        private String prefix;
        @QConfigItem(position = "Shop.size")
        private int size;
        private int untouched = 3;
    }

    /**
     * Its section is missing from the file, and unlike absent above, the field keeps its initial
     * 4.
     */
    @ConfigHead(configurationSection = "Nowhere")
    static class MissingSection {
        @ConfigItem
        private int size = 4;
    }

    /**
     * Writes a new temporary file on each call, so each injection starts from an unmodified
     * configuration.
     */
    private static FileConfiguration load() throws Exception {
        File file = File.createTempFile("config", ".yml");
        Files.write(file.toPath(), ("Shop:\n  size: 27\n  shop-title: '&aShop'\n  title: ignored\n  open: true\n"
                + "  share: 0.25\n  level: 3\n  tier: 2\n  lines: ['&a1', '&b2']\n  raw: '&cRaw'\n  unsupported: 1\nPrefix: '&dRoot'\n").getBytes(StandardCharsets.UTF_8));
        return YamlConfiguration.loadConfiguration(file);
    }

    @Test
    void injectionFillsAnnotatedFieldsFromTheSection() throws Exception {
        ShopConfig shop = new ShopConfig();
        ConfigManager.injection(shop, load());
        assertEquals(27, shop.size);
        assertEquals("§aShop", shop.title);
        assertTrue(shop.enabled);
        assertEquals(2.5, shop.rate);
        assertEquals(0.25F, shop.share);
        assertEquals(3, shop.level);
        assertEquals((byte) 2, shop.tier);
        assertEquals(Arrays.asList("§a1", "§b2"), shop.lines);
        assertEquals("&cRaw", shop.raw);
        assertEquals("none", shop.missing);
        assertEquals(0, shop.absent);
        assertEquals(7, shop.unsupported);

        MissingSection missing = new MissingSection();
        ConfigManager.injection(missing, load());
        assertEquals(4, missing.size);
        assertThrows(IllegalArgumentException.class, () -> ConfigManager.injection(new RootConfig(), load()));
    }

    @Test
    void quickyInjectionReadsFromTheRoot() throws Exception {
        RootConfig root = new RootConfig();
        ConfigManager.quickyInjection(root, load());
        assertEquals("§dRoot", root.prefix);
        assertEquals(27, root.size);
        assertEquals(3, root.untouched);
    }
}
