package biz.renronex.utb.simplexer.BO;

import biz.renronex.utb.simplexer.Helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Solution of a solved table: one header per value, the values as text formatted like the cells
 * of SolutionState, and the shadow prices.
 */
public class Result implements Serializable {

  private static final long serialVersionUID = 1L;

  private List<String> headers = new ArrayList<>();
  private List<String> values = new ArrayList<>();
  /** The numbers behind values, since the text of SMI truncates. */
  private List<Double> numbers = new ArrayList<>();
  private List<String> shadowHeaders = new ArrayList<>();
  private List<String> shadowValues = new ArrayList<>();

  public void addHeader(String header) {
    headers.add(header);
  }

  public void addValue(double d) {
    add(d, Helper.toDoubleString(d));
  }

  public void addFraction(double d) {
    add(d, Helper.toFractionString(d));
  }

  public void addInteger(double d) {
    add(d, Helper.toIntegerString(d));
  }

  private void add(double d, String text) {
    numbers.add(d);
    values.add(text);
  }

  public void addShadowHeader(String header) {
    shadowHeaders.add(header);
  }

  public void addShadowValue(String value) {
    shadowValues.add(value);
  }

  /**
   * The number found for the variable, read through the header at the same position.
   */
  public Double getValuFor(String variable) {
    return numbers.get(headers.indexOf(variable));
  }

  public List<String> getHeaders() {
    return headers;
  }

  public List<String> getValues() {
    return values;
  }

  public List<String> getShadowHeaders() {
    return shadowHeaders;
  }

  public List<String> getShadowValues() {
    return shadowValues;
  }
}
