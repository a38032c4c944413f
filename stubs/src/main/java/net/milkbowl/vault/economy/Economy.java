package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's economy service type; the plug-in only looks its provider up.
 */
public interface Economy {
}
