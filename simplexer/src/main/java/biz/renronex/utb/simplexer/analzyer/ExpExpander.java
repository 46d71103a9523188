/*
 * Expands algebraic text with the matheclipse evaluator and renders the result as a plain string
 * that Expression and Member can split into terms. expand turns decimal commas into points, wraps
 * the text in Expand[...], and rewrites each "name/number" quotient as "1/number*name". Any
 * evaluator failure is printed and rethrown as InputDataException.
 */
package biz.renronex.utb.simplexer.analzyer;

import biz.renronex.utb.simplexer.Exception.InputDataException;

import org.matheclipse.core.eval.EvalUtilities;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.form.output.OutputFormFactory;
import org.matheclipse.core.interfaces.IExpr;

public class ExpExpander {

	public static String expand(String source) {
		F.initSymbols();
		EvalUtilities util = new EvalUtilities(false, true);
		IExpr result;

		try {
			final StringBuilder buf = new StringBuilder();

			// For example, "1,5*(x+2)" is evaluated as "Expand[1.5*(x+2)]".
			result = util.evaluate("Expand[" + source.replace(",", ".") + "]");
			OutputFormFactory.get().convert(buf, result);

			// A coefficient with numerator 1 comes out as "x/2"; Member reads it as "1/2*x".
			return buf.toString().replaceAll("([A-Za-z]\\w*)/(\\d+)", "1/$2*$1");

		} catch (final Exception e) {
			e.printStackTrace();
			throw new InputDataException();
		}

	}

	public static void solve(String eq, String variables) {
		F.initSymbols();
		EvalUtilities util = new EvalUtilities(false, true);
		IExpr result;

		try {
			final StringBuilder buf = new StringBuilder();
			result = util.evaluate("Solve[{" + eq + "," + variables + "}]");
			OutputFormFactory.get().convert(buf, result);
		} catch (final Exception e) {
			e.printStackTrace();
			throw new InputDataException();
		}

	}

}
