package biz.renronex.utb.simplexer.Exception;

/**
 * Degenerated solution exception.
 */
public class DegeneratedSolutionException extends LPException {
}
