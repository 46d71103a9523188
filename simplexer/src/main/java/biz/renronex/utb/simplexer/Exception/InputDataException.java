/*
 * An LPException subtype with an optional message; getKey gives exception.InputDataException.
 */
package biz.renronex.utb.simplexer.Exception;

/**
 * Input data exception.
 */
public class InputDataException extends LPException {
  public InputDataException() {
    super();
  }

  public InputDataException(String message) {
    super(message);
  }
}
