/*
 * Footnote container with section index 4, built like the endnote node: paragraphs and tables are
 * appended through the PageSetupFactory methods and looked up by offset, with a table child
 * answering getPageStyle by its cell at that offset. It has no next section or clipboard range,
 * and createSettings wraps its attributes in a FootnoteSettings.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;

/**
 *  这个类型是文档节点的脚注，是PageSection的一种
 */
public
class FootnoteNode extends ContainerNode implements PageSetupFactory {

	/**
	 * 获取类型索引值
	 */
	@Override
	public int getSectionIndex() {
		return 4;
	}

	/**
	 * 获取下一个区段，脚注没有下一个区段，因此返回null
	 */
	@Override
	public PageSection getNextSection() {
		return null;
	}

	/**
	 * 返回脚注设置
	 */
	public FootnoteSettings createSettings() {
		return new FootnoteSettings(getAttributes());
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
