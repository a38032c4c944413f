/*
 * Cuts one page out of a PageCondition's list and returns it with the current and total page
 * numbers in a PageData. The safe methods first replace the condition's source with a copy, so
 * sorting and slicing leave the caller's list alone; the unsafe ones act on the held list, and the
 * delete variants also remove the page from it.
 */
package git.heyox.core.util.page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageManager {
    public static <T> PageData<T> safeSubPage(PageCondition<T> pc) {
        // From here on pc holds the copy, so the returned page is a view of the copy.
        pc.setSource(pc.getSource());
        return unsafeSubPage(pc);
    }

    public static <T> PageData<T> safeSortAndSubPage(PageCondition<T> pc, Comparator<T>... cp) {
        pc.setSource(pc.getSource());
        return unsafeSortAndSubPage(pc, cp);
    }

    public static <T> PageData<T> unsafeSubPage(PageCondition<T> pc) {
        List<T> sources = pc.getUnsafeSource();
        int itemSize = sources.size();
        int page = pc.getPage();
        int pageCount = pc.getPageCount();
        if (page < 1) {
            page = 1;
        }

        // True when the last page is partial: 12 items at 5 per page give maxPage 3, while 10
        // items give 2.
        boolean many = itemSize % pageCount != 0;

        int maxPage = many ? itemSize / pageCount + 1 : itemSize / pageCount;

        if (page > maxPage) {
            page = maxPage;
        }

        // Switches to a zero-based index; page 3 of 12 items gives min 10 and max 15, clamped to
        // 12.
        page -= 1;
        int min = page * pageCount;
        int max = (page + 1) * pageCount;
        if (min > itemSize) {
            min = itemSize;
        }

        if (max > itemSize) {
            max = itemSize;
        }

        // An empty list makes maxPage 0 and page -1, so min is -5; these clamps yield an empty
        // page reported as page 1 of 1.
        if (min < 0) {
            min = 0;
        }

        if (max < 0) {
            max = 0;
        }

        int currPage = page + 1;
        if (maxPage <= 0) {
            maxPage = 1;
        }

        if (currPage <= 0) {
            currPage = 1;
        }
        // subList is a view backed by sources, which the delete variants rely on.
        return new PageData<>(currPage, maxPage, sources.subList(min, max));
    }

    public static <T> PageData<T> unsafeSortAndSubPage(PageCondition<T> pc, Comparator<T>... cp) {
        List<T> sources = pc.getUnsafeSource();
        if (cp != null && cp.length > 0) {
            for (Comparator<T> c : cp) {
                // Collections.sort is stable, so the last comparator sets the main order and
                // earlier ones only break its ties.
                Collections.sort(sources, c);
            }
        }
        return unsafeSubPage(pc);
    }

    /**
     * Returns a copy of the requested page and removes its items from the source list.
     */
    public static <T> PageData<T> unsafeSubAndDeletePage(PageCondition<T> pc) {
        PageData<T> pd = unsafeSubPage(pc);
        List<T> list = pd.getResults();
        List<T> newList = new ArrayList<>(list);
        // Clearing the view removes these items from the source list, while the copy keeps them
        // for the result.
        list.clear();
        pd.setResults(newList);
        return pd;
    }

    /**
     * Sorts the source list, then returns a copy of the requested page and removes its items from the source list.
     */
    public static <T> PageData<T> unsafeSortSubAndDeletePage(PageCondition<T> pc, Comparator<T>... cp) {
        List<T> sources = pc.getUnsafeSource();
        if (cp != null && cp.length > 0) {
            for (Comparator<T> c : cp) {
                Collections.sort(sources, c);
            }
        }
        return unsafeSubAndDeletePage(pc);
    }
}
