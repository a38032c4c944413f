/*
 * Carries a player's answer in a ConfirmGUI as a ConfirmEvent. It holds two separate events:
 * guiClickEvent supplies the GUI handler, and the raw Bukkit clickEvent supplies the player and
 * the inventory. The caller has to set both events, and the response type, before the event is
 * read. responseType is simply whatever the setter last received.
 */
package git.heyox.core.gui.provide.event;

import git.heyox.core.gui.events.GUIClickEvent;
import git.heyox.core.gui.provide.ConfirmGUI;
import git.heyox.core.gui.provide.ConfirmResponseType;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * @see git.heyox.core.gui.events.GUIClickEvent GUIClickEvent
 * @see git.heyox.core.gui.provide.ConfirmGUI ConfirmGUI
 */
public class ConfirmResponseEvent extends ConfirmEvent {

    private static final HandlerList handlers = new HandlerList();
    private GUIClickEvent guiClickEvent;
    private InventoryClickEvent clickEvent;
    /**
     * Stays null until setResponseType is called.
     */
    private ConfirmResponseType responseType;

    public GUIClickEvent getGuiClickEvent() {
        return this.guiClickEvent;
    }

    public void setGuiClickEvent(GUIClickEvent guiClickEvent) {
        this.guiClickEvent = guiClickEvent;
    }

    public InventoryClickEvent getClickEvent() {
        return this.clickEvent;
    }

    public void setClickEvent(InventoryClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public ConfirmResponseType getResponseType() {
        return this.responseType;
    }

    @Override
    public Player getWho() {
        // Reads the raw Bukkit click and narrows the clicking HumanEntity to Player. It throws if
        // setClickEvent has not been called.
        return (Player) this.clickEvent.getWhoClicked();
    }

    @Override
    public Inventory getInventory() {
        return this.clickEvent.getInventory();
    }

    public void setResponseType(ConfirmResponseType responseType) {
        this.responseType = responseType;
    }

    @Override
    public ConfirmGUI getGUIHandler() {
        // The handler comes from the GUI-level event and not from the raw click, so both events
        // must be set.
        return (ConfirmGUI) this.guiClickEvent.getGUIHandler();
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
