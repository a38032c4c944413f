package git.heyox.core.util.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One page of results: the page number, the number of pages and the page's items.
 */
@Data
@AllArgsConstructor
public class PageData<T> {
    private int page;
    private int maxPage;
    private List<T> results;
}
