/*
 * Supplies a hover event's action and value string for TellRawText to embed.
 */
package git.heyox.core.util.manager.tellraw.hover;

import git.heyox.core.util.manager.tellraw.HoverEventAction;

public abstract class HoverFormatValue {

    public abstract HoverEventAction action();

    public abstract String value();

}
