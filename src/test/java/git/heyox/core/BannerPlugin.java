package git.heyox.core;

/**
 * A plug-in built on BasePlugin that keeps the banner.
 */
public class BannerPlugin extends BasePlugin {
}
