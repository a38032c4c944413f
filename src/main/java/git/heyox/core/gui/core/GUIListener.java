/*
 * Turns Bukkit inventory events into GUI events for inventories whose holder is an IGUIHandler, as
 * set up by GUIManager.compose. Each click on such an inventory fires GUIClickEvent. If the
 * handler class's SlotManager also maps the raw slot to an assembly, a GUIClickAssemblyEvent
 * carrying the first event follows. Closes fire GUICloseEvent. Works only once GUIManager.hook has
 * registered it.
 */
package git.heyox.core.gui.core;

import git.heyox.core.gui.events.GUIClickAssemblyEvent;
import git.heyox.core.gui.events.GUIClickEvent;
import git.heyox.core.gui.events.GUICloseEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * 事件监听器，抽象gui监听器
 *
 */
public class GUIListener implements Listener {
  @EventHandler
  public void click(InventoryClickEvent e) {
    Inventory clickInventory = e.getInventory();
    InventoryHolder holder = clickInventory.getHolder();
    if (holder !=null && holder instanceof IGUIHandler) {
      IGUIHandler guiHandler = (IGUIHandler) holder;
      GUIClickEvent guiClickEvent = new GUIClickEvent();
      guiClickEvent.setClickEvent(e);
      guiClickEvent.setGuiHandler(guiHandler);
      // callEvent runs listeners synchronously, so GUIClickEvent listeners finish before the
      // assembly event is built.
      Bukkit.getServer().getPluginManager().callEvent(guiClickEvent);

      // The raw slot counts the player's inventory after the top one; only drawn slots are mapped.
      int clickSlot = e.getRawSlot();
      String handlerClassName = guiHandler.getClass().getName();
      // The lookup is by class name, so every open instance of this handler class shares one map.
      // A class never composed has no manager, and no assembly event fires for it.
      SlotManager slotManager = GUIManager.handlerSlotManager.get(handlerClassName);
      if (slotManager != null) {
        IGUIAssembly guiAssembly = slotManager.mapperAssembly(clickSlot);
        if (guiAssembly != null) {
          GUIClickAssemblyEvent guiClickAssemblyEvent = new GUIClickAssemblyEvent();
          guiClickAssemblyEvent.setClickEvent(e);
          guiClickAssemblyEvent.setGuiHandler(guiHandler);
          guiClickAssemblyEvent.setAssembly(guiAssembly);
          guiClickAssemblyEvent.setGuiClickEvent(guiClickEvent);
          guiClickAssemblyEvent.setClickSlot(clickSlot);
          Bukkit.getServer().getPluginManager().callEvent(guiClickAssemblyEvent);
        }
      }

    }
  }

  @EventHandler
  public void close(InventoryCloseEvent e) {
    Inventory closeIn = e.getInventory();
    InventoryHolder holder = closeIn.getHolder();
    if (holder !=null && holder instanceof IGUIHandler) {
      IGUIHandler guiHandler = (IGUIHandler) holder;
      GUICloseEvent closeEvent = new GUICloseEvent();
      closeEvent.setCloseEvent(e);
      closeEvent.setGuiHandler(guiHandler);
      Bukkit.getServer().getPluginManager().callEvent(closeEvent);
    }
  }
}
