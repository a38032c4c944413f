/*
 * Supplies the slots, with their items and positions, that GUIManager.compose draws and maps.
 */
package git.heyox.core.gui.core;

import git.heyox.core.gui.comment.AssemblySlot;

import java.util.List;

public interface IGUIAssembly {
  /**
   * 内容接口
   *
   * @return java.util.List<git.heyox.core.gui.comment.AssemblySlot>
   */
  List<AssemblySlot> getSlots();
}
