/*
 * Backs the task page for a single request, passing input, method and step flag straight through
 * to the session bean so they persist. submit solves the input and navigates to the step URL. On
 * the next request, the step from that URL selects how many states getSolutions shows. Labels come
 * from the JSF resource bundle registered as msg.
 */
package biz.renronex.utb.linearProg.beans;

import biz.renronex.utb.linearProg.BO.Solution;
import biz.renronex.utb.linearProg.beans.service.SolverService;
import biz.renronex.utb.linearProg.exceptions.ExceptionBean;
import biz.renronex.utb.simplexer.BO.TaskMethod;

import com.ocpsoft.pretty.faces.annotation.URLMapping;
import com.ocpsoft.pretty.faces.annotation.URLMappings;

import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

/** Task bean. */
@ManagedBean
@RequestScoped
@URLMappings(mappings = {
	@URLMapping(
       id = "index",
       pattern = "/",
       viewId = "/pages/index.xhtml"),
	@URLMapping(
               id = "stepIndex",
               pattern = "/step/#{taskBean.step}",
               viewId = "/pages/index.xhtml")
})
public class TaskBean implements Serializable {
  private String type="1";

  /** problem solutions. */
  private Solution solutions;

  /** steps of result. */
  private Integer step;

  /** session bean. */
  @ManagedProperty("#{sessionBean}")
  private SessionBean sessionBean;

  public void setSessionBean(SessionBean sessionBean) {
     this.sessionBean = sessionBean;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Boolean getStepSolution() {
    return sessionBean.isStepSolution();
  }

  public void setStepSolution (Boolean stepSolution) {
     sessionBean.setStepSolution(stepSolution);
  }

   /**
    * @return the input
    */
  public String getInput() {
     return sessionBean.getInput();
  }

   /**
    * @param input the input to set
    */
  public void setInput(String input) {
     sessionBean.setInput(input);
  }

  public TaskMethod getMethod() {
     return sessionBean.getMethod();
  }

  public void setMethod(TaskMethod m) {
     sessionBean.setMethod(m);
  }

   /**
    * @return available methods with localized names
    */
   public TaskMethod[] getMethods() {
      // Replaces each method's display name with its localized label every time the list is
      // requested.
      TaskMethod[] ts = TaskMethod.getAll();
      for (TaskMethod taskMethod : ts) {
         taskMethod.setName(getResourceBundleString(taskMethod.getLabel()));
      }
      return ts;
   }

   /**
    * Get locale string
    * */
  public String getResourceBundleString(String key) {
      try
      {
          FacesContext context = FacesContext.getCurrentInstance();
          // A missing bundle or key is logged and shown as the key wrapped in question marks.
          ResourceBundle bundle = context.getApplication().getResourceBundle(context, "msg");
          return bundle.getString(key);
      }
      catch (Exception e) {
          Logger.getAnonymousLogger().warning(e.toString());
          return "??" + key + "???";
      }
  }

   /**
    * Task submit.
    * @return String
    * */
   public String submit() {
     // Both copies are cleared first, so a failed solve leaves no earlier solution for the page or
     // the PDF servlet.
     solutions = null;
     sessionBean.setSolutions(null);
      try {
        solutions = SolverService.get().solve(sessionBean.getMethod(), sessionBean.getInput());
        sessionBean.setSolutions(solutions);
      } catch (Exception e) {
        // Returning null keeps the user on the current view with the error reported.
        ExceptionBean.handleException(e);
        Logger.getAnonymousLogger().warning(e.toString());
        return null;
      }
      // Stepped mode starts at the first state; otherwise the step equals the state count, for
      // which getPart returns the whole solution.
      if(sessionBean.isStepSolution()) {
    	  setStep(1);
      } else {
    	  setStep(sessionBean.getSolutions().getList().size());
      }
       // Navigates through the stepIndex mapping, which carries the step in the URL as
       // /step/{step}.
       return "pretty:stepIndex";
   }

   /**
    * @return problem solutions
    */
   public Solution getSolutions() {
     if(solutions == null) {
    	 // Loaded lazily on first access; a null step from the URL yields null, and a step past
    	 // the count yields the whole solution.
    	 solutions = sessionBean.getSolutions(step);
     }
     return solutions;
   }
   /**
    * @return problem solutions size
    */
   public Integer getSolutionSize() {
     Solution s = sessionBean.getSolutions();
     // Returns null rather than 0 when nothing has been solved yet.
     if(s == null) {
         return null;
     }
     if(s.getList()==null) {
         return null;
     }
     return s.getList().size();
   }

   /**
    * @return the step
    */
   public Integer getStep() {
 	  return step;
   }

   public void setStep(Integer step) {
 	  this.step = step;
   }
}
