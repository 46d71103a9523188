package biz.renronex.utb.simplexer.Exception;

/**
 * Exception thrown when no condition is found.
 */
public class SubjectToNotFoundException extends LPException {
  /**
   * Subtype of LPException; getKey returns "exception.SubjectToNotFoundException".
   */
  public SubjectToNotFoundException() {
    super();
  }

  public SubjectToNotFoundException(String message) {
    super(message);
  }
}
