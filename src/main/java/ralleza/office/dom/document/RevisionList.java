package ralleza.office.dom.document;

import java.util.ArrayList;
import java.util.List;

public class RevisionList {
	private int count;
	private boolean empty;
	private List items = new ArrayList();
	private Operand operand;

	public int getCount() {
		return count;
	}

	public Operand getOperand() {
		return operand;
	}

	public boolean isEmpty() {
		return empty;
	}

}
