/*
 * Presents a GUICloseEvent as a ConfirmEvent so that listeners can read the ConfirmGUI handler,
 * the closing player and the closed inventory. Every getter reads through the wrapped event, so
 * setCloseEvent must be called before any getter, or the getter throws NullPointerException. Like
 * every Bukkit event class, it has its own static HandlerList.
 */
package git.heyox.core.gui.provide.event;

import git.heyox.core.gui.events.GUICloseEvent;
import git.heyox.core.gui.provide.ConfirmGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * @see git.heyox.core.gui.provide.ConfirmGUI ConfirmGUI
 * @see git.heyox.core.gui.events.GUICloseEvent GUICloseEvent
 */
public class ConfirmCloseEvent extends ConfirmEvent {

    private static final HandlerList handlers = new HandlerList();
    private GUICloseEvent closeEvent;

    @Override
    public ConfirmGUI getGUIHandler() {
        // The cast assumes the wrapped close came from a ConfirmGUI; any other handler type throws
        // ClassCastException here.
        return (ConfirmGUI) this.closeEvent.getGUIHandler();
    }

    public GUICloseEvent getCloseEvent() {
        return this.closeEvent;
    }

    public void setCloseEvent(GUICloseEvent closeEvent) {
        this.closeEvent = closeEvent;
    }

    public Player getClosePlayer() {
        // Bukkit reports the closer as a HumanEntity, and this narrows it to Player.
        return (Player) this.closeEvent.getCloseEvent().getPlayer();
    }

    @Override
    public Player getWho() {
        return (Player) this.closeEvent.getCloseEvent().getPlayer();
    }

    public Inventory getCloseInventory() {
        return this.closeEvent.getCloseEvent().getInventory();
    }

    @Override
    public Inventory getInventory() {
        return this.getCloseInventory();
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
