/*
 * Gives typed access to nine chart series attributes: a line style, a fill, five boolean label
 * flags, a separator index and a series name. They are stored under KEY_124 to KEY_132 in the
 * DomNode given to the constructor, which ChartAnchor creates and wraps on each
 * getSeriesProperties call. Getters fall back to DEFAULT_60, DEFAULT_61, false, DEFAULT_57 or
 * DEFAULT_68 when no value is stored. Setters route the default value through setValue with a
 * boxed key, and any other value through putValue.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.LineStyle;

public class ChartSeriesProperties extends AttributeSet
	implements ChartAttributes {

	public ChartSeriesProperties( DomNode node) {
		super( node);
	}

	/**
	 * the caption
	 */
	public String getSeries() {
		return null;
	}

	public void setCaption( String caption) {
	}

	public int getCount() {
		return 0;
	}

	public void setCount( int count) {
	}

	/**
	 * 返回 边框样式
	 * @return 返回 边框样式
	 */
	public LineStyle getLine() {
		Object o= getValue( Integer.valueOf( KEY_124));
		// With no stored value this returns the shared DEFAULT_60 instance. A stored value that is
		// not a LineStyle throws ClassCastException.
		return o== null? DEFAULT_60: ((LineStyle) o);
	}

	/**
	 * 设置 边框样式
	 * @param line 边框样式
	 */
	public void setLine( LineStyle line) {
		if( line== null) {
			this.setValue( Integer.valueOf( KEY_124), 
					DEFAULT_60);
		} else {
			this.putValue( KEY_124, line);
		}
	}

	/**
	 * 返回 填充样式
	 * @return 返回 填充样式
	 */
	public FillStyle getFill() {
		Object o= getValue( Integer.valueOf( KEY_125));
		return o== null? DEFAULT_61: ((FillStyle) o);
	}

	/**
	 * 设置 填充样式
	 * @param fill 填充样式
	 */
	public void setFill( FillStyle fill) {
		// Unlike setLine, a fill equal to DEFAULT_61 by equals() also takes the default branch, as
		// a null fill does.
		if( fill== null|| DEFAULT_61.equals( fill)) {
			this.setValue( Integer.valueOf( KEY_125), 
					DEFAULT_61);
		} else {
			this.putValue( KEY_125, fill);
		}
	}

	public boolean isShowSeriesName() {
		// An absent flag reads as false, which matches DEFAULT_62 to DEFAULT_67.
		Object o= super.getValue( Integer.valueOf( KEY_126));
		return o== null? false: ((Boolean) o).booleanValue();
	}

	public void setShowSeriesName( boolean b) {
		// false is written as Boolean.FALSE through setValue, and true goes to putValue. The other
		// three show flags follow the same pattern.
		if( !b) { 
			this.setValue( Integer.valueOf( KEY_126), 
					Boolean.valueOf( false));
		} else {
			this.putValue( KEY_126, b);
		}
	}

	public boolean isShowCategoryName() {
		Object o= super.getValue( Integer.valueOf( KEY_127));
		return o== null? false: ((Boolean) o).booleanValue();
	}

	public void setShowCategoryName( boolean b) {
		if( !b) { 
			this.setValue( Integer.valueOf( KEY_127), 
					Boolean.valueOf( false));
		} else {
			this.putValue( KEY_127, b);
		}
	}

	public boolean isShowValue() {
		Object o= super.getValue( Integer.valueOf( KEY_128));
		return o== null? false: ((Boolean) o).booleanValue();
	}

	public void setShowValue( boolean b) {
		if( !b) { 
			this.setValue( Integer.valueOf( KEY_128), 
					Boolean.valueOf( false));
		} else {
			this.putValue( KEY_128, b);
		}
	}

	public boolean isShowPercent() {
		Object o= super.getValue( Integer.valueOf( KEY_129));
		return o== null? false: ((Boolean) o).booleanValue();
	}

	public void setShowPercent( boolean b) {
		if( !b) { 
			this.setValue( Integer.valueOf( KEY_129), 
					Boolean.valueOf( false));
		} else {
			this.putValue( KEY_129, b);
		}
	}

	public int getSeparator() {
		Object o= getValue( Integer.valueOf( KEY_130));
		// When nothing is stored this falls back to DEFAULT_57, while isValid checks KEY_130
		// against DEFAULT_66. Both are 0.
		return o== null? DEFAULT_57: ((Integer) o).intValue();
	}

	public void setSeparator( int index) {
		if( index== DEFAULT_57) {
			this.setValue( Integer.valueOf( KEY_130), 
					Integer.valueOf( DEFAULT_57));
		} else {
			this.putValue( KEY_130, index);
		}
	}

	public boolean isShowLegendKey() {
		Object o= super.getValue( Integer.valueOf( KEY_131));
		return o== null? false: ((Boolean) o).booleanValue();
	}

	public void setShowLegendKey( boolean b) {
		if( !b) { 
			this.setValue( Integer.valueOf( KEY_131), 
					Boolean.valueOf( false));
		} else {
			this.putValue( KEY_131, b);
		}
	}

	/**
	 * 返回 标题
	 * @return 返回 标题
	 */
	public String getSeriesName() {
		Object o= getValue( Integer.valueOf( KEY_132));
		return o== null? DEFAULT_68: ((String) o);
	}

	/**
	 * 设置 标题
	 * @param title 标题
	 */
	public void setSeriesName( String title) {
		// == compares references, so only an interned "" takes the first branch. An empty string
		// built at run time, such as new String(""), goes to putValue.
		if( title== DEFAULT_68) {
			this.setValue( Integer.valueOf( KEY_132), 
					DEFAULT_68);
		} else {
			this.putValue( KEY_132, title);
		}
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#duplicate()
	 */
	@Override
	public AttributeSet duplicate() {
		// Returns a ChartSeriesProperties over the same table, and clone returns the same.
		return new ChartSeriesProperties( table);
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
		// A value is valid only when it equals its key's default. For KEY_130, an Integer 0 equals
		// the autoboxed DEFAULT_66. Keys outside the nine return false, and a null value throws
		// NullPointerException.
		switch(Integer.parseInt( key.toString())) {
		case KEY_124:
			return value.equals( DEFAULT_60);
		case KEY_125:
			return value.equals( DEFAULT_61);
		case KEY_126:
			return value.equals( DEFAULT_62);
		case KEY_127:
			return value.equals( DEFAULT_63);
		case KEY_128:
			return value.equals( DEFAULT_64);
		case KEY_129:
			return value.equals( DEFAULT_65);
		case KEY_130:
			return value.equals( DEFAULT_66);
		case KEY_131:
			return value.equals( DEFAULT_67);
		case KEY_132:
			return value.equals( DEFAULT_68);
		}
		return false;
	}

	/**
	 * @see ralleza.office.dom.document.AttributeSet#acceptsKey(java.lang.Object)
	 */
	@Override
	public boolean acceptsKey( Object key) {
		// The cast requires an Integer key. Only 0x30100079 through 0x30100081 are accepted, which
		// are the nine keys KEY_124 to KEY_132.
		int i= ((Integer) key).intValue();
		return i>= KEY_124&& i<= KEY_132;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		return duplicate();
	}
}
