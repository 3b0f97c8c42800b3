/*
 * Reads and writes table row settings stored under integer keys in an attribute set, within the
 * range 268894208 to 268894214 that acceptsKey admits. When a key is absent, the getters fall back
 * to fixed values: false for the flags, 24.0 for the height and 16 for cell spacing. Most setters
 * pass their default value to setValue and any other value to putValue. isValid reports only a
 * key's default as valid, and getName turns the stored keys into a readable summary.
 */
package ralleza.office.dom.field;

import app.office.dom.DomNode;
import app.office.dom.RowFormat;
import ralleza.office.dom.document.AttributeSet;

import java.util.Enumeration;

public class RowProperties extends AttributeSet implements RowFormat {
	
	public RowProperties(DomNode table) {
		super(table);
	}
	/**
	 * @return 获得表格拆分的设置
	 */
	public boolean getFillMode() {
		// Reads the same key that setSplitAllowed writes; a stored value that is not a Boolean
		// makes the cast throw ClassCastException.
		Object out = getValue(268894211);
		if(out == null) {
			return false;
		}
		return ((Boolean)out).booleanValue();
	}

	/**
	 * @param splitAllowed 是否允许表格拆分
	 */
	public void setSplitAllowed(boolean splitAllowed) {
		if(false == splitAllowed){
			this.setValue(268894211 , false);
		}else{
			this.putValue(268894211, splitAllowed);
		}
	}
	
	
	/**
	 * @return 是否有固定行高
	 */
	public boolean isFixedHeight() {
		Object out = getValue(268894209);
		if(out == null){
			return false;
		}
		return ((Boolean)out).booleanValue();
	}

	/**
	 * @param fixedHeight 设置固定行高
	 */
	public void setFixedHeight(boolean fixedHeight) {
		if(false == fixedHeight){
			// The writers and getName take the key's presence for a fixed height, so not fixed removes it.
			this.setValue(268894209 , null);
		}else{
			this.putValue(268894209 , fixedHeight);
		}
	}

	/**
	 * @return 返回行高的大小
	 */
	public float getHeight() {
		Object out = getValue(268894210);
		if(out == null){
			return 24.0F;
		}
		return ((Float)out).floatValue();
	}

	/**
	 * @param height 设置行高
	 */
	public void setHeight(float height) {
		// 24.0 is also what getHeight returns for an absent key, so that value goes through
		// setValue like the other defaults.
		if(24.0F == height){
			this.setValue(268894210, 24.0F);
		}else{
			this.putValue(268894210, height);
		}
	}

	/**
	 * @return 是否表头行每页重复
	 */
	public boolean isHeaderRepeat() {
		Object out = getValue(268894212);
		if(out == null){
			return false;
		}
		return ((Boolean)out).booleanValue();
	}
	
	public boolean isAutoHeight(){
		// Any stored height or fixed-height key, whatever its value, rules out auto height.
		if(containsKey(268894210)) return false;
		if(containsKey(268894209)) return false;
		return true;
	}

	/**
	 * @param headerRepeat 设置表头行每页重复
	 */
	public void setHeaderRepeat(boolean headerRepeat) {
		if(false == headerRepeat){
			this.setValue(268894212, false);
		}else{
			this.putValue(268894212, headerRepeat);
		}
	}

	@Override
	public AttributeSet duplicate() {
		// Wraps the first child of the backing node rather than the node itself.
		return new RowProperties(table.getFirstChild());
	}
	
	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean acceptsKey(Object key) {
		// Accepts keys 268894208 through 268894214 inclusive; a key that is not an Integer makes
		// the cast throw.
		if(((Integer)key).intValue() >=  268894208
				&& ((Integer)key).intValue() <=  268894214) {
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean isValid(Object key, Object value) {
		// True only when the value equals the key's default. For example, height 24.0F is valid
		// but 30.0F is not, and spacing (268894214) and indent (268894213) fall to the default
		// branch, so any value of theirs is invalid.
		switch (Integer.parseInt(key.toString())) {
		case 268894209:
			return value.equals(false);
		case 268894210:
			return value.equals(24.0F);
		case 268894211:
			return value.equals(false);
		case 268894212:
			return value.equals(false);
		default:
			return false;
		}
	}

	public void copyFrom(RowProperties p) {
		// Walks the child keys of the other set's backing node and puts each key with its value
		// into this set through putValue.
		DomNode t = p.getTable();
		Enumeration enumer = t.children();
		while (enumer.hasMoreElements()) {
			Object key =  enumer.nextElement();
			this.putValue(key, t.get(key));
		}
	}
    
	@Override
	public String getName() {
		StringBuffer buffer = new StringBuffer();
		// With no keys stored, the result is "最小行高:24.0," because getHeight falls back to 24.0 and
		// neither flag is set.
		if(containsKey(268894209)){
			buffer.append("固定行高:"+getHeight()+",");
		}else{
			buffer.append("最小行高:"+getHeight()+",");
		}
		if(getFillMode()){
			buffer.append("允许行中分页,");
		}
		if(isHeaderRepeat()){
			buffer.append("表头行每页重复,");
		}
		return buffer.toString();
	}
	
	/**
	 * 获取所设置的单元格间距
	 */
	public int getCellSpacing () {
		Object temp = getValue(268894214);
		if (getValue(268894214) == null) {
			return  16;
		}
		// Parses the value's string form, so an Integer or numeric string works, while a stored
		// Float such as 16.0 makes parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(temp));
	}
	
	// 设置单元格间距
	public void setCellSpacing (int value) {
		if(value == 16) {
			this.setValue(268894214, value);
		}else{
			this.putValue(268894214,value);
		}
	}

	@Override
	public Object clone() {
		return duplicate();
	}


	public void setIndent(float indent) {
		// 行缩进(磅)，存在行属性区间中空着的键268894213
		if(indent == 0.0f){
			this.setValue(268894213, indent);
		}else{
			this.putValue(268894213, indent);
		}
	}
}
