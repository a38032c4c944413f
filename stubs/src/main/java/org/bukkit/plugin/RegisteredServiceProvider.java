package org.bukkit.plugin;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Stand-in for a service provider and the plug-in that registered it.
 */
@Getter
@AllArgsConstructor
public class RegisteredServiceProvider<T> {
    private final T provider;
    private final Plugin plugin;
}
