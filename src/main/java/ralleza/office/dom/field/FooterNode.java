/*
 * Footer container with section index 3, tied either to a Section or to a Sheet frame. Its start
 * offset does not follow its position in the tree: with a section it is 200000000 + 10000000 ×
 * section index + 1000000 × kind, and otherwise 0, which places footers in a separate offset band.
 * The layout comes only from the section, while the document comes from the section or, failing
 * that, from the frame. Paragraphs and tables are appended through the PageSetupFactory methods,
 * and formatPageNumber prints an indented tree of offsets and child counts.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.cell.Sheet;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.InsertChildCommand;
import ralleza.office.text.UndoGroup;

/**
 *  这个类型是文档节点的页脚，是PageSection的一种
 */
public
class FooterNode extends ContainerNode implements PageSetupFactory{

	/**
	 * 页脚的类型
	 */
	public static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	public static final int KIND_THREE = 3;
	public static final int KIND_FOUR = 4;
	public static final int KIND_FIVE = 5;
	public static final int KIND_SIX = 6;
	
	/**
	 * 页脚的类型
	 */
	private int kind =0;
	private Section sectionInfo;
	private Sheet frameInfo;
	
	/**
	 * 构造方法
	 */
	public FooterNode(){
		
	}
	
	/**
	 * 构造方法
	 * @param kind
	 */
	public FooterNode(int kind){
		this.kind = kind;		
	}

	/**
	 * 获取类型索引值
	 */
	@Override
	public int getSectionIndex() {
		return 3;
	}

	@Override
	public long getStartOffset(){

		// Example: section index 2 and kind 3 give 200000000 + 20000000 + 3000000 = 223000000.
		if ( getSectionInfo()!=null ){
			//起始偏移量由所在区段的下标和页脚类型决定
			return 200000000L+
					10000000L*getSectionInfo().getIndex()
					+1000000L*kind;
		}
		//默认
		return 0;
	}
	/**
	 * @return the sectionInfo
	 */
	public Section getSectionInfo() {
		return sectionInfo;
	}

		
	/**
	 * @return the frameInfo
	 */
	public Sheet getFrameInfo() {
		return frameInfo;
	}
	/**
	 * @param sectionInfo the sectionInfo to set
	 */
	public void setSectionInfo(Section sectionInfo) {
		this.sectionInfo = sectionInfo;
	}
	/**
	 * @param frameInfo the frameInfo to set
	 */
	public void setFrameInfo(Sheet frameInfo) {
		this.frameInfo = frameInfo;
	}
	/**
	 * 获取下一个区段，页脚没有下一个区段，因此返回null
	 */
	@Override
	public PageSection getNextSection() {
		return null;
	}
	
    @Override
    public void addPageStyle(Paragraph2 p){
    	append((UofNode) p, (UndoGroup) null);    	
    }
    
    public void insertChildWithEvent(Paragraph2 p,UndoGroup ug ){
    	if ( ug!=null ) {
			// The command is recorded with the child count before the append, which is the index
			// the paragraph then takes.
			ug.addCommand(new InsertChildCommand(this,p,getContext()));			
		}
		this.addNode(p);
    }
    
    @Override
    public void addSectionStyle(Table t) {
    	addNode(t);    	
    }

	@Override
	public PageSection getSectionRange(long fromOffset, long endOffset,ClipContent contents) {
		return null;
	}
	
	/**
	 * Each depth level adds two dashes before a line giving this node's offsets and child count.
	 * Paragraph2 and Table children then print themselves one level deeper, and other children are
	 * left out.
	 */
	@Override
	public String formatPageNumber(int depth) {
		StringBuffer sb = new StringBuffer();
		for ( int di=0; di<depth;di++ ) {
			sb.append("--");	
		}
		
		if ( getSectionInfo()!=null ) 
			sb.append("容器["+ getStartOffset()+"~"+getEndOffset()+"]子对象数:"+getContext()+"\r\n");
		else
			sb.append("容器["+ getStartOffset()+"~"+getEndOffset()+"]子对象数:"+getContext()+"\r\n");
		
		for(int i =0; i<getContext() ;i++) {
			Object s = ((PageSection)getChild(i));
			if ( s instanceof Paragraph2 ) {
				sb.append(((Paragraph2)s).formatPageNumber(depth+1));
			} else if ( s instanceof Table) {
				sb.append(((Table)s).formatPageNumber(depth+1));
			}
		}
		return sb.toString();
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
	
	@Override
	public PageLayout getLayout(){
		// A footer with no section, such as one attached only to a frame, has no section layout.
		if ( sectionInfo==null ) return null;
		return sectionInfo.getLayout();
	}

	@Override
	public UofDocument getDocument() {
		if ( sectionInfo!=null ) 
			return sectionInfo.getDocument();
		else
			return frameInfo.getOwnerDocument();
	}

	
	public PageSection getNodeAt(long pos) {
		// The document looks its paragraphs and tables up by this name.
		return getPageItem(pos);
	}
}
