package org.bukkit.craftbukkit.v1_12_R1;

import com.comphenix.protocol.ProtocolLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a CraftBukkit 1.12 server; its package names the server version. It starts with
 * the ProtocolLib stand-in enabled, loads plug-ins from their plugin.yml and, run as a program,
 * does the host's part: it loads plugins/*.jar, enables them, ticks once per line of input, and on
 * "stop" or the end of input disables them.
 */
public class CraftServer extends Server {
    private final Map<File, PluginClassLoader> loaders = new LinkedHashMap<>();

    public CraftServer(File pluginFolder) {
        super(pluginFolder);
        ProtocolLibrary protocolLib = new ProtocolLibrary();
        protocolLib.init(this, new PluginDescriptionFile("ProtocolLib", "4.4.0", ProtocolLibrary.class.getName()),
                new File(pluginFolder, "ProtocolLib"));
        getPluginManager().addPlugin(protocolLib);
        getPluginManager().enablePlugin(protocolLib);
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    /**
     * Loads a plug-in from a jar or a class folder by its plugin.yml; the plug-in's data folder is
     * its name under the plug-in folder. Each plug-in has its own class loader, which also finds the
     * classes of the other plug-ins (main makes the loaders of all jars before it loads any).
     */
    public Plugin loadPlugin(File file) throws Exception {
        PluginClassLoader loader = loaderOf(file);
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
        plugin.init(this, description, new File(getPluginFolder(), description.getName()));
        getPluginManager().addPlugin(plugin);
        return plugin;
    }

    private PluginClassLoader loaderOf(File file) throws MalformedURLException {
        if (!loaders.containsKey(file)) {
            loaders.put(file, new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader(), loaders.values()));
        }
        return loaders.get(file);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        CraftServer server = new CraftServer(new File("plugins"));
        Bukkit.setServer(server);
        File[] jars = server.getPluginFolder().listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.loaderOf(jar);
        }
        for (File jar : jars == null ? new File[0] : jars) {
            server.loadPlugin(jar);
        }
        server.getPluginManager().enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.getScheduler().tick();
        }
        server.getPluginManager().disablePlugins();
    }

    private static class PluginClassLoader extends URLClassLoader {
        private final Collection<PluginClassLoader> loaders;

        PluginClassLoader(URL url, ClassLoader parent, Collection<PluginClassLoader> loaders) {
            super(new URL[]{url}, parent);
            this.loaders = loaders;
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            for (PluginClassLoader loader : loaders) {
                try {
                    return loader.findOwnClass(name);
                } catch (ClassNotFoundException ignored) {
                }
            }
            throw new ClassNotFoundException(name);
        }

        private synchronized Class<?> findOwnClass(String name) throws ClassNotFoundException {
            Class<?> found = findLoadedClass(name);
            return found != null ? found : super.findClass(name);
        }
    }
}
