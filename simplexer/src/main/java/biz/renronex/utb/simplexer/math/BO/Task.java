/*
 * Parses a linear program written as "maximize|minimize objective subject to conditions" into
 * Equations, rewrites it in canonical form, and fills a simplex Matrix. The constructor lowercases
 * the input, keeps only the text after the keyword, builds the objective as an inverted Equation,
 * and parses conditions separated by commas or newlines. makeTable changes the objective and
 * conditions in place after storing deep copies in oldConditions. Until then, getOldConditionsList
 * returns null.
 */
package biz.renronex.utb.simplexer.math.BO;

import biz.renronex.utb.simplexer.BO.Matrix;
import biz.renronex.utb.simplexer.Exception.IllegalOperatorException;
import biz.renronex.utb.simplexer.Exception.SubjectToNotFoundException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class Task implements Serializable {

	private static final long serialVersionUID = 1L;
	private TaskType type;
	private Equation objectiveFunction;
	private List<Equation> oldConditions;
	private List<Equation> conditions = new ArrayList<Equation>();

	/**
	 * "maximize" is tried before "minimize". Any text before the keyword is dropped.
	 */
	public Task(String input) {
		String cs = input.toLowerCase();
		Position pos = new Position(cs, TaskType.MAX.toString());
		if (pos.found()) {
			type = TaskType.MAX;
			cs = cs.substring(pos.getEnd());
		} else {
			pos = new Position(cs, TaskType.MIN.toString());
			if (pos.found()) {
				type = TaskType.MIN;
				cs = cs.substring(pos.getEnd());
			} else {
				throw new IllegalOperatorException("syntax error min/max");
			}
		}
		Position posCond = indexOfCond(cs);
		if (posCond.found()) {
			String of = cs.substring(0, posCond.getStart());
			objectiveFunction = new Equation(of, true);
			String conds = cs.substring(posCond.getEnd());

			// Chunks that are empty after trimming are skipped, so a trailing comma or a blank
			// line is allowed.
			for (String cond : splitCond(conds)) {
				cond = cond.trim();
				if (cond.length() > 0) {
					Equation condition = new Equation(cond);
					conditions.add(condition);
				}
			}

		} else {
			throw new SubjectToNotFoundException("syntax error subject to");
		}
	}

	private Position indexOfCond(String cs) {

		return new Position(cs, "subject to");
	}

	private List<String> splitCond(String cs) {
		return Arrays.asList(cs.replaceAll("\n", ",").split(","));
	}

	/**
	 * Each condition row gets its left terms, then its right Member. The objective fills the final
	 * row the same way, so one row is added beyond conditions.size().
	 */
	public Matrix makeTable() {

		changeToCanonicalForm();

		Matrix matrix = new Matrix();
		matrix.setRowsCount(conditions.size());
		matrix.setVariables(getAllVariables());
		matrix.setMainVars(getMainVariables());
		matrix.init();

		for (Equation equation : conditions) {
			for (Member m : equation.getLeftAll()) {
				matrix.addCel(m);
			}
			matrix.addRightCell(equation.getRight());
			matrix.nextRow();

		}
		for (Member m : objectiveFunction.getLeftAll()) {
			matrix.addCel(m);
		}
		matrix.addCel(objectiveFunction.getRight());
		return matrix;
	}

	/**
	 * Copies are taken before anything changes. MIN is turned into MAX by negating the objective
	 * and every condition. Each >= condition is flipped to <= and given a slack term z0, z1 and so
	 * on, which turns it into an equality. For example, "x+y>=2" becomes "-x-y<=-2" and then
	 * "-x-y+z0=-2".
	 */
	private void changeToCanonicalForm() throws RuntimeException {
		oldConditions = new ArrayList<Equation>();
		for (Equation equation : conditions) {

			oldConditions.add(SerializationUtils.clone(equation));
		}
		if (type.equals(TaskType.MIN)) {
			objectiveFunction.invert();
			for (Equation equation : conditions) {
				equation.invert();
			}
			type = TaskType.MAX;

		}
		// The objective terms are negated for the final row. "z = 3x+2y" enters as -3x and -2y.
		if (type.equals(TaskType.MAX)) {
			objectiveFunction.changeSigns();
		}
		int counter = 0;
		for (Equation equation : conditions) {
			if (equation.isOperator(Operator.GQ)) {
				equation.invert();
			}

			if (equation.isOperator(Operator.LQ)) {
				equation.addLeft("+z" + counter);
				equation.setOperator(Operator.EQ);
				counter++;
			} else if (!equation.isOperator(Operator.EQ)) {
				throw new IllegalOperatorException("operator '" + equation.getOperator() + "'can not be used in'"
						+ equation + "'");
			}

		}
	}

	/**
	 * Distinct objective variables are sorted by where each name first appears in the raw
	 * objective text, so "z = 3y + 2x" gives [y, x].
	 */
	public ArrayList<String> getMainVariables() {
		Comparator<String> c = new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				Integer pos1 = objectiveFunction.getInput().indexOf(o1);
				Integer pos2 = objectiveFunction.getInput().indexOf(o2);
				return pos1.compareTo(pos2);
			}

		};
		ArrayList<String> result = new ArrayList<String>();
		for (Member member : objectiveFunction.getLeftAll()) {
			String v = member.getVariable();
			if (!result.contains(v)) {
				result.add(v);
			}

		}
		Collections.sort(result, c);
		return result;
	}

	/**
	 * The list starts with the main variables. New names from the conditions follow in order,
	 * including slack terms.
	 */
	public ArrayList<String> getAllVariables() {
		ArrayList<String> result = getMainVariables();
		for (Equation equation : conditions) {
			for (Member member : equation.getLeftAll()) {
				String v = member.getVariable();
				if (!result.contains(v)) {
					result.add(v);
				}

			}
		}
		// The objective's right variable is appended without a duplicate check, so it is always
		// last, as in [x, y, z0, z].
		result.add(objectiveFunction.getRight().getVariable());

		return result;
	}

	public String getObjectiveFunction() {
		return type.toString() + ": " + objectiveFunction.toString() + " subject to     ";
	}

	public List<Equation> getConditionsList() {
		return conditions;
	}

	public List<String> getConditionsListString() {
		List<String> result = new ArrayList<String>();
		for (Equation equation : conditions) {
			result.add(equation.toString());
		}
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(type).append(" ").append(objectiveFunction).append("\n");
		for (Equation equation : conditions) {
			sb.append(equation).append("\n");
		}

		return sb.toString();
	}

	public Iterable<Equation> getOldConditionsList() {
		return oldConditions;
	}

}
