package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.NBTBase;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stand-in for CraftBukkit 1.12's item stack: a Bukkit item stack as the server makes it, and the
 * conversions between Bukkit items and the server's own. The meta maps to the tag as display.Name,
 * display.Lore, ench and SkullOwner; every other tag is carried over as it is.
 */
public class CraftItemStack extends ItemStack {

    private CraftItemStack(ItemStack original) {
        super(original.getType(), original.getAmount(), original.getDurability());
        setItemMeta(original.getItemMeta());
    }

    public static CraftItemStack asCraftCopy(ItemStack original) {
        return new CraftItemStack(original);
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) {
            return new net.minecraft.server.v1_12_R1.ItemStack(0, 0, 0);
        }
        net.minecraft.server.v1_12_R1.ItemStack item = new net.minecraft.server.v1_12_R1.ItemStack(
                original.getTypeId(), original.getAmount(), original.getDurability());
        if (original.hasItemMeta()) {
            setItemMeta(item, original.getItemMeta());
        }
        return item;
    }

    public static net.minecraft.server.v1_12_R1.ItemStack copyNMSStack(net.minecraft.server.v1_12_R1.ItemStack original, int amount) {
        net.minecraft.server.v1_12_R1.ItemStack item = new net.minecraft.server.v1_12_R1.ItemStack(
                original.getId(), amount, original.getDamage());
        item.setTag(original.hasTag() ? original.getTag().clone() : null);
        return item;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack original) {
        if (original.isEmpty()) {
            return new ItemStack(Material.AIR);
        }
        ItemStack item = new ItemStack(Material.getMaterial(original.getId()), original.getCount(), (short) original.getDamage());
        item.setItemMeta(getItemMeta(original));
        return item;
    }

    /**
     * Gives the item an empty tag when it has none.
     */
    public static boolean makeTag(net.minecraft.server.v1_12_R1.ItemStack item) {
        // A null item throws here; CraftBukkit's makeTag returns false for it.
        if (!item.hasTag()) {
            item.setTag(new NBTTagCompound());
        }
        return true;
    }

    public static Map<Enchantment, Integer> getEnchantments(net.minecraft.server.v1_12_R1.ItemStack item) {
        ItemMeta meta = getItemMeta(item);
        return meta == null ? new HashMap<>() : meta.getEnchants();
    }

    public static NBTTagList getEnchantmentList(net.minecraft.server.v1_12_R1.ItemStack item) {
        return item.hasTag() ? item.getTag().getList("ench", 10) : null;
    }

    public static Material getType(net.minecraft.server.v1_12_R1.ItemStack item) {
        return Material.getMaterial(item.getId());
    }

    public static boolean hasItemMeta(net.minecraft.server.v1_12_R1.ItemStack item) {
        return item.hasTag() && !item.getTag().isEmpty();
    }

    public static ItemMeta getItemMeta(net.minecraft.server.v1_12_R1.ItemStack item) {
        ItemMeta meta = Bukkit.getItemFactory().getItemMeta(Material.getMaterial(item.getId()));
        if (meta == null || !item.hasTag()) {
            return meta;
        }
        NBTTagCompound tag = item.getTag();
        for (String key : tag.c()) {
            if (key.equals("display")) {
                NBTTagCompound display = tag.getCompound(key);
                meta.setDisplayName(display.hasKey("Name") ? display.getString("Name") : null);
                if (display.hasKey("Lore")) {
                    NBTTagList lore = display.getList("Lore", 8);
                    List<String> lines = new ArrayList<>();
                    for (int i = 0; i < lore.size(); i++) {
                        lines.add(lore.getString(i));
                    }
                    meta.setLore(lines);
                }
            } else if (key.equals("ench")) {
                NBTTagList enchants = tag.getList(key, 10);
                for (int i = 0; i < enchants.size(); i++) {
                    meta.getEnchants().put(Enchantment.getById(enchants.get(i).getShort("id")), (int) enchants.get(i).getShort("lvl"));
                }
            } else if (key.equals("SkullOwner") && meta instanceof SkullMeta) {
                ((SkullMeta) meta).setOwner(tag.getString(key));
            } else {
                meta.getTags().put(key, tag.get(key).clone());
            }
        }
        return meta;
    }

    public static boolean setItemMeta(net.minecraft.server.v1_12_R1.ItemStack item, ItemMeta meta) {
        // A null meta throws here; CraftBukkit's clears the tag instead. The meta is not checked
        // against the item's type and the result is always true, where CraftBukkit's gives false
        // for meta that does not fit the item.
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        if (meta.getDisplayName() != null) {
            display.setString("Name", meta.getDisplayName());
        }
        if (meta.hasLore()) {
            NBTTagList lore = new NBTTagList();
            meta.getLore().forEach(line -> lore.add(new NBTTagString(line)));
            display.set("Lore", lore);
        }
        if (!display.isEmpty()) {
            tag.set("display", display);
        }
        if (!meta.getEnchants().isEmpty()) {
            NBTTagList enchants = new NBTTagList();
            for (Map.Entry<Enchantment, Integer> entry : meta.getEnchants().entrySet()) {
                NBTTagCompound enchant = new NBTTagCompound();
                enchant.setShort("id", (short) entry.getKey().getId());
                enchant.setShort("lvl", entry.getValue().shortValue());
                enchants.add(enchant);
            }
            tag.set("ench", enchants);
        }
        if (meta instanceof SkullMeta && ((SkullMeta) meta).getOwner() != null) {
            tag.setString("SkullOwner", ((SkullMeta) meta).getOwner());
        }
        meta.getTags().forEach((key, value) -> tag.set(key, ((NBTBase) value).clone()));
        item.setTag(tag.isEmpty() ? null : tag);
        return true;
    }
}
