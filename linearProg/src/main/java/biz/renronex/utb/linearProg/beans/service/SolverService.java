/*
 * Parses a task string, builds its table and, for simplex methods, runs the solver step by step,
 * recording each state and its pivot in a Solution. It then substitutes the result back into the
 * original conditions to check them and work out each one's slack. Callers share one instance
 * through get().
 */
package biz.renronex.utb.linearProg.beans.service;

import biz.renronex.utb.linearProg.BO.Solution;
import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.BO.Result;
import biz.renronex.utb.simplexer.BO.TaskMethod;
import biz.renronex.utb.simplexer.Exception.ConstrainCheckException;
import biz.renronex.utb.simplexer.Helper;
import biz.renronex.utb.simplexer.Solver.SimplexSolver;
import biz.renronex.utb.simplexer.Solver.Solver;
import biz.renronex.utb.simplexer.analzyer.ExpExpander;
import biz.renronex.utb.simplexer.math.BO.Equation;
import biz.renronex.utb.simplexer.math.BO.Member;
import biz.renronex.utb.simplexer.math.BO.Operator;
import biz.renronex.utb.simplexer.math.BO.Task;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.Fraction;

/**
 * Service that getting solution from Solver.
 */
public class SolverService {

    /**
     * The shared instance is created lazily by get() and is never replaced afterwards.
     */
    private static SolverService service;

    /**
     * Return instance for service
     * 
     * @return instance for service
     */
    public static SolverService get() {
        // Only the first call creates the object; every later call returns that same object.
        if (service == null) {
            service = new SolverService();
        }
        return service;
    }

    /**
     * Return solution for task. It solves the task by <tt>method</tt>.
     * It is not check if input is valid it Task and/or Solver is responsible for
     * validation, it throws exception.
     * @param method how to solve task
     * @param input input task in string not validated
     * @return all information what is calculated
     */
    public Solution solve(TaskMethod method, String input) {
        Task task = new Task(input);
        Solution solution = new Solution();
        // The objective and condition strings are copied before solving, so the solution shows the
        // input as it was given.
        solution.setObjectiveFunction(task.getObjectiveFunction());
        solution.setConditions(task.getConditionsListString());
        Matrix matrix = task.makeTable();
        // Only simplex methods are handled; any other method reaches the RuntimeException below.
        if (method.isSimplex()) {

            Solver solver = new SimplexSolver();
            solver.init(matrix, method);

            // The state is recorded before next() and the pivot after it, so each non-final state
            // carries the pivot that leads out of it; swapping these steps would pair pivots with
            // the wrong states.
            while (!solver.isOptimal()) {
                // add state of solving
                solution.add(solver.getState());
                solver.next();
                solution.addPivotRowToLast(solver.getPivotRow());
                solution.addPivotColToLast(solver.getPivotCol());
            }

            // The optimal state is added without a pivot; if the first table is already optimal,
            // it is the only state.
            solution.add(solver.getState());
            solution.setResult(solver.getResult());

            // This throws ConstrainCheckException when any original condition fails, so solve
            // never returns a result that breaks its own conditions.
            checkSetGetConditions(task, solver.getResult(), solution);

            return solution;
        } else {
            throw new RuntimeException("Not implemented yet " + method);
        }
    }

    /**
     * Each condition's left side becomes a string such as "+2.0*x+3.0*y" with the result values in
     * place of the variables, and it is evaluated to a fraction and compared with the right side.
     * The check and limits lists stay parallel, with one entry per condition whose operator is EQ,
     * GQ or LQ. For example, 2x+3y<=12 with x=1 and y=2 gives left 8 and rest -4, so the limit is
     * 4.
     */
    private void checkSetGetConditions(Task task, Result r, Solution solution) {
        List<String> check = new ArrayList<>();
        List<String> limits = new ArrayList<>();

        for (Equation eq : task.getOldConditionsList()) {
            StringBuilder sb = new StringBuilder();
            for (Member member : eq.getLeftAll()) {
                sb.append("+");
                sb.append(member.getDoubleVal());
                sb.append("*");
                sb.append(r.getValuFor(member.getVariable()));
            }
            String left = ExpExpander.expand(sb.toString());
            // Fraction.getFraction(String) throws NumberFormatException if the expanded text
            // cannot be parsed.
            Fraction leftf = Fraction.getFraction(left);
            if (eq.isOperator(Operator.EQ)) {
                // An equality needs exact double equality; it has no slack, so its limit is an
                // empty string.
                if (leftf.doubleValue() == eq.getRight().getDoubleVal()) {
                    limits.add("");
                    check.add(Helper.toDoubleString(leftf.doubleValue()) + Operator.EQ + eq.getRight().getDoubleVal());
                } else {
                    throw new ConstrainCheckException();
                }
            } else if (eq.isOperator(Operator.GQ)) {
                if (leftf.doubleValue() >= eq.getRight().getDoubleVal()) {
                    // For >=, rest is non-negative, so the stored limit is zero or negative; for
                    // example, left 15 and right 10 gives -5.
                    Double rest = leftf.doubleValue() - eq.getRight().getDoubleVal();
                    limits.add(Helper.toDoubleString(-rest));
                    check.add(Helper.toDoubleString(leftf.doubleValue()) + Operator.GQ + eq.getRight().getDoubleVal());
                } else {
                    throw new ConstrainCheckException();
                }
            } else if (eq.isOperator(Operator.LQ)) {
                if (leftf.doubleValue() <= eq.getRight().getDoubleVal()) {
                    Double rest = leftf.doubleValue() - eq.getRight().getDoubleVal();
                    limits.add(Helper.toDoubleString(-rest));
                    check.add(Helper.toDoubleString(leftf.doubleValue()) + Operator.LQ + eq.getRight().getDoubleVal());
                } else {
                    throw new ConstrainCheckException();
                }
            }
        }

        solution.setCheck(check);
        solution.setLimits(limits);
    }
}
