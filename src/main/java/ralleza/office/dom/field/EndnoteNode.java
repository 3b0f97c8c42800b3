/*
 * Endnote container with section index 5, holding paragraphs and tables that are added through the
 * PageSetupFactory methods and found by offset through getChildAt. It has no next section and no
 * clipboard range, and createSettings wraps this node's attributes in an EndnoteSettings.
 * getPageStyle returns the paragraph at an offset; when the child there is a table, it asks the
 * table for the cell at that offset.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.AbstractElement;

/**
 *  这个类型是文档节点的尾注，是PageSection的一种
 */
public
class EndnoteNode extends ContainerNode implements PageSetupFactory {

	/**
	 * 注释所锚定的部件元素：其属性的标识与所有者的标识写作注释的 w:id
	 */
	private AbstractElement anchor;

	@Override
	public AbstractElement getAnchor() {
		return anchor;
	}

	public void setAnchor(AbstractElement anchor) {
		this.anchor = anchor;
	}

	@Override
	public int getSectionIndex() {
		return 5;
	}

	/**
	 * 获取下一个区段，尾注没有下一个区段，因此返回null
	 */
	@Override
	public PageSection getNextSection() {
		return null;
	}

	/**
	 * 返回尾注设置
	 */
	public EndnoteSettings createSettings() {
		return new EndnoteSettings(getAttributes());
	}

	/** {@inheritDoc} */
	@Override
	public PageSection getSectionRange(long fromOffset, long endOffset,ClipContent contents) {
		return null;
	}
	
   @Override
   public void addSectionStyle(Table t) {
    	addNode(t);    	
    }
    
    @Override
    public void addPageStyle(Paragraph2 p) {
    	addNode(p);    	
    }

	@Override
	public PageSection getPageItem(long index) {
		return (super.getChildAt(index) );
	}

	@Override
	public Paragraph2 getPageStyle(long index) {
		PageSection s = (super.getChildAt(index)) ;
		
		if ( s==null ) return null;
		if ( s instanceof Table ) {
			return ((Table)s).getCell(index);
		}else {
			return (Paragraph2) s;
		}
	}

	
}
