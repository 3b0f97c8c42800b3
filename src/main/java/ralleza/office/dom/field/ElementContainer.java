/*
 * Holds a flat list of Paragraph2 and Table children, added through addPageStyle and
 * addSectionStyle and found by document offset through getChildAt. getPageStyle goes down into a
 * table cell when the offset falls in a table. formatPageNumber prints the child tree with
 * indents, and getText joins the children's plain text. getNextSection and getSectionRange always
 * return null.
 */
package ralleza.office.dom.field;



import ralleza.office.clipboard.ClipContent;

public class ElementContainer extends ContainerNode implements
		PageSetupFactory {

	@Override
	public PageSection getNextSection() {
		return null;
	}

	@Override
	public PageSection getSectionRange(long start, long end,
			ClipContent doc_buf) {
		return null;
	}

	@Override
	public int getSectionIndex() {
		return 50;
	}

	@Override
	public void addSectionStyle(Table table) {
		addNode(table);
	}

	@Override
	public void addPageStyle(Paragraph2 paragraph2) {
		addNode(paragraph2);
	}

	@Override
	public PageSection getPageItem(long position) {
		return super.getChildAt(position);
	}

	@Override
	public Paragraph2 getPageStyle(long position) {
		// Returns null when no child covers the position, and the cell paragraph at that offset
		// for a table. Any other child is cast to Paragraph2.
		PageSection s = super.getChildAt(position);
		if (s == null)
			return null;
		if (s instanceof Table) {
			Table ft = (Table) s;
			return ft.getCell(position);
		}
		return (Paragraph2) s;
	}

	@Override
	public String formatPageNumber(int level) {
		// Each level adds "--", so level 2 starts with "----". Children are printed at level + 1,
		// and a child that is neither a paragraph nor a table is skipped.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < level; i++)
			buffer.append("--");
		buffer.append("容器[" + getStartOffset() + "~" + getEndOffset() + "]子对象数:"
				+ getChildCount() + "\r\n");
		for (int i = 0; i < getChildCount(); i++) {
			PageSection s = (PageSection) getChild(i);
			if (s instanceof Paragraph2)
				buffer.append(((Paragraph2) s).formatPageNumber(level + 1));
			else if (s instanceof Table)
				buffer.append(((Table) s).formatPageNumber(level + 1));
		}
		return buffer.toString();
	}

	public String getText() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getChildCount(); i++) {
			PageSection s = (PageSection) getChild(i);
			if (s instanceof Paragraph2)
				buffer.append(((Paragraph2) s).getPlainText());
			else if (s instanceof Table) {
				buffer.append(((Table) s).getPlainText());
			}
		}
		return buffer.toString();
	}

}
