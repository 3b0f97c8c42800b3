/*
 * One entry of a style sheet, keeping its properties as keyed attributes in the inherited store.
 * The font, print and format views are created lazily over that same store, and each takes the
 * locked flag current at creation as its fallback setting, so setLocked should be called before
 * the first get*Props call. When the style is locked, the level, category, border and fill setters
 * remove the attribute on 0 or null instead of storing it. The getters supply defaults when an
 * attribute is absent. sameAs compares parents and attributes, and copy duplicates the attribute
 * map.
 */
package ralleza.office.dom.cell;

import app.office.dom.AbstractStyle;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.format.FormatSettings;
import ralleza.office.dom.document.Border2;

import java.util.Enumeration;

/**
 * 样式表中的一项
 */
public class Style extends AbstractStyle {
    
    /** 为 true 时，把属性设为默认值会移除该属性 */
	private boolean locked = false;
	
	/** 字体 */
	private CharProperties fontProps;

	/** 打印参数 */
	private PrintSettings paragraphProps;

	/** 格式 */
	private FormatSettings spacingProps;
	
	
	/** 创建样式 */
	public Style(String parentStylename) {
		// The argument goes to the superclass and also becomes this style's own name.
		super(parentStylename,null);
		this.setName(parentStylename);
		if ( parentStylename == null )
			this.locked = false;
	}

	/** 锁定/解除锁定 */
	public void setLocked(boolean k) {
		this.locked = k;
	}

	/** 返回样式的描述文字 */
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		
        // When this key is present, the text is the parent's name2 followed by "+"; otherwise it
        // lists type name, name, name2 and alias. Either way the format view is appended, which
        // builds it if it was not yet created.
        if (this.hasAttribute(Integer.valueOf(268435457))){
        	sb.append(this.getParentStyle().getName2()+"+");
        }
        else{
        	sb.append(this.getStyleTypeName()+":标识="+this.getName()+",名称="+this.getName2()+",别名="+this.getAlias()+" ");
        }
    
  
        sb.append(this.getSpacingProps());
        return sb.toString();
	}


	/**
	 * 返回样式类型 1
	 */
	@Override
	public int getStyleType() {
		return 1;
	}

	/**
	 * 返回字体属性
	 */
	public CharProperties getFontProps() {
		// The view is built once, so a later setLocked does not change the fallback setting of a
		// view that already exists.
		if ( this.fontProps == null ) {
			this.fontProps = new CharProperties(
				this.getAttributeStore());
			this.fontProps.setParent(this);
			this.fontProps.setFallbackEnabled(this.locked);
		}
		return this.fontProps;
	}

	/**
	 * 返回打印参数
	 */
	public PrintSettings getParagraphProps() {
		if ( this.paragraphProps == null ) {
			this.paragraphProps = new PrintSettings(
				this.getAttributeStore());
			this.paragraphProps.setParent(this);
			this.paragraphProps.setFallbackEnabled(this.locked);
		}
		return this.paragraphProps;
	}

	/**
	 * 返回格式属性
	 */
	public FormatSettings getSpacingProps() {
		if ( this.spacingProps == null ) {
			this.spacingProps = new FormatSettings(
				this.getAttributeStore());
			this.spacingProps.setParent(this);
			this.spacingProps.setFallbackEnabled(this.locked);
		}
		return this.spacingProps;
	}

	/** 返回级别，未设置时为 0 */
	public byte getLevel2() {
	    Object val=this.getAttribute(Integer.valueOf(1610809363));
	    if (val==null)
	        return 0;
	    return (Byte)val;
	}

	/** 设置级别 */
	public void setLevel(final byte lis) {
		// Locked with 0 removes the key, and getLevel2 still reports 0 through its default;
		// unlocked, 0 is stored explicitly.
		if ( this.locked && lis == 0 ) {
			this.removeAttribute(Integer.valueOf(1610809363));
		} else {
			this.setAttribute(Integer.valueOf(1610809363), Byte.valueOf(lis));;
		}
	}
	
	/** 返回类别，未设置时为 "general" */
	public String getCategory() {
		Object val = this.getAttribute(Integer.valueOf(1610809364));
		if ( val == null ) {
			return "general";
		}
		return (String)val;
	}

	/** 设置类别 */
	public void setCategory(final String cat) {
		// Locked with null removes the key, so getCategory then falls back to "general".
		if ( this.locked && cat == null ) {
			this.removeAttribute(Integer.valueOf(1610809364));
		} else {
			this.setAttribute(Integer.valueOf(1610809364),cat);
		}
	}

	public void setTheme(final Border2 s) {
		if ( this.locked && s == null ) {
			this.removeAttribute(Integer.valueOf(1610809351));
		} else {
			this.setAttribute(Integer.valueOf(1610809351),s);
		}
	}

	/**
	 * 未设置时返回默认边框
	 */
	public Border2 getTheme() {
		Object val = this.getAttribute(Integer.valueOf(1610809351));
		if ( val == null ) {
			return CellProperties.DEFAULT_BORDER;
		}
		return (Border2)val;
	}
	
	/**
	 * 未设置时返回默认填充样式
	 */
	public FillStyle getStyleSheet() {
		Object val = this.getAttribute(Integer.valueOf(1610809352));
		if ( val == null ) {
			return CellProperties.DEFAULT_FILL;
		}
		return (FillStyle)val;
	}
	
	public void setStyleSheet(final FillStyle sheet) {
		if ( this.locked && sheet == null ) {
			this.removeAttribute(Integer.valueOf(1610809352));
		} else {
			this.setAttribute(Integer.valueOf(1610809352), sheet);
		}
	}



	
	public Style copy()  {
		// Created with a null name; the locked flag and the attribute copy are read while holding
		// this style's monitor.
		Style cpy = new Style(null);
		synchronized ( this ) {
			cpy.locked = this.locked;
			cpy.setAttributes(this.attributes.copy());
		}
		return cpy;
	}

	/**
	 * 是否和 request 比较一致
	 * <p>比较除父样式两项外的全部属性
	 */
	protected boolean sameAs(Style request) {
		// Null never matches and the same object always does; different parent objects, compared
		// by identity, never match.
		if ( request == null ) return false;
		if ( this == request ) return true;
		if ( this.getParentStyle() != request.getParentStyle() ) {
			return false;
		}
		// large ends up as the style with fewer or equal entries and is iterated, while the other
		// style's store is copied into map. For example, with stores of 3 and 4 entries, the
		// 3-entry style is walked and the 4-entry copy becomes map.
		Style large=this;
		AttributeMap map = null;
		if ( this.getAttributeStore().size() >
			request.getAttributeStore().size() ) {
			large = request;
			map=new AttributeMap(this.getAttributeStore());
		}
		else
		{
			map=new AttributeMap(request.getAttributeStore());
		}
		// These two keys are removed from map and skipped in the loop, so they never affect the
		// result.
		map.remove(Integer.valueOf(268435459));
		map.remove(Integer.valueOf(268435460));
	    Enumeration keys = large.getAttributeNames();
	    while( keys.hasMoreElements() ) {
	    	Object key = keys.nextElement();
	    	if ( key.equals(Integer.valueOf(268435459)) || key.equals(Integer.valueOf(268435460))) 
	    		continue;
	    	Object res1 = large.getAttribute(key);
	    	Object res2 = map.get(key);
	    	// A null on large matches only a missing value in map; otherwise equals decides.
	    	if ( res1 == null ) {
				if ( res2 != null ) {
					return false;
				}
	    	} else if ( !res1.equals(res2) ) {
	    		return false;
	    	}
	     	// Each matched key is removed, so whatever remains afterwards exists only in the
	     	// larger store.
	     	map.remove(key);
	    }
	    // In the 3-against-4 example, one key is left over and the result is false.
	    if ( map.size() != 0 ) {
	   	return false;
	    }
		return true;
	}


	// The names the cell-style readers and writers use.

	public void setBorders(final Border2 border) {
		setTheme(border);
	}

	public void setFill(final FillStyle fill) {
		setStyleSheet(fill);
	}

	public boolean hasProperty(Object key) {
		return hasAttribute(key);
	}

	public String getName23() {
		return getName();
	}
}
