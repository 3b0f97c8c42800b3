package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 行列格式对象，行、列、区域的格式化对象实现。
 * 
 *
 */
public class ColumnFormat extends AttributeSet
                          implements LayoutDefaults {

	public ColumnFormat(DomNode document) {
		super(document);
	}

	public int getFillMode() {
		Object obj = super.getValue(1610743809);
		// Unset means -1 for the fill mode and the margin.
		if (obj != null) {
			return (Integer) obj;
		}
		return -1;
	}

	public void setIndex(int index) {
		if (index == -1) {
			super.setValue(1610743809, -1);
		} else {
			super.putValue(1610743809, index);
		}
	}

	public float getMargin() {
		Object obj = super.getValue(1610743810);
		if (obj != null) {
			return (Float) obj;
		} return -1;
	}

	public void setMargin(float margin) {
		// Only exactly -1 takes the default path; other negative margins are stored as given.
		if (margin == -1) {
			super.setValue(1610743810, -1f);
		} else {
			super.putValue(1610743810, margin);
		}
	}

	/**
	 * 对象是否已经开启，被可用。
	 *
	 * @return
	 */
	public boolean isEnabled() {
		Object arg = super.getValue(1610743811);
		if (arg != null) {
			return (Boolean) arg;
		} return false;
	}

	/**
	 * 设置对象是否已经开启。
	 *
	 * @param disabled
	 *                 是否开启
	 */
	public void setEnabled(boolean disabled) {
		// Despite the parameter name, true means enabled; false is the default and goes through
		// setValue.
		if (!disabled) {
			super.setValue(1610743811, false);
		} else {
			super.putValue(1610743811, disabled);
		}
	}

	/**
	 * 获取排序顺序。
	 * 
	 * @return 顺序编码
	 */
	public int getOrder() {
		Object obj = super.getValue(1610743812);
		if (obj == null)
			return 0;
				
		return (Integer) obj;
	}

	/**
	 * 设置排列顺序。
	 * 
	 * @param val 顺序编码
	 */
	public void setOrder(int val) {
		if (val == 0)
			super.setValue(1610743812, 0);
		else
			super.putValue(1610743812, val);
	}

	/**
	 * @param hidden
	 *            the hidden to set
	 */
	public void setHidden(boolean hidden) {
		if (hidden) {
			super.setValue(1610743813, true);
		} else {
			super.putValue(1610743813, hidden);
		}
	}

	/**
	 * @return the hidden
	 */
	public boolean isHidden() {
		Object obj = super.getValue(1610743813);
		// Hidden defaults to true when unset, so true is the value sent through setValue.
		if (obj == null)
			return true;
		
		return (Boolean) obj;
	}

	/**
	 * 是否已固定行列宽度。
	 *
	 * @return
	 */
	public boolean isFixed() {
		Object fixed = super.getValue(1610743814);
		if (fixed == null) {
			return false;
		}
		return (Boolean) fixed;
	}

	/**
	 * 设置固定行列宽度属性。
	 *
	 * @param fixed the fixed to set
	 */
	public void setFixed(boolean fixed) {
		if (!fixed) {
			super.setValue(1610743814, false);
		} else {
			super.putValue(1610743814, fixed);
		}
	}

	@Override
	public AttributeSet duplicate() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isValid(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean acceptsKey(Object key) {
		// 仅接受本格式对象的属性键范围
		int value = (Integer) key;
		// The accepted range is 1610743808 to 1610743814, which covers every key this class uses.
		return (1610743808 <= value)
                && (value <= 1610743814);
	}
	
	/**
	 * 克隆对象，委托给<code>duplicate</code>。
	 *
	 * @return the clone
	 */
	@Override
	public Object clone() {
		return duplicate();
	}


	// The names the sheet readers and writers use for these settings: the auto-size flag is
	// stored under the hidden key, the header flag under the fixed key, the span under the order
	// key and the style as the parent.

	public boolean isAutoHeight() {
		return isHidden();
	}

	public void setAutoHeight(boolean auto) {
		setHidden(auto);
	}

	public boolean getAutoWidth() {
		return isHidden();
	}

	public void setAutoWidth(boolean auto) {
		setHidden(auto);
	}

	public boolean isHeaderRow() {
		return isFixed();
	}

	public void setHeaderRow(boolean header) {
		setFixed(header);
	}

	public boolean getHeader() {
		return isFixed();
	}

	public void setHeader(boolean header) {
		setFixed(header);
	}

	public void setSpan(int span) {
		setOrder(span);
	}

	public void setStyle(ElementNode style) {
		setParent(style);
	}

	public ElementNode getStyleRef() {
		return getParent();
	}

	public void setStyleRef(ElementNode style) {
		setParent(style);
	}
}
