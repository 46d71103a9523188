/*
 * Splits one relation such as "2x+y<=4" at the first operator found, giving a left Expression, the
 * operator and a single right Member, and keeps the raw text as input. Only the side that becomes
 * an Expression is passed through ExpExpander.expand, so only that side may hold brackets or
 * products. The other side must be one term.
 */
package biz.renronex.utb.simplexer.math.BO;

import biz.renronex.utb.simplexer.Exception.IllegalOperatorException;
import biz.renronex.utb.simplexer.Exception.InputDataException;
import biz.renronex.utb.simplexer.analzyer.ExpExpander;

import java.io.Serializable;
import java.util.List;

public class Equation implements Serializable {

	private static final long serialVersionUID = 1L;
	private Expression left;
	private Operator op;
	private Member right;
	private String input;

	public Equation(String eq) {
		this(eq, false);

	}

	/**
	 * With invert set, the left text becomes the right Member and the expanded right text becomes
	 * the left terms, flagged as main. For example, "z = 3x + 2y" gives right z and left 3x and
	 * 2y.
	 */
	public Equation(String eq, boolean invert) {
		input = eq;
		Position eqPos = getOperatorPos(eq);
		String le, ri;
		if (eqPos.found()) {
			le = eq.substring(0, eqPos.getStart());
			ri = eq.substring(eqPos.getEnd());
			if (invert) {
				right = new Member(le);
				ri = ExpExpander.expand(ri);
				left = new Expression(ri, true);

			} else {
				right = new Member(ri);
				le = ExpExpander.expand(le);
				left = new Expression(le);
			}
		} else {
			throw new InputDataException("syntax error operator not found in" + eq);
		}

	}

	@Override
	public String toString() {
		return left + " " + op + " " + right;
	}

	/**
	 * Operators are tried in declaration order, and a match also sets op. For "x<=4", "<>" misses
	 * and "<=" matches at 1..3 before "<" or "=" is tried.
	 */
	private Position getOperatorPos(final String eq) {
		for (Operator operator : Operator.getAll()) {
			for (String operatorString : operator.getTextValues()) {
				Position pos = new Position(eq, operatorString);
				if (pos.found()) {
					op = operator;
					return pos;
				}
			}
		}

		return new Position();
	}

	public boolean isOperator(Operator operator) {
		return operator.equals(op);
	}

	public void addLeft(String string) {
		left.add(string);

	}

	public void setOperator(Operator operator) {
		op = operator;
	}

	public Operator getOperator() {
		return op;
	}

	public void changeSigns() {
		left.invert();

	}

	public List<Member> getLeftAll() {
		return left.getAll();
	}

	public Member getRight() {
		return right;
	}

	public String getInput() {
		return input;
	}

	/**
	 * Multiplying both sides by -1 reverses the direction, so "x<=4" becomes "-x>=-4". EQ is kept,
	 * and NE, LE and GE throw.
	 */
	public void invert() {

		left.invert();
		right.invert();

		if (op.equals(Operator.GQ)) {
			op = Operator.LQ;
		} else if (op.equals(Operator.LQ)) {
			op = Operator.GQ;
		} else if (!op.equals(Operator.EQ)) {
			throw new IllegalOperatorException("inverting bad operator");
		}

	}

}
