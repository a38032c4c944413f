/*
 * Per-handler-class map from inventory slot to the AssemblySlot drawn there, written by
 * GUIManager.compose and read by GUIListener to find which assembly a click hit.
 */
package git.heyox.core.gui.core;

import git.heyox.core.gui.comment.AssemblySlot;

import java.util.HashMap;
import java.util.Map;

public class SlotManager {
    Map<Integer, AssemblySlot> slotMapperAssembly = new HashMap<>();

    
    /**
     * 该槽位是否属于装配
     *
     * @param slot 槽
     * @return boolean
     */
    public boolean isAssembly(int slot){
        return slotMapperAssembly.containsKey(slot);
    }
    
    /**
     * 获取槽位对应的装配
     *
     * @param slot 槽
     * @return git.heyox.core.gui.core.IGUIAssembly
     */
    public IGUIAssembly mapperAssembly(int slot) {
        AssemblySlot assemblySlot = slotMapperAssembly.get(slot);
        // An unmapped slot gives null, and the listener then fires no assembly event.
        if( assemblySlot == null ) return null;
        return assemblySlot.getOwnerAssembly();
    }

}
