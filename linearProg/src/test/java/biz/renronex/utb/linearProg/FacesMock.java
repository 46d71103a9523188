/*
 * Builds a Mockito FacesContext whose application serves the "msg" bundle from the
 * biz.renronex.utb.main resource in the given locale, and installs it so that
 * FacesContext.getCurrentInstance returns it.
 */
package biz.renronex.utb.linearProg;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/** A mocked FacesContext as the current one, serving the "msg" bundle in the given locale. */
public abstract class FacesMock extends FacesContext {

    public static FacesContext start(Locale locale) {
        FacesContext context = mock(FacesContext.class);
        Application application = mock(Application.class);
        UIViewRoot root = mock(UIViewRoot.class);
        when(context.getApplication()).thenReturn(application);
        when(context.getViewRoot()).thenReturn(root);
        when(root.getLocale()).thenReturn(locale);
        when(application.getResourceBundle(context, "msg"))
                .thenReturn(ResourceBundle.getBundle("biz.renronex.utb.main", locale));
        // setCurrentInstance is a protected static method of FacesContext, so it can only be
        // called from a subclass; that is why this class extends FacesContext.
        setCurrentInstance(context);
        return context;
    }
}
