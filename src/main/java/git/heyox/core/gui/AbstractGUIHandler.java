/*
 * Default IGUIHandler: a 54-slot chest titled "Test GUI" with no assemblies until a subclass adds
 * classes to assemblys. GUIManager.compose stores the built inventory through setInventory, so
 * getInventory returns null before that.
 */
package git.heyox.core.gui;

import com.google.common.collect.Lists;

import git.heyox.core.gui.core.IGUIAssembly;
import git.heyox.core.gui.core.IGUIHandler;

import java.util.List;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public abstract class AbstractGUIHandler implements IGUIHandler {
  protected List<Class<? extends IGUIAssembly>> assemblys = Lists.newArrayList();
  //库存
  protected Inventory in;

  @Override
  public int getSize() {
    return 54;
  }

  @Override
  public String getTitle() {
    return "Test GUI";
  }

  @Override
  public InventoryType getType() {
    return InventoryType.CHEST;
  }

  @Override
  public List<Class<? extends IGUIAssembly>> getAssembly() {
    return this.assemblys;
  }

  @Override
  public void setInventory(Inventory in) {
    this.in = in;
  }

  @Override
  public Inventory getInventory() {
    return this.in;
  }
}
