/*
 * Listens for the generic GUI events and, when the handler is a ConfirmGUI or a subclass of it,
 * raises the matching Confirm event carrying the original. Open and close are passed on once each.
 * A click on an assembly becomes a response, and every click in such a window is cancelled.
 */
package git.heyox.core.gui.provide;

import git.heyox.core.gui.core.GUIManager;
import git.heyox.core.gui.events.GUIClickAssemblyEvent;
import git.heyox.core.gui.events.GUIClickEvent;
import git.heyox.core.gui.events.GUICloseEvent;
import git.heyox.core.gui.events.GUIOpenEvent;
import git.heyox.core.gui.provide.event.ConfirmCloseEvent;
import git.heyox.core.gui.provide.event.ConfirmOpenEvent;
import git.heyox.core.gui.provide.event.ConfirmResponseEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * 确认界面监听: turns the GUI events of a ConfirmGUI into the Confirm* events and keeps its items in
 * place.
 */
public class ConfirmGUIListener implements Listener {

    @EventHandler
    public void open(GUIOpenEvent e) {
        if (GUIManager.extendsHandler(e, ConfirmGUI.class)) {
            ConfirmOpenEvent openEvent = new ConfirmOpenEvent();
            openEvent.setOpenEvent(e);
            Bukkit.getServer().getPluginManager().callEvent(openEvent);
        }
    }

    @EventHandler
    public void click(GUIClickEvent e) {
        if (GUIManager.extendsHandler(e, ConfirmGUI.class)) {
            // Cancels each click, whether or not an assembly owns the slot, so items cannot be
            // taken out of the confirm window or put into it.
            e.getClickEvent().setCancelled(true);
        }
    }

    @EventHandler
    public void response(GUIClickAssemblyEvent e) {
        if (GUIManager.extendsHandler(e, ConfirmGUI.class)) {
            ConfirmResponseEvent responseEvent = new ConfirmResponseEvent();
            // The response carries the two inner events rather than the assembly event itself.
            responseEvent.setGuiClickEvent(e.getGuiClickEvent());
            responseEvent.setClickEvent(e.getClickEvent());
            // Only ConfirmAssembly maps to CONFIRM. Any other assembly maps to CANCEL; in
            // ConfirmGUI itself that means CancelAssembly at slot 6.
            responseEvent.setResponseType(e.getAssembly() instanceof ConfirmGUI.ConfirmAssembly
                    ? ConfirmResponseType.CONFIRM : ConfirmResponseType.CANCEL);
            Bukkit.getServer().getPluginManager().callEvent(responseEvent);
        }
    }

    @EventHandler
    public void close(GUICloseEvent e) {
        // Only the closing of a confirm handler produces a ConfirmCloseEvent; the closing of any
        // other GUI passes through untouched.
        if (GUIManager.extendsHandler(e, ConfirmGUI.class)) {
            ConfirmCloseEvent closeEvent = new ConfirmCloseEvent();
            closeEvent.setCloseEvent(e);
            Bukkit.getServer().getPluginManager().callEvent(closeEvent);
        }
    }
}
