/*
 * Drives the GUI layer through real Bukkit events on the shared server. Opening builds a handler's
 * inventory from its assembly classes, and a click fans out into GUIClickEvent and
 * GUIClickAssemblyEvent. A new open closes the previous window first, and ConfirmGUI answers
 * confirm or cancel. The GUIManager helpers check handler types and fill, clear, put and read
 * slots. TestServer records every event called, and fired picks them out by type in call order.
 */
package git.heyox.core.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import git.heyox.core.TestServer;
import git.heyox.core.gui.comment.AssemblySlot;
import git.heyox.core.gui.core.GUIManager;
import git.heyox.core.gui.events.GUIClickAssemblyEvent;
import git.heyox.core.gui.events.GUIClickEvent;
import git.heyox.core.gui.events.GUICloseEvent;
import git.heyox.core.gui.events.GUIOpenEvent;
import git.heyox.core.gui.provide.ConfirmGUI;
import git.heyox.core.gui.provide.ConfirmInfo;
import git.heyox.core.gui.provide.ConfirmResponseType;
import git.heyox.core.gui.provide.event.ConfirmCloseEvent;
import git.heyox.core.gui.provide.event.ConfirmEvent;
import git.heyox.core.gui.provide.event.ConfirmOpenEvent;
import git.heyox.core.gui.provide.event.ConfirmResponseEvent;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GUITest {
    static final ItemStack STONE = new ItemStack(Material.STONE);

    /**
     * Places the same stone at slot 4, inside the 54 drawn slots, and at slot 60, which lies
     * beyond them.
     */
    public static class StoneAssembly extends AbstractGUIAssembly {
        public StoneAssembly() {
            slots.add(new AssemblySlot(4, STONE));
            slots.add(new AssemblySlot(60, STONE));
        }
    }

    public static class SubStoneAssembly extends StoneAssembly {
    }

    /**
     * Registers the assembly class, not an instance. It sets no size, title or type, so the 54
     * slots and the Test GUI title checked below are the handler's defaults.
     */
    public static class ShopGUI extends AbstractGUIHandler {
        public ShopGUI() {
            assemblys.add(StoneAssembly.class);
        }
    }

    /**
     * Changes only the inventory type; a hopper has five slots, which the open test checks.
     */
    public static class SubShopGUI extends ShopGUI {
        @Override
        public InventoryType getType() {
            return InventoryType.HOPPER;
        }
    }

    private final Player player = TestServer.SERVER.join("Gui");

    @BeforeEach
    void clearEvents() {
        // Closing first lets the window left by the previous test raise its close event before the
        // record is cleared, so that event cannot show up in this test's counts.
        player.closeInventory();
        TestServer.EVENTS.clear();
    }

    /**
     * Keeps the recorded events that are instances of any given type, in the order they were
     * called.
     */
    private List<Event> fired(Class<?>... types) {
        return TestServer.EVENTS.stream().filter(e -> Arrays.stream(types).anyMatch(t -> t.isInstance(e)))
                .collect(Collectors.toList());
    }

    private InventoryClickEvent click(Inventory in, int slot) {
        InventoryClickEvent click = new InventoryClickEvent(player, in, slot);
        // Dispatching the event through the plugin manager lets GUIListener treat it as a real
        // click. The event is returned so tests can read its cancelled flag.
        Bukkit.getPluginManager().callEvent(click);
        return click;
    }

    @Test
    void openComposesTheHandlersInventory() {
        ShopGUI gui = new ShopGUI();
        assertTrue(GUIManager.open(player, gui));
        GUIOpenEvent open = (GUIOpenEvent) fired(GUIOpenEvent.class).get(0);
        Inventory in = open.getInventory();
        assertSame(gui, open.getGUIHandler());
        assertSame(player, open.getWhoOpen());
        assertSame(in, player.getOpenInventory());
        assertSame(gui, in.getHolder());
        assertSame(in, gui.getInventory());
        assertEquals(54, in.getSize());
        assertEquals("Test GUI", in.getTitle());
        assertEquals(STONE, in.getItem(4));
        // Looked up by handler class, the slot manager marks slot 4 as owned by an assembly.
        assertTrue(GUIManager.getSlotManager(ShopGUI.class).isAssembly(4));

        GUIManager.open(player, new SubShopGUI());
        assertEquals(5, player.getOpenInventory().getSize());
        // A null handler opens nothing and returns false.
        assertFalse(GUIManager.open(player, null));
    }

    @Test
    void clickFiresClickAndAssemblyEvents() {
        GUIManager.open(player, new ShopGUI());
        Inventory in = player.getOpenInventory();
        InventoryClickEvent click = click(in, 4);
        List<Event> events = fired(GUIClickEvent.class, GUIClickAssemblyEvent.class);
        // One click on an assembly slot gives exactly two events. The plain click comes first, and
        // the assembly click comes second and refers back to it.
        assertEquals(2, events.size());
        GUIClickAssemblyEvent assembly = (GUIClickAssemblyEvent) events.get(1);
        assertSame(click, ((GUIClickEvent) events.get(0)).getClickEvent());
        assertSame(events.get(0), assembly.getGuiClickEvent());
        assertSame(click, assembly.getClickEvent());
        assertEquals(4, assembly.getClickSlot());
        assertTrue(assembly.getAssembly() instanceof StoneAssembly);
        assertTrue(GUIManager.isHandlerAndAssembly(assembly, ShopGUI.class, assembly, StoneAssembly.class));

        TestServer.EVENTS.clear();
        click(in, 0);
        click(in, 60); // past the 54 drawn slots: the player's own inventory
        // Slot 0 has no assembly and slot 60 lies outside the drawn slots, so each of these clicks
        // gives only a GUIClickEvent, two in all.
        assertEquals(2, fired(GUIClickEvent.class, GUIClickAssemblyEvent.class).size());

        TestServer.EVENTS.clear();
        click(Bukkit.createInventory(null, 9, "plain"), 4);
        // An inventory not held by a GUI handler raises neither event.
        assertTrue(fired(GUIClickEvent.class, GUIClickAssemblyEvent.class).isEmpty());
    }

    @Test
    void closeFiresCloseEventBeforeTheNextOpen() {
        ShopGUI first = new ShopGUI();
        GUIManager.open(player, first);
        GUIManager.open(player, new ShopGUI());
        List<Event> events = fired(GUIOpenEvent.class, GUICloseEvent.class);
        // The events are open, close of the first window, then open of the second: opening over an
        // open GUI closes the old one in between.
        assertEquals(3, events.size());
        assertTrue(events.get(1) instanceof GUICloseEvent);
        assertSame(first, ((GUICloseEvent) events.get(1)).getGUIHandler());
        assertSame(first.getInventory(), ((GUICloseEvent) events.get(1)).getCloseEvent().getInventory());
    }

    @Test
    void confirmWindowAnswersConfirmAndCancel() {
        ConfirmInfo info = new ConfirmInfo("Delete the mail?");
        GUIManager.open(player, new ConfirmGUI(info));
        Inventory in = player.getOpenInventory();
        assertEquals("Delete the mail?", in.getTitle());
        // Both clicks are cancelled, including slot 0, which no assembly owns.
        assertTrue(click(in, 2).isCancelled());
        assertTrue(click(in, 0).isCancelled());
        click(in, 6);
        player.closeInventory();

        List<Event> events = fired(ConfirmEvent.class);
        // There are four Confirm events, in call order: open, confirm at slot 2, cancel at slot 6,
        // close. The click on slot 0 raised none.
        assertEquals(4, events.size());
        events.forEach(e -> assertSame(info, ((ConfirmEvent) e).getInfo()));
        assertSame(player, ((ConfirmOpenEvent) events.get(0)).getWho());
        assertEquals(ConfirmResponseType.CONFIRM, ((ConfirmResponseEvent) events.get(1)).getResponseType());
        assertEquals(ConfirmResponseType.CANCEL, ((ConfirmResponseEvent) events.get(2)).getResponseType());
        assertSame(in, ((ConfirmCloseEvent) events.get(3)).getInventory());
        assertEquals(Material.WOOL, in.getItem(2).getType());
    }

    @Test
    void handlerChecksTellSubclassFromSuperclass() {
        GUIManager.open(player, new ShopGUI());
        GUIManager.open(player, new SubShopGUI());
        List<Event> opens = fired(GUIOpenEvent.class);
        GUIOpenEvent shop = (GUIOpenEvent) opens.get(0);
        GUIOpenEvent sub = (GUIOpenEvent) opens.get(1);
        Inventory in = sub.getInventory();
        // a subclass passes for its superclass, a superclass not for its subclass, in both forms
        assertTrue(GUIManager.isHandler(sub, ShopGUI.class) && GUIManager.isHandler(in, ShopGUI.class));
        assertTrue(GUIManager.extendsHandler(sub, ShopGUI.class) && GUIManager.extendsHandler(in, ShopGUI.class));
        assertFalse(GUIManager.isHandler(shop, SubShopGUI.class) || GUIManager.isHandler(shop.getInventory(), SubShopGUI.class));
        assertFalse(GUIManager.extendsHandler(shop, SubShopGUI.class)
                || GUIManager.extendsHandler(shop.getInventory(), SubShopGUI.class));
        assertFalse(GUIManager.isHandler(Bukkit.createInventory(null, 9, "plain"), ShopGUI.class));

        click(in, 4);
        GUIClickAssemblyEvent assembly = (GUIClickAssemblyEvent) fired(GUIClickAssemblyEvent.class).get(0);
        // The assembly check also accepts a superclass such as AbstractGUIAssembly. It rejects
        // SubStoneAssembly, because the clicked assembly is a plain StoneAssembly.
        assertTrue(GUIManager.isHandlerAndAssembly(assembly, ShopGUI.class, assembly, AbstractGUIAssembly.class));
        assertFalse(GUIManager.isHandlerAndAssembly(assembly, ShopGUI.class, assembly, SubStoneAssembly.class));
    }

    @Test
    void slotHelpersFillClearPutAndGet() {
        Inventory in = Bukkit.createInventory(null, 9, "helpers");
        // fill(2, 5, ...) sets slots 2, 3 and 4 and leaves 1 and 5 empty, so the end is exclusive.
        GUIManager.fill(2, 5, in, STONE);
        assertArrayEquals(new ItemStack[]{null, STONE, STONE, STONE, null}, GUIManager.getByArray(in, 1, 2, 3, 4, 5));
        // After a start of -1 and after the empty range from 5 to 5, the test expects slot 0 still
        // empty.
        GUIManager.fill(-1, 9, in, STONE);
        GUIManager.fill(5, 5, in, STONE);
        assertNull(in.getItem(0));

        // After clear(60, in), the test expects all nine slots empty.
        GUIManager.clear(60, in);
        assertTrue(GUIManager.get(in, 0, 1, 2, 3, 4, 5, 6, 7, 8).stream().allMatch(it -> it == null));
        // Two items spread over slots 7, 8 and 0 land in 7 and 8 in order, and slot 0 gets
        // nothing. Clearing 8 then leaves only slot 7 filled.
        GUIManager.put(in, Arrays.asList(STONE, STONE), 7, 8, 0);
        GUIManager.clear(in, 8);
        assertArrayEquals(new ItemStack[]{null, STONE, null}, GUIManager.getByArray(in, 0, 7, 8));
        // A null slot array reads as an empty result rather than an exception.
        assertEquals(0, GUIManager.getByArray(in, (int[]) null).length);

        // containSlot with no candidates is true; with candidates, 3 must be among them.
        assertTrue(GUIManager.containSlot(3));
        assertTrue(GUIManager.containSlot(3, 1, 3));
        assertFalse(GUIManager.containSlot(3, 1, 2));
    }
}
