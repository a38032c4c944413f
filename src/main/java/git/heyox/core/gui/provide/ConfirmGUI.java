package git.heyox.core.gui.provide;

import git.heyox.core.gui.AbstractGUIAssembly;
import git.heyox.core.gui.AbstractGUIHandler;
import git.heyox.core.gui.comment.AssemblySlot;
import git.heyox.core.util.ItemUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * 确认界面: one chest row with a confirm item and a cancel item, each placed by its own assembly.
 * Open it with GUIManager.open; ConfirmGUIListener raises the Confirm* events.
 */
public class ConfirmGUI extends AbstractGUIHandler {

    private final ConfirmInfo data;

    public ConfirmGUI(ConfirmInfo info) {
        this.data = info;
        this.assemblys.add(ConfirmAssembly.class);
        this.assemblys.add(CancelAssembly.class);
    }

    public ConfirmInfo getData() {
        return this.data;
    }

    @Override
    public int getSize() {
        return 9;
    }

    @Override
    public String getTitle() {
        return this.data.getTitle();
    }

    public static class ConfirmAssembly extends AbstractGUIAssembly {
        public ConfirmAssembly() {
            slots.add(new AssemblySlot(2, ItemUtils.setItemDisplayName(new ItemStack(Material.WOOL, 1, (short) 5), "§a确认")));
        }
    }

    public static class CancelAssembly extends AbstractGUIAssembly {
        public CancelAssembly() {
            slots.add(new AssemblySlot(6, ItemUtils.setItemDisplayName(new ItemStack(Material.WOOL, 1, (short) 14), "§c取消")));
        }
    }
}
