package biz.renronex.utb.simplexer.Exception;

/**
 * Solution not found exception.
 */
public class SolutionDoesNotExistException extends LPException {
}
