/*
 * Reports that a handler's composed inventory was opened, holding the handler, that inventory and
 * the player who opened it.
 */
package git.heyox.core.gui.events;

import git.heyox.core.gui.core.IGUIHandler;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

/**
 * Fired by GUIManager.open once the composed inventory is open.
 */
@Getter
@Setter
public class GUIOpenEvent extends Event implements GUIHandlerChecker {
  /**
   * There is one handler list for the whole class, returned both by getHandlers and by the static
   * getHandlerList that Bukkit requires on event classes.
   */
  private static final HandlerList handlers = new HandlerList();
  @Getter(AccessLevel.NONE)
  private IGUIHandler guiHandler;
  private Inventory inventory;
  private Player whoOpen;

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
