/*
 * Keeps per-session task state across requests: the input text, the chosen method, the step flag
 * and the last computed solution, which the task bean and the PDF servlet both read.
 */
package biz.renronex.utb.linearProg.beans;

import biz.renronex.utb.linearProg.BO.Solution;
import biz.renronex.utb.simplexer.BO.TaskMethod;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

/** Session bean. */
@ManagedBean(name="sessionBean")
@SessionScoped
public class SessionBean implements Serializable {
   private static final long serialVersionUID = 1L;
  /** problem solutions. */
  private Solution solutions;
  /** problem input. */
  private String input = "Maximize p = (1/2)x + 3y + z + 4w subject to x + y + z + w <= 40,2x + y - z - w >= 10,w - y >= 10";
  /** is solution stepped. */
  private Boolean stepSolution = false;
  /** problem solution method. */
  private TaskMethod method;

  public Solution getSolutions () {
     return solutions;
  }

  public Solution getSolutions(Integer i) {
     // Null until a task has been solved; otherwise returns the prefix of states for the requested
     // step, as getPart defines it.
     if(solutions == null) {
         return null;
     }
     return solutions.getPart(i);
  }

  public void setSolutions (Solution solutions) {
     this.solutions = solutions;
  }

  public String getInput () {
     return input;
  }

  public void setInput (String input) {
     this.input = input;
  }

  /**
   * stepSolution starts false, so solving shows the full solution unless the user asks for steps.
   */
  public Boolean isStepSolution() {
    return stepSolution;
  }

  public void setStepSolution (Boolean stepSolution) {
    this.stepSolution = stepSolution;
  }

  public TaskMethod getMethod() {
    return method;
  }

  public void setMethod(TaskMethod method) {
    this.method = method;
  }
}
