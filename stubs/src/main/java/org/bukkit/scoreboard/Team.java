package org.bukkit.scoreboard;

import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;

/**
 * Stand-in for a scoreboard team: its entries and the prefix and suffix shown with them, each of
 * 16 characters at most, as on a 1.12 server.
 */
@Getter
public class Team {
    private final Set<String> entries = new HashSet<>();
    private String prefix = "";
    private String suffix = "";

    public void addEntry(String entry) {
        entries.add(entry);
    }

    public void setPrefix(String prefix) {
        Preconditions.checkArgument(prefix.length() <= 16, "Prefix '%s' is longer than 16 characters", prefix);
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        Preconditions.checkArgument(suffix.length() <= 16, "Suffix '%s' is longer than 16 characters", suffix);
        this.suffix = suffix;
    }
}
