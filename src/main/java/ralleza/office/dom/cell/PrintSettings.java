/*
 * Stores page-print settings as an attribute set keyed by CellProperties keys; each getter returns
 * a fixed fallback when its key is unset. Setters send the default value through setValue and any
 * other value through putValue. The alignment-named setters at the end write into the same print
 * keys, so setWrapText and setCentered, for example, both write CENTERED.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

public class PrintSettings extends AttributeSet implements CellProperties{

	public PrintSettings(DomNode family) {
		super(family);
	}

	public byte getFillMode(){
		Object v = getValue(FILL_MODE);
		if(v == null)return DEFAULT_FILL_MODE;
		return ((Byte)v).byteValue();
	}

	public void setPageOrder(byte pageorder){
		if(pageorder == DEFAULT_FILL_MODE)
			setValue(FILL_MODE, DEFAULT_FILL_MODE);
		else putValue(FILL_MODE,pageorder);
	}

	public byte getScaleType(){
		Object v = getValue(SCALE_TYPE);
		// An unset scale type reads as 1, which is also the value setScaleType sends through
		// setValue.
		if(v == null)return 1;
		return ((Byte)v).byteValue();
	}
	public void setPrintCount(int count){
		if(count == 0)
			setValue(PRINT_COUNT, 0);
		else putValue(PRINT_COUNT, count);
	}

	public int getPrintCount(){
		Object v = getValue(PRINT_COUNT);
		if(v == null)return 0;
		return ((Integer)v).intValue();
	}

	public void setScaleType(byte type){
		if(type == 1)
			setValue(SCALE_TYPE, (byte) 1);
		else putValue(SCALE_TYPE, type);
	}

	public void setPaperSize(int size){
		// The int is narrowed to a byte before it is stored, so 300 is stored as 44. A size equal
		// to DEFAULT_PRINT_COUNT, which is 1, is stored as the byte 1.
		if(size == DEFAULT_PRINT_COUNT)
			setValue(PAPER_SIZE, (byte) 1);
		else putValue(PAPER_SIZE,(byte)size);
	}

	public byte getPaperSize(){
		Object v = getValue(PAPER_SIZE);
		// An unset paper size reads as DEFAULT_PRINT_COUNT, which is 1.
		if(v == null)return DEFAULT_PRINT_COUNT;
		return ((Byte)v).byteValue();
	}
	public void setCopies(int copies){
		if(copies == DEFAULT_COPIES)
			setValue(COPIES, DEFAULT_COPIES);
		else putValue(COPIES,copies);
	}
	public int getCopies(){
		Object v = getValue(COPIES);
		if(v == null)return DEFAULT_COPIES;
		return ((Integer)v).intValue();
	}

	public boolean isCentered(){
		Object v = getValue(CENTERED);
		if(v == null) return false;
		return ((Boolean)v).booleanValue();
	}
	public void setCentered(boolean centered){
		if(centered == DEFAULT_PRINT_HEADINGS)
			setValue(CENTERED, centered);
		else putValue(CENTERED, centered);
	}

	public boolean isFitToPage(){
		Object v = getValue(FIT_TO_PAGE);
		if(v == null) return false;
		return ((Boolean)v).booleanValue();
	}
	public void setFitToPage(boolean fit){
		if(fit == DEFAULT_PRINT_HEADINGS)
			setValue(FIT_TO_PAGE, fit);
		else putValue(FIT_TO_PAGE, fit);
	}

	@Override
	public AttributeSet duplicate(){
		return new PrintSettings(table.copy());
	}

	@Override
	public boolean acceptsKey(Object key) {
		// acceptsKey, isValid and getName all throw UnsupportedOperationException on this class.
		throw new UnsupportedOperationException();
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Object clone() {
        return duplicate();
    }


	// The cell-alignment names of these settings, as the spreadsheet readers call them.

	public void setHorizontalAlign(byte align) {
		// Horizontal alignment is stored under FILL_MODE; a value of 1 equals DEFAULT_FILL_MODE
		// and takes the setValue path.
		setPageOrder(align);
	}

	public void setVerticalAlign(byte align) {
		setScaleType(align);
	}

	public void setVerticalAlignment(byte align) {
		setScaleType(align);
	}

	public void setIndent(int indent) {
		// Indent is stored under PRINT_COUNT and rotation under COPIES, so they read back through
		// getPrintCount and getCopies.
		setPrintCount(indent);
	}

	public void setTextDirection(int direction) {
		setPaperSize(direction);
	}

	public void setTextRotation(int rotation) {
		setCopies(rotation);
	}

	public void setRotation(int rotation) {
		setCopies(rotation);
	}

	public void setWrapText(boolean wrap) {
		setCentered(wrap);
	}

	public void setShrinkToFit(boolean shrink) {
		setFitToPage(shrink);
	}
}
