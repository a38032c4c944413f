package git.heyox.core.gui.events;

import git.heyox.core.gui.core.IGUIHandler;

/**
 * An event that carries the GUI handler it belongs to.
 */
public interface GUIHandlerChecker {
  IGUIHandler getGUIHandler();
}
