/*
 * Records the start and exclusive end of the first occurrence of a trimmed pattern in a text. A
 * start of -1 means the pattern was not found.
 */
package biz.renronex.utb.simplexer.math.BO;

public final class Position {

	private int start, end;

	public Position() {
		this.start = -1;
		this.end = -1;
	}

	public Position(final String text, String patern) {
		patern = patern.trim();
		start = text.indexOf(patern);
		if (found())
			end = start + patern.length();

	}

	public Position(final String text, final Object o) {
		this(text, o.toString());
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public boolean found() {
		return start > -1;

	}

}
