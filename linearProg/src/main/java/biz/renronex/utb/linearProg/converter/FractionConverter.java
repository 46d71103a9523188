/*
 * A JSF converter that turns submitted text into an Apache Commons Fraction and turns fractions
 * back into text with toString. Empty input becomes zero, and commas are read as decimal points. A
 * failure becomes a ConverterException carrying a localized message from the "msg" bundle.
 */
package biz.renronex.utb.linearProg.converter;

import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.math.Fraction;

/**
 * Convert string to Apache common fraction.
 * 
 */
@FacesConverter("FractionConverter")
public class FractionConverter implements Converter {

    public Object getAsObject(FacesContext context, UIComponent component,
            String value) {
        try {
            Fraction f;
            // A blank field yields a zero fraction instead of a conversion error.
            if (value == null || value.length() == 0) {
                f = Fraction.getFraction(0d);
            } else {
                // Changing commas to dots lets "1,5" parse as 1.5; fraction forms such as "3/4"
                // also parse.
                f = Fraction.getFraction(value.replaceAll(",", "."));
            }
            return f;
        } catch (Exception e) {
            String text;
            // Looking up the bundle or key can fail too, so a placeholder text keeps an error
            // message available.
            try {
                ResourceBundle bundle = context.getApplication()
                        .getResourceBundle(context, "msg");
                text = "'" + value + "' "
                        + bundle.getString("invalid.fraction.format");
            } catch (Exception ee) {
                Logger.getAnonymousLogger().warning(ee.toString());
                text = "??invalid.fraction.format ???";
            }
            FacesMessage msg = new FacesMessage(
                    text,
                    "Invalid Fraction format.");
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            throw new ConverterException(msg);
        }
    }

    public String getAsString(FacesContext context, UIComponent component,
            Object value) {
        // Fraction's toString gives forms like "3/4", which getAsObject can parse back.
        return value == null ? "" : value.toString();
    }
}
