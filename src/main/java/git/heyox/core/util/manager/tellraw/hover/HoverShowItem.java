/*
 * Describes an ItemStack as a show_item hover value. It writes the item id from its material, a
 * fixed count of 1, and a display block with the name and lore. Inner quotes are written as \",
 * because formatHoverEvent puts this value inside a JSON string without escaping it.
 */
package git.heyox.core.util.manager.tellraw.hover;

import git.heyox.core.util.ItemUtils;
import git.heyox.core.util.VarUtil;
import git.heyox.core.util.manager.tellraw.HoverEventAction;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.bukkit.inventory.ItemStack;

@AllArgsConstructor
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HoverShowItem extends HoverFormatValue {

    private ItemStack item;

    @Override
    public HoverEventAction action() {
        return HoverEventAction.SHOW_ITEM;
    }

    @Override
    public String value() {
        StringBuilder sb = new StringBuilder();
        // The material name in lower case, so DIAMOND_SWORD becomes minecraft:diamond_sword.
        sb.append("{id:\\\"minecraft:" +item.getType().name().toLowerCase() + "\\\"");
        sb.append(",Count:1d");
        sb.append(",tag:{display:{");

        //Name
        String name = ItemUtils.getDisplayName(item);
        // An empty name is left out, and the lore then needs no leading comma; with neither a name
        // nor lore the result ends in display:{}.
        if(!name.isEmpty()) {
            sb.append("Name:\\\"" + VarUtil.convertColor(name) + "\\\"");
        }

        //Lore
        List<String> lores = ItemUtils.getItemLores(item);
        if(lores.size() > 0) {
            if(!name.isEmpty()) sb.append(",");
            sb.append("Lore:[");

            for (int i = 0; i < lores.size(); i++) {
                if (i > 0) sb.append(",");
                String lore = lores.get(i);
                lore = VarUtil.convertColor(lore);
                sb.append("\\\"" + lore + "\\\"");
            }
            sb.append("]");
        }

        sb.append("}}}");

        return sb.toString();
    }
}
