/*
 * Collects a snapshot of the tableau as rows of display strings, along with the pivot cell. add
 * appends to the current line and creates that line's list on first use, while newLine only
 * advances the line index. Integer.MIN_VALUE in pivotRow and pivotCol means that no pivot is set,
 * and removePivotInfo restores that state.
 */
package biz.renronex.utb.simplexer.BO;

import biz.renronex.utb.simplexer.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SolutionState implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private List<List<String>> table;
  private int pivotRow;
  private int pivotCol;
  
  private int lineNr;
  
  public SolutionState() {
    table = new ArrayList<>();
    lineNr = 0;
    pivotRow = Integer.MIN_VALUE;
    pivotCol = Integer.MIN_VALUE;
  }
  
  public void add(String s) {
    if (lineNr >= table.size()) {
      List<String> line = new ArrayList<>();
      table.add(line);
    }
    List<String> line = table.get(lineNr);
    line.add(s);
  }
  
  public void newLine() {
    lineNr += 1;
  }
  
  public void addDouble(double d) {
    add(Helper.toDoubleString(d));
  }
  
  public void addFraction(double d) {
    add(Helper.toFractionString(d));
  }
  
  public void addInteger(double d) {
    add(Helper.toIntegerString(d));
  }

  public List<List<String>> getTable() {
    return table;
  }
  
  public int getPivotRow() {
    return pivotRow;
  }
  
  public void setPivotRow(int pivotRow) {
    this.pivotRow = pivotRow;
  }
  
  public int getPivotCol() {
    return pivotCol;
  }
  
  public void setPivotCol(int pivotCol) {
    this.pivotCol = pivotCol;
  }

  public void removePivotInfo() {
    pivotCol = Integer.MIN_VALUE;
    pivotRow = Integer.MIN_VALUE;
  }
}
