package git.heyox.core.gui.events;

import git.heyox.core.gui.core.IGUIAssembly;

/**
 * An event that carries the GUI assembly it belongs to.
 */
public interface GUIAssemblyChecker {
  IGUIAssembly getAssembly();
}
