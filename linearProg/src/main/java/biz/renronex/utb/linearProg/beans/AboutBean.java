package biz.renronex.utb.linearProg.beans;

import com.ocpsoft.pretty.faces.annotation.URLMapping;
import com.ocpsoft.pretty.faces.annotation.URLMappings;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

/** About bean. */
@ManagedBean
@RequestScoped
@URLMappings(mappings = {
   @URLMapping(
      id = "about",
      pattern = "/about",
      viewId = "/pages/about.xhtml")

})
public class AboutBean implements Serializable{

}
