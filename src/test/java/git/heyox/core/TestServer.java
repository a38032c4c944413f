package git.heyox.core;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * The stand-in server every test shares: the plug-in is loaded from its plugin.yml in
 * target/classes and enabled, as the server does. EVENTS records every event called.
 */
public final class TestServer implements Listener {
    public static final CraftServer SERVER;
    public static final List<Event> EVENTS = new ArrayList<>();

    static {
        try {
            SERVER = new CraftServer(Files.createTempDirectory("plugins").toFile());
            Bukkit.setServer(SERVER);
            SERVER.loadPlugin(new File("target/classes"));
            SERVER.getPluginManager().enablePlugins();
            SERVER.getPluginManager().registerEvents(new TestServer(), Main.INST);
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private TestServer() {
    }

    @EventHandler
    public void record(Event e) {
        EVENTS.add(e);
    }

    /**
     * The messages logged under a logger's name.
     */
    public static List<String> logs(String name) {
        List<String> logs = new ArrayList<>();
        Logger.getLogger(name).addHandler(new Handler() {
            public void publish(LogRecord record) {
                logs.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logs;
    }
}
