/*
 * Orders DocElements ascending by getOrder for DocElement.appendChild's sort. The raw
 * compare(Object, Object) casts both arguments and delegates to the typed method, and the owner
 * field is not read.
 */
package ralleza.office.clipboard;

import java.util.Comparator;

class IndexComparator implements Comparator{

	IndexComparator(DocElement owner){
		this.owner = owner;
	}
	
	public int compare(DocElement first, DocElement second) {
		// For example, orders 3 and 7 give a negative result, so the element with order 3 sorts
		// first.
		return new Integer(first.getOrder()).compareTo(second.getOrder());
	}

	final DocElement owner;
	@Override
	public int compare(Object o1, Object o2) {
		return this.compare((DocElement)o1,(DocElement)o2);
	}

}
