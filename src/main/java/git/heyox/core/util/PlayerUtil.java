/*
 * Static helpers that act on one player: name and UUID lookup among known offline players, chat,
 * title and action bar packets built through ProtocolLib, hotbar cycling, item delivery that tops
 * up partial stacks and drops overflow, name prefix and suffix through a per-player scoreboard
 * team, and skull items. The packet senders do nothing unless Main reports ProtocolLib enabled.
 * They choose the packet layout from the server's minor version, read from ServerUtil's simple
 * version string. A failed packet send is printed and swallowed, so callers never see it.
 */
package git.heyox.core.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import git.heyox.core.Main;
import git.heyox.core.util.manager.TellRawMessage;
import git.heyox.core.util.manager.TellRawText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * 玩家资料的工具类
 *
 */
public class PlayerUtil {

    /**
     * 获取离线玩家对象
     *
     * @param name 玩家名
     * @return null 则不存在此玩家
     */
    public static OfflinePlayer findOffline(String name) {
        // Linear scan over every offline player the server knows. The first case-insensitive match
        // wins, so "steve" finds "Steve", and null is returned when no record matches.
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            // A record whose name is unknown has no name to match.
            if (offlinePlayer.getName() != null && offlinePlayer.getName().equalsIgnoreCase(name))
                return offlinePlayer;
        }
        return null;
    }

    /**
     * 根据玩家名获取玩家uuid
     *
     * @return uuid 或者 null
     */
    public static UUID findUUIDbyName(String name) {
        // A name with no offline record gives null here rather than an exception.
        OfflinePlayer op = findOffline(name);
        return op == null ? null : op.getUniqueId();
    }

    /**
     * 发送聊天包
     *
     * @param p                玩家
     * @param tellRawMessage tellraw消息
     */
    public static void sendChat(Player p, TellRawMessage tellRawMessage) {
        // Without ProtocolLib the message is dropped quietly, and no Bukkit fallback is tried.
        if (!Main.isEnableProtocolLib())
            return;
        PacketContainer pc = Main.getProtocolManager().createPacket(PacketType.Play.Server.CHAT);
        // The JSON from build() becomes the packet's only chat component.
        WrappedChatComponent wcc = WrappedChatComponent.fromJson(tellRawMessage.build());
        pc.getChatComponents().write(0, wcc);

        // Takes the minor version: "1.12" gives "12", and from 12 upward the chat type is written
        // as a ChatType enum. Below that, for example "1.8" giving 8, the same role is a position
        // byte, 1 for chat.
        if (NumUtil.parse(ServerUtil.getSimpleVer().split("\\.")[1], 9) >= 12)
            pc.getEnumModifier(EnumWrappers.ChatType.class, 2)
                    .write(0, EnumWrappers.ChatType.CHAT);
        else pc.getBytes().write(0, (byte) 1);
        // A failed send is only printed, and the method still returns normally.
        try {
            Main.getProtocolManager().sendServerPacket(p, pc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 发送对应的标题
     *
     * @param p           玩家
     * @param title       标题
     * @param subTitle    副标题
     * @param fadeInTime  淡入时间
     * @param showTime    展示时间
     * @param fadeOutTime 淡出时间
     */
    public static void sendTitle(Player p, String title, String subTitle, int fadeInTime, int showTime, int fadeOutTime) {
        // Plain strings are wrapped in TellRawText so every overload shares one packet path.
        sendTitle(p, new TellRawText(title), new TellRawText(subTitle), fadeInTime, showTime, fadeOutTime);
    }

    public static void sendTitle(Player p, String title, String subTitle) {
        // Default timings used by the shorter overloads: 20 fade-in, 60 shown, 20 fade-out.
        sendTitle(p, new TellRawText(title), new TellRawText(subTitle), 20, 60, 20);
    }

    public static void sendTitle(Player p, String title) {
        // A null subtitle means the subtitle packet is skipped entirely.
        sendTitle(p, new TellRawText(title), null, 20, 60, 20);
    }

    /**
     * 发送对应的标题
     *
     * @param p           玩家
     * @param title       标题
     * @param subTitle    副标题
     * @param fadeInTime  淡入时间
     * @param showTime    展示时间
     * @param fadeOutTime 淡出时间
     */
    public static void sendTitle(Player p, TellRawText title, TellRawText subTitle, int fadeInTime, int showTime, int fadeOutTime) {
        if (!Main.isEnableProtocolLib())
            return;
        //发送标题
        if (title != null) {
            // Title and subtitle go in separate TITLE packets. Each carries its own action and the
            // same three timings as the packet's first three integers, and either packet is
            // skipped when its text is null.
            PacketContainer pc = Main.getProtocolManager().createPacket(PacketType.Play.Server.TITLE);
            pc.getTitleActions().write(0, EnumWrappers.TitleAction.TITLE);
            pc.getChatComponents().write(0, WrappedChatComponent.fromJson(title.build()));
            pc.getIntegers().write(0, fadeInTime);
            pc.getIntegers().write(1, showTime);
            pc.getIntegers().write(2, fadeOutTime);
            try {
                Main.getProtocolManager().sendServerPacket(p, pc);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        //发送副标题
        if (subTitle != null) {
            PacketContainer pc = Main.getProtocolManager().createPacket(PacketType.Play.Server.TITLE);
            pc.getTitleActions().write(0, EnumWrappers.TitleAction.SUBTITLE);
            pc.getChatComponents().write(0, WrappedChatComponent.fromJson(subTitle.build()));
            pc.getIntegers().write(0, fadeInTime);
            pc.getIntegers().write(1, showTime);
            pc.getIntegers().write(2, fadeOutTime);
            try {
                Main.getProtocolManager().sendServerPacket(p, pc);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public static void sendActionBar(Player p, String msg) {
        sendActionBar(p, new TellRawText(msg));
    }

    /**
     * 发送actionbar动作包
     *
     * @param p  玩家
     * @param msg 消息
     */
    public static void sendActionBar(Player p, TellRawText msg) {
        // Works like sendChat except for the chat type: GAME_INFO from minor version 12 upward and
        // position byte 2 below, which puts the text in the action bar.
        if (!Main.isEnableProtocolLib())
            return;
        PacketContainer pc = Main.getProtocolManager().createPacket(PacketType.Play.Server.CHAT);
        WrappedChatComponent wcc = WrappedChatComponent.fromJson(msg.build());
        pc.getChatComponents().write(0, wcc);
        if (NumUtil.parse(ServerUtil.getSimpleVer().split("\\.")[1], 9) >= 12)
            pc.getEnumModifier(EnumWrappers.ChatType.class, 2)
                    .write(0, EnumWrappers.ChatType.GAME_INFO);
        else pc.getBytes().write(0, (byte) 2);
        try {
            Main.getProtocolManager().sendServerPacket(p, pc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 切换手持物品的位置
     */
    public static void nextHeldSlot(Player p) {
        if (p == null) throw new IllegalArgumentException("抱歉! 传入的玩家不能为空!");
        // Cycles the held hotbar slot through 0 to 8: slot 8 wraps to 0, and any other slot n
        // moves to n+1.
        int nowHeldSlot = p.getInventory().getHeldItemSlot();
        int nextHeldSlot = nowHeldSlot >= 8 ? 0 : nowHeldSlot + 1;
        p.getInventory().setHeldItemSlot(nextHeldSlot);
    }

    /**
     * 增加物品到背包中去
     * 当背包有空位的时候，才转移物品
     *
     * @param p     玩家
     * @param items 物品
     */
    public static void addItem(Player p, ItemStack... items) {
        // A null or offline player and empty input are ignored, so nothing is given or dropped.
        if (p == null || !p.isOnline() || items == null || items.length == 0) return;
        PlayerInventory inventory = p.getInventory();
        // Copying the array lets merged items be removed from the work list. The ItemStack objects
        // are still the caller's, and their amounts shrink as they merge.
        List<ItemStack> itemStacks = new ArrayList<>(Arrays.asList(items));
        Iterator<ItemStack> iterator = itemStacks.iterator();
        while (iterator.hasNext()) {
            ItemStack it = iterator.next();
            // Null entries and non-items are skipped here and in both later passes.
            if (!ItemUtils.isItem(it)) continue;
            int end = p.getInventory().getSize();
            // First pass: top up each matching stack below its max size, slot by slot.
            for (int i = 0; i < end; i++) { //检测可堆叠数
                ItemStack pIt = p.getInventory().getItem(i);
                if (!ItemUtils.isItem(pIt)) continue;
                if (!ItemUtils.equalsItem(it, pIt)) continue;
                if (pIt.getAmount() >= pIt.getMaxStackSize()) continue;
                int addAmount = it.getAmount();
                int currAmount = pIt.getAmount();
                int maxAmount = pIt.getMaxStackSize();
                // Example: a slot holds 60 of a max of 64 and 10 are added. realAdd is 4, the slot
                // becomes 64, and the item keeps 6 to try the next slot.
                int realAdd = (addAmount + currAmount > maxAmount) ? maxAmount - currAmount : addAmount;
                pIt.setAmount(pIt.getAmount() + realAdd);
                // A fully absorbed item leaves the list so the later passes do not add it again.
                if (realAdd == addAmount) { // 已经处理完毕堆叠的物品
                    iterator.remove();
                    break;
                }
                it.setAmount(addAmount - realAdd);
            }
        }
        iterator = itemStacks.iterator();
        // Second pass: leftovers go to Bukkit's addItem while an empty slot exists, and whatever
        // it cannot place is dropped at the player's location.
        while (iterator.hasNext() && inventory.firstEmpty() > -1) { //背包满了直接掉落物品
            ItemStack it = iterator.next();
            if (ItemUtils.isItem(it))
                inventory.addItem(it).values().forEach(rest -> p.getWorld().dropItem(p.getLocation(), rest));
            iterator.remove();
        }
        // Items still listed here found no empty slot and are dropped at the player's location.
        if (itemStacks.size() > 0) {
            itemStacks.forEach(dropIt -> {
                if (ItemUtils.isItem(dropIt))
                    p.getWorld().dropItem(p.getLocation(), dropIt);
            });
        }
        // The client view is refreshed on a later tick through the scheduler, after all inventory
        // changes are made.
        Bukkit.getScheduler().runTask(Main.INST, () -> p.updateInventory());
    }

    /**
     * 清除前缀
     *
     * @param p 玩家
     */
    public static void clearPrefix(Player p) {
        setPrefix(p, "");
    }

    /**
     * 清除后缀
     *
     * @param p 玩家
     */
    public static void clearSuffix(Player p) {
        setSuffix(p, "");
    }

    /**
     * 设置玩家显示名字的前缀(prefix) (过长会截断)
     *
     * @param p      玩家
     * @param prefix 前缀
     */
    public static void setPrefix(Player p, String prefix) {
        // & codes become § colour codes, and §r resets formatting before the name. Example:
        // "&c[VIP]" with "Steve" gives "§c[VIP]§rSteve", 14 characters.
        String tags = prefix.replace("&", "§") + "§r" + p.getName();
        //玩家列表上 玩家标记
        if(tags.length()>16){
            try {
                p.setPlayerListName(tags.substring(0, 16));
            } catch (Exception ignored) {}
        } else {
            p.setPlayerListName(tags);
        }

        //头顶上与聊天框上的 玩家标记
        p.setDisplayName(tags);
        p.setCustomName(tags);
        Scoreboard scoreboard = p.getScoreboard();
        // One team per player, named after the player, is looked up or created on the player's own
        // scoreboard, and setSuffix reuses it.
        Team team = scoreboard.getTeam(p.getName());
        if (team == null) {
            team = scoreboard.registerNewTeam(p.getName());
        }
        team.addEntry(p.getName());


        // The team prefix is cut to 16 before & is replaced. & and § are each one character, so
        // the length does not change.
        if (prefix.length() > 16) {
            try {
                prefix = prefix.substring(0,16);
            } catch (Exception ignored) {}
        }
        team.setPrefix(prefix.replace("&", "§"));
    }

    /**
     * 设置玩家显示名字的后缀(suffix)
     *
     * @param p      玩家
     * @param suffix 后缀
     */
    public static void setSuffix(Player p, String suffix) {
        // The team suffix is cut to 16, as the prefix is. Setting it overwrites the list, display
        // and custom names, so an earlier prefix then survives only in the team prefix.
        String tags = p.getName() + suffix.replace("&", "§");

        p.setPlayerListName(tags);
        p.setDisplayName(tags);
        p.setCustomName(tags);
        Scoreboard scoreboard = p.getScoreboard();
        Team team = scoreboard.getTeam(p.getName());
        if (team == null) {
            team = scoreboard.registerNewTeam(p.getName());
        }
        team.addEntry(p.getName());
        team.setSuffix((suffix.length() > 16 ? suffix.substring(0, 16) : suffix).replace("&", "§"));
    }

    public static ItemStack getSkull(String uuid, String skinName) {
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta sm = (SkullMeta) head.getItemMeta();
        // The head shows the skin of the player named by skinName, set through the skull meta's
        // owner.
        sm.setOwner(skinName);
        head.setItemMeta(sm);
        return head;
    }


    /**
     * 根据名字获取头颅
     *
     * @return 头颅
     */
    public static ItemStack getSkull(String str) {
        return getSkull(str, str);
    }


    /**
     * 获取玩家头颅
     *
     * @param player 玩家
     * @return 头颅
     */
    public static ItemStack getSkull(OfflinePlayer player) {
        // Builds the head from the player's UUID text and stored name.
        String uuid = player.getUniqueId().toString();
        String name = player.getName();
        return getSkull(uuid, name);
    }


}
