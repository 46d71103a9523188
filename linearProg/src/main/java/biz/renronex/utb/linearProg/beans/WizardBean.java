package biz.renronex.utb.linearProg.beans;

import biz.renronex.utb.linearProg.exceptions.ExceptionBean;
import biz.renronex.utb.linearProg.exceptions.IntegerException;
import biz.renronex.utb.simplexer.Helper;
import biz.renronex.utb.simplexer.math.BO.Operator;
import biz.renronex.utb.simplexer.math.BO.TaskType;

import com.ocpsoft.pretty.faces.annotation.URLMapping;
import com.ocpsoft.pretty.faces.annotation.URLMappings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;

import org.apache.commons.lang3.math.Fraction;

/** Wizard bean. */
@ManagedBean
@RequestScoped
@URLMappings(mappings = {
   @URLMapping(
      id = "wizard",
      pattern = "/wizard",
      viewId = "/pages/wizard1.xhtml"),
   @URLMapping(
      id = "wizard2",
      pattern = "/wizard/#{wizardBean.conditionCount}/#{wizardBean.variableCount}",
      viewId = "/pages/wizard2.xhtml")
})

public class WizardBean implements Serializable {
    private Integer conditionCount;
    private Integer variableCount;
    private Fraction[] objectiveFunction;
    private Fraction[] condRight;
    private TaskType taskType;
    private Operator[] operators;
    private Fraction[][] conditions;

    @ManagedProperty("#{taskBean}")
    private TaskBean taskBean;

    public void setTaskBean(TaskBean taskBean) {
       this.taskBean = taskBean;
    }

    /**
     * Get amount of task conditions.
     * @return condition count
     */
    public Integer getConditionCount() {
        return conditionCount;
    }

    /**
     * Set amount of task conditions.
     * @param conditionCount Condition count
     */
    public void setConditionCount(Integer conditionCount) {
        this.conditionCount = conditionCount;
    }

    /**
     * Get amount of task variables.
     * @return Variable count
     */
    public Integer getVariableCount() {
        return variableCount;
    }

    /**
     * Set amount of task variables.
     * @param variableCount variable count
     */
    public void setVariableCount(Integer variableCount) {
        this.variableCount = variableCount;
    }

    /**
     * Get task type.
     * @return TaskType
     */
    public TaskType getTaskType() {
        return taskType;
    }

    /**
     * Get task types.
     * @return available task types
     */
    public TaskType[] getTaskTypes() {
        return TaskType.getAll();
     }

    /**
     * Set operators.
     * @param operators Operators
     */
   public void setOperators(Operator[] operators) {
      this.operators = operators;
    }

    /**
     * Get operators valid in constraints.
     * @return operators
     */
   public List<Operator> getOperatorsT() {
      Operator[] o = Operator.getAll();
      List<Operator> ol = new ArrayList<Operator>();
      for (int i = 0; i < o.length; i++) {
         if(o[i].isValidConstrainOp()) {
            ol.add(o[i]);
         }
      }
      return ol;
    }

    /**
     * Set optimisation task type.
     * @param taskType task typte
     */
    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    /**
     * Set problem optimlisation function.
     * @param objectiveFunction Of fuction
     */
    public void setObjectiveFunction(Fraction[] objectiveFunction) {
        this.objectiveFunction = objectiveFunction;
    }

    /**
     * Set on the right side of equations.
     * @param condRight conditions  rights
     */
    public void setCondRight(Fraction[] condRight) {
       this.condRight = condRight;
    }

    /**
     * Set problem conditions matrix.
     * @param conditions variables in conditions
     */
    public void setConditions(Fraction[][] conditions) {
        this.conditions = conditions;
    }

    /**
     * Wizard submit 1. (redirect to wizard2)
     * @return wizard2
     */
    public String submit1() {
       if(conditionCount>=1 && variableCount >= 1) {
          return "pretty:wizard2";
       } else {
          ExceptionBean.handleException(new IntegerException());
          return null;
       }
    }

    /**
     * Builds the task input text from the wizard fields and submits it.
     * @return String
     * */
    public String submit2() {
        StringBuilder sb = new StringBuilder();
        sb.append(taskType.getLabel()).append(" p= ");
        for (int i = 0; i < variableCount; i++) {
            sb.append(Helper.toFractionSString(objectiveFunction[i]));
            sb.append("*x");
            sb.append(variableCount - i);
            sb.append(" ");
        }
        sb.append("\nsubject to\n");
        for (int i = 0; i < conditionCount; i++) {
            for (int j = 0; j < variableCount; j++) {
                sb.append(Helper.toFractionSString(conditions[i][j]));
                sb.append("*x");
                sb.append(variableCount - j);
                sb.append(" ");
            }
            sb.append(operators[i]);
            sb.append(Helper.toFractionSString(condRight[i]));
            sb.append("\n");
        }
        taskBean.setInput(sb.toString());

        return taskBean.submit();
    }

    /**
     * Get problem objective function.
     * @return Of fuction
     */
    public Fraction[] getObjectiveFunction() {
       if (objectiveFunction==null && variableCount != null) {
            objectiveFunction = new Fraction[variableCount];
        }
        return objectiveFunction;
    }

    /**
     * Get on the right side of equations.
     * @return on the right side of equations
     */
    public Fraction[] getCondRight() {
        if (condRight==null && conditionCount != null) {
            condRight= new Fraction[conditionCount];
        }
        return condRight;
    }

    /**
     * Get operators.
     * @return operators
     */
    public Operator[] getOperators(){
        if (operators==null && conditionCount != null) {
            operators = new Operator[conditionCount];
        }
        return operators;
    }

    /**
     * Get problem conditions matrix.
     * @return problem conditions matrix
     */
    public Fraction[][] getConditions() {
        if (conditions==null && variableCount != null) {
            conditions = new Fraction[conditionCount][variableCount];
        }
        return conditions;
    }
}
