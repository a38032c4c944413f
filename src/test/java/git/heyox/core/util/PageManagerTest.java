/*
 * Checks 1-based list paging in PageManager. The safe variants return a page and leave the source
 * list as it was. The unsafe variants sort the source in place and/or remove the returned page
 * from it. Page numbers outside the valid range are clamped to the first or last page.
 */
package git.heyox.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import git.heyox.core.util.page.PageCondition;
import git.heyox.core.util.page.PageData;
import git.heyox.core.util.page.PageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class PageManagerTest {

    /**
     * Returns a fresh list of 0 to 11 on each call, so tests that change their source do not
     * affect one another.
     */
    private static List<Integer> twelve() {
        return IntStream.range(0, 12).boxed().collect(Collectors.toList());
    }

    @Test
    void safePagesLeaveTheSourceAlone() {
        List<Integer> source = twelve();
        // With 12 items and 5 per page, maxPage is ceil(12/5) = 3. Page 2 covers indices 5 to 9.
        PageData<Integer> page = PageManager.safeSubPage(new PageCondition<>(2, 5, source));
        assertEquals(2, page.getPage());
        assertEquals(3, page.getMaxPage());
        assertEquals(Arrays.asList(5, 6, 7, 8, 9), page.getResults());

        // Sorting is done on a copy, so page 1 is 11 down to 7 and the source keeps its natural
        // order.
        PageData<Integer> sorted = PageManager.safeSortAndSubPage(new PageCondition<>(1, 5, source), Comparator.reverseOrder());
        assertEquals(Arrays.asList(11, 10, 9, 8, 7), sorted.getResults());
        assertEquals(twelve(), source);
    }

    @Test
    void pageNumbersPastEitherEndAreClamped() {
        // Page 0 clamps up to 1. Page 9 clamps down to the last page, 3, which holds only the
        // remaining 2 items.
        PageData<Integer> first = PageManager.safeSubPage(new PageCondition<>(0, 5, twelve()));
        assertEquals(1, first.getPage());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), first.getResults());
        PageData<Integer> last = PageManager.safeSubPage(new PageCondition<>(9, 5, twelve()));
        assertEquals(3, last.getPage());
        assertEquals(Arrays.asList(10, 11), last.getResults());
        // An empty source still reports page 1 of 1, never a maxPage of 0.
        PageData<Integer> empty = PageManager.safeSubPage(new PageCondition<>(2, 5, new ArrayList<>()));
        assertEquals(1, empty.getPage());
        assertEquals(1, empty.getMaxPage());
        assertEquals(Collections.emptyList(), empty.getResults());
    }

    @Test
    void unsafePagesSortAndDeleteFromTheSource() {
        List<Integer> source = twelve();
        // The source itself is now 11 down to 0.
        PageManager.unsafeSortAndSubPage(new PageCondition<>(1, 5, source), Comparator.reverseOrder());
        assertEquals(11, (int) source.get(0));

        // Trace: in the reversed source, page 3 of 5 is indices 10 and 11, which hold 1 and 0.
        // Both are removed, leaving 10 items.
        PageData<Integer> deleted = PageManager.unsafeSubAndDeletePage(new PageCondition<>(3, 5, source));
        assertEquals(Arrays.asList(1, 0), deleted.getResults());
        assertEquals(10, source.size());

        // The remaining 11 to 2 are sorted ascending in place. Page 1 of 4 takes 2 to 5 and
        // removes them, leaving 6 to 11.
        PageData<Integer> sortedDeleted = PageManager.unsafeSortSubAndDeletePage(new PageCondition<>(1, 4, source), Comparator.naturalOrder());
        assertEquals(Arrays.asList(2, 3, 4, 5), sortedDeleted.getResults());
        assertEquals(Arrays.asList(6, 7, 8, 9, 10, 11), source);
    }
}
