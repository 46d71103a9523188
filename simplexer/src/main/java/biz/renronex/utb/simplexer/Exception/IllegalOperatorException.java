package biz.renronex.utb.simplexer.Exception;

/**
 * Exception thrown when operator was not found.
 */
public class IllegalOperatorException extends LPException {
  /**
   * Subtype of LPException; getKey returns "exception.IllegalOperatorException".
   */
  public IllegalOperatorException() {
    super();
  }

  public IllegalOperatorException(String message) {
    super(message);
  }
}
