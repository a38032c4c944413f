package git.heyox.core.gui.comment;

import git.heyox.core.gui.core.IGUIAssembly;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.bukkit.inventory.ItemStack;

/**
 * 装配的槽位: a slot number, the item placed there and the assembly that owns it.
 */
@Getter
@RequiredArgsConstructor
public class AssemblySlot {
  private final int slot;
  private final ItemStack item;
  // Set by GUIManager.compose.
  @Setter
  private IGUIAssembly ownerAssembly;
}
