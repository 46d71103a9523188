/*
 * Unchecked base of these exceptions; getKey builds a message key from the runtime class's simple
 * name.
 */
package biz.renronex.utb.simplexer.Exception;

/**
 * LP Exception.
 */
public class LPException extends RuntimeException {
  public LPException() {
    super();
  }
  
  public String getKey() {
    return "exception." + getClass().getSimpleName();
  }

  public LPException(String message) {
    super(message);
  }
}
