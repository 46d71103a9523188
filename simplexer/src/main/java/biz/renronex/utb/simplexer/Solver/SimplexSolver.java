/*
 * Runs the simplex method in place on a Matrix tableau whose last row is the objective and whose
 * last column is the right side. Callers run init, then alternate isOptimal and next. Each next
 * first repairs the first condition row with a negative right side; otherwise it picks the most
 * negative objective column and a ratio-test row, then pivots. With SMI every row is rescaled to
 * integers after each pivot. Once the table is optimal, getResult or printSolution reads the
 * variable values from unit-like columns, and getShadowPrizes reads the objective-row entries of
 * the slack columns.
 */
package biz.renronex.utb.simplexer.Solver;

import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.BO.Result;
import biz.renronex.utb.simplexer.BO.SolutionState;
import biz.renronex.utb.simplexer.BO.TaskMethod;
import biz.renronex.utb.simplexer.Exception.DegeneratedSolutionException;
import biz.renronex.utb.simplexer.Exception.SolutionDoesNotExistException;
import biz.renronex.utb.simplexer.Exception.StepLimitExcededtException;
import biz.renronex.utb.simplexer.Helper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.Fraction;

public class SimplexSolver implements Solver {

  private Matrix m;
  private TaskMethod method;
  private int pivotRow;
  private int pivotCol;

  /**
   * Only the first isOptimal call is timed: time holds that call's start timestamp, then its
   * elapsed milliseconds once timeSet is raised.
   */
  private long time;
  private boolean timeSet;
  /**
   * Set when a pivot repeats the previous pivot cell; a second repeat in a row throws
   * DegeneratedSolutionException.
   */
  private boolean degenerated = false;
  private int steps = 0;
  /**
   * next throws once steps exceeds this value, so with the default of 100 the 101st call fails.
   */
  private int stepsLimit = 100;

  /**
   * The method defaults to SMD, so the one-argument init solves with decimals.
   */
  private void prepare() {
    method = TaskMethod.SMD;
    pivotRow = Integer.MIN_VALUE;
    pivotCol = Integer.MIN_VALUE;
    time = 0;
    timeSet = false;
    steps = 0;
    stepsLimit = 100;
  }
  
  @Override
  public void init(Matrix m) {
    prepare();
    this.m = m;
  }

  @Override
  public void init(Matrix m, TaskMethod method) {
    prepare();
    this.m = m;
    this.method = method;
    // SMI rescales the starting rows to integers before the first step, and next repeats this
    // after every pivot.
    if (method.isInteger()) {
      tableToInt();
    }
  }
  
  /**
   * The limit is set after init because init calls prepare, which would reset it to 100.
   */
  public void init(Matrix m, TaskMethod method, int stepLimit) {
    init(m, method);
    this.stepsLimit = stepLimit;
  }

  @Override
  public void printState() {
    m.printState();
  }

  @Override
  public SolutionState getState() {
    SolutionState ss = new SolutionState();
    for (String h : m.getHeader() ) {
      ss.add(h);
    }
    ss.add("");
    ss.newLine();
    for (int i = 0; i < m.getM().length; i++) {
      double[] ds = m.getM()[i];
      for (int j = 0; j < ds.length; j++) {
        double d = ds[j];
        if (TaskMethod.SMD.equals(method)) {
          ss.addDouble(d);
        } else if (TaskMethod.SMF.equals(method)) {
          ss.addFraction(d);
        } else if (TaskMethod.SMI.equals(method)) {
          ss.addInteger(d);
        }
      }
      ss.newLine();
    }
    return ss;
  }
  
  @Override
  public Result getResult() {
    // The solution is recomputed by findSolution on every call, and only from a table that passes
    // the optimality check.
    if (!isOptimal()) {
      throw new IllegalStateException("table is not optimal, can not print solution!");
    }
    findSolution();
    if (m.getSolution() == null) {
      throw new IllegalStateException("solution is null - not set!");
    }
    
    Result r = new Result();
    getTableData(r);
    getShadowPrizes(r);
    return r;
  }

  private void getShadowPrizes(Result r) {
    // The slack columns follow the objective's variables; only columns from there up to the
    // second-to-last header entry are reported, read from the objective row and divided by the
    // size of its result variable's entry, which SMI scales.
    int firstSlack = m.getMainVars().size();
    double[] last = m.getM()[m.getM().length - 1];
    for (int j = 0; j < m.getHeader().size() - 1; j++) {
      if (j >= firstSlack) {
        // For example, an objective row with 3 in the result column and 6 in a slack column
        // reports a shadow price of 2.
        Double mm = last[j] / Math.abs(last[m.getHeader().size() - 1]);
        r.addShadowHeader(m.getHeader().get(j));
        r.addShadowValue(Helper.toDoubleString(mm));
      }
    }
  }
  
  private void getTableData(Result r) {
    int pos = -1;
    // Each value is labelled by its header position, or by "maximum" past the end of the header,
    // and is formatted according to the method.
    for (Double d : m.getSolution()) {
      pos++;
      if (m.getHeader().size() > pos) {
        r.addHeader(m.getHeader().get(pos));
      } else {
        r.addHeader("maximum");
      }
      if (TaskMethod.SMD.equals(method)) {
        r.addValue(d);
      } else if (TaskMethod.SMF.equals(method)) {
        r.addFraction(d);
      } else if (TaskMethod.SMI.equals(method)) {
        r.addInteger(d);
      }
    }
  }

  @Override
  public void printSolution() {
    if (!isOptimal()) {
      throw new IllegalStateException("table is not optimal, can not print solution!");
    }
    findSolution();
    m.printSolution();
  }

  @Override
  public boolean isOptimal() {
    if (time == 0) {
      time = System.currentTimeMillis();
    }
    boolean result = checkIsOptimal();
    if (!timeSet) {
      timeSet = true;
      time = System.currentTimeMillis() - time;
    }
    return result;
  }

  /**
   * Feasibility is tested before optimality, in the same order next uses, where negative right
   * sides are repaired first.
   */
  private boolean checkIsOptimal() {
    int row = breakingConstrainRow();
    if (row >= 0) {
      return false; // some constraint is broken
    }
    double min = getLastLineMin();
    if (min < 0) {
      return false; // negative value on the target line
    }
    return true; // table optimal
  }

  /**
   * Scans the objective row over every variable and slack column, leaving out the result
   * variable's column and the right side.
   */
  private double getLastLineMin() {
    // The seed is column 0, which the loop also visits, so the value returned is the minimum over
    // the scanned range.
    double mm = m.getM()[m.getM().length - 1][0];
    for (int j = 0; j < m.getHeader().size() - 1; j++) {
      if (m.getM()[m.getM().length - 1][j] < mm) {
        mm = m.getM()[m.getM().length - 1][j];
      }
    }
    return mm;
  }

  /**
   * Picks the column for a condition row whose right side is negative. Because that right side is
   * negative, only negative entries give a non-negative ratio; zero entries give an infinite ratio
   * and never qualify. For example, right side -10 with entries -2 and -1 gives ratios 5 and 10,
   * so the first column. If no column qualifies, the row cannot be repaired and no solution
   * exists.
   */
  private int findColum(int row) {
    int col = Integer.MAX_VALUE;
    double minPlus = Double.MAX_VALUE;
    // need to start at zero column
    for (int j = 0; j < m.getM()[row].length - 1; j++) {
      double ds = m.getM()[row][m.getM()[row].length - 1] / m.getM()[row][j];
      if (ds >= 0 && ds < minPlus) {
        minPlus = ds;
        col = j;
      }
    }
    if (col == Integer.MAX_VALUE) {
      throw new SolutionDoesNotExistException();
    }
    return col;
  }

  /**
   * Entering column is the most negative objective entry among columns with some positive entry.
   * Throws when none qualifies: the objective can grow without bound.
   */
  private int findColum() {
    int col = Integer.MAX_VALUE;
    double mm = 0;
    // last column is the right side, skip it
    for (int j = 0; j < m.getM()[m.getM().length - 1].length - 1; j++) {
      if (m.getM()[m.getM().length - 1][j] < mm) {
        // This loop also scans the objective row, but that row's entry in this column is negative,
        // so any positive entry found comes from a condition row.
        for (int i = 0; i < m.getM().length; i++) {
          if (m.getM()[i][j] > 0) {
            col = j;
            mm = m.getM()[m.getM().length - 1][j];
            break;
          }
        }
      }
    }
    if (col == Integer.MAX_VALUE) {
      throw new SolutionDoesNotExistException();
    }
    return col;
  }

  @Override
  public void next() {
    steps += 1;
    if (steps > stepsLimit) {
      throw new StepLimitExcededtException();
    }
    // A non-negative row means some condition is infeasible, and that row becomes the pivot row.
    int row = breakingConstrainRow();
    int col;
    if (row >= 0) {
      // a broken constraint is fixed first
      col = findColum(row);
    } else {
      col = findColum();
      row = findRow(col);
    }

    // Repeating the previous pivot cell once is tolerated; a second repeat in a row throws, so a
    // table that keeps cycling stops before it reaches the step limit.
    if (pivotCol == col && pivotRow == row) {
      if (degenerated) {
        throw new DegeneratedSolutionException();
      }
      degenerated = true;
    } else {
      degenerated = false;
    }
    pivotCol = col;
    pivotRow = row;

    modifyTable(row, col);
    // Every scale factor in tableToInt is positive, so rescaling leaves the signs unchanged for
    // the optimality test and for the column and row searches.
    if (method.isInteger()) {
      tableToInt();
    }
  }

  /**
   * Ratio test over condition rows with a positive entry only: smallest non-negative
   * rightSide/entry, e.g. 40/1 and 10/2 give 40 and 5, so the second row. Returns
   * Integer.MAX_VALUE when none qualifies.
   */
  private int findRow(int x) {
    int row = Integer.MAX_VALUE;
    double minPlus = Double.MAX_VALUE;
    for (int i = 0; i < m.getM().length - 1; i++) {
      double ds = m.getM()[i][m.getM()[i].length - 1] / m.getM()[i][x];
      if (m.getM()[i][x] > 0 && ds >= 0 && ds < minPlus) {
        minPlus = ds;
        row = i;
      }
    }
    return row;
  }

  /**
   * Gauss-Jordan pivot: the pivot row is divided by the pivot, and every other row subtracts the
   * old pivot row times its own col entry over the pivot. The old row is copied first because the
   * pivot row changes in place while the other rows still need its original values. Example: pivot
   * 2 turns row 2, 4 | 10 into 1, 2 | 5, and row 1, 3 | 7 with factor 1/2 becomes 0, 1 | 2.
   */
  private void modifyTable(int row, int col) {
    double[] pivotRowV = new double[m.getM()[row].length];
    double pivot = m.getM()[row][col];
    System.arraycopy(m.getM()[row], 0, pivotRowV, 0, m.getM()[row].length);
    for (int i = 0; i < m.getM().length; i++) {
      if (i == row) {
        for (int j = 0; j < pivotRowV.length; j++) {
          m.getM()[i][j] = m.getM()[i][j] / pivot;
        }
      } else {
        double koeficient = m.getM()[i][col] / pivot;
        for (int j = 0; j < m.getM()[i].length; j++) {
          m.getM()[i][j] = m.getM()[i][j] - pivotRowV[j] * koeficient;
        }
      }
    }
  }

  /**
   * A column counts as basic when exactly one row, the objective row included, holds a non-zero
   * entry. Its value is that row's right side divided by the entry, so entry 3 with right side 12
   * gives 4; dividing by the entry rather than assuming 1 also covers SMI rows scaled to integers.
   * Every other column gets 0, and the list has one value per non-right-side column.
   */
  private void findSolution() {
    List solution = new ArrayList();
    // need to start at zero column
    for (int j = 0; j < m.getM()[0].length - 1; j++) {
      boolean zeros = true;
      int nonZeroRow = -1;
      for (int i = 0; i < m.getM().length; i++) {
        double d = m.getM()[i][j];
        if (d != 0) {
          if (nonZeroRow > -1) {
            zeros = false;
          } else {
            nonZeroRow = i;
          }
        }
      }
      if (zeros && nonZeroRow > -1) {
        solution.add(j, m.getM()[nonZeroRow][m.getM()[nonZeroRow].length - 1] / m.getM()[nonZeroRow][j]);
      } else {
        solution.add(j, 0.0);
      }
    }
    m.setSolution(solution);
  }

  /**
   * -1 means every condition row has a non-negative right side; the loop bound leaves out the
   * objective row.
   */
  private int breakingConstrainRow() {
    // find first breaked condition
    // need to start at zero row
    for (int i = 0; i < m.getM().length - 1; i++) {
      if (0 > m.getM()[i][m.getM()[i].length - 1]) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int getPivotRow() {
    return pivotRow;
  }

  @Override
  public int getPivotCol() {
    return pivotCol;
  }

  /**
   * Rescales each row on its own to whole numbers. If the row has fractions, it is multiplied by
   * the lcm of their denominators, so 1/2 and 3 give lcm 2 and become 1 and 6. If it has only
   * integers, it is divided by their gcd, so 4, 6, 0 becomes 2, 3, 0. Fraction.getFraction
   * approximates each double, and Math.round absorbs the remaining error.
   */
  private void tableToInt() {
    for (int i = 0; i < m.getM().length; i++) {
      double[] ds = m.getM()[i];
      long rowLcm = 1;
      long rowGcd = 0;
      for (int j = 0; j < ds.length; j++) {
        Fraction f = Fraction.getFraction(m.getM()[i][j]);
        if (f.getDenominator() != 1) {
          rowLcm = lcm(rowLcm, f.getDenominator());
        }
      }
      if (rowLcm <= 1) {
        // no fractions on the row, find the gcd of its integers
        for (int j = 0; j < ds.length; j++) {
          Fraction f = Fraction.getFraction(m.getM()[i][j]);
          if (f.getDenominator() == 1 && f.getNumerator() != 0) {
            if (rowGcd == 0) {
              rowGcd = Math.abs(f.getNumerator());
            } else {
              rowGcd = gcd(rowGcd, Math.abs(f.getNumerator()));
            }
            if (rowGcd == 1) {
              // already min value
              break;
            }
          }
        }
      }

      if (rowLcm > 1) {
        for (int j = 0; j < ds.length; j++) {
          m.getM()[i][j] = Math.round(m.getM()[i][j] * rowLcm);
        }
      }
      if (rowGcd > 1 && rowGcd != Long.MAX_VALUE) {
        for (int j = 0; j < ds.length; j++) {
          m.getM()[i][j] = Math.round(m.getM()[i][j] / rowGcd);
        }
      }
    }
  }

  /**
   * Euclid's algorithm for the non-negative values it is given here; gcd(a, 0) returns a.
   */
  private static long gcd(long a, long b) {
    while (b > 0) {
      long temp = b;
      b = a % b; // % is remainder
      a = temp;
    }
    return a;
  }

  private static long lcm(long a, long b) {
    // Dividing before multiplying keeps the intermediate value small, as in lcm(4, 6) = 4 * (6 /
    // 2) = 12.
    return a * (b / gcd(a, b));
  }
}
