/*
 * Row record with an index, a step, an extras list and a list of Integer values, exposed through
 * RowData. getCount returns the index, getValues unboxes the list into an int array, and
 * setValuesAt stores the index and boxes the array into a new list.
 */
package ralleza.office.dom.model;

import app.office.RowData;

import java.util.ArrayList;
import java.util.List;

public class PageIndex implements RowData {

	private List extras = new ArrayList(1);

	private int index = 0;

	private int step = 1;

	private List values = new ArrayList(1);

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List getValues2() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public int valueCount() {
		return values.size();
	}

	/**
	 * Replaces the list with an empty one of the given capacity, so valueCount drops to 0.
	 */
	public void allocateValues(int size) {
		this.values = new ArrayList(size);
	}

	public List getExtras() {
		return extras;
	}

	public void setExtras(List extras) {
		this.extras = extras;
	}

	@Override
	public int getCount() {
		return getIndex();
	}

	@Override
	public int[] getValues() {
		// Every element must be an Integer; another type throws ClassCastException and a null
		// element throws on unboxing.
		int size = getValues2().size();
		int[] result = new int[size];
		List list = getValues2();
		for (int i = 0; i < size; i++) {
			result[i] = (Integer) list.get(i);
		}
		return result;
	}

	@Override
	public void setValuesAt(int index, int[] values) {
		setIndex(index);
		List valueList = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			valueList.add(Integer.valueOf(values[i]));
		}
		setValues(valueList);
	}

}
