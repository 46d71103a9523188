/*
 * Parses one signed term such as "-3/4x" or "1/2*x" into a Fraction coefficient and a variable
 * name, and can negate the coefficient.
 */
package biz.renronex.utb.simplexer.math.BO;

import java.io.Serializable;

import org.apache.commons.lang3.math.Fraction;

public class Member implements Serializable {

	private static final long serialVersionUID = 1L;
	private Fraction number;
	private String variable;
	private boolean mainVariable = false;

	public Member(String word, boolean main) {
		this(word);
		mainVariable = main;

	}

	/**
	 * Any '-' makes the term negative. Digits, '/' and '.' form the coefficient until the first
	 * letter or '*', and every later non-sign character goes into the name. So "2x1" gives 2 and
	 * "x1", and "-z" gives -1 and "z".
	 */
	public Member(String word) {
		String v = "";
		String num = "";
		boolean sPlus = true;
		word = word.trim();
		boolean term = false;
		for (int i = 0; i < word.length(); i++) {
			final char c = word.charAt(i);
			if (c == '+' || c == '-') {
				if (c == '-') {
					sPlus = false;
				}
			} else if (!term && (Character.isDigit(c) || c == '/' || c == '.')) {
				num += c;
			} else if (c == '*') {
				term = true;
			} else {
				term = true;
				v += c;
			}
		}
		if (num.length() == 0) {
			num = "1";
		}
		if (sPlus) {
			number = Fraction.getFraction(num);
		} else {
			number = Fraction.getFraction("-" + num);
		}
		variable = v.trim();

	}

	@Override
	public String toString() {
		return getSign() + " " + number.toProperString() + variable;
	}

	/**
	 * Negative fractions already print their own minus, so they and zero get a space here. For
	 * example, 3x prints as "+ 3x".
	 */
	private String getSign() {
		if (number.doubleValue() > 0) {
			return "+";
		}
		return " ";

	}

	public String getVariable() {
		return variable;

	}

	public double getDoubleVal() {
		return number.doubleValue();
	}

	public boolean isMainVariable() {
		return mainVariable;

	}

	public void invert() {
		number = number.multiplyBy(Fraction.getFraction(-1D));

	}

}
