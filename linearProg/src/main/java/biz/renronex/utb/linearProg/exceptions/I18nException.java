package biz.renronex.utb.linearProg.exceptions;

import biz.renronex.utb.simplexer.Exception.LPException;

/**
 * Base of the web application's own exceptions; like LPException, getKey returns
 * "exception." and the class name, the key of its text in the "msg" bundle.
 */
public class I18nException extends LPException {

    public I18nException() {
        super();
    }

}
