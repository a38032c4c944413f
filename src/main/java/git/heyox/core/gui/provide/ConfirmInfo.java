package git.heyox.core.gui.provide;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * What a confirm window asks; its title is shown as the window's title.
 */
@Data
@AllArgsConstructor
public class ConfirmInfo {
    private String title;
}
