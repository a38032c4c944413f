package git.heyox.core.gui.provide;

/**
 * The answer given in a confirm window.
 */
public enum ConfirmResponseType {
    CONFIRM,
    CANCEL
}
