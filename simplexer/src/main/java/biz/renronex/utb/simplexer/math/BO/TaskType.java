/*
 * Lists the two objective directions, each with the lowercase keyword Task searches for in the
 * lowercased input.
 */
package biz.renronex.utb.simplexer.math.BO;

import java.io.Serializable;

public enum TaskType implements Serializable {

	MAX("maximize"), MIN("minimize");

	private String textValue;
	private static final long serialVersionUID = 1L;

	private TaskType(String textValue) {
		this.textValue = textValue;
	}

	public String toString() {
		return textValue;
	}

	public int getValue() {
		return ordinal();
	}

	public String getLabel() {
		return this.toString();
	}

	public static TaskType[] getAll() {
		return TaskType.values();
	}

}
