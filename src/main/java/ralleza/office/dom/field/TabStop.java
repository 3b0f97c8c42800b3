/*
 * Holds a tab char. findColumn picks the paragraph tab stop this tab lands on: it starts at the
 * stop matching the number of tabs before it and skips stops left of the given position.
 */
package ralleza.office.dom.field;

public final class TabStop extends BreakChar {

	public TabStop() {
		super('\t');
	}

	@Override
	public int getSectionIndex() {
		return 48;
	}

	@Override
	public boolean isCollapsed() {
		return false;
	}

	public ralleza.office.dom.document.TabStop findColumn(float left) {
		if (getParent() == null)
			return null;
		if (getParent().getParent() == null)
			return null;
		Paragraph2 para = (Paragraph2) getParent().getParent();
		ralleza.office.dom.document.TabStop tabs[] = para.getProperties()
				.getTabStops();
		long elementStart = getStartOffset();
		long paraStart = para.getStartOffset();
		String plainText = para.getText();
		// The cast assumes the grandparent is a Paragraph2 and that this tab lies inside its text.
		plainText = plainText.substring(0, (int) (elementStart - paraStart));
		// tabs before this one in the paragraph
		int tabCount = 0;
		for (int i = 0; i < plainText.length(); i++) {
			if (plainText.charAt(i) == '\t') {
				tabCount++;
			}
		}
		// For text "a\tb" before this tab, stops {36, 72, 108} and left 80, the search starts at
		// index 1, skips 72 and returns 108. It returns null when no stop lies at or after left.
		while (tabCount < tabs.length) {
			float position = tabs[tabCount].getPosition();
			if (position >= left)
				break;
			tabCount++;
		}
		if (tabCount < tabs.length) {
			return tabs[tabCount];
		}
		return null;
	}

	@Override
	public PageSection getNextSection() {
		return new TabStop();
	}

	@Override
	public String toString() {
		return "制表位";
	}
}
