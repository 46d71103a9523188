/*
 * Drives the simplexer core directly: Task parses the text into a Matrix, SimplexSolver is
 * initialised with it and a method, then stepped with next until isOptimal, and getResult is
 * checked. The cases cover the demo task, formatting by method, maximum and minimum optima, the
 * ratio test, parse and feasibility errors, and the step limit.
 */
package biz.renronex.utb.simplexer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.BO.Result;
import biz.renronex.utb.simplexer.BO.TaskMethod;
import biz.renronex.utb.simplexer.Exception.IllegalOperatorException;
import biz.renronex.utb.simplexer.Exception.SolutionDoesNotExistException;
import biz.renronex.utb.simplexer.Exception.StepLimitExcededtException;
import biz.renronex.utb.simplexer.Exception.SubjectToNotFoundException;
import biz.renronex.utb.simplexer.Solver.SimplexSolver;
import biz.renronex.utb.simplexer.math.BO.Task;

import java.util.List;

import org.junit.jupiter.api.Test;

class SimplexSolverTest {

  /**
   * Solved, it gives x0 to x3 = 10, 10, 0, 20 and p = 5 + 30 + 0 + 80 = 115.
   */
  private static final String APP_TASK = "maximize p= +1/2*x0+3*x1+1*x2+4*x3\n"
      + "subject to\n"
      + "+1*x0+1*x1+1*x2+1*x3 <= 40/1\n"
      + "+2*x0+1*x1-1*x2-1*x3 >= 10/1\n"
      + "0*x0-1*x1+0*x2+1*x3 >= 10/1";

  private SimplexSolver solver;

  private Result solve(String text, TaskMethod method) {
    Matrix matrix = new Task(text).makeTable();
    solver = new SimplexSolver();
    solver.init(matrix, method);
    // Exceptions from init or next propagate to the caller, which rejectsBadTasks relies on.
    while (!solver.isOptimal()) {
      solver.next();
    }
    return solver.getResult();
  }

  @Test
  void solvesTheConsoleDemoTask() {
    Result r = solve(APP_TASK, TaskMethod.SMI);
    assertEquals(List.of("x0", "x1", "x2", "x3", "z0", "z1", "z2", "p"), r.getHeaders());
    assertEquals(List.of("10", "10", "0", "20", "0", "0", "0", "115"), r.getValues());
    assertEquals(List.of("z0", "z1", "z2"), r.getShadowHeaders());
    assertEquals(List.of("3.5", "1.5", "1"), r.getShadowValues());
  }

  @Test
  void formatsTheResultByMethod() {
    String task = "maximize p = x + y subject to 2x <= 3, y <= 1";
    // x = 3/2 and y = 1 give p = 5/2: SMD prints decimals, SMF prints fractions, SMI truncates to
    // 1 and 2, while getValuFor still returns 1.5.
    assertEquals(List.of("1.5", "1", "0", "0", "2.5"), solve(task, TaskMethod.SMD).getValues());
    assertEquals(List.of("3/2", "1", "0", "0", "5/2"), solve(task, TaskMethod.SMF).getValues());
    Result r = solve(task, TaskMethod.SMI);
    assertEquals(List.of("1", "1", "0", "0", "2"), r.getValues());
    assertEquals(1.5, r.getValuFor("x"));
    // The SMI table's rows 1 to 3 must hold only whole numbers.
    for (List<String> line : solver.getState().getTable().subList(1, 4)) {
      for (String cell : line) {
        assertTrue(cell.matches("-?\\d+"), cell);
      }
    }
  }

  @Test
  void checksEveryColumnOfTheObjectiveRowForOptimum() {
    Result max = solve("maximize p = 3x + 2y subject to x <= 2, x + y <= 5", TaskMethod.SMD);
    assertEquals(List.of("2", "3", "12"), List.of(max.getValues().get(0), max.getValues().get(1),
        max.getValues().get(4)));
    Result min = solve("minimize p = 3x + 2y subject to x + y >= 4, x >= 1", TaskMethod.SMD);
    assertEquals(1.0, min.getValuFor("x"));
    assertEquals(3.0, min.getValuFor("y"));
    assertEquals("9", min.getValues().get(4));
  }

  @Test
  void leavesOutNegativeEntriesOfAZeroRowInTheRatioTest() {
    // The first condition's slack row has right side 0 and a negative x entry, which must be left
    // out of the ratio test; the result is x = 4, y = 0, first slack 4, p = 8.
    Result r = solve("maximize p = 2x + y subject to -x + y <= 0, x + y <= 4", TaskMethod.SMD);
    assertEquals(List.of("4", "0", "4", "0", "8"), r.getValues());
  }

  @Test
  void rejectsBadTasks() {
    assertThrows(SolutionDoesNotExistException.class,
        () -> solve("maximize p = x subject to x <= 1, x >= 2", TaskMethod.SMD));
    assertThrows(SubjectToNotFoundException.class, () -> new Task("maximize p = x, x <= 1"));
    // Without maximize or minimize the text fails as soon as it is parsed, while "<" is only
    // rejected when makeTable builds the table.
    assertThrows(IllegalOperatorException.class, () -> new Task("p = x subject to x <= 1"));
    assertThrows(IllegalOperatorException.class,
        () -> new Task("maximize p = x subject to x < 1").makeTable());
  }

  @Test
  void stopsAtTheStepLimit() {
    SimplexSolver limited = new SimplexSolver();
    // With a limit of 1 the first next succeeds and the second throws.
    limited.init(new Task(APP_TASK).makeTable(), TaskMethod.SMD, 1);
    limited.next();
    assertThrows(StepLimitExcededtException.class, limited::next);
  }
}
