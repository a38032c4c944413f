package git.heyox.core.util;

/**
 * Class with no fields or methods; it holds no state and offers no behavior.
 */
public class PermissionManager {
}
