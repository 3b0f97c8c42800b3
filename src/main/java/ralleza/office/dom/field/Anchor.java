/*
 * Break character that stands in the text for one frame element. It holds that frame, reports
 * itself as anchored and never alternative, and copies itself with the same frame. Its label,
 * text, document relation and hidden state all come from the frame and its content shape, with the
 * hidden state following the shape's style when both exist.
 */
package ralleza.office.dom.field;

import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.UofDocument;

/**
 * 锚点，关联一个图文混排元素。
 * @see ralleza.office.dom.document.FrameElement
 */
public final class Anchor extends BreakChar{
	/**
	 * The frame this anchor points at; getLabel, toString, relatesTo and isHidden read it without
	 * a null check, so it must be set before they are called.
	 */
	private FrameElement anchor;
	
	public Anchor(){
		super((char)0x000B);
	}
	
	public Anchor(FrameElement anchor){
		// this() fixes the break character first, and only then is the frame stored.
		this();
		setAnchor(anchor);
	}

	@Override
	public int getSectionIndex(){
		return 46;
	}
	
	@Override
	public boolean isAnchored() { 
		return true; 
	}
	
	/**
	 * 获得锚点关联的图文混排元素。
	 */
	public FrameElement getAnchor() {
		return anchor;
	}
	@Override
	public boolean isAlternative() {
		return false;
	}
	

   public void setAnchor(FrameElement anchor) {
		this.anchor = anchor;
	}
	
	@Override
	public PageSection getNextSection(){
		// The copy shares the same frame object instead of getting a new one.
		Anchor an = new Anchor();
		an.setAnchor(anchor);
		return an;
	}
	

	@Override
	public String getLabel() {
	    return super.getLabel() + "[" + anchor.getContent() + "]"+anchor.createProperties().getHorizontalDistance()+","+anchor.createProperties().getVerticalDistance()+" == "+anchor.createProperties().getWidth()+"x"+anchor.createProperties().getHeight();
	}
	@Override
	public String toString() {
		return "锚点" + anchor.getContent();
	}
	@Override
	public boolean relatesTo(UofDocument any) {
		return anchor.isRelatedTo(any);
	}

	/**
	 * 若锚点内容存在样式，则取该样式的隐藏状态，否则取父类的隐藏状态。
	 */
	@Override
	public boolean isHidden() {
		// Starting from the base class value means a missing shape or style leaves the hidden
		// state unchanged.
		boolean hidden = super.isHidden();
		ShapeBase shape = getAnchor().getContent();
		if(shape != null){
		    ContainerElement e = shape.getStyle();
		    if(e != null)
	           hidden = e.isHidden();
		}
		return hidden;
	}
}
