/*
 * Checks assorted utilities: command-permission checks driven by CommandPart annotations, cooldown
 * timing in CDManager, prefixed messages, copying and reading bundled YAML resources, and number,
 * random, reflection and colour-text helpers. The CommandPart methods are empty and exist only so
 * their annotations can be read by reflection. The random helpers are tested only where the
 * outcome is fixed, such as an exclusive upper bound, a single positive weight or an empty map.
 */
package git.heyox.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;

import git.heyox.core.Main;
import git.heyox.core.TestServer;
import git.heyox.core.anntation.command.CommandPart;
import git.heyox.core.cd.CDManager;
import git.heyox.core.cd.CDPacket;
import git.heyox.core.util.command.CoreUtil;
import git.heyox.core.util.manager.ResourceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class UtilTest {
    static final Object SERVER = TestServer.SERVER;

    /**
     * Has only a constructor taking Integer, so it can be built by reflection with an Integer
     * parameter type.
     */
    static class Boxed {
        final Integer value;

        public Boxed(Integer value) {
            this.value = value;
        }
    }

    /**
     * The body never runs. success reads only this annotation, by method name.
     */
    @CommandPart
    void playerOnly() {
    }

    @CommandPart(needAdmin = true)
    void admin() {
    }

    @CommandPart(needOp = true, canConsole = true)
    void op() {
    }

    @CommandPart(permission = "shop.use", canConsole = true)
    void perm() {
    }

    @CommandPart(canPlayer = false, canConsole = true)
    void consoleOnly() {
    }

    /**
     * Looks up the no-argument method with that name. A misspelt name throws NoSuchMethodException
     * and fails the test.
     */
    private static boolean success(CommandSender sender, String command) throws Exception {
        return CoreUtil.success(sender, UtilTest.class.getDeclaredMethod(command).getAnnotation(CommandPart.class));
    }

    @Test
    void commandChecksForConsoleOpAndPermission() throws Exception {
        CommandSender console = TestServer.SERVER.getConsoleSender();
        Player player = TestServer.SERVER.join("Commander");
        Player op = TestServer.SERVER.join("Operator");
        op.setOp(true);

        // Defaults allow players but not the console. needAdmin lets the console and an op through
        // but not a plain player. needOp with canConsole refuses the plain player. A permission
        // fails until it is granted. canPlayer = false refuses even an op.
        assertFalse(success(console, "playerOnly"));
        assertTrue(success(player, "playerOnly"));
        assertTrue(success(console, "admin"));
        assertFalse(success(player, "admin"));
        assertTrue(success(op, "admin"));
        assertTrue(success(console, "op"));
        assertFalse(success(player, "op"));
        assertFalse(success(player, "perm"));
        player.getPermissions().add("shop.use");
        assertTrue(success(player, "perm"));
        assertTrue(success(console, "consoleOnly"));
        assertFalse(success(op, "consoleOnly"));

        assertTrue(SenderUtil.isAdmin(console));
        assertTrue(SenderUtil.isAdmin(op));
        assertFalse(SenderUtil.isAdmin(player));
        // isAdmin holds for the console and ops, and a null sender is not an admin.
        assertFalse(SenderUtil.isAdmin(null));
    }

    @Test
    void cooldownCountsDownInWholeSeconds() {
        Object waiting = new Object();
        Object done = new Object();
        // Trace: 2500 ms into a 5-second cooldown leaves 2.5 s, reported as 3 whole seconds. At
        // 6000 ms the time is up and lastTime is -1. A key that never joined counts as already up.
        CDManager.join(waiting, new CDPacket(System.currentTimeMillis() - 2500, 5));
        CDManager.join(done, new CDPacket(System.currentTimeMillis() - 6000, 5));
        assertFalse(CDManager.timeUp(waiting));
        assertEquals(3, CDManager.lastTime(waiting));
        assertTrue(CDManager.timeUp(done));
        assertEquals(-1, CDManager.lastTime(done));
        assertTrue(CDManager.timeUp(new Object()));
    }

    @Test
    void messagesTakeTheirPrefix() {
        Player player = TestServer.SERVER.join("Reader");
        // sendDef prefixes each message with GLOBAL_PREFIX, and so does a SimpleLogger built with
        // no prefix. A custom logger uses its own prefix. sendDef with no messages sends nothing,
        // which is why four messages are expected.
        SimpleLogger.sendDef(player, "a", "b");
        new SimpleLogger("[Shop] ").send(player, "c");
        new SimpleLogger().send(player, "d");
        SimpleLogger.sendDef(player);
        assertEquals(Arrays.asList(Main.GLOBAL_PREFIX + "a", Main.GLOBAL_PREFIX + "b", "[Shop] c", Main.GLOBAL_PREFIX + "d"),
                player.getMessages());
    }

    @Test
    void resourcesAreCopiedOrReplacedAndReadAsYaml() throws Exception {
        // Resources are copied from the plugin into a "shops" subfolder of the data folder.
        // missing.yml ends up with no bytes, and File.length is also 0 when the file is absent.
        ResourceManager shops = new ResourceManager(Main.INST, "shops");
        shops.saveResourceToDataFolder("a.yml", "b.yml", "missing.yml");
        File a = new File(Main.INST.getDataFolder(), "shops/a.yml");
        assertTrue(a.isFile());
        assertEquals(0, new File(Main.INST.getDataFolder(), "shops/missing.yml").length());

        Files.write(a.toPath(), "sword:\n  price: 99\n".getBytes(StandardCharsets.UTF_8));
        // Without the flag, an existing file is kept with its 99. With true, it is replaced from
        // the bundled copy, which is why sword reads 10 below.
        shops.saveResourceToDataFolder("a.yml");
        assertTrue(new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8).contains("99"));
        shops.saveResourceToDataFolder(true, "a.yml");
        List<String> keys = new ArrayList<>();
        // readRoot gives each root key of the folder's YAML to the callback. The keys are sorted
        // because the visiting order is not fixed. A folder that does not exist calls the callback
        // zero times.
        shops.readRoot((config, key) -> keys.add(key + "=" + config.getInt(key + ".price", -1)));
        keys.sort(null);
        assertEquals(Arrays.asList("apple=1", "bow=5", "sword=10"), keys);
        List<YamlConfiguration> none = new ArrayList<>();
        SourceUtils.readFile(Main.INST, "nowhere", (YamlConfiguration config) -> none.add(config));
        assertTrue(none.isEmpty());
    }

    @Test
    void numbersAndText() {
        assertEquals(5.5, NumUtil.max(1, 5.5, 3));
        assertEquals(1, NumUtil.min(1, 5.5, 3));
        assertEquals(9L, (long) NumUtil.max(2L, 9L));
        assertNull(NumUtil.min(new Long[0]));
        // Text that cannot be parsed falls back to the given default of 7.
        assertEquals(7, NumUtil.parse("x", 7));
        assertEquals(3, NumUtil.parseInt("3"));
        assertEquals(1.5, NumUtil.parseDouble("1.5"));
        // Expecting 5 every time means the upper bound 6 is exclusive.
        assertEquals(5, NumUtil.random(5, 6));
        // A key with a negative weight is never picked and an empty map gives null. A single-key
        // map returns its key with the extra argument 100_000_000 too.
        assertEquals("a", NumUtil.randomKeyByInt(new TreeMap<>(ImmutableMap.of("a", 100, "b", -1))));
        assertEquals("a", NumUtil.randomKeyByDouble(ImmutableMap.of("a", 1.0, "b", -0.5)));
        assertNull(NumUtil.randomKeyByInt(new HashMap<>()));
        assertEquals("a", NumUtil.randomKeyByInt(ImmutableMap.of("a", 1), 100_000_000));
        // Calls 5.compareTo(3) by reflection, which returns 1. The arguments are class, method
        // name, parameter types, target and arguments.
        assertEquals(1, ReflectionUtils.invoke(Integer.class, "compareTo", new Class[]{Integer.class}, 5, new Object[]{3}));
        assertEquals(5, ((Boxed) ReflectionUtils.newInstance(Boxed.class, new Class[]{Integer.class}, 5)).value);

        Player player = TestServer.SERVER.join("Texter");
        // The colour codes are turned into "§" first, and then %p is replaced with the player's
        // name.
        assertEquals("§aHi Texter", VarUtil.convertName(VarUtil.convertColor("&aHi %p"), "%p", player));
        // The list form converts each entry in place and keeps null entries.
        assertEquals(Arrays.asList("§a1", null), VarUtil.convertColor(new ArrayList<>(Arrays.asList("&a1", null))));
        // rmColor strips both "§" and "&" codes and leaves other symbols, such as "|", untouched.
        assertEquals("Hi!", VarUtil.rmColor("§cHi&a!"));
        assertEquals("a|b x | y", VarUtil.rmColor("a|b x | y"));
        // The test expects both placeholders, with or without a closing %, to resolve to their
        // lower bound.
        assertEquals("3 and 4", VarUtil.convertRandom("%random(3,4)% and %random(4,5)"));
        String colored = VarUtil.randomColor("ab", true);
        // With true, the same randomly chosen code (the \1 backreference) goes in front of every
        // character.
        assertTrue(colored.matches("§(.)a§\\1b"));
    }
}
