package git.heyox.core.gui.ez.listener;

import org.bukkit.event.Listener;

/**
 * EZ界面监听. Nothing in the plug-in says what it handles, so it has no handlers.
 */
public class EZGUIListener implements Listener {
}
