/*
 * Builds a written-book item from pages of tellraw JSON and can show it to a player. addPage wraps
 * a page into lines with TellRawLineManager, pads each line with spaces for CENTER or RIGHT
 * alignment, then rebuilds the page's JSON before storing it. getBookItem writes the title, author
 * and each page's built JSON into the item's NBT. open briefly puts that book in the player's held
 * slot, sends a custom-payload packet through ProtocolLib and then restores the previous item.
 */
package git.heyox.core.util.manager;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import git.heyox.core.Main;
import git.heyox.core.nms.WrapperItemStack;
import git.heyox.core.nms.nbt.WNBTBase;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.nms.nbt.WNBTTagList;
import git.heyox.core.nms.nbt.WNBTTagString;
import git.heyox.core.nms.packet.WPacketDataSerializer;
import git.heyox.core.util.NMSUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BookManager {
    protected String title;
    protected String author;
    protected List<TellRawMessage> pages = Lists.newArrayList();
    protected ItemStack book;
    /**
     * Width used for alignment padding and getMaxString here, while TellRawLineManager wraps at
     * its own default of 28.
     */
    protected final int lineLength = 29;
    protected ContextStyle contextStyle;

    public BookManager(ContextStyle style) {
        this(" ",  " ", style);
    }

    public BookManager() {
        this(" ", " ", null);
    }

    public BookManager(String title, String author, ContextStyle style) {
        // Title and author must be non-null; a null style falls back to LEFT, and the shorter
        // constructors pass single-space title and author.
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(author);

        if (style == null) {
            style = ContextStyle.LEFT;
        }
        this.contextStyle = style;

        this.title = title;
        this.author = author;
        this.book = new ItemStack(Material.WRITTEN_BOOK);
    }

    public ItemStack getBookItem() {
        // The same ItemStack is reused on every call, so earlier NBT stays on it while title,
        // author and the pages list are overwritten.
        WrapperItemStack wi = NMSUtil.toNMS(this.book);
        WNBTTagCompound main = NMSUtil.getMainCompound(wi);
        main.setString("title", title);
        main.setString("author", author);
        WNBTTagList nbtPages = WNBTBase.createNBTTag(WNBTTagList.class);
        // An empty page list still yields one fixed placeholder page.
        if (pages.size() == 0) {
            nbtPages.add(new WNBTTagString("你好，这是空的书，但是作者是Sam"));
        } else {
            for (int i = 0; i < this.pages.size(); i++) {
                TellRawMessage page = pages.get(i);
                // The first build of a page appends its closing bracket, and later builds return
                // that same finished string.
                nbtPages.add(WNBTBase.createNBTTag(WNBTTagString.class, page.build()));
            }
        }
        main.set("pages", nbtPages);
        wi.setTag(main);
        this.book = NMSUtil.toItem(wi);
        return this.book;
    }

    // Approximate display width: CJK characters count as 2.41 columns
    public int realLength(String value) {
        double valueLength = 0;
        // Only characters in the CJK Unified Ideographs range count as wide; CJK punctuation and
        // full-width forms count as one column.
        String chinese = "[\u4e00-\u9fa5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2.41;
            } else {
                valueLength += 1;
            }
        }
        // The fractional sum is truncated, e.g. "ab" plus one CJK character gives 1 + 1 + 2.41 =
        // 4.41, returned as 4.
        return (int) valueLength;
    }

    public ContextStyle getContextStyle() {
        return contextStyle;
    }

    public void setContextStyle(ContextStyle contextStyle) {
        this.contextStyle = contextStyle;
    }

    public void addPage(TellRawMessage page) {
        List<TellRawText> newTexts = new TellRawLineManager(page).sort();
        for (int i = 0; i < newTexts.size(); i++) {
            TellRawText text = newTexts.get(i);
            StringBuilder sb = new StringBuilder();
            // Collects the visible text of the wrapped line, skipping format texts that are
            // exactly the literal backslash-n escape.
            text.getFormatTexts().stream().filter(ft -> !ft.getText().equalsIgnoreCase("\\n")).forEach(ft -> sb.append(ft.getText()));
            int addSpace = 0;

            if (contextStyle == ContextStyle.CENTER) {
                // With width 29 and a line of realLength 9, 20 columns are left, so CENTER adds 10
                // spaces and RIGHT adds 20.
                int lastLength = getLineLength() - realLength(sb.toString());
                addSpace = lastLength / 2;
            } else if (contextStyle == ContextStyle.RIGHT) {
                addSpace = getLineLength() - realLength(sb.toString());
            }

            // A line at or over the width gives zero or negative padding and is left untouched.
            if (addSpace > 0) {
                // Padding goes into the format text at index 1, so each wrapped line must hold at
                // least two format texts.
                TellRawText.FormatText head = text.getFormatTexts().get(1);
                // When that text begins with the literal backslash-n escape, the spaces are
                // inserted right after the escape so they land at the start of the new line rather
                // than before the break.
                if (!head.getText().startsWith("\\n") && !head.getText().equalsIgnoreCase("\\n"))
                    head.setText(getSpace(addSpace) + head.getText());
                else
                    head.setText(head.getText().replaceFirst("\\\\n", "\\\\n" + getSpace(addSpace)));
            }
        }
        // The page object itself is changed: its raw texts become the wrapped lines and its JSON
        // is regenerated from them.
        page.setRawTexts(newTexts);
        page.rebuild();
        this.pages.add(page);
    }

    /**
     * If the two parts together fit under the width, it returns them joined; otherwise it returns
     * only the prefix of addText that keeps the total at or below 26, e.g. now of width 20 plus
     * ten ASCII characters returns the first seven.
     */
    public String getMaxString(String now, String addText) {
        int nowLength = realLength(now);
        int addLength = realLength(addText);
        if (nowLength + addLength >= getLineLength()) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            while (realLength(now + sb.toString()) <= getLineLength() - 2.4) {
                sb.append(String.valueOf(addText.charAt(index++)));
            }
            return sb.toString();
        } else {
            return now + addText;
        }
    }

    /**
     * A count of zero or less gives an empty string.
     */
    public String getSpace(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    public TellRawMessage getPage(int index) {
        return this.pages.get(index);
    }

    public void clear() {
        this.pages.clear();
    }

    public int getLineLength() {
        return this.lineLength;
    }

    public void open(Player p) {
        // Without ProtocolLib the call does nothing.
        if (!Main.isEnableProtocolLib()) return;
        int slot = p.getInventory().getHeldItemSlot();
        ItemStack old = p.getInventory().getItem(slot);
        // The book sits in the held slot only while the packet is sent; the finally block puts the
        // old item back even when sending throws.
        p.getInventory().setItem(slot, getBookItem());
        try {
            PacketContainer pc = Main.getProtocolManager().createPacket(PacketType.Play.Server.CUSTOM_PAYLOAD);
            // Fills every packet field with defaults before index 1 and the channel string are
            // overwritten.
            pc.getModifier().writeDefaults();
            ByteBuf bf = Unpooled.buffer(256);
            // The payload buffer holds exactly one readable byte, a zero written at index 0.
            bf.setByte(0, (byte) 0);
            bf.writerIndex(1);
            pc.getModifier().write(1, WPacketDataSerializer.getInstance(bf).getWorkObj());
            pc.getStrings().write(0, "MC|BOpen");
            Main.getProtocolManager().sendServerPacket(p, pc);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            p.getInventory().setItem(slot, old);
        }
    }

    public static enum ContextStyle {
        LEFT, RIGHT, CENTER;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
