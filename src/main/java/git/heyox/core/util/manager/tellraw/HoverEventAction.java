package git.heyox.core.util.manager.tellraw;

/**
 * Tellraw hoverEvent actions, by their JSON names.
 */
public enum HoverEventAction {
    SHOW_TEXT("show_text"),
    SHOW_ITEM("show_item");

    private final String action;

    HoverEventAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
