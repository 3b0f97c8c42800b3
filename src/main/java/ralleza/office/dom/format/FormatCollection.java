/*
 * Keeps a list of value formats, a list of list levels, a start page and a page size in an
 * attribute set attached to a parent DomNode, using the key-value storage inherited from
 * AttributeSet. Each add method fetches the stored list, creates one on first use and writes it
 * back, while each remove method edits the stored list in place. The two int getters supply
 * defaults when their key holds nothing: 1 for the start page and 20 for the page size. acceptsKey
 * limits the set to the five keys from KEY_FORMATS to KEY_MAX_ITEMS.
 */
package ralleza.office.dom.format;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class FormatCollection extends AttributeSet {
	/**
	 * The five keys are consecutive, and acceptsKey treats KEY_FORMATS and KEY_MAX_ITEMS as the
	 * inclusive ends of the accepted range.
	 */
	private static final int KEY_FORMATS        = 0x60050100;

	private static final int KEY_SECTIONS      = 0x60050101;

	private static final int KEY_START_PAGE = 0x60050102;

	private static final int KEY_PAGE_SIZE = 0x60050103;

	private static final int KEY_ITEMS_PER_PAGE  = 0x60050104;

	/**
	 * Equal to KEY_ITEMS_PER_PAGE, so the page-size key is the highest key accepted.
	 */
	private static final int KEY_MAX_ITEMS = KEY_ITEMS_PER_PAGE;

	public FormatCollection(DomNode parent) {
		super(parent);
	}

	/**
	 * Reads the format list from KEY_SECTIONS, the same key setFormats writes; it returns null
	 * until a list has been stored.
	 */
	public List getFillMode() {
		return (List) getValue(Integer.valueOf(KEY_SECTIONS));
	}

	public void setFormats(List formats) {
		putValue(KEY_SECTIONS, formats);
	}

	/**
	 * Ignores null. The write-back through setFormats matters when the list was just created here,
	 * because otherwise the first added format would never reach the stored attributes.
	 */
	public void addFormat(ValueFormat format) {
		if (format == null) {
			return ;
		}

		List formats = this.getFillMode();

		if (formats == null) {
			formats = new ArrayList();
		}
		formats.add(format);
		setFormats(formats);
	}

	/**
	 * Removes from the stored list in place; ValueFormat does not override equals, so only the
	 * same instance is removed. A null argument or no stored list makes this do nothing, and
	 * removeSection follows the same rules for ListLevel.
	 */
	public void removeFormat(ValueFormat format) {
		if (format == null) {
			return ;
		}

		List formats = this.getFillMode();

		if (formats == null) {
			return ;
		}

		formats.remove(format);
	}

	/**
	 * Reads the list-level list from KEY_START_PAGE, the key setSections writes.
	 */
	public List getSections() {
		return (List) getValue(Integer.valueOf(KEY_START_PAGE));
	}

	public void setSections(List sections) {
		putValue(KEY_START_PAGE, sections);
	}

	public void addSection(ListLevel level) {
		if (level == null) {
			return ;
		}

		List sections = this.getSections();

		if (sections == null) {
			sections = new ArrayList();
		}
		sections.add(level);
		setSections(sections);
	}

	public void removeSection(ListLevel level) {
		if (level == null) {
			return ;
		}

		List sections = this.getSections();

		if (sections == null) {
			return ;
		}

		sections.remove(level);
	}

	/**
	 * Reads KEY_PAGE_SIZE, the key setStartPage writes, and returns 1 when nothing is stored; any
	 * stored value must be an Integer.
	 */
	public int getStartPage() {
		Object page = this.getValue(Integer.valueOf(KEY_PAGE_SIZE));

		if (page == null) {
			return 1;
		}
		return ((Integer) page).intValue();
	}

	public void setStartPage(int page) {
		if (page == 1) {
			this.setValue(KEY_PAGE_SIZE, 1);
		} else {
			this.putValue(KEY_PAGE_SIZE, page);
		}
	}

	/**
	 * Reads KEY_ITEMS_PER_PAGE and falls back to 20 when it is empty, so a fresh collection
	 * reports a page size of 20.
	 */
	public int getPageSize() {
		Object size = this.getValue(Integer.valueOf(KEY_ITEMS_PER_PAGE));

		if (size == null) {
			return 20;
		}
		return ((Integer) size).intValue();
	}

	public void setPageSize(int size) {
		if (size == 20) {
			this.setValue(KEY_ITEMS_PER_PAGE, 20);
		} else {
			this.putValue(KEY_ITEMS_PER_PAGE, size);
		}
	}

	@Override
	public AttributeSet duplicate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Casts the key to Integer, so a key of any other type raises ClassCastException. For
		// example, 0x60050103 is accepted and 0x60050105 is not.
		int intKey = ((Integer) key).intValue();
		return KEY_FORMATS <= intKey && intKey <= KEY_MAX_ITEMS;
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object clone() {
		return this.duplicate();
	}
}
