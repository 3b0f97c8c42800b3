package ralleza.office.view;

import java.util.Comparator;

/**
 * Orders boxes by top edge. Equal tops compare as equal, so the comparison is symmetric for
 * ties.
 */
public class TopComparator implements Comparator {
	public int compareTop(Box ms1, Box ms2) {
		if (ms1.getTop() < ms2.getTop()) {
			return -1;
		} else if (ms1.getTop() > ms2.getTop()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareTop((Box) o1, (Box) o2);
	}

}
