package biz.renronex.utb.simplexer.BO;

/**
 * Available functions.
 *
 */
public enum Function {
  /**
   * Maximize function.
   */
  MAX,
  /**
   * Minimize function.
   */
  MIN;

  /**
   * True only for MAX, compared by enum order.
   */
  public boolean isMax() {
    return Function.MAX.compareTo(this) == 0;
  }
}
