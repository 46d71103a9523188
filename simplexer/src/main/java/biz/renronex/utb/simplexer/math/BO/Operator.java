/*
 * Lists the relation operators with their accepted spellings, and the first spelling is shown,
 * padded with spaces. Equation scans the values in this order, so "<>", "<=" and ">=" are tried
 * before "<", ">" and "=".
 */
package biz.renronex.utb.simplexer.math.BO;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public enum Operator implements Serializable {

	NE("<>"), LQ("<=", "\u2264"), GQ(">=", "\u2265"), LE("<"), GE(">"), EQ(
			"=");

	private List<String> textValues;
	private static final long serialVersionUID = 1L;

	private Operator(String... textValue) {
		textValues = Arrays.asList(textValue);
	}

	public String toString() {
		return " " + textValues.get(0) + " ";
	}

	public int getValue() {
		return ordinal();
	}

	public String getLabel() {
		return this.toString();
	}

	public static Operator[] getAll() {
		return Operator.values();
	}

	public boolean isValidConstrainOp() {
		if (equals(EQ) || equals(GQ) || equals(LQ)) {
			return true;
		}
		return false;
	}

	public List<String> getTextValues() {
		return textValues;
	}

}
