/*
 * Container element for one slide or page, holding shape children plus an offset, a parent
 * Section, builder items and marks. Page settings are read through a PageSettings built from
 * getAttributes() on every call. applyRevision and appendRevision copy a ChangeSet, turn each
 * FrameElement revision into a new ShapeElement child, register nodes with the owning Presentation
 * and relink paragraph styles through relinkFields. applyRevision also carries text from replaced
 * shapes into the new ones. Both cast getDocument() to Presentation.
 */
package ralleza.office.dom.element;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类<code>Section</code>代表一个特殊的容器节点，可以包含多个<code>ShapeElement</code>,代表一个页面的布局，
 * 页面设置来源于这里的属性
 */
public class Section extends BaseElement {
	private long offset; 
	private Section parent2;
	private ArrayList items=new ArrayList();
	private ArrayList marks=new ArrayList();
	public Section() {
		
	}
	public double getPageWidth() {
		// The size is fixed at 540 by 720 and does not read PageSettings.
		return 540;
	}

	public double getPageHeight() {
		return 720;
	}

	public int getChildCount() {
		return countChildren();
	}
	/**
	 * 返回偏移量
	 */
	public long getOffset() {
		return this.offset;
	}
	/**
	 * 设置偏移量
	 * @param offset - 偏移量信息
	 */
	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getReferenceIds() {
		return 0;
	}

	@Override
	public int getType5() {
		return 1000;
	}

	public LayerElement findParagraph(byte type) {
		// Casts every child to LayerElement and scans without breaking, so the last child of the
		// given kind wins. If none matches, returns a new LayerElement of that type that is not
		// attached to this section.
		LayerElement result = null;
		for (int i = 0; i < getCount(); i++) {
			LayerElement p2 = (LayerElement) getChild(i);
			if (p2.getSettingKind() == type) {
				result = p2;
			}
		}
		if (result == null) {
			result = new LayerElement();
			result.getSettings().setType((int) type);
		}
		return result;
	}

	public PageSettings getPageSettings() {
		return new PageSettings(getAttributes());
	}

	public void initialize() {
		
	}	
	/**
	 * 向幻灯片添加一个图形，添加记入撤销组
	 * @param shape - 图形
	 * @param undo - 撤销组，可为null
	 */
	@Override
	public void addShape(ShapeElement shape, Object undo) {
		// undo may be null; any other object must be an UndoGroup or the cast throws.
		append(shape, (UndoGroup) undo);
	}
	/**
	 * 返回版式对象
	 * @return 正确将返回Section的对象，没有设置为null
	 */
	public Section getParent2() {
		return parent2;
	}
	/**
	 * 设置版式对象
	 * @param parent - 父版式对象
	 */
	public void setParent(Section parent) {
		this.parent2 = parent;
	}
	/**
	 * 添加一个项目对象
	 * @param item - 需要添加的项目对象 
	 */
	public void addItem(ElementBuilder item){
		items.add(item);
	}
	/**
	 * 返回当前项目对象列表
	 * @return arraylist of ElementBuilder
	 */
	public ArrayList getItems() {
		return this.items;
	}
	/**
	 * 为当前幻灯片添加一个图形标记
	 * @param mark - 图形标记
	 */
	public void setSeriesProperty(ItemGroup mark){
		this.marks.add(mark);
	}
	public ArrayList getMarks(){
		return this.marks;
	}
	@Override
	public DrawingElement copy() {
		// Only the children and the attributes are copied; offset, parent2, items and marks start
		// fresh in the copy.
		Section copy=new Section();
		for(int i=0;i<this.getCount();i++){
			DrawingElement d=(DrawingElement)this.getChild(i);
			copy.append(d.copy(),null);
		}
		copy.setAttributes(this.getAttributes().copy(),null);
		return copy;
	}
	/**
	 * 此方法<code>applyRevision</code>将一个版本内部的主页面应用到当前的Section实体中
	 * @param revision 保存了Section的每个子页面的对象列表
	 */
	public void applyRevision(ChangeSet revision){
		if(revision==null) return;
		try{
			// This never-taken throw lets the catch clause for the checked
			// CloneNotSupportedException compile.
			if(false){
				throw new CloneNotSupportedException();
			}
			FrameElement tb=null;
			List heads=new ArrayList();
			List seqs=new ArrayList();
			Presentation pres=(Presentation)this.getDocument();
			ChangeSet rev=revision.copy();
			// The structure is checked against the given revision, but the stored and registered
			// layout is the copy rev.
			if(!this.getPageSettings().getContent().hasSameStructure(revision)){
				this.getPageSettings().setContent(rev);
				pres.addLayout(rev);
			}
			// Removes every child except those of kind 22, and i advances only when a child is
			// kept, since removal shifts the next child into slot i. Kinds 1 and 18 go to tb (the
			// last one seen wins), kinds 2 and 3 go to heads, and all others go to seqs.
			for(int i=0;i<this.getCount();){
				FrameElement item=((ShapeElement)this.getChild(i)).getDisplayName();
				// items of kind 22 stay in place
				if(item.getProperties().getKind()==22){
					i++;
					continue;
				}
				switch(item.getProperties().getKind()){
				case 1:
				case 18:
					tb=item;
					break;
				case 2:
				case 3:
					heads.add(item);
					break;
				default:
					seqs.add(item);
					break;
				}
				this.removeAt(i,null);
			}
			// seqs ends up ordered as the other shapes, then tb (possibly null), then the heads;
			// this order decides which old shape feeds which revision entry.
			seqs.add(tb);
			for(FrameElement item:(List<FrameElement>)heads){
				seqs.add(item);
			}
			int count=rev.getRevisions().size();
			for(int i=0;i<count;i++){
				FrameElement item=(FrameElement)rev.getRevisions().get(i);
				pres.registerNode(item.getNode());
				FrameElement fe=item.copy();
				ShapeElement shape=new ShapeElement(fe);
				// Matching is by position: with seqs [body, title, header] and two revision
				// entries, entry 0 takes body's text, entry 1 takes title's, and header is left
				// over.
				if(i<seqs.size()&&seqs.get(i)!=null){
					ContainerElement d=((FrameElement)seqs.get(i)).getContent().getStyle();
					// A container whose whole text is "\r" is treated as empty and skipped.
					if(d!=null&&!!!d.getText().equals("\r")){
						// Walks the old paragraphs from last to first and inserts each at index 0,
						// so they keep their order ahead of the new frame's own paragraphs.
						for(int j=d.getCount()-1;j>=0;j--){
							if(d.getChild(j) instanceof Paragraph2){
								Paragraph2 z=(Paragraph2)fe.getContent().ensureStyle().getChild(0);
								Paragraph2 z1=(Paragraph2)d.getChild(j);
								// Gives the old paragraph the parent of the new frame's first
								// paragraph before copying it, so the old paragraph is changed
								// too.
								z1.getParagraphProperties().setParent(z.getParagraphProperties().getParent());
								fe.getContent().ensureStyle().insert(0,z1.copy(),null);
							}
						}
					}
				}
				// Inserts from index 0 upward, so the kept kind-22 shapes end up after all the
				// revision shapes.
				this.insert(i,shape,null);
				pres.registerNode(fe.getNode());
				this.relinkFields(fe.getContent().ensureStyle());
			}
			// Leftover old shapes that have text are re-added at min(i, child count), after the
			// revision shapes.
			for(int i=count;i<seqs.size();i++){
				if(seqs.get(i)==null) continue;
				ContainerElement d=((FrameElement)seqs.get(i)).getContent().getStyle();
				if(d!=null&&!!!d.getText().equals("\r")){
					FrameElement item=(FrameElement)seqs.get(i);
					this.insert(Math.min(i,this.getCount()),new ShapeElement(item),null);
				}
			}
		}catch(CloneNotSupportedException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * 此方法<code>appendRevision</code>将指定的{@link ChangeSet}加载到当前幻灯片中，追加到末尾
	 * @param revision - 修订的主母页面
	 */
	public void appendRevision(ChangeSet revision) {
		if(revision==null) return;
		try{
			if(false){
				throw new CloneNotSupportedException();
			}
			Presentation pres=(Presentation)this.getDocument();
			ChangeSet rev=revision.copy();
			for(int i=0;i<rev.getRevisions().size();i++){
				FrameElement item=(FrameElement)rev.getRevisions().get(i);
				pres.registerNode(item.getNode());
				FrameElement fe=item.copy();
				ShapeElement shape=new ShapeElement(fe);
				this.append(shape,null);
				pres.registerNode(fe.getNode());
				this.relinkFields(fe.getContent().ensureStyle());
			}
			// Unlike applyRevision, this sets the content and adds the layout whether or not the
			// structure matches.
			this.getPageSettings().setContent(rev);
			pres.addLayout(rev);
		}catch(CloneNotSupportedException ex){
			ex.printStackTrace();
		}
	}
	/**
	 * For each Paragraph2 whose properties' parent is a TextRun, points that parent at the
	 * Presentation's matching style from findOrAddStyle. If that TextRun's own parent style is
	 * also a TextRun, it is repointed the same way.
	 */
	private void relinkFields(ContainerElement d){
		Presentation pres=(Presentation)this.getDocument();
		for(int k=0;k<d.getCount();k++){
			if(d.getChild(k) instanceof Paragraph2){
				Paragraph2 z=(Paragraph2)d.getChild(k);
				if(z.getParagraphProperties().getParent() instanceof TextRun){
					TextRun y=(TextRun)z.getParagraphProperties().getParent();
					z.getParagraphProperties().setParent(pres.findOrAddStyle(y));
					if(y.getParentStyle() instanceof TextRun){
						y.setParentStyle((ElementNode)pres.findOrAddStyle((TextRun)y.getParentStyle()));
					}
				}
			}
		}
		
	}


	/**
	 * The slide's properties: its page settings.
	 */
	@Override
	public PageSettings getProperties() {
		// Returns a new PageSettings over this section's attributes on each call.
		return getPageSettings();
	}
}
