/*
 * Describes one page setup: paper size and margins held in ISize and Margin objects, an integer
 * unit code, a landscape flag and a layout code. Printable and content areas are worked out again
 * on every call from these fields, with width and height swapped for landscape and one side halved
 * for layouts 2 and 4, so nothing cached can go stale. Lengths carry no unit of their own.
 * changeUnit and the PageFormat converters multiply by UnitManager.getFilter factors between unit
 * codes, while setters and resetUnit store values as given. fromName builds preset models, and
 * clone and copy give the new model its own size and margin objects.
 */
package ralleza.paper;

import ralleza.defs.IRectangle;
import ralleza.defs.ISize;
import ralleza.defs.Margin;
import ralleza.defs.RectangleF;
import ralleza.defs.SizeF;
import ralleza.office.unit.UnitManager;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.security.InvalidParameterException;

/**
 * 页面模型
 *
 */
public class PageModel implements Cloneable{
	/**
	 * FLAG_1 is the value getMarginCopy passes to Margin.rotate for landscape pages.
	 */
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	private Margin margin;
	private int unit;
	private ISize size;
	private float innerWidth;
	private float innerHeight;
	private boolean landscape;//横向、纵向	
	private int layout;
	private boolean customMargin = false;
	private int copies = 0;
	private float scaleFactor = 0;

	
	/**
	 * 创建默认纸张大小
	 * @return PageModel
	 */
	public static PageModel createDefault(){
		return fromName("A4");
	}
	
	/**
	 * Defaults are unit 8 and a 11906 by 16838 sheet. Left and right margins are 1800, top and
	 * bottom 1440, since Margin takes left, right, top, bottom, as clone shows. Layout is 0 and
	 * orientation portrait.
	 */
	public PageModel(){
		unit = 8;
		size = new SizeF(11906, 16838);//default TWIP UNIT
		margin = new Margin(1800,1800,1440,1440);
		innerWidth = 1000;
		innerHeight = 1000;
		landscape = false;
	}
	
	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	/**
	 * Truncates toward zero, so 1.5f stored through the float setter reads back as 1.
	 */
	public int getScaleFactor() {
		return (int)scaleFactor;
	}

	public void setScaleFactor(int scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public boolean getCustomMargin() {
		return customMargin;
	}

	public void setCustomMargin(boolean customMargin) {
		this.customMargin = customMargin;
	}

	public void setLayout(int next) {
		this.layout = next;
	}

	public int getLayout() {
		return layout;
	}

	/**
	 * The left, right and bottom getters truncate the stored margin, e.g. 25.7 reads as 25, while
	 * getTopMargin returns it unchanged.
	 */
	public int getBottomMargin(){
		return (int) margin.getBottom();
	}
	
	public void setBottomMargin(float marginBottom){
		this.margin.setBottom(marginBottom);
	}
	
	public float getPaperHeight(){
		return size.getHeight();
	}
	
	/**
	 * Writes into the model's size object, so an ISize taken earlier from getSize or getPaperSize
	 * sees the change.
	 */
	public void setPaperHeight(float paperHeight){
		size.setHeight(paperHeight);
	}
	
	public boolean getLandscape() {
		return landscape;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public float getLeftMargin(){
		return (int) margin.getLeft();
	}
	
	public void setLeftMargin(float marginLeft){
		this.margin.setLeft(marginLeft);	
	}
	
	public float getInnerWidth() {
		return innerWidth;
	}

	public void setInnerWidth(float innerWidth) {
		this.innerWidth = innerWidth;
	}

	public float getInnerHeight() {
		return innerHeight;
	}

	public void setInnerHeight(float innerHeight) {
		this.innerHeight = innerHeight;
	}

	public float getRightMargin(){
		return (int) margin.getRight();
	}
	
	public void setRightMargin(float marginRight){
		margin.setRight(marginRight);
	}
	
	public float getTopMargin(){
		return margin.getTop();
	}
	
	public void setTopMargin(float topMargin){
		this.margin.setTop(topMargin);
	}
	
	public float getPaperWidth(){
		return size.getWidth();
	}
	
	public void setPaperWidth(float paperWidth){
		size.setWidth(paperWidth);
	}
	
	/**
	 * 该纸张尺寸在书写时为物理尺寸大小，注意，
	 * 纸张尺寸与用户字处理软件中选中的纸张尺寸要区分开，
	 * 
	 * @return Size
	 */
	public ISize getPaperSize(){
		// Returns the model's own object, not a copy.
		return this.size;
	}
	
	/**
	 * 获取打印区域，由于该区域受物理尺寸边界影响，因此该盛传
	 * 纸张大小受纸张尺寸的影响；
	 * @return Rectangle
	 */
	public IRectangle getPrintableArea(){
		// Example with A4 from fromName, 210 by 297: portrait layout 0 gives 210 by 297, layout 2
		// gives 105 by 297 and layout 4 gives 210 by 148.5; landscape layout 2 gives 297 by 105.
		// Any other layout code keeps the full sheet.
		int top = 0;//从零开始；
		int left = 0;
		float width = getPaperWidth();
		float height = getPaperHeight();
		
		//如果是横向，则进行调整
		if(getLandscape()){
			width = getPaperHeight();
			height = getPaperWidth();
		}
		
		switch(layout){
		default:
			break;
		case 2:
			if(getLandscape()){
				height = height / 2;
			}else{
				width = width / 2;
			}
			break;	
		case 4:
			if(getLandscape()){
				width = width / 2;
			}else{
				height = height / 2;
			}
			break;
		}
		return new RectangleF(top,left,width,height);
	}
	
	/**
	 * 获取节边距，节边距受用户对纸张的设置影响，
	 * 如果是横向，边距自动进行处理；
	 * 节边距功能将使得用户自定义边距与纸张尺寸更加匹配
	 * 
	 * 
	 * @return Margin
	 */
	public Margin getMarginCopy(){
		// Only the copy is rotated, so the stored margin keeps its portrait values and the
		// rotation is redone on each call.
		Margin copy = new Margin();
		this.margin.copyTo(copy);
		if(getLandscape()){
			copy.rotate(FLAG_1);
		}
		return copy;
	}
	
	/**
	 * Example, A4 portrait with margins 25 left and right and 20 top and bottom: x 25, y 20, width
	 * 210 - 50 = 160, height 297 - 40 = 257, each truncated to int.
	 */
	public IRectangle getContentArea(){
		IRectangle area = getPrintableArea();
		Margin marginCopy = getMarginCopy();
		int x = (int)marginCopy.getLeft();
		int y = (int)marginCopy.getTop();
		int w = (int)(area.getWidth() - marginCopy.getLeft() - marginCopy.getRight());
		int h = (int)(area.getHeight() - marginCopy.getTop() - marginCopy.getBottom()); 
		return new RectangleF(x,y,w,h);
	}
	
	/**
	 * Each of these four getters rebuilds the area from scratch on every call.
	 */
	public int getContentWidth(){
		return (int)getContentArea().getWidth();
	}
	
	public int getContentHeight(){
		return (int)getContentArea().getHeight();
	}
	
	public int getPrintableWidth(){
		return (int)getPrintableArea().getWidth();
	}
	
	public int getPrintableHeight(){
		return (int)getPrintableArea().getHeight();
	}
	
	
	/**
	 * Names are matched by prefix after trimming and upper-casing, so " a4 landscape" gives the A4
	 * values but stays portrait. A name matching neither prefix returns the constructor defaults.
	 * A blank name throws InvalidParameterException, and null fails in trim with a
	 * NullPointerException.
	 */
	public static PageModel fromName(String name) {
		if(name.trim().isEmpty()){
			throw new InvalidParameterException("纸张尺寸名称不能为空");
		}
		String nt = name.trim().toUpperCase();
		PageModel pm = new PageModel();
		
		if (nt.startsWith("B5")) {			
			// resetUnit changes only the unit code and converts none of the defaults, which is why
			// every length is set right after. The B5 values, 182 by 257, are those of
			// PaperSize.B5_JIS.
			pm.resetUnit(5);
			pm.setPaperHeight(257f);
			pm.setPaperWidth(182f);
			pm.setTopMargin(20);
			pm.setBottomMargin(20);
			pm.setLeftMargin(25);
			pm.setRightMargin(25);
			pm.setInnerWidth(8);
			pm.setInnerHeight(8);		
		} else if (nt.startsWith("A4")) {			
			pm.resetUnit(5);
			pm.setPaperHeight(297f);
			pm.setPaperWidth(210f);
			pm.setTopMargin(20);
			pm.setBottomMargin(20);
			pm.setLeftMargin(25);
			pm.setRightMargin(25);
			pm.setInnerWidth(12);
			pm.setInnerHeight(12);		
		}
		return pm;
	}

	@Override
	public Object clone(){
		PageModel pm = new PageModel();
		// Margin and size are copied, so changing them through the clone leaves this model as it
		// is. Copies and scaleFactor are not carried over.
		pm.unit = unit;
		pm.margin = new Margin(margin.getLeft(), margin.getRight(), margin.getTop(), margin.getBottom());
		pm.size = new SizeF(size.getWidth(), size.getHeight());
		pm.innerHeight = innerHeight;
		pm.innerWidth = innerWidth;
		pm.landscape = landscape;
		pm.layout = layout;
		pm.customMargin = customMargin;
		return pm;
	}

	/**
	 * Builds the same copy as clone, with its own size and margin objects, but with the static
	 * type PageModel.
	 */
	public PageModel copy() {
		PageModel pm = new PageModel();
		
		pm.unit = unit;
		pm.margin = new Margin(margin.getLeft(), margin.getRight(), margin.getTop(), margin.getBottom());
		pm.size = new SizeF(size.getWidth(), size.getHeight());
		pm.innerHeight = innerHeight;
		pm.innerWidth = innerWidth;
		
		pm.landscape = landscape;
		pm.layout = layout;
		
		pm.customMargin = customMargin;
		
		return pm;
	}
	
	public PageFormat toPageFormat(){
		// The printable size is converted from this model's unit to unit 3 and used as both the
		// paper size and the imageable area, so no margin is passed to the PageFormat. A Paper is
		// given upright: the landscape orientation set below turns it.
		float f = UnitManager.getFilter(unit, 3);
		// getPrintableWidth already swaps sides for a landscape page, so taking the height here
		// gives back the upright width. For example, A4 landscape with layout 0 has a printable
		// area of 297 by 210, which yields w = f * 210.
		float w = f * (getLandscape() ? getPrintableHeight() : getPrintableWidth());
		float h = f * (getLandscape() ? getPrintableWidth() : getPrintableHeight());
		
		PageFormat p = new PageFormat();
		Paper p1 = p.getPaper();
		p1.setImageableArea(0, 0, w, h);
		// The Paper size is truncated to whole numbers, while the imageable area keeps its
		// fractions.
		p1.setSize((int)w, (int)h);
		p.setPaper(p1);
		if(getLandscape()){
			p.setOrientation(PageFormat.LANDSCAPE);
		}
		return p;
	}
	
	public static PageModel fromPageFormat(PageFormat pf){
		PageModel pm = new PageModel();
		float f = UnitManager.getFilter(3, pm.getUnit());
		// The sheet is stored upright, as the Paper gives it; the landscape flag set below turns it.
		pm.setPaperWidth((int)(f * pf.getPaper().getWidth()));
		pm.setPaperHeight((int)(f * pf.getPaper().getHeight()));
		pm.setTopMargin((int)(f * pf.getPaper().getImageableY()));
		pm.setLeftMargin((int)(f * pf.getPaper().getImageableX()));
		int w = (int)(f * pf.getPaper().getImageableWidth());
		// The landscape flag is still false here, so the printable getters give the upright sheet;
		// setting it first would swap them. Example: width 210, imageable x 25 and imageable width
		// 160 give a right margin of 25.
		pm.setRightMargin(pm.getPrintableWidth() - pm.getLeftMargin() - w);
		int h = (int)(f * pf.getPaper().getImageableHeight());
		pm.setBottomMargin(pm.getPrintableHeight() - pm.getTopMargin() - h);
		if(pf.getOrientation() == PageFormat.LANDSCAPE){
			pm.setLandscape(true);
		}
		return pm;
	}
	
	public int getUnit() {
		return unit;	
	}
	
	public void setUnit(int unit){
		this.unit = unit;
	}
	
	/**
	 * 当前PageModel的单位变换，修改成另外的单位
	 * 
	 * @param unit
	 *            指定新的单位
	 */
	public void changeUnit(int unit) {
		// The factor comes from the old unit, so this.unit is updated last. Example: a factor of
		// 0.5 turns a 210 width into 105 and a 25 margin into 12.5. Copies and scaleFactor are not
		// converted.
		float factor = UnitManager.getFilter(this.unit, unit);	
		size.setWidth(factor * size.getWidth());
		size.setHeight(factor * size.getHeight());

		margin.setTop(factor * margin.getTop());
		margin.setBottom(factor * margin.getBottom());
		margin.setLeft(factor * margin.getLeft());
		margin.setRight(factor * margin.getRight());

		innerWidth = factor * innerWidth;
		innerHeight = factor * innerHeight;
		
		this.unit = unit;
	}

	/**
	 * 放大缩小比快,如2分之1,即2分之一，不支持百分比运算
	 * 
	 * @param scaleX
	 * @param scaleY
	 */
	public void scale(float scaleX, float scaleY) {
		// The size is replaced by a new SizeF while the margin is scaled in place, so an ISize
		// taken earlier keeps the old values but a Margin taken earlier changes. Example:
		// scale(0.5f, 2f) turns 210 by 297 into 105 by 594.
		float width = scaleX * this.size.getWidth();
		float height = scaleY * this.size.getHeight();
		this.size = new SizeF(width,height);
		this.innerWidth = scaleX * this.innerWidth;
		this.innerHeight = scaleY * this.innerHeight;
		this.margin.scale(scaleX, scaleY);
	}
	
	public Margin getMargin() {
		return margin;
	}

	/**
	 * Stores the given object itself, so later edits to it change this model.
	 */
	public void setMargin(Margin margin) {
		this.margin = margin;
	}
	
	public ISize getSize() {
		return size;
	}

	public void setSize(SizeF newSize) {
		this.size = newSize;
	}

	/**
	 * Returns the same value as getUnit.
	 */
	public int getUnitType() {
		return unit;
	}

	/**
	 * Sets the unit code without converting any stored length, unlike changeUnit.
	 */
	public void resetUnit(int unitMm) {
		this.unit = unitMm;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
	
}
