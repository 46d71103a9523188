package biz.renronex.utb.linearProg.exceptions;

import biz.renronex.utb.simplexer.Exception.LPException;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/** Shows exceptions to the user as messages. */
public class ExceptionBean {

    /**
     * Adds the exception as an error message to the page: its text from the "msg" bundle under
     * the exception's key, else the exception's own text.
     * @param e exception
     */
    public static void handleException(Exception e) {
        FacesContext context = FacesContext.getCurrentInstance();
        ResourceBundle bundle = context.getApplication().getResourceBundle(context, "msg");
        String text = e.toString();
        if (e instanceof LPException && bundle.containsKey(((LPException) e).getKey())) {
            text = bundle.getString(((LPException) e).getKey());
        }
        context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, text));
    }
}
