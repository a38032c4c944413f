/*
 * Enables each plug-in's loaded dependencies first, which Bukkit does not, and calls handlers in
 * registration order, not by priority.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for the server's plugin manager: the plug-ins by name, which are enabled (each after the
 * loaded plug-ins it depends on), and the event handlers of registered listeners, called in the
 * order they were registered.
 */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<String> enabled = new LinkedHashSet<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin.getDescription().getName())) {
            plugin.getDescription().getDepend().stream().map(String::valueOf).map(plugins::get)
                    .filter(Objects::nonNull).forEach(this::enablePlugin);
            plugin.onEnable();
        }
    }

    public void enablePlugins() {
        new ArrayList<>(plugins.values()).forEach(this::enablePlugin);
    }

    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin.getDescription().getName())) {
            plugin.onDisable();
        }
    }

    public void disablePlugins() {
        // Bukkit disables in reverse order; this goes in order of adding.
        plugins.values().forEach(this::disablePlugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[]{listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException ex) {
                    // Bukkit logs a handler's exception and goes on; here it is thrown.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }
}
