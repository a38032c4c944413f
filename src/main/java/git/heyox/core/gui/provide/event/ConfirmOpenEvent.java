/*
 * Presents a GUIOpenEvent as a ConfirmEvent. The handler, player and inventory are all read from
 * the wrapped event, so setOpenEvent must run before any getter is used. The class keeps its own
 * static HandlerList for Bukkit's event registration.
 */
package git.heyox.core.gui.provide.event;

import git.heyox.core.gui.events.GUIOpenEvent;
import git.heyox.core.gui.provide.ConfirmGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * @see git.heyox.core.gui.provide.ConfirmGUI ConfirmGUI
 * @see git.heyox.core.gui.events.GUIOpenEvent GUIOpenEvent
 */
public class ConfirmOpenEvent extends ConfirmEvent {

    private static final HandlerList handlers = new HandlerList();
    private GUIOpenEvent openEvent;

    @Override
    public ConfirmGUI getGUIHandler() {
        // Throws ClassCastException if the opened GUI's handler is not a ConfirmGUI.
        return (ConfirmGUI) this.openEvent.getGUIHandler();
    }

    public void setOpenEvent(GUIOpenEvent openEvent) {
        this.openEvent = openEvent;
    }

    public Inventory getOpenInventory() {
        return this.openEvent.getInventory();
    }

    public Player getOpenPlayer() {
        return this.openEvent.getWhoOpen();
    }

    @Override
    public Inventory getInventory() {
        return this.getOpenInventory();
    }

    @Override
    public Player getWho() {
        return this.getOpenPlayer();
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
