/*
 * Carries the list to paginate together with a requested page number and page size for
 * PageManager. getSource hands out a fresh ArrayList copy, while getUnsafeSource returns the held
 * list itself, which later sorting or clearing may change.
 */
package git.heyox.core.util.page;

import java.util.ArrayList;
import java.util.List;

public class PageCondition<T> {
    private List<T> source;
    /**
     * Read as 1-based by PageManager, which treats 0 or less as page 1.
     */
    private int page = 0;
    /**
     * Items per page; must be positive, since unsafeSubPage divides by it.
     */
    private int pageCount = 5;

    public PageCondition() {

    }

    public PageCondition(int page, int pageCount) {
        this.page = page;
        this.pageCount = pageCount;
    }

    public PageCondition(int page, int pageCount, List<T> source) {
        this.page = page;
        this.pageCount = pageCount;
        this.source = source;
    }

    public List<T> getSource() {
        return new ArrayList<>(this.source);
    }

    public List<T> getUnsafeSource() {
        return this.source;
    }

    public void setSource(List<T> source) {
        this.source = source;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
