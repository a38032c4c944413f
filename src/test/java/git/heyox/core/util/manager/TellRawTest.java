/*
 * Checks the tellraw JSON builders (texts, messages, click and hover events), line wrapping by
 * display width, BookManager pages and book items, and sending chat, titles, action bars and books
 * as ProtocolLib packets. JSON output is checked by parsing it with Gson and reading single
 * fields. The player's recorded packets show what was sent. JUnit builds a new instance for each
 * test, so each test joins its own player. Main.enableProtocolLib is a static switch that the
 * sending test turns off and restores.
 */
package git.heyox.core.util.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import git.heyox.core.Main;
import git.heyox.core.TestServer;
import git.heyox.core.nms.nbt.WNBTTagCompound;
import git.heyox.core.util.ItemUtils;
import git.heyox.core.util.NMSUtil;
import git.heyox.core.util.PlayerUtil;
import git.heyox.core.util.manager.tellraw.ClickEventAction;
import git.heyox.core.util.manager.tellraw.hover.HoverShowItem;
import git.heyox.core.util.manager.tellraw.hover.HoverShowText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TellRawTest {
    private final Player player = TestServer.SERVER.join("Chat");

    /**
     * Parses the object's toString as JSON and throws on malformed text, so calling it also checks
     * that the output is valid JSON.
     */
    private static JsonElement json(Object text) throws IOException {
        return new Gson().getAdapter(JsonElement.class).fromJson(text.toString());
    }

    /**
     * Joins the plain text of a line's parts, dropping their formatting.
     */
    private static String lineText(TellRawText line) {
        StringBuilder sb = new StringBuilder();
        line.getFormatTexts().forEach(ft -> sb.append(ft.getText()));
        return sb.toString();
    }

    /**
     * 20 a's, 20 b's and "cc", then a new line and "dd", "ee". This is long enough to force
     * wrapping.
     */
    private static TellRawMessage longMessage() {
        return new TellRawMessage().appendText("aaaaaaaaaaaaaaaaaaaa", "bbbbbbbbbbbbbbbbbbbb", "cc")
                .newLine().appendText("dd", "ee");
    }

    @Test
    void textBuildsJsonWithColoursClickAndHover() throws IOException {
        // A colour code starts a new part: "Hi " is green at the root, and the bold "there\"" goes
        // in extra. Quotes survive in the text and the click value because Gson escapes them.
        TellRawText text = new TellRawText("&aHi &lthere\"")
                .setClickEvent(ClickEventAction.RUN_COMMAND, "/msg Bob \"hi there\"")
                .setHoverEvent(new HoverShowText("&aTitle", "line"));
        JsonObject obj = json(text).getAsJsonObject();
        assertEquals("Hi ", obj.get("text").getAsString());
        assertEquals("green", obj.get("color").getAsString());
        JsonObject extra = obj.getAsJsonArray("extra").get(0).getAsJsonObject();
        assertEquals("there\"", extra.get("text").getAsString());
        assertTrue(extra.get("bold").getAsBoolean());
        assertEquals("run_command", obj.getAsJsonObject("clickEvent").get("action").getAsString());
        assertEquals("/msg Bob \"hi there\"", obj.getAsJsonObject("clickEvent").get("value").getAsString());
        JsonArray hover = obj.getAsJsonObject("hoverEvent").getAsJsonArray("value");
        // The hover value is an array, and the second line arrives at index 2 with a leading
        // newline.
        assertEquals("\nline", hover.get(2).getAsJsonObject().get("text").getAsString());

        ItemStack blade = ItemUtils.setItemDisplayName(new ItemStack(Material.DIAMOND_SWORD), "&bBlade");
        JsonObject item = json(new TellRawText("see").setHoverEvent(new HoverShowItem(blade)))
                .getAsJsonObject().getAsJsonObject("hoverEvent");
        assertEquals("show_item", item.get("action").getAsString());
        // The item hover is an NBT string of id, Count and tag, with the display name's "&"
        // converted to "§".
        assertEquals("{id:\"minecraft:diamond_sword\",Count:1d,tag:{display:{Name:\"§bBlade\"}}}", item.get("value").getAsString());
    }

    @Test
    void messageAppendsNewLinesAndRebuilds() throws IOException {
        TellRawMessage msg = new TellRawMessage(ChatColor.GRAY).appendText("abc").newLine()
                .appendText(new TellRawText("&cred"));
        JsonArray array = json(msg.build()).getAsJsonArray();
        // Element 1 carries the base colour gray and element 2 is the newline. Building twice
        // gives the same JSON.
        assertEquals(4, array.size());
        assertEquals("gray", array.get(1).getAsJsonObject().get("color").getAsString());
        assertEquals("\n", array.get(2).getAsJsonObject().get("text").getAsString());
        assertEquals(msg.build(), msg.build());

        // getRawTexts is the live list, so removing an entry and calling rebuild gives one element
        // fewer.
        msg.getRawTexts().remove(0);
        assertEquals(3, json(msg.rebuild().build()).getAsJsonArray().size());

        // building and rebuilding leave texts and messages as they were
        TellRawText done = new TellRawText("完成");
        done.beforeNewLine();
        done.afterNewLine();
        assertEquals(done.build(), done.build());
        // The newline calls wrap the text in "\n" on both sides, and repeated builds do not add
        // more.
        assertEquals("\n完成\n", json(done).getAsJsonObject().get("text").getAsString());
        TellRawMessage heading = new TellRawMessage(new TellRawText("&l目录 ")).appendText("第一章");
        String built = heading.build();
        assertEquals(built, heading.rebuild().build());
    }

    @Test
    void sortWrapsLinesByWidth() {
        List<TellRawText> lines = new TellRawLineManager(longMessage()).sort();
        assertEquals(2, lines.size());
        // The first line is cut after 26 single-width characters.
        assertEquals("aaaaaaaaaaaaaaaaaaaabbbbbb", lineText(lines.get(0)));
        assertEquals("\\ndd" + "ee", lineText(lines.get(1)));

        TellRawLineManager chinese = new TellRawLineManager(new TellRawMessage().appendText("中文中文中文中文中文中文"));
        // CJK characters count as width 2: 1 + 1 + 2 + 2 = 6.
        assertEquals(6, chinese.realLength("ab中文"));
        assertEquals("中文中文中文中文中文中", lineText(chinese.sort().get(0)));
    }

    @Test
    void sampleRunPrintsItsLines() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Sample output is captured as UTF-8 and System.out is restored in finally, even if main
        // throws.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            git.heyox.core.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] printed = new String(buffer.toByteArray(), StandardCharsets.UTF_8).split("\\R");
        assertEquals(3, printed.length);
        for (String line : printed) {
            json(line);
        }
        // a part with two separators after earlier text, a part ending with one, a lone one
        TellRawMessage parts = new TellRawMessage().appendText("ab", "cd\ngh\nef", "xy\n", "z");
        BookManager bm = new BookManager();
        // Both sample helpers must split the same way.
        for (List<TellRawText> lines : Arrays.asList(git.heyox.core.Test.lines(bm, parts), git.heyox.core.Test.nlines(bm, parts))) {
            assertEquals(Arrays.asList("abcd", "gh", "efxy", "z"), lines.stream().map(TellRawTest::lineText).collect(Collectors.toList()));
        }
        for (List<TellRawText> lines : Arrays.asList(git.heyox.core.Test.lines(bm, longMessage()), git.heyox.core.Test.nlines(bm, longMessage()))) {
            assertEquals(Arrays.asList("aaaaaaaaaaaaaaaaaaaabbbbbbb", "ddee"), lines.stream().map(TellRawTest::lineText).collect(Collectors.toList()));
        }
    }

    @Test
    void chatTitleAndActionBarReachThePlayer() {
        TellRawMessage msg = new TellRawMessage().appendText("hello");
        PlayerUtil.sendChat(player, msg);
        PlayerUtil.sendTitle(player, "big", "small");
        PlayerUtil.sendTitle(player, new TellRawText("only"), null, 1, 2, 3);
        PlayerUtil.sendActionBar(player, "bar");

        List<Object> packets = player.getReceivedPackets();
        // sendTitle with two strings sends a title and a subtitle. A null subtitle sends only the
        // title, which makes five packets in all.
        assertEquals(5, packets.size());
        PacketContainer chat = (PacketContainer) packets.get(0);
        assertSame(PacketType.Play.Server.CHAT, chat.getType());
        assertEquals(msg.build(), chat.getChatComponents().read(0).getJson());
        assertEquals(EnumWrappers.ChatType.CHAT, chat.getEnumModifier(EnumWrappers.ChatType.class, 2).read(0));
        PacketContainer subtitle = (PacketContainer) packets.get(2);
        assertEquals(EnumWrappers.TitleAction.SUBTITLE, subtitle.getTitleActions().read(0));
        assertEquals(new TellRawText("small").build(), subtitle.getChatComponents().read(0).getJson());
        // Without timings, integer field 1 is 60. With timings, field 2 holds the last argument,
        // 3.
        assertEquals(60, (int) subtitle.getIntegers().read(1));
        PacketContainer only = (PacketContainer) packets.get(3);
        assertEquals(EnumWrappers.TitleAction.TITLE, only.getTitleActions().read(0));
        assertEquals(3, (int) only.getIntegers().read(2));
        PacketContainer bar = (PacketContainer) packets.get(4);
        // The action bar is a chat packet whose type is GAME_INFO, not CHAT.
        assertEquals(EnumWrappers.ChatType.GAME_INFO, bar.getEnumModifier(EnumWrappers.ChatType.class, 2).read(0));

        // Each call is expected to send nothing while the static switch is off. The switch is
        // reset in finally so other tests still send packets.
        Main.enableProtocolLib = false;
        try {
            PlayerUtil.sendChat(player, msg);
            PlayerUtil.sendTitle(player, "big");
            PlayerUtil.sendActionBar(player, "bar");
            new BookManager().open(player);
        } finally {
            Main.enableProtocolLib = true;
        }
        assertEquals(5, packets.size());
    }

    @Test
    void bookPadsPagesAndOpensForThePlayer() throws Exception {
        BookManager center = new BookManager("Mail", "Sam", BookManager.ContextStyle.CENTER);
        center.addPage(new TellRawMessage().appendText("abcdefghi"));
        BookManager right = new BookManager(BookManager.ContextStyle.RIGHT);
        right.addPage(new TellRawMessage().appendText("abcdefghi"));
        BookManager left = new BookManager();
        left.addPage(new TellRawMessage().appendText("abcdefghi"));
        // CENTER pads the line with 10 spaces and RIGHT with 20, while LEFT adds none.
        assertEquals("          abcdefghi", lineText(center.getPage(0).getRawTexts().get(0)));
        assertEquals("                    abcdefghi", lineText(right.getPage(0).getRawTexts().get(0)));
        assertEquals("abcdefghi", lineText(left.getPage(0).getRawTexts().get(0)));
        left.addPage(new TellRawMessage(new TellRawText("&l目录 ")).appendText("第一章"));
        // A bold heading text and the appended text end up as one raw text line.
        assertEquals(1, left.getPage(1).getRawTexts().size());
        assertEquals("目录 第一章", lineText(left.getPage(1).getRawTexts().get(0)));

        ItemStack book = center.getBookItem();
        assertEquals(Material.WRITTEN_BOOK, book.getType());
        WNBTTagCompound tag = NMSUtil.getMainCompound(book);
        assertEquals("Mail", tag.getString("title"));
        assertEquals("Sam", tag.getString("author"));
        // Pages are an NBT list of string tags (type 8) holding each page's built JSON. A new
        // BookManager already has one page.
        assertEquals(center.getPage(0).build(), tag.getList("pages", 8).getString(0));
        assertEquals(1, NMSUtil.getMainCompound(new BookManager().getBookItem()).getList("pages", 8).size());

        ItemStack stone = new ItemStack(Material.STONE);
        player.getInventory().setItem(0, stone);
        center.open(player);
        PacketContainer open = (PacketContainer) player.getReceivedPackets().get(0);
        assertSame(PacketType.Play.Server.CUSTOM_PAYLOAD, open.getType());
        // The book opens through a "MC|BOpen" custom payload with a 1-byte buffer. The stone in
        // slot 0 is the same object afterwards.
        assertEquals("MC|BOpen", open.getStrings().read(0));
        Object data = open.getModifier().read(1);
        Method readable = data.getClass().getMethod("readableBytes");
        assertEquals(1, readable.invoke(data));
        assertSame(stone, player.getInventory().getItem(0));
    }
}
