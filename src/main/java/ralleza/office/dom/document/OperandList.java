/*
 * Wraps a raw list of Operand objects with typed access, alias methods, and first and last methods
 * that return null on an empty list instead of throwing.
 */
package ralleza.office.dom.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of revision operations; the last one is the current.
 */
public class OperandList {
	private List operands = new ArrayList();

	/**
	 * Returns the backing list itself, so edits made through it change this object.
	 */
	public List getOperands() {
		return operands;
	}

	public int size() {
		return operands.size();
	}

	public Operand get(int i) {
		return (Operand) operands.get(i);
	}

	public Operand getOperand(int i) {
		return get(i);
	}

	public void add(Operand op) {
		operands.add(op);
	}

	public void addOperand(Operand op) {
		add(op);
	}

	public void remove(Operand op) {
		operands.remove(op);
	}

	public boolean contains(Operand op) {
		return operands.contains(op);
	}

	public Operand first() {
		return operands.isEmpty() ? null : get(0);
	}

	public Operand last() {
		return operands.isEmpty() ? null : get(operands.size() - 1);
	}

	public Operand getLast() {
		return last();
	}

	public boolean isStyled() {
		return !operands.isEmpty();
	}

	/**
	 * Shallow copy: a new list holding the same Operand objects, so later adds and removes stay
	 * separate but changes inside an Operand show in both.
	 */
	public OperandList duplicate() {
		OperandList copy = new OperandList();
		copy.operands.addAll(operands);
		return copy;
	}

	@Override
	public String toString() {
		return operands.toString();
	}
}
