/*
 * An LPException subtype with an optional message; it adds no behaviour.
 */
package biz.renronex.utb.simplexer.Exception;

public class ConstrainCheckException extends LPException {
  public ConstrainCheckException() {
    super();
  }

  public ConstrainCheckException(String message) {
    super(message);
  }
}
