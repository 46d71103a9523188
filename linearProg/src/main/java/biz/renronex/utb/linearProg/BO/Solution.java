/*
 * Holds one solved linear program for display: the ordered simplex states, the final result, and
 * the problem text (objective function, conditions, and the paired check and limits lines). States
 * are appended with add, and the pivot setters then mark the most recently added state, so each
 * pivot call must follow an add. getPart gives a prefix of the states for stepwise viewing.
 */
package biz.renronex.utb.linearProg.BO;

import biz.renronex.utb.simplexer.BO.Result;
import biz.renronex.utb.simplexer.BO.SolutionState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Solution. */
public class Solution implements Serializable {

    private static final long serialVersionUID = 1L;
    /** solution list. */
    private List<SolutionState> list = new ArrayList<SolutionState>();
    /** untoched conditions. */
    private List<String> check = new ArrayList<String>();
    private Result result;
    /** objective function. */
    private String objectiveFunction;
    /** problem conditions. */
    private List<String> conditions = new ArrayList<String>();
    /** conditions limits. */
    private List<String> limits = new ArrayList<String>();

    /**
     * Add solution.
     * @param solution solution
     */
    public void add(SolutionState solution) {
        list.add(solution);
    }

    public void addPivotRowToLast(int i){
        // Needs at least one state already added; on an empty list the index is -1 and get throws
        // IndexOutOfBoundsException.
        SolutionState ss = list.get(list.size() - 1);
        ss.setPivotRow(i);
    }

    public void addPivotColToLast(int i){
        SolutionState ss =list.get(list.size() - 1);
        ss.setPivotCol(i);
    }
    /**
     * Get solution list.
     * @return solution list
     */
    public List<SolutionState> getList() {
        return list;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Get solution part.
     * @param i part
     * @return part
     */
    public Solution getPart(Integer i) {
       // A null step yields null, and a step at or past the state count yields this same object
       // with every field set.
       if(i == null) {
           return null;
       }
       if(i >= list.size()) {
           return this;
       }
       // Otherwise a new Solution receives the first i states in order; e.g. i=2 with 5 states
       // copies states 0 and 1, and i of 0 or below copies none. Its other fields keep the
       // defaults of a new instance.
       Solution s = new Solution();
       int pos = 0;
       for (SolutionState solutionState : list) {
            if(pos >= i)
                return s;
            s.add(solutionState);
            pos++;
        }
       s.setResult(result);
        return s;
    }

    public String getObjectiveFunction() {
        return objectiveFunction;
    }

    public void setObjectiveFunction(String objectiveFunction) {
        this.objectiveFunction = objectiveFunction;
    }

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
    this.conditions = conditions;
    }

    public List<String> getCheck() {
        return check;
    }

    public void setCheck(List<String> check) {
        this.check = check;
    }

    public List<String> getLimits() {
        return limits;
    }

    public void setLimits(List<String> limits) {
        this.limits = limits;
    }
}
