/*
 * Holds the simplex tableau as a double array together with its column names, and prints it.
 * Callers fill it in a fixed order: setVariables and setRowsCount, then init to allocate the
 * cells, then addCel and addRightCell to write into the current row, with nextRow moving to the
 * next row. The last column holds the right side. The solver later stores its computed solution
 * list here, and printSolution reads it from there.
 */
package biz.renronex.utb.simplexer.BO;

import biz.renronex.utb.simplexer.math.BO.Member;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Matrix {
  private double[][] m;
  private ArrayList<String> header;
  private ArrayList<String> mainVars;
  private List<Double> solution;
  
  private int row;
  private int rows;
  private int cols;
  
  public void nextRow() {
    row++;
  }
  
  /**
   * The column is looked up by the member's variable name in the header, so a name missing from
   * the header gives index -1 and an ArrayIndexOutOfBoundsException.
   */
  public void addCel(Member member) {
    int col = header.indexOf(member.getVariable());
    m[row][col] = member.getDoubleVal();
  }
  
  public void addRightCell(Member member) {
    m[row][cols - 1] = member.getDoubleVal();
  }
  
  public void setRowsCount(int rows) {
    this.rows = rows;
  }
  
  public void setVariables(ArrayList<String> allConditionsVariables) {
    header = new ArrayList<String>(allConditionsVariables);
  }
  
  public void init() {
    cols = header.size() + 1;
    // The table gets one more row than the count that was set, and the solver treats that last row
    // as the objective row. It also gets one column per header name plus one for the right side.
    m = new double[rows + 1][cols];
    // nastavim cislo 0 do vsech prvku
    for (int i = 0; i < m.length; i++) {
      for (int j = 0; j < m[i].length; j++) {
        m[i][j] = 0;
      }
    }
  }
  
  public double[][] getDoubleMatrix() {
    return m;
  }

  public void printSolution() {
    if (solution == null) {
      throw new IllegalStateException("solution is null - not set!");
    }
    System.out.println("solution: ");
    
    int pos = -1;
    for (Double d : solution) {
      pos++;
      if (header.size() > pos) {
        System.out.print(header.get(pos) + "=");
      } else {
        System.out.print("maximum=");
      }
      System.out.print(roundTwoDecimals(d));
      System.out.println("");
    }
    
  }

  public void printState() {
    System.out.println("actual state:");
    for (String h : header) {
      System.out.print("  " + h + "  ");
    }
    System.out.println("");
    // data
    for (int i = 0; i < m.length; i++) {
      for (double d : m[i]) {
        // Non-negative values get one extra leading space so that they line up with negative
        // values, which carry a minus sign.
        if (d >= 0) {
          System.out.print("  " + roundTwoDecimals(d));
        } else {
          System.out.print(" " + roundTwoDecimals(d));
        }
      }
      System.out.println("");
    }
  }

  private double roundTwoDecimals(double d) {
    DecimalFormat twoDForm = new DecimalFormat("#.##");
    // DecimalFormat uses the default locale, so a comma decimal separator is turned into a dot
    // before the text is parsed back.
    return Double.valueOf(twoDForm.format(d).replace(",", "."));
  }
  
  public double[][] getM() {
    return m;
  }

  public ArrayList<String> getHeader() {
    return header;
  }

  public List<Double> getSolution() {
    return solution;
  }

  public void setSolution(List<Double> solution) {
    this.solution = solution;
  }

  public ArrayList<String> getMainVars() {
    return mainVars;
  }
  
  public void setMainVars(ArrayList<String> mainVars) {
    this.mainVars = mainVars;
  }
}
