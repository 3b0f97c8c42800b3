/*
 * Layout box holding nesting level, flags, owner table, child entities and a stack of
 * ValidityPeriod entries.
 */
package ralleza.office.view.layout;

import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.ValidityPeriod;
import ralleza.office.dom.field.Table;

import java.util.List;

public class ViewContext extends AbstractLayoutBox {

	private int level = 0;

	public int flags = 0;

	public Table ownerTable = null;

	public byte mode = 0;

	private List children = null;

	private List stack = null;

	private ValidityPeriod current = null;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * level, mode, children, stack and the cached current entry survive a reset.
	 */
	@Override
	public void reset() {
		super.reset();

		flags = 0;
		ownerTable = null;
	}

	/**
	 * Returns the first child whose code or name equals key, checking code before name for each
	 * child. Returns null when there are no children; a null key throws.
	 */
	public NamedEntity findByName(String key) {
		if (children == null) {
			return null;
		}
		for (int i = 0; i < children.size(); i++) {
			if (key.equals(((NamedEntity) children.get(i)).getCode())) {
				return (NamedEntity) children.get(i);
			} else if (key.equals(((NamedEntity) children.get(i)).getName())) {
				return (NamedEntity) children.get(i);
			}
		}
		return null;
	}

	public int indexOf(OperandList items) {
		ValidityPeriod doc = getCurrentDocument();
		if (doc == null) {
			return -1;
		}
		return doc.validateAll(items);
	}

	/**
	 * Caches the top of the stack on first use, and later stack changes are not seen.
	 */
	public ValidityPeriod getCurrentDocument() {
		if (current == null) {
			if (stack != null && stack.size() > 0) {
				current = (ValidityPeriod) stack.get(stack.size() - 1);
			}
		}
		return current;
	}
}
