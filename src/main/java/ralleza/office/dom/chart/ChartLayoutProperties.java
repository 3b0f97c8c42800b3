/*
 * Gives typed access to six chart layout attributes, stored under KEY_17 to KEY_22 in the DomNode
 * given to the constructor. Each getter reads its key and returns the paired DEFAULT_16 to
 * DEFAULT_21 value when nothing is stored. Each setter sends the default value, or null for the
 * style setters, through setValue with a boxed key, and any other value through putValue. isValid
 * and acceptsKey know only these six keys.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;

public class ChartLayoutProperties extends AttributeSet 
	implements ChartAttributes {

	public ChartLayoutProperties( DomNode table) {
		super( table);
	}

	/**
	 * 返回 宽度
	 * @return 返回 宽度
	 */
	public float getFillMode() {
		// This getter reads KEY_17, the key setWidth writes, so it returns the width. When no
		// value is stored it returns DEFAULT_16 (387). A stored value that is not a Float throws
		// ClassCastException.
		Object o= getValue( Integer.valueOf( KEY_17));
		return o== null? DEFAULT_16: ((Float) o).floatValue();
	}

	/**
	 * 设置 宽度
	 * @param width 宽度
	 */
	public void setWidth( float width) {
		// The check is exact float equality: 387f takes the setValue branch, while 387.5f goes to
		// putValue.
		if( width== DEFAULT_16) {
			this.setValue( Integer.valueOf( KEY_17), 
					Float.valueOf( DEFAULT_16));
		} else {
			this.putValue( KEY_17, width);
		}
	}

	/**
	 * 返回 高度
	 * @return 返回 高度
	 */
	public float getHeight() {
		Object o= getValue( Integer.valueOf( KEY_18));
		return o== null? DEFAULT_17: ((Float) o).floatValue();
	}

	/**
	 * 设置 高度
	 * @param height 高度
	 */
	public void setHeight( float height) {
		if( height== DEFAULT_17) {
			this.setValue( Integer.valueOf( KEY_18), 
					Float.valueOf( DEFAULT_17));
		} else {
			this.putValue( KEY_18, height);
		}
	}

	/**
	 * 返回 距左边距离
	 * @return 返回 距左边距离
	 */
	public float getMarginLeft() {
		Object o= getValue( Integer.valueOf( KEY_19));
		return o== null? DEFAULT_18: ((Float) o).floatValue();
	}

	/**
	 * 设置 距左边距离
	 * @param margin 距左边距离
	 */
	public void setMarginLeft( float margin) {
		if( margin== DEFAULT_18) {
			this.setValue( Integer.valueOf( KEY_19), 
					Float.valueOf( DEFAULT_18));
		} else {
			this.putValue( KEY_19, margin);
		}
	}

	/**
	 * 返回 距顶部距离
	 * @return 返回 距顶部距离
	 */
	public float getMarginTop() {
		Object o= getValue( Integer.valueOf( KEY_20));
		return o== null? DEFAULT_19: ((Float) o).floatValue();
	}

	/**
	 * 设置 距顶部距离
	 * @param margin 距顶部距离
	 */
	public void setMarginTop( float margin) {
		if( margin== DEFAULT_19) {
			this.setValue( Integer.valueOf( KEY_20), 
					Float.valueOf( DEFAULT_19));
		} else {
			this.putValue( KEY_20, margin);
		}
	}

	/**
	 * 返回 边框样式
	 * @return 返回 边框样式
	 */
	public LineStyle getLine() {
		Object o= getValue( Integer.valueOf( KEY_21));
		return o== null? DEFAULT_20: ((LineStyle) o);
	}

	/**
	 * 设置 边框样式
	 * @param line 边框样式
	 */
	public void setLine( LineStyle line) {
		// A null line resets the attribute to DEFAULT_20 instead of storing null.
		if( line== null) {
			this.setValue( Integer.valueOf( KEY_21), 
					DEFAULT_20);
		} else {
			this.putValue( KEY_21, line);
		}
	}

	/**
	 * 返回 填充样式
	 * @return 返回 填充样式
	 */
	public FillStyle getFill() {
		Object o= getValue( Integer.valueOf( KEY_22));
		return o== null? DEFAULT_21: ((FillStyle) o);
	}

	/**
	 * 设置 填充样式
	 * @param fill 填充样式
	 */
	public void setFill( FillStyle fill) {
		if( fill== null) {
			this.setValue( Integer.valueOf( KEY_22), 
					DEFAULT_21);
		} else {
			this.putValue( KEY_22, fill);
		}
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#duplicate()
	 */
	@Override
	public AttributeSet duplicate() {
		// The new instance wraps the same table reference rather than copying its entries, and
		// clone returns this result too.
		return new ChartLayoutProperties( table);
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#getName()
	 */
	@Override
	public String getName() {
		return null;
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#computeDefault(java.lang.Object)
	 */
	@Override
	public Object computeDefault( Object key) {
		return null;
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#isValid(java.lang.Object, java.lang.Object)
	 */
	@Override
	public boolean isValid( Object key, Object value) {
		// The key's toString is parsed as a decimal int. For example, Integer.valueOf(KEY_17)
		// gives "806354958", which matches case KEY_17. A key that is not numeric throws
		// NumberFormatException. A null value throws NullPointerException. A value counts as valid
		// only when it equals its key's default, and keys outside this set return false.
		switch(Integer.parseInt( key.toString())) {
		case KEY_17:
			return value.equals( DEFAULT_16);
		case KEY_18:
			return value.equals( DEFAULT_17);
		case KEY_19:
			return value.equals( DEFAULT_18);
		case KEY_20:
			return value.equals( DEFAULT_19);
		case KEY_21:
			return value.equals( DEFAULT_20);
		case KEY_22:
			return value.equals( DEFAULT_21);
		}
		return false;
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#acceptsKey(java.lang.Object)
	 */
	@Override
	public boolean acceptsKey( Object key) {
		// The cast requires an Integer key. Only 0x3010000e through 0x30100013 are accepted.
		int i= ((Integer) key).intValue();
		return i>= KEY_17&& i<= KEY_22;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		return duplicate();
	}
}
