/*
 * Stores settings in the inherited AttributeSet under fixed integer keys, with each getter and
 * setter pair using one key. When a key holds nothing, getters return a built-in default: zero for
 * the mode, DEFAULT_SIZE for the size, false for options 1, 2, 3 and 7, and true for options 4, 5
 * and 6. Setters pass a value equal to that default to setValue and any other value to putValue.
 * The length-unit accessors share the mode's key.
 */
package ralleza.office.dom.cell;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 以整数键存取的一组设置
 */
public class DocumentSettings extends AttributeSet implements BooleanHelper
{

	public DocumentSettings(DomNode parent) {
		super(parent);
	}

	/** 未设置时返回 0 */
	public byte getMode() {
	    // The stored object is cast to Byte, so this key must only ever hold a Byte; setMode
	    // stores one in both branches.
	    Object val = this.getValue(Integer.valueOf(1610940417));
	    if ( val == null )
	    	return 0;
	    return (Byte)val;
	}

	/** The length unit is the mode. */
	public void setLengthUnit(byte unit) {
		// Both names write the same key, so setLengthUnit(2) makes getMode() return 2 as well.
		setMode(unit);
	}

	/**
	 * @see #getMode()
	 */
	public void setMode(final byte s) {
		if ( s == 0 ) {
			this.setValue(Integer.valueOf(1610940417), Byte.valueOf((byte) 0));
		} else {
			this.putValue(Integer.valueOf(1610940417), s);
		}
	}

	 

	 
	public boolean isOption1() {
		Object val = this.getValue(Integer.valueOf(1610940418));
		if ( val == null )
			return false;
		return ((Boolean)val).booleanValue();
	}

	public void setOption1(boolean h) {
		if ( h == false ) {
			this.setValue(Integer.valueOf(1610940418), Boolean.valueOf(false));
		} else {
			this.putValue(Integer.valueOf(1610940418), h);			
		}
	}
	
	
	public boolean isOption2() {
		Object val = this.getValue(Integer.valueOf(1610940419));
		if ( val == null )
			return false;
		return ((Boolean)val).booleanValue();
	}
	
	public void setOption2(boolean h) {
		if ( h == false ) {
			this.setValue(Integer.valueOf(1610940419), Boolean.valueOf(false));
		} else {
			this.putValue(Integer.valueOf(1610940419), h);			
		}
	}
	
	
	public Dimension2  getSize() {
		Object val = this.getValue(Integer.valueOf(1610940420));
		if ( val == null )
			return DEFAULT_SIZE;
		return (Dimension2 )val;
	}
	
	public void setSize(Dimension2  d) {
		// The test is by identity, so a distinct Dimension2 with the same width and height as
		// DEFAULT_SIZE goes through putValue.
		if ( d == DEFAULT_SIZE ) {
			this.setValue(Integer.valueOf(1610940420), DEFAULT_SIZE);
		} else {
			this.putValue(Integer.valueOf(1610940420), d);			
		}
	}
	
	
	public boolean isOption3() {
		Object val = this.getValue(Integer.valueOf(1610940422));
		if ( val == null )
			return false;
		return ((Boolean)val).booleanValue();
	}
	
	public void setOption3(boolean h) {
		if ( h == false ) {
			this.setValue(Integer.valueOf(1610940422), Boolean.valueOf(false));
		} else {
			this.putValue(Integer.valueOf(1610940422), h);			
		}
	}
	
	public boolean isOption4() {
		Object val = this.getValue(Integer.valueOf(1610940423));
		// Unlike options 1 to 3, an unset option 4 reads as true.
		if ( val == null )
			return true;
		return ((Boolean)val).booleanValue();
	}
	
	public void setOption4(boolean h) {
		// The branches are reversed compared with options 1 to 3: true is the default and goes to
		// setValue, while false is stored with putValue.
		if (h == true) {
			this.setValue(Integer.valueOf(1610940423), Boolean.valueOf(true));
		} else {
			this.putValue(Integer.valueOf(1610940423), h);			
		}
	}
	
	public void setOption5(boolean h) {
		// Same pattern as option 4: true goes to setValue, false to putValue, and unset reads as
		// true.
		if (h == true) {
			this.setValue(Integer.valueOf(1610940424), Boolean.valueOf(true));

		} else {
			this.putValue(Integer.valueOf(1610940424), h);			
		}
	}
	
	public boolean isOption5() {
		Object val = this.getValue(Integer.valueOf(1610940424));
		if ( val == null )
			return true;
		return ((Boolean)val).booleanValue();
	}
	
	public void setOption6(boolean h) {
		if (h == true) {
			this.setValue(Integer.valueOf(1610940425), Boolean.valueOf(true));
		} else {
			this.putValue(Integer.valueOf(1610940425), h);
		}
	}

	public boolean isOption6() {
		Object val = this.getValue(Integer.valueOf(1610940425));
		if ( val == null )
			return true;
		return ((Boolean)val).booleanValue();
	}
	
	public void setOption7(boolean h) {
		// Option 7 follows options 1 to 3: false is the default and goes to setValue.
		if ( h == false ) {
			this.setValue(Integer.valueOf(1610940426), Boolean.valueOf(false));
		} else {
			this.putValue(Integer.valueOf(1610940426), h);			
		}
	}
	
	public boolean isOption7() {
		Object val = this.getValue(Integer.valueOf(1610940426));
		if ( val == null )
			return false;
		return ((Boolean)val).booleanValue();
	}
	
    @Override
    public AttributeSet duplicate() {
         
        return null;
    }


    @Override
    public String getName() {
       return null;
    }


    @Override
    public Object computeDefault(Object key) {
         
        return null;
    }


    @Override
    public boolean isValid(Object key, Object v) {
         
        return false;
    }

    @Override
    public boolean acceptsKey(Object key) {
         
        return false;
    }

	@Override
	public Object clone() {
        return this.duplicate();
    }
	 

	/** The length unit is the mode. */
	public byte getLengthUnit() {
		return getMode();
	}
}
