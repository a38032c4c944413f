/*
 * Base assembly with a mutable slot list for subclasses to fill. getSlots hands back that list
 * itself, which compose reads on every call.
 */
package git.heyox.core.gui;

import git.heyox.core.gui.comment.AssemblySlot;
import git.heyox.core.gui.core.IGUIAssembly;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象GUI装配
 *
 */
public class AbstractGUIAssembly implements IGUIAssembly {
  // 槽位
  protected List<AssemblySlot> slots = new ArrayList<>();


  @Override
  public List<AssemblySlot> getSlots() {
    return this.slots;
  }
}
