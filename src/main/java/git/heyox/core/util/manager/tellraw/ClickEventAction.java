package git.heyox.core.util.manager.tellraw;

/**
 * Tellraw clickEvent actions, by their JSON names.
 */
public enum ClickEventAction {
    RUN_COMMAND("run_command");

    private final String action;

    ClickEventAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
