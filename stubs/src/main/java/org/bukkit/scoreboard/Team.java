package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for a scoreboard team: its entries and the prefix and suffix shown with them.
 */
@Getter
@Setter
public class Team {
    private final Set<String> entries = new HashSet<>();
    private String prefix = "";
    private String suffix = "";

    public void addEntry(String entry) {
        entries.add(entry);
    }
}
