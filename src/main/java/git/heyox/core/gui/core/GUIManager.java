/*
 * Builds Bukkit inventories from IGUIHandler objects and keeps the static state the click listener
 * reads. compose creates the inventory with the handler as holder, builds or reuses each listed
 * assembly, draws its slot items and records slot mappings in a SlotManager shared by all
 * instances of that handler class. open closes the player's view, composes, opens and fires
 * GUIOpenEvent. hook must run once so GUIListener receives events; the other methods test handler
 * types and read, write or clear slots.
 */
package git.heyox.core.gui.core;

import com.google.common.collect.Lists;

import git.heyox.core.gui.comment.AssemblySlot;
import git.heyox.core.gui.events.GUIAssemblyChecker;
import git.heyox.core.gui.events.GUIHandlerChecker;
import git.heyox.core.gui.events.GUIOpenEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * GUI 管理器，核心
 *
 */
public class GUIManager {
  /**
   * Guards hook so the listener is registered only once; later calls, even with another plugin, do
   * nothing.
   */
  private static boolean hooked = false;//是否挂钩
  /**
   * One instance per assembly class name, shared by every handler and every compose call, so any
   * state an assembly keeps is global.
   */
  private static Map<String, IGUIAssembly> assemblyCache = new HashMap<>();// 多装配字典Map
  /**
   * Keyed by handler class name and filled by compose. It is package-visible so GUIListener can
   * map clicked slots. Entries are added or overwritten here, never removed.
   */
  static Map<String, SlotManager> handlerSlotManager = new HashMap<>(); // 处理器类名对应的槽位管理器

  private GUIManager() {
  }

  /**
   * 挂钩
   *
   * @param plugin 插件
   */
  public static void hook(Plugin plugin) {
    if (!hooked) {
      hooked = true;
      Bukkit.getServer().getPluginManager().registerEvents(new GUIListener(), plugin);
    }
  }

  public static boolean open(Player p, IGUIHandler handler) {
    // The current view is closed before composing. The method returns false only when compose
    // returns null, which happens for a null handler.
    p.closeInventory();
    Inventory in = compose(handler);
    if (in != null) {
      p.openInventory(in);
      //打开事件抛出
      GUIOpenEvent guiOpenEvent = new GUIOpenEvent();
      guiOpenEvent.setGuiHandler(handler);
      guiOpenEvent.setInventory(in);
      guiOpenEvent.setWhoOpen(p);
      //抛出事件
      Bukkit.getServer().getPluginManager().callEvent(guiOpenEvent);
      return true;
    }
    return false;
  }

  public static boolean isHandler(GUIHandlerChecker checker, IGUIHandler handler) {
    return isHandler(checker, handler.getClass());
  }

  public static boolean isHandler(GUIHandlerChecker checker,
      Class<? extends IGUIHandler> handler) {
    // True when the checker's handler is an instance of handler or of a subtype. A null checker,
    // or a checker with no handler, gives false.
    return checker != null && checker.getGUIHandler() != null &&
        (handler.isAssignableFrom(checker.getGUIHandler().getClass())
            || checker.getGUIHandler().getClass().equals(handler));
  }

  public static boolean isHandler(Inventory in, IGUIHandler handler) {
    return isHandler(in, handler.getClass());
  }

  public static boolean isHandler(Inventory in, Class<? extends IGUIHandler> handler) {
    return in != null && in.getHolder() != null && in.getHolder() instanceof IGUIHandler &&
        (handler.isAssignableFrom(in.getHolder().getClass())
            || in.getHolder().getClass().equals(handler));
  }

  public static boolean extendsHandler(GUIHandlerChecker checker, IGUIHandler handler) {
    return extendsHandler(checker, handler.getClass());
  }

  public static boolean extendsHandler(GUIHandlerChecker checker,
      Class<? extends IGUIHandler> handler) {
    return checker != null && checker.getGUIHandler() != null &&
        (handler.isAssignableFrom(checker.getGUIHandler().getClass())
            || checker.getGUIHandler().getClass().equals(handler));
  }

  public static boolean extendsHandler(Inventory in, IGUIHandler handler) {
    return extendsHandler(in, handler.getClass());
  }

  public static boolean extendsHandler(Inventory in, Class<? extends IGUIHandler> handler) {
    return in != null && in.getHolder() != null && in.getHolder() instanceof IGUIHandler &&
        (handler.isAssignableFrom(in.getHolder().getClass())
            || in.getHolder().getClass().equals(handler));
  }

  public static boolean isHandlerAndAssembly(GUIHandlerChecker checker,
      Class<? extends IGUIHandler> handler, GUIAssemblyChecker assemblyChecker,
      Class<? extends IGUIAssembly> assClass) {
    // Also needs the checker's assembly class to be assClass or a subtype of it.
    return isHandler(checker, handler) && assClass != null &&
        (assClass.isAssignableFrom(assemblyChecker.getAssembly().getClass())
            || assemblyChecker.getAssembly().getClass().equals(assClass));
  }

  public static boolean containSlot(int slot, int... slots) {
    // No slots given means no filter, so containSlot(5) is true, containSlot(5, 3, 5) is true and
    // containSlot(5, 3) is false.
    if (slots == null || slots.length == 0) {
      return true;
    }
    boolean find = false;
    for (int innerSlot : slots) {
      if (innerSlot == slot) {
        find = true;
        break;
      }
    }
    return find;
  }

  public static void clear(int to, Inventory in) {
    // Clears slots 0 to to-1, capped at the inventory size: to = 100 on a 54-slot chest clears
    // 0..53, and a to of 0 or less clears nothing.
    int size = (to > in.getSize()) ? in.getSize() : to;
    for (int i = 0; i < size; i++) {
      in.setItem(i, null);
    }
  }

  public static void clear(Inventory in, int... slots) {
    for (int slot : slots) {
      in.setItem(slot, null);
    }
  }

  public static List<ItemStack> get(Inventory in, int... slots) {
    return Lists.newArrayList(getByArray(in, slots));
  }

  public static ItemStack[] getByArray(Inventory in, int... slots) {
    // Null slots give an empty array. Otherwise there is one entry per requested slot, in the
    // order given.
    if (slots == null) {
      return new ItemStack[0];
    }
    ItemStack[] its = new ItemStack[slots.length];
    for (int i = 0; i < slots.length; i++) {
      its[i] = in.getItem(slots[i]);
    }
    return its;
  }


  public static ItemStack[] packetByArray(Inventory in, int... slots) {
    return getByArray(in, slots);
  }

  public static List<ItemStack> packet(Inventory in, int... slots) {
    return get(in, slots);
  }

  public static void put(Inventory in, List<ItemStack> its, int... slots) {
    if (slots.length == 0 || its.size() == 0) {
      return;
    }
    // Pairs its[i] with slots[i] up to the shorter length, so 3 items and 5 slots fill only the
    // first 3 slots and leave the rest untouched.
    int size = its.size() > slots.length ? slots.length : its.size();
    for (int i = 0; i < size; i++) {
      in.setItem(slots[i], its.get(i));
    }
  }

  public static void fill(int min, int max, Inventory in, ItemStack item) {
    if (in == null) {
      return;
    }
    // The range is half-open, so fill(9, 18, in, item) sets slots 9 to 17. A negative min, a max
    // of 0 or less, or min >= max does nothing.
    if (min < 0 || max <= 0 || min >= max) {
      return;
    }
    for (int i = min; i < max; i++) {
      in.setItem(i, item);
    }
  }

  public static SlotManager getSlotManager(Class<? extends IGUIHandler> handler) {
    // Null for a null class or for one never passed through compose, since compose is where
    // managers are created.
    if (handler == null) {
      return null;
    } else {
      return handlerSlotManager.get(handler.getName());
    }
  }

  public static Inventory compose(IGUIHandler handler) {
    Inventory in = null;
    if (handler != null) {
      //获取库存类型
      InventoryType type = handler.getType();
      if (type == null) {
        type = InventoryType.CHEST;
      }
      // Only chests use getSize; other types get their type's own size. The handler becomes the
      // holder, which is how GUIListener and isHandler recognise the inventory later.
      if (type == InventoryType.CHEST) {//注意 Inventory 和 InventoryHolder
        in = Bukkit.createInventory(handler, handler.getSize(), handler.getTitle());
      } else {
        in = Bukkit.createInventory(handler, type, handler.getTitle());
      }
      handler.setInventory(in);//设置进handler
	  //获取装配
      List<Class<? extends IGUIAssembly>> assemblyClasses = handler.getAssembly();
      String handlerClassName = handler.getClass().getName();
      SlotManager slotManager = handlerSlotManager.get(handlerClassName);
      // The first compose of a handler class creates its SlotManager. Later composes, for any
      // instance of that class, write into the same map.
      if (slotManager == null) {
        slotManager = new SlotManager();
        handlerSlotManager.put(handlerClassName, slotManager);
      }
      if (assemblyClasses != null && assemblyClasses.size() > 0) {
        for (Class<? extends IGUIAssembly> assemblyClass : assemblyClasses) {
          String assemblyClassName = assemblyClass.getName();
          IGUIAssembly assembly = null;
          if (assemblyCache.containsKey(assemblyClassName)) {
            assembly = assemblyCache.get(assemblyClassName);
          } else {
            try {
              // Needs an accessible no-argument constructor. On failure the trace is printed and
              // the class is skipped, and since nothing is cached it is tried again on the next
              // compose.
              assembly = assemblyClass.newInstance();
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            if (assembly != null) {
              assemblyCache.put(assemblyClassName, assembly);
            }
          }
          //设置 assembly
          if (assembly != null) {
            List<AssemblySlot> slots = assembly.getSlots();//用于每个assembly的槽
            if (slots != null && slots.size() > 0) {
              for (AssemblySlot slot : slots) {
                // The owner is set on each compose so that mapperAssembly can return it. When two
                // assemblies use the same slot, the later one in the handler's list wins both the
                // item and the mapping.
                slot.setOwnerAssembly(assembly);//设置槽的assembly为——》每个assembly
                int currSlot = slot.getSlot();
                ItemStack slotItem = slot.getItem();
                // Slots past the inventory size are neither drawn nor mapped.
                if (currSlot < in.getSize()) {
                  in.setItem(currSlot, slotItem);//设置item
                  slotManager.slotMapperAssembly.put(currSlot, slot);//设置槽和槽map
                }
              }
            }
          }
        }
      }
    }
    return in;
  }
}
