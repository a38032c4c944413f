package git.heyox.core.gui.provide.event;

import git.heyox.core.gui.events.GUIHandlerChecker;
import git.heyox.core.gui.provide.ConfirmGUI;
import git.heyox.core.gui.provide.ConfirmInfo;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Confirm Frame Event
 *
 * <code><br/>
 * /ConfirmResponseEvent
 * <br/>/ConfirmCloseEvent
 * <br/>/ConfirmOpenEvent
 * </code>
 *
 */
public abstract class ConfirmEvent extends Event implements GUIHandlerChecker {

    /**
     * @return Open Or Close Or Click Event Inventory
     */
    public abstract Inventory getInventory();

    /**
     * @return Open Or Close Or Click Event who
     */
    public abstract Player getWho();

    /**
     * Relies on each subclass returning a ConfirmGUI taken from the GUI event it wraps.
     */
    public ConfirmInfo getInfo() {
        return ((ConfirmGUI) this.getGUIHandler()).getData();
    }

}
