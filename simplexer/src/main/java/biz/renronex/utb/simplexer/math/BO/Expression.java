/*
 * Holds the terms of one side of a relation as Member objects. Text is cut before each '+' or '-',
 * and the main flag is passed to every parsed term. Terms added later through add are not flagged,
 * and invert negates every term in place.
 */
package biz.renronex.utb.simplexer.math.BO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Expression implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Member> list = new ArrayList<Member>();
	private boolean mainVariables = false;

	public Expression(String le, boolean main) {
		mainVariables = main;
		for (String word : split(le)) {
			Member m = new Member(word, mainVariables);
			list.add(m);
		}
	}

	public Expression(String le) {
		this(le, false);
	}

	/**
	 * The first character always opens the first chunk, so "-x+2y" gives "-x" and "+2y". Signs
	 * stay with their terms. An empty string makes charAt(0) throw.
	 */
	private List<String> split(String in) {
		List<String> result = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		sb.append(in.charAt(0));
		for (int i = 1; i < in.length(); i++) {
			final char c = in.charAt(i);
			if (c == '+' || c == '-') {
				result.add(sb.toString());
				sb = new StringBuilder();
			}

			sb.append(c);

		}
		result.add(sb.toString());
		return result;

	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Member member : list) {
			sb.append(member).append(" ");
		}

		return sb.toString();
	}

	public void add(String string) {
		Member m = new Member(string);
		list.add(m);
	}

	public List<Member> getAll() {
		return list;
	}

	void invert() {
		for (Member member : list) {
			member.invert();
		}
	}

}
