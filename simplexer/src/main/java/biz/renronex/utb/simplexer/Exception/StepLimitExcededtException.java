package biz.renronex.utb.simplexer.Exception;

/**
 * Step limit exceeded exception.
 */
public class StepLimitExcededtException extends LPException {
}
