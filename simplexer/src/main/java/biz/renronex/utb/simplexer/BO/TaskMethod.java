package biz.renronex.utb.simplexer.BO;

import java.io.Serializable;

/**
 * Solving methods.
 * 
 *
 */
public enum TaskMethod implements Serializable {
  /**
   * Simplex method with double data type.
   */
  SMD, 
  /**
   * Simplex method with fraction data type.
   */
  SMF,
  /**
   * Simplex method with integer data type.
   */
  SMI;

  /**
   * Enums serialize by constant name, so this value has no effect.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Enum constants are single instances, so a name set here is seen by every user of that
   * constant.
   */
  private String name;

  public static TaskMethod[] getAll() {
    return TaskMethod.values();
  }

  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  /**
   * The ordinal changes if constants are reordered.
   */
  public int getValue() {
    return ordinal();
  }
  
  public String getLabel() {
    return toString();
  }

  /**
   * True for every current constant.
   */
  public boolean isSimplex() {
    if (!this.equals(SMD) && !this.equals(SMF) && !this.equals(SMI)) {
      return false;
    }
    return true;
  }

  public boolean isInteger() {
    if (this.equals(SMI)) {
      return true;
    }
    return false;
  }
}
