package git.heyox.core.cd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * CD 管理器
 */
public class CDManager {
  //使用弱引用,当对象没有被其他对象(这里只有WeakHashMap)引用之后,该对象将会被自动回收
  private static Map<Object, CDPacket> cache = new WeakHashMap<>();

  /**
   * 加入CD
   *
   * @param t  独立的指定对象
   * @param cd 冷却包装
   * @param <T> 对象
   */
  public static <T> void join(T t, CDPacket cd) {
    // Replaces any earlier entry for an equal key. The entry stays until the key is no longer
    // strongly reachable; it is never removed once the time is up.
    cache.put(t, cd);
  }

  /**
   * 检测该对象的CD是否倒计时完毕
   *
   * @param t 对象
   * @param <T> 人物
   * @return boolean
   */
  public static <T> boolean timeUp(T t) {
    // True when no time remains: lastTime gives -1 both for a finished cooldown and for an unknown
    // key.
    if (cache.containsKey(t)) return CDManager.lastTime(t) < 0;
    return true;
  }

  /**
   * 获取剩余的冷却时间（秒），无冷却时返回-1
   *
   * @param t 人物
   * @param <T> 对象
   * @return int
   */
  public static <T> int lastTime(T t) {
    if (cache.containsKey(t)) {
      CDPacket cd = cache.get(t);
      // Example: start 10000 ms, cold 5 s, now 12500 ms gives last = -2500, and 2500/1000 + 1 = 3
      // seconds. The result rounds up.
      long last = System.currentTimeMillis() - (cd.getStartTime() + cd.getColdTime() * 1000L);
      if (last < 0) {
        return (int) (Math.abs(last) / 1000 + 1);
      }
    }
    return -1;
  }

}
