/*
 * Holds paragraphs and tables as one section-like container that belongs to a document. Its start
 * offset comes from the section just before it in the owner's section list. getNextSection and
 * getSectionRange build mirror containers that share this owner and hold pieces taken from each
 * child. Offset lookups pass to the base getChildAt, and for tables on to findParagraph. setOwner
 * must be called before any method that computes offsets, because getStartOffset reads the owner's
 * sections.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.UofDocument;

/**
 * 容器元素
 */
public class ContainerElement extends ContainerNode implements PageSetupFactory {

	/**
	 * Null until setOwner is called. Mirrors made by this class get the same owner.
	 */
	private UofDocument owner;

	public TextFrameProperties newFrameProperties() {
		return new TextFrameProperties(getAttributes());
	}

	@Override
	public long getStartOffset() {
		// When this container is absent from the list or is its first entry (index below 1), the
		// start is 100000000. Otherwise it is the previous section's end plus one, so a previous
		// section ending at 499 gives 500.
		java.util.List sections = owner.getSectionNodes();
		int index = (sections == null) ? -1 : sections.indexOf(this);
		if(index < 1) {
			return 100000000;
		} else {
			return ((PageSection) sections.get(index - 1)).getEndOffset() + 1;
		}
	}

	@Override
	public PageSection getNextSection() {
		// Only Paragraph2 and Table children add their next section to the mirror; children of
		// other kinds are skipped.
		ContainerElement mirror = new ContainerElement();
		mirror.owner = this.owner;
		
		for(int i=0;i<getContext();i++) {
			if(getChild(i) instanceof Paragraph2) {
				mirror.addNode(((Paragraph2)getChild(i)).getNextSection());
			} else if(getChild(i) instanceof Table) {
				mirror.addNode(((Table)getChild(i)).getNextSection());
			}
		}
		
		return mirror;
	}

	/**
	 * 根据指定的查找范围，得到该文档对象下的文档内容对象
	 */
	@Override
	public PageSection getSectionRange(long start, long end, ClipContent content) {
		
			PageSection prevNext = null;
			
			// end is exclusive and getEndOffset is inclusive. A range ending at or before this
			// start, or beginning after this end, gets null.
			if(end <= this.getStartOffset() || start > this.getEndOffset()) {
				return null;
			}
			
			ContainerElement mirror = new ContainerElement();
			
			TextFrameProperties mirrorProperties = mirror.newFrameProperties();
			mirrorProperties.setFallbackEnabled(false);
			mirrorProperties.copyFrom(this.newFrameProperties());
			
			mirror.setLevel(0);
			mirror.owner = this.owner;
				
			// Full cover: a container spanning 100 to 199 is covered by the range [100, 200). Each
			// child gives its range with null content, and a null child is replaced by an empty
			// paragraph, so the mirror keeps one entry per child.
			if(start <= this.getStartOffset() && end >= this.getEndOffset() + 1) {
				for(int i=0;i<getContext();i++) {
					prevNext = (PageSection)getChild(i);
					if(prevNext != null) {
						mirror.addNode(prevNext.getSectionRange(start,end,null));
					} else {
						mirror.addNode(new Paragraph2());
					}
				}
				
				return mirror;
			} else {
				// Partial overlap: children are visited in order until one starts at or past end.
				// Each visited child that ends at or after start is asked for its piece with the
				// given content, and this method itself returns null.
				for(int i=0;i<getContext();i++) {
					prevNext =  (PageSection)getChild(i);
					if(prevNext.getStartOffset() >= end) {
						break;
					}
					
					if(prevNext.getEndOffset() >= start) {
						prevNext.getSectionRange(start,end,content);
					}
				}
			}
			
			return null;
	}

	@Override
	public int getSectionIndex() {
		return 49;
	}

	@Override
	public void addParagraph(Paragraph2 p) {
		super.addNode(p);
	}

	@Override
	public void addTable(Table t) {
		super.addNode(t);
	}

	@Override
	public String formatPageNumber(int depth) {
		// Builds a debug text: two dashes per depth level, then this container's offset range and
		// child count followed by CRLF, then each paragraph or table child at depth plus one. At
		// depth 2 a line reads ----容器[500~899]子对象数:3.
		StringBuffer info = new StringBuffer();
		for(int i=0;i<depth;i++) {
			info.append("--");
		}
		info.append("容器["+Long.toString(this.getStartOffset())+"~"+Long.toString(this.getEndOffset())+"]"+"子对象数:"+Integer.toString(this.getContext())+"\r\n");
		for(int i=0;i<this.getContext();i++) {
			PageSection prevNext = (PageSection)getChild(i);
			if(prevNext instanceof Paragraph2) {
				info.append(((Paragraph2)prevNext).formatPageNumber(depth+1));
			} else if(prevNext instanceof Table) {
				info.append(((Table)prevNext).formatPageNumber(depth+1));
			}
		}
		
		return info.toString();
	}

	public void setOwner(AbstractUofDocument owner) {
		this.owner = owner;
	}

	@Override
	public PageSection getChild(long start) {
		return super.getChildAt(start);
	}

	/** The paragraph or table of this text frame that holds the offset. */
	@Override
	public PageSection getNodeAt(long start) {
		return super.getChildAt(start);
	}

	@Override
	public Paragraph2 getParagraphAt(long start) {
		// A child found at the offset that is not a Table is cast to Paragraph2. A table passes
		// the offset on to find the paragraph inside its cells.
		PageSection prevNext = super.getChildAt(start);
		if (prevNext == null)
		{
			return null;
		}
		
		if (prevNext instanceof Table)
		{
			return ((Table)prevNext).findParagraph(start);
		}
		else
		{
			return (Paragraph2)prevNext;
		}
	}
	
	public PageLayout getVersionOwner() {
		// getDocument returns this value, so the document is null whenever the owner is not a
		// PageLayout.
		if(owner instanceof PageLayout) {
			return (PageLayout)owner;
		} else {
			return null;
		}
	}
	
	@Override
	public UofDocument getDocument() {
		return getVersionOwner();
	}
}
