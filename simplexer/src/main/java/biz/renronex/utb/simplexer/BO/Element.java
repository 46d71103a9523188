/*
 * Holds no state; its only member is an empty no-argument constructor.
 */
package biz.renronex.utb.simplexer.BO;

public class Element {

  public Element() {

  }

}
