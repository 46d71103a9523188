/*
 * Exception with no message of its own, built on I18nException.
 */
package biz.renronex.utb.linearProg.exceptions;

public class IntegerException extends I18nException {

    public IntegerException() {
        super();
    }

}
