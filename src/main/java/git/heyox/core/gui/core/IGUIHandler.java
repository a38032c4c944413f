package git.heyox.core.gui.core;

import java.util.List;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The handler is the inventory's holder. GUIListener and GUIManager recognise their inventories by
 * it.
 */
public interface IGUIHandler extends InventoryHolder {

  /**
   * 大小
   *
   * @return int
   */
  int getSize();

  /**
   * 句柄标题
   *
   * @return java.lang.String
   */
  String getTitle();

  /**
   * 获取库存类型
   *
   * @return org.bukkit.event.inventory.InventoryType
   */
  InventoryType getType();

  /**
   * 获取装配类
   *
   * @return java.util.List<java.lang.Class < ? extends git.heyox.core.gui.core.IGUIAssembly>>
   */
  List<Class<? extends IGUIAssembly>> getAssembly();


  /**
   * Called by GUIManager.compose with the inventory it has just created.
   */
  void setInventory(Inventory in);

}
