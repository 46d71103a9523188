/*
 * Keeps the chosen locale for a user's session, offering English and Czech. A /lang/... URL sets
 * lang, which picks the locale from the fixed map, and the URL action then sends the user to the
 * index page.
 */
package biz.renronex.utb.linearProg.beans;

import com.ocpsoft.pretty.faces.annotation.URLAction;
import com.ocpsoft.pretty.faces.annotation.URLMapping;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

/** Locale bean. */
@ManagedBean(name = "languageBean")
@SessionScoped
@URLMapping(id = "language", pattern = "/lang/#{languageBean.lang}", viewId = "/pages/index.xhtml")
public class LanguageBean implements Serializable {
   private static final long serialVersionUID = 1L;
   /** available locales. */
   private static Map<String, Object> countries;
   static {
       countries = new LinkedHashMap<String, Object>();
       countries.put("English", new Locale("en"));
       countries.put("Czech", new Locale("cs", "CZ"));
   }
   /**
    * Initialised from the current view when the session bean is created, so a FacesContext must be
    * active then.
    */
   private Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

   public void setLang(String lang) {
       countryLocaleCodeChanged(lang);
   }

   public String getLang() {
       // Reports the view root's locale rather than the stored field, so it can differ from
       // getLocale.
       return FacesContext.getCurrentInstance().getViewRoot().getLocale().toString();
   }

   public Locale getLocale() {
       return locale;
   }

   @URLAction
   public String url() {
       return "pretty:index";
   }

   public void countryLocaleCodeChanged(String newLocaleValue) {
       for (Map.Entry<String, Object> entry : countries.entrySet()) {
           // Matches on Locale.toString(), so only "en" or "cs_CZ" select a locale; any other
           // value leaves the current one unchanged.
           if (entry.getValue().toString().equals(newLocaleValue)) {
               locale = (Locale) entry.getValue();
           }
       }
   }
}
