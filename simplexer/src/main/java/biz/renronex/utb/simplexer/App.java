/*
 * Parses a fixed maximisation task with four variables and three conditions, builds its tableau,
 * and runs the solver one pivot at a time, printing the table before each step. After isOptimal
 * returns true, it prints the final table in decimals and then as fractions, followed by the
 * solution values.
 */
package biz.renronex.utb.simplexer;

import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.BO.TaskMethod;
import biz.renronex.utb.simplexer.Solver.SimplexSolver;
import biz.renronex.utb.simplexer.math.BO.Task;

/**
 * Main class.
 *
 */
public class App {

  public static void main(String[] args) {
    testMathBO();
  }

  private static void testMathBO() {
    String taskText = "maximize p= +1/2*x0+3*x1+1*x2+4*x3\n"
        + "subject to\n"
        + "+1*x0+1*x1+1*x2+1*x3 <= 40/1\n"
        + "+2*x0+1*x1-1*x2-1*x3 >= 10/1\n"
        + "0*x0-1*x1+0*x2+1*x3 >= 10/1";
    Task task = new Task(taskText);
    System.out.println("task");
    System.out.println(task);
    Matrix matrix = task.makeTable();
    SimplexSolver solver = new SimplexSolver();
    solver.init(matrix, TaskMethod.SMI);
    while (!solver.isOptimal()) {
      solver.printState();
      solver.next();
    }
    solver.getResult();
    solver.printState();
    System.out.println("");
    Helper.toFractionStdout(matrix.getM());
    solver.printSolution();
  }
}
