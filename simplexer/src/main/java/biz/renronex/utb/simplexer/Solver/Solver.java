/*
 * Contract for a step-wise tableau solver: init with a Matrix, call next until isOptimal is true,
 * then read the result. getState and printState show the table between steps, and the pivot
 * getters give the last pivot cell.
 */
package biz.renronex.utb.simplexer.Solver;

import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.BO.Result;
import biz.renronex.utb.simplexer.BO.SolutionState;
import biz.renronex.utb.simplexer.BO.TaskMethod;

import java.io.Serializable;

public interface Solver extends Serializable {
  void init(Matrix m);
  
  void init(Matrix m, TaskMethod method);
  
  boolean isOptimal();
  
  void next();
  
  void printSolution();
  
  void printState();

  SolutionState getState();
  
  Result getResult();
  
  int getPivotRow();
  
  int getPivotCol();
}
