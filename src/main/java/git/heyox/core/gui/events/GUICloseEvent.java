/*
 * Passes the closing of an inventory held by a handler on to listeners, together with that
 * handler; the raw InventoryCloseEvent gives the inventory and the player.
 */
package git.heyox.core.gui.events;

import git.heyox.core.gui.core.IGUIHandler;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Fired by GUIListener when an inventory held by a GUI handler closes.
 */
@Getter
@Setter
public class GUICloseEvent extends Event implements GUIHandlerChecker {
  private static final HandlerList handlers = new HandlerList();
  /**
   * No Lombok getter here; getGUIHandler supplies the accessor that GUIHandlerChecker names.
   */
  @Getter(AccessLevel.NONE)
  private IGUIHandler guiHandler;
  private InventoryCloseEvent closeEvent;

  @Override
  public IGUIHandler getGUIHandler() {
    return this.guiHandler;
  }

  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
