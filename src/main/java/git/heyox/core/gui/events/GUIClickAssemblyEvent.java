/*
 * Carries one click on a slot that an assembly owns: the handler and the assembly, the clicked
 * slot, the GUIClickEvent raised just before it, and the raw InventoryClickEvent, so a listener
 * can cancel the underlying click.
 */
package git.heyox.core.gui.events;

import git.heyox.core.gui.core.IGUIAssembly;
import git.heyox.core.gui.core.IGUIHandler;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Fired by GUIListener, after the GUIClickEvent, for a click on a slot an assembly owns.
 */
@Getter
@Setter
public class GUIClickAssemblyEvent extends Event implements GUIHandlerChecker, GUIAssemblyChecker {
  private static final HandlerList handlers = new HandlerList();
  /**
   * Lombok's getter is switched off so that the hand-written getGUIHandler below fulfils
   * GUIHandlerChecker.
   */
  @Getter(AccessLevel.NONE)
  private IGUIHandler guiHandler;
  private IGUIAssembly assembly;
  private int clickSlot;
  private GUIClickEvent guiClickEvent;
  private InventoryClickEvent clickEvent;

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
