/*
 * Holds a flagged boolean that is only read; matches returns false for any argument.
 */
package ralleza.office.dom.document;

public class RevisionInfo {
	private boolean flagged;

	public boolean isFlagged() {
		return flagged;
	}

	public boolean matches(Object other) {
		return false;
	}

}
