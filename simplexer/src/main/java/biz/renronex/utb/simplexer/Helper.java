/*
 * Static helpers that turn tableau numbers into text. Fractions go through Commons Lang Fraction,
 * decimals keep at most six places, and integers are truncated.
 */
package biz.renronex.utb.simplexer;

import java.text.DecimalFormat;

import org.apache.commons.lang3.math.Fraction;

public class Helper {
  public static void toFractionStdout(double[][] m) {
    System.out.print("fraction style: ");
    for (double[] ds : m) {
      System.out.println("");
      for (double d : ds) {
        Fraction f = Fraction.getFraction(d);
        System.out.print(" " + f.toProperString());
      }
    }
    System.out.println("");
  }
  
  public static String toFractionString(double d) {
    Fraction f = Fraction.getFraction(d);
    // Whole numbers print without a denominator, so 3.0 gives 3; otherwise the result is an
    // improper fraction, such as 7/2 instead of the proper form 3 1/2.
    if (f.getDenominator() == 1) {
      return f.toProperString();
    }
    return f.getNumerator() + "/" + f.getDenominator();
  }
  
  public static String toFractionSString(Fraction f) {
    // Zero counts as non-negative here, so it also gets a plus sign.
    if (f.doubleValue() >= 0) {
      return "+" + toFractionString(f);
    }
    return toFractionString(f);
  }
  
  public static String toFractionString(Fraction f) {
    if (f.getDenominator() == 1) {
      return f.toProperString();
    }
    return f.getNumerator() + "/" + f.getDenominator();
  }
  
  public static String toDoubleString(double d) {
    if (d == 0) return "0";
    DecimalFormat sixDForm = new DecimalFormat("#.######");
    return sixDForm.format(d).replace(",", ".");
  }
  
  public static String toIntegerString(double d) {
    // The cast drops the fractional part toward zero, so -2.7 gives -2.
    return Integer.toString((int) d);
  }
}
