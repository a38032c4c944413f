/*
 * Holds one cooldown's start time in epoch milliseconds and its length in seconds. CDManager
 * treats the cooldown as ending at start + coldTime * 1000, so with coldTime 5 and 2300 ms elapsed
 * it reports 3 seconds left.
 */
package git.heyox.core.cd;

public class CDPacket {
  private long startTime;//开始时间（时间戳-以毫秒计）
  private int coldTime;// 冷却时间（以秒计算）

  /**
   * 自动设置冷却时间
   *
   * @param coldTime 冷却时间
   */
  public CDPacket(int coldTime) {
    this.startTime = System.currentTimeMillis();
    this.coldTime = coldTime;
  }

  /**
   * 自定义冷却包装
   *
   * @param startTime 开始时间
   * @param coldTime  冷却时间
   */
  public CDPacket(long startTime, int coldTime) {
    this.startTime = startTime;
    this.coldTime = coldTime;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public int getColdTime() {
    return coldTime;
  }

  public void setColdTime(int coldTime) {
    this.coldTime = coldTime;
  }
}
