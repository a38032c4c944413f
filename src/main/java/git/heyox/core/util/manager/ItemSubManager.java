/*
 * Compares held items (origin) with required items (sub) and records a have/need view per item
 * plus an overall state. get pairs each need with the first matching held stack, removing both
 * from the caller's lists, then adds leftover held stacks as fully available and leftover needs as
 * missing. subView later reduces each held stack by what is needed and returns what remains.
 */
package git.heyox.core.util.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import git.heyox.core.util.ItemUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.bukkit.inventory.ItemStack;

@Data
public class ItemSubManager {

    private List<ItemStack> origin;
    private List<ItemStack> sub;
    private Map<ItemStack, SubView> view = Maps.newHashMap();
    /**
     * Starts as NOT_ENOUGH until get sets the computed state.
     */
    private SubState state = SubState.NOT_ENOUGH;

    private ItemSubManager(List<ItemStack> origin, List<ItemStack> sub) {
        this.origin = origin;
        this.sub = sub;
    }

    public static ItemSubManager get(List<ItemStack> origin, List<ItemStack> sub) {
        ItemSubManager manager = new ItemSubManager(origin, sub);
        SubState managerState = SubState.NOT_ENOUGH;

        // Removes entries ItemUtils.isItem rejects directly from the caller's lists.
        clear(origin);
        clear(sub);

        Iterator<ItemStack> it = sub.iterator();
        while (it.hasNext()) {
            ItemStack need = it.next();
            Iterator<ItemStack> oit = origin.iterator();
            while (oit.hasNext()) {
                ItemStack have = oit.next();
                if (ItemUtils.equalsItem(have, need)) {
                    // A pair is ENOUGH when the held amount covers the need, e.g. have 5 and need
                    // 3.
                    SubState state = have.getAmount() >= need.getAmount() ? SubState.ENOUGH : SubState.NOT_ENOUGH;
                    manager.pushView(new SubView(have, have.getAmount(), need.getAmount(), state));
                    // Removing both stacks means each held stack answers at most one need, and
                    // only the first match is used.
                    oit.remove();
                    it.remove();
                    break;
                }
            }
        }

        if (origin.size() > 0) origin.forEach(oi -> manager.pushView(new SubView(oi, oi.getAmount(), 0, SubState.ENOUGH)));
        // Overall ENOUGH requires every need to have found a match and every view to be ENOUGH;
        // any unmatched need forces NOT_ENOUGH.
        if (sub.size() == 0)
            managerState = manager.view.values().stream().allMatch(sv -> sv.state == SubState.ENOUGH) ? SubState.ENOUGH : SubState.NOT_ENOUGH;
        else sub.forEach(si -> manager.pushView(new SubView(si, 0, si.getAmount(),SubState.NOT_ENOUGH)));

        manager.setState(managerState);
        return manager;
    }

    private static void clear(List<ItemStack> its) {
        Iterator<ItemStack> iterator = its.iterator();
        while (iterator.hasNext()) {
            ItemStack it = iterator.next();
            if (!ItemUtils.isItem(it)) iterator.remove();
        }
    }

    /**
     * Views are keyed by the ItemStack itself; a view equal to an existing key adds its counts to
     * it but keeps the first view's state.
     */
    public void pushView(SubView view) {
        if (this.view.containsKey(view.getItem())) {
            SubView existing = this.view.get(view.getItem());
            existing.have = existing.have + view.getHave();
            existing.needSub = existing.needSub + view.getNeedSub();
        } else {
            this.view.put(view.getItem(), view);
        }
    }

    public List<ItemStack> subView() {
        Iterator<SubView> it = view.values().iterator();
        while (it.hasNext()) {
            SubView view = it.next();
            // For have 5 and need 3 the stack amount becomes 2; an exact match drops the view, and
            // a shortfall leaves the stack at its held amount.
            if (view.have > view.needSub) {
                view.item.setAmount(view.have - view.needSub);
            } else if (view.have == view.needSub) {
                it.remove();
            }
        }
        return getViewItems();
    }

    public List<ItemStack> getViewItems() {
        return Lists.newArrayList(view.keySet());
    }

    public enum SubState {
        ENOUGH,
        NOT_ENOUGH,
        ;
    }

    @Data
    @AllArgsConstructor
    public static class SubView {
        private ItemStack item;
        private int have;
        private int needSub;
        private SubState state;

        /**
         * Positive when short, e.g. need 3 and have 1 gives 2; zero or negative when enough.
         */
        public int lack() {
            return needSub - have;
        }
    }
}
