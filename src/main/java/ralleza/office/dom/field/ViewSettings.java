/*
 * Holds a document's view options as typed values in an AttributeSet, keyed by integers at fixed
 * offsets from ATT_VIEW_SETTINGS, and exposes them through ViewOptions. Each getter reads its key
 * and substitutes a fixed default when the stored value is null. Each setter sends that same
 * default through setValue and any other value through putValue, so a default lives in both places
 * and must change in both. The keys at offsets 11 and 12 hold integer bit sets that the bit
 * accessors read, modify and write back as a whole. isValid, acceptsKey and getName inspect the
 * same key constants.
 */
package ralleza.office.dom.field;

import app.office.dom.DomNode;
import app.office.dom.ViewOptions;
import ralleza.office.dom.document.AttributeSet;

public class ViewSettings extends AttributeSet implements ViewOptions
{
    /**
    * byte:    Units used in measuring the document view.
    * 
    * Defaults to points.
    */
    public byte getFillMode()
    {
        // getValue yields null for an absent key, and the mode then falls back to MODE_POINT (3);
        // a stored value that is not a Byte throws ClassCastException on unboxing.
        Object value = getValue( ATT_VIEW_SETTINGS_UNITS );
        return ( value == null )?MODE_POINT:(Byte)value;
    }
    public void setUnit( byte unit )
    {
        // A unit equal to MODE_POINT goes through setValue and any other code through putValue;
        // getFillMode reads both back the same way.
        if( unit == MODE_POINT )
        {
            setValue( ATT_VIEW_SETTINGS_UNITS, Byte.valueOf( MODE_POINT ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_UNITS, Byte.valueOf( unit ));
        }
    }

    /**
    * Current view, defaults to normal.
    */
    public byte getView()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_VIEW );
        return ( value == null )?VIEW_NORMAL:(Byte)value;
    }
    public void setView( byte oview )
    {
        // VIEW_NORMAL (1) is the value getView substitutes for an absent key, so it takes the
        // setValue path like every default in this class.
        if( oview == VIEW_NORMAL )
        {
            setValue( ATT_VIEW_SETTINGS_VIEW, Byte.valueOf( VIEW_NORMAL ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_VIEW, Byte.valueOf( oview ));
        }
    }

    /**
     * Current zoom, defaults to 100. 
     */
    public float getZoom()
    {
        // An absent zoom reads as 100.0F. setZoom decides the path with an exact float comparison,
        // so 100.0001F goes through putValue.
        Object value = getValue( ATT_VIEW_SETTINGS_ZOOM );
        return ( value == null )?100.0F:(Float)value;
    }
    public void setZoom( float zoom )
    {
        if( 100.0F == zoom )
        {
            setValue( ATT_VIEW_SETTINGS_ZOOM, Float.valueOf( 100.0F ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_ZOOM, Float.valueOf( zoom ));
        }
    }

    /**
     * float    Default tab stop position, defaults to 21.
     */
    public float getTabStop()
    {
        // The default 21.0F is written as a literal here, in setTabStop and in isValid, so all
        // three must be changed together.
        Object value = getValue( ATT_VIEW_SETTINGS_TABSTOP );
        return ( value == null )?21.0F:(Float)value;
    }
    public void setTabStop( float tabStop )
    {
        if( 21.0F == tabStop )
        {
            setValue( ATT_VIEW_SETTINGS_TABSTOP, Float.valueOf( 21.0F ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_TABSTOP, Float.valueOf( tabStop ));
        }
    }

    /**
     * Option762 : boolean
     */
    public boolean isOption762()
    {
        // An absent key reads as false for Options 762, 761, 759, 758 and 752, but as true for
        // Options 760, 757, 763 and 764 and for the revision flag.
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION762 );
        return ( value == null )?( false ):(Boolean)value;
    }
    public void setOption762( boolean view )
    {
        // false is this option's default and goes through setValue; true goes through putValue.
        if( ! view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION762, Boolean.valueOf( false ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION762, Boolean.valueOf( view ));
        }
    }

    /**
     * Option761 : boolean
     */
    public boolean isOption761()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION761 );
        return ( value == null )?( false ):(Boolean)value;
    }
    public void setOption761( boolean view )
    {
        if( ! view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION761, Boolean.valueOf( false ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION761, Boolean.valueOf( view ));
        }
    }

    /**
     * Option760 : boolean
     */
    public boolean isOption760()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION760 );
        return ( value == null )?( true ):(Boolean)value;
    }
    public void setOption760( boolean view )
    {
        // For Option760 the default is true, so the branches are swapped compared with the
        // false-default options: true goes to setValue and false to putValue.
        if( view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION760, Boolean.valueOf( true ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION760, Boolean.valueOf( view ));
        }
    }

    /**
     * Option759 : boolean
     */
    public boolean isOption759()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION759 );
        return ( value == null )?( false ):(Boolean)value;
    }
    public void setOption759( boolean view )
    {
        if( ! view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION759, Boolean.valueOf( false ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION759, Boolean.valueOf( view ));
        }
    }

    /**
     * Option758 : boolean
     */
    public boolean isOption758()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION758 );
        return ( value == null )?( false ):(Boolean)value;
    }
    public void setOption758( boolean view )
    {
        if( ! view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION758, Boolean.valueOf( false ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION758, Boolean.valueOf( view ));
        }
    }

    /**
     * Option757 : boolean
     */
    public boolean isOption757()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION757 );
        return ( value == null )?( true ):(Boolean)value;
    }
    public void setOption757( boolean view )
    {
        if( view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION757, Boolean.valueOf( true ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION757, Boolean.valueOf( view ));
        }
    }

    /**
     * Option763 : boolean
     */
    public void setOption763( boolean view )
    {
        // true is the default here as well, matching isOption763's null branch, so only false
        // reaches putValue.
        if( view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION763, Boolean.valueOf( true ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION763, Boolean.valueOf( view ));
        }
    }
    public boolean isOption763()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION763 );
        return ( value == null )?( true ):(Boolean)value;
    }

    /**
     * Option764 : boolean, defaults to true.
     */
    public boolean isOption764()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION764 );
        return ( value == null )?( true ):(Boolean)value;
    }
    public void setOption764( boolean view )
    {
        if( view )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION764, Boolean.valueOf( true ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION764, Boolean.valueOf( view ));
        }
    }

    /**
     * Whether the document is in revision, defaults to true.
     */
    public boolean isRevising()
    {
        // An absent key reads as true, and isValid also accepts only true for this key.
        Object value = getValue( ATT_VIEW_SETTINGS_REVISIONSHOW );
        return ( value == null )?( true ):(Boolean)value;
    }
    public void setRevising( boolean show )
    {
        if( show )
        {
            setValue( ATT_VIEW_SETTINGS_REVISIONSHOW, Boolean.valueOf( true ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_REVISIONSHOW, Boolean.valueOf( show ));
        }
    }

    /**
     * Endnote position, defaults to 3. 
     */
    public byte getEndnotePosition()
    {
        // An absent key reads as 3, the value of ENDNOTE_POSITION_END, written here as a literal
        // byte.
        Object value = getValue( ATT_VIEW_SETTINGS_ENDNOTEPOSITION );
        return ( value == null )?(byte)3:(Byte)value;
    }
    /**
     * This takes an int but stores a byte; the cast keeps the low eight bits, so 200 is stored as
     * -56.
     */
    public void setEndnotePosition( int position )
    {
        if( position == ENDNOTE_POSITION_END )
        {
            setValue( ATT_VIEW_SETTINGS_ENDNOTEPOSITION, Byte.valueOf( ENDNOTE_POSITION_END ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_ENDNOTEPOSITION, Byte.valueOf( (byte)position ));
        }
    }

    /**
     * Punctuation at the start of a line.
     */
    public String getLeadingPunct()
    {
        // An absent key reads as the built-in leading punctuation string. The same literal appears
        // in the setter and in isValid and must stay identical in all three.
        Object value = getValue( ATT_VIEW_SETTINGS_LEADINGPUNCT );
        return ( value == null )?( "([{\u00B7\u2018\u201C\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5" ):(String)value;
    }
    public void setLeadingPunct( String punct )
    {
        // equalsIgnoreCase decides the default path. A null punct compares false, so it is passed
        // to putValue.
        if( "([{\u00B7\u2018\u201C\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5".equalsIgnoreCase( punct ))
        {
            setValue( ATT_VIEW_SETTINGS_LEADINGPUNCT, "([{\u00B7\u2018\u201C\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5" );
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_LEADINGPUNCT, punct );
        }
    }

    /**
     * Punctuation at the end of a line.
     */
    public String getTrailingPunct()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_TRAILINGPUNCT );
        // An absent key reads as the built-in trailing punctuation string, which is kept identical
        // in the setter and in isValid.
        return ( value == null )?( "!%),.:;?]}\u00A8\u00B7\u02C7\u02C9\u2015\u2016\u2019\u201D\u2026\u2030\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0" ):(String)value;
    }
    public void setTrailingPunct( String punct )
    {
        // This is the same comparison as in setLeadingPunct: only a string equal to the built-in
        // one, ignoring case, takes the setValue path.
        if( "!%),.:;?]}\u00A8\u00B7\u02C7\u02C9\u2015\u2016\u2019\u201D\u2026\u2030\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0".equalsIgnoreCase( punct ))
        {
            setValue( ATT_VIEW_SETTINGS_TRAILINGPUNCT, "!%),.:;?]}\u00A8\u00B7\u02C7\u02C9\u2015\u2016\u2019\u201D\u2026\u2030\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0" );
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_TRAILINGPUNCT, punct );
        }
    }

    /**
     * Option752 : boolean, defaults to false.
     */
    public boolean isOption752()
    {
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION752 );
        return ( value == null )?( false ):(Boolean)value;
    }
    public void setOption752( boolean wrap )
    {
        if( false == wrap )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION752, Boolean.valueOf( false ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION752, Boolean.valueOf( wrap ));
        }
    }

    /** 
     * Option754 : int, stored as 0 or 1, defaults to 1. 
     */
    public int getOption754()
    {
        // An absent key reads as 1; a stored value must be an Integer or unboxing throws
        // ClassCastException.
        Object value = getValue( ATT_VIEW_SETTINGS_OPTION754 );
        return ( value == null )?( 1 ):(Integer)value;
    }
    public void setOption754( int option )
    {
        // The argument is normalised to 0 or 1, so 7 and -3 both become 1 and go through setValue;
        // only 0 reaches putValue.
        option = (0 != option )? 1 : 0;
        if( 1 == option )
        {
            setValue( ATT_VIEW_SETTINGS_OPTION754, Integer.valueOf( 1 ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_OPTION754, Integer.valueOf( option ));
        }
    }

    /**
     * @see ralleza.office.dom.document.AttributeSet#duplicate()
     */
    @Override
    public AttributeSet duplicate()
    {
        // Builds a new ViewSettings from table.copy(); clone returns the same, so both give a
        // ViewSettings rather than a plain AttributeSet.
        return new ViewSettings( table.copy() );
    }

    /**
     * @see ralleza.office.dom.document.AttributeSet#computeDefault(java.lang.Object)
     */
    @Override
    public Object computeDefault( Object key )
    {
        // No key has a computed default. The defaults exist only in the getters' null branches, so
        // this method yields null for every key.
        return null;
    }

    /**
     * @see ralleza.office.dom.document.AttributeSet#acceptsKey(java.lang.Object)
     */
    @Override
    public boolean acceptsKey( Object key )
    {
        // The key must be an Integer, or the cast throws. Only keys from ATT_VIEW_SETTINGS to
        // ATT_VIEW_SETTINGS_SECRETMARKED are accepted, which is base + 0 to base + 27.
        if((((Integer)key).intValue() >= ViewSettings.ATT_VIEW_SETTINGS )
        && (((Integer)key).intValue() <= ViewSettings.ATT_VIEW_SETTINGS_SECRETMARKED ))
        {
            return true;
        }
        return false;
    }

    /**
     * @see ralleza.office.dom.document.AttributeSet#isValid(java.lang.Object, java.lang.Object)
     */
    @Override
    public boolean isValid( Object key, Object value )
    {
        // The key is matched by its decimal string form, so it must print as an int or parseInt
        // throws NumberFormatException. Each listed case returns true only when the value equals
        // that key's default.
        switch( Integer.parseInt( key.toString() ))
        {
            case ATT_VIEW_SETTINGS_UNITS:
                // value.equals is called on the argument, so a null value throws
                // NullPointerException for any of the eight listed keys.
                return value.equals( Byte.valueOf( MODE_POINT ));
            case ATT_VIEW_SETTINGS_VIEW:
                return value.equals( Byte.valueOf( VIEW_NORMAL ));
            case ATT_VIEW_SETTINGS_ZOOM:
                return value.equals( Float.valueOf( 100.0F ));
            case ATT_VIEW_SETTINGS_TABSTOP:
                return value.equals( Float.valueOf( 21.0F ));
            case ATT_VIEW_SETTINGS_REVISIONSHOW:
                return value.equals( Boolean.valueOf( true ));
            case ATT_VIEW_SETTINGS_LEADINGPUNCT:
                return value.equals( "([{\u00B7\u2018\u201C\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5" );
            case ATT_VIEW_SETTINGS_TRAILINGPUNCT:
                return value.equals( "!%),.:;?]}\u00A8\u00B7\u02C7\u02C9\u2015\u2016\u2019\u201D\u2026\u2030\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff05\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0" );
            case ATT_VIEW_SETTINGS_ENDNOTEPOSITION:
                return value.equals( Byte.valueOf( ENDNOTE_POSITION_END ));
        }
        // Keys without a case, including the Option keys, both bit sets and the switches from
        // ATT_VIEW_SETTINGS_SHOWSPACES on, are never valid here.
        return false;
    }

    /**
     * @see ralleza.office.dom.document.AttributeSet#getName()
     */
    @Override
    public String getName()
    {
        // Builds a label from only the keys present, each entry ending in a comma. Settings
        // holding just a zoom of 150 give "当前缩放:150.0,".
        StringBuffer buffer = new StringBuffer();
        // containsKey, not the getter, gates each part, so an absent key adds nothing even though
        // its getter would return a default.
        if( containsKey( ATT_VIEW_SETTINGS_UNITS ))
        {
            buffer.append( "度量单位:" );
            // A unit code with no case, such as 4, leaves only the prefix and no trailing comma.
            switch( getFillMode() )
            {
                case MODE_DOC_300:
                    buffer.append( "文档300," );
                    break;
                case MODE_PIXLE:
                    buffer.append( "像素," );
                    break;
                case MODE_POINT:
                    buffer.append( "磅," );
                    break;
                case MODE_MILLIMETER:
                    buffer.append( "毫米," );
                    break;
                case MODE_INCH:
                    buffer.append( "英寸," );
                    break;
                case MODE_SCREEN:
                    buffer.append( "显示75," );
                    break;
                case MODE_DOC_1440:
                    buffer.append( "缇1440," );
                    break;
                case MODE_DOC_200:
                    buffer.append( "打印200," );
                    break;
                case MODE_CENTIMETER:
                    buffer.append( "厘米," );
                    break;
            }
        }

        if( containsKey( ATT_VIEW_SETTINGS_VIEW ))
        {
            // getView returns a byte, so the raw code is printed; VIEW_NORMAL gives "当前视图:1,".
            buffer.append( "当前视图:" + getView() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_ZOOM ))
        {
            buffer.append( "当前缩放:" + getZoom() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_TABSTOP ))
        {
            buffer.append( "默认制表位位置:" + getTabStop() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_REVISIONSHOW ))
        {
            buffer.append( "是否在修订中:" + isRevising() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_ENDNOTEPOSITION ))
        {
            buffer.append( "尾注位置:" + getEndnotePosition() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_LEADINGPUNCT ))
        {
            buffer.append( "行首标点:" + getLeadingPunct() + "," );
        }
        if( containsKey( ATT_VIEW_SETTINGS_TRAILINGPUNCT ))
        {
            buffer.append( "行尾标点:" + getTrailingPunct() + "," );
        }
        // The result is the empty string when none of the eight described keys is present.
        return buffer.toString();
    }

    /**
     * Return the flag collection
     */
    private int getFlags756()
    {
        // This is the integer bit set at ATT_VIEW_SETTINGS + 12; an absent key reads as 0, so
        // every bit reads as clear.
        Object value = getValue( ATT_VIEW_SETTINGS_FLAGS756 );
        return ( value == null ) ? 0 : ((Integer)value).intValue();
    }

    /**
     * Set the flags.
     */
    private void setFlags756( int flags )
    {
        // 0 is this set's default and goes through setValue; any other combination goes through
        // putValue.
        if( 0 == flags )
        {
            setValue( ATT_VIEW_SETTINGS_FLAGS756,
                      Integer.valueOf( 0 ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_FLAGS756, Integer.valueOf( flags ));
        }
    }

    /**
     * Bit 1 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit1()
    {
        // Masks the bit of value 1. Since each mask is a single bit, comparing the result with the
        // mask is the same as testing it for non-zero.
        return (( getFlags756() & 1 ) == 1 );
    }
    public void setBit1( boolean enabled )
    {
        // Reads the full set first so that only bit 1 changes. The setters below follow the same
        // read, mask and store sequence.
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 1;
                  
        }
        else
        {
            flags &= ~1;
        }
        setFlags756( flags );
    }

    /**
     * Bit 2 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit2()
    {
        return (( getFlags756() & 2 ) == 2 );
    }
    public void setBit2( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 2;
                  
        }
        else
        {
            flags &= ~2;
        }
        setFlags756( flags );
    }

    /**
     * Bit 4 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit4()
    {
        return (( getFlags756() & 4 ) == 4 );
    }
    public void setBit4( boolean enabled )
    {
        // Other bits are preserved: flags 5 with setBit4(false) becomes 5 & ~4 = 1, and with
        // setBit4(true) stays 5.
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 4;
                  
        }
        else
        {
            flags &= ~4;
        }
        setFlags756( flags );
    }

    /**
     * Bit 8 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit8()
    {
        return (( getFlags756() & 8 ) == 8 );
    }
    public void setBit8( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 8;
                  
        }
        else
        {
            flags &= ~8;
        }
        setFlags756( flags );
    }

    /**
     * Bit 32 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit32()
    {
        return (( getFlags756() & 32 ) == 32 );
    }
    public void setBit32( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 32;
                  
        }
        else
        {
            flags &= ~32;
        }
        setFlags756( flags );
    }

    /**
     * Bit 16 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit16()
    {
        return (( getFlags756() & 16 ) == 16 );
    }
    public void setBit16( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 16;
                  
        }
        else
        {
            flags &= ~16;
        }
        setFlags756( flags );
    }

    /**
     * Bit 64 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756.
     */
    public boolean isBit64()
    {
        return (( getFlags756() & 64 ) == 64 );
    }
    public void setBit64( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 64;
                  
        }
        else
        {
            flags &= ~64;
        }
        setFlags756( flags );
    }

    /**
     * Bit 64 of the flag collection at ATT_VIEW_SETTINGS_FLAGS756, same bit as isBit64().
     */
    public boolean isBit64Alt()
    {
        return (( getFlags756() & 64 ) == 64 );
    }
    /**
     * Writing through either pair changes what the other reads, so setBit64Alt(true) makes isBit64
     * return true.
     */
    public void setBit64Alt( boolean enabled )
    {
        int flags = getFlags756();
        if( enabled )
        {
            flags |= 64;
                  
        }
        else
        {
            flags &= ~64;
        }
        setFlags756( flags );
    }

    /**
     * Return the flag collection
     */
    private int getFlags755()
    {
        // This is the second bit set, at ATT_VIEW_SETTINGS + 11. An absent key reads as 4, so with
        // nothing stored isFlag755Bit4 is true and every other bit is false.
        Object value = getValue( ATT_VIEW_SETTINGS_VIEW_FLAGS755 );
        return ( value == null ) ? 4 : ((Integer)value).intValue();
    }

    /**
     * Set the flags.
     */
    private void setFlags755( int flags )
    {
        // 4 is the default here, so only the value 4 goes through setValue; 0 goes through
        // putValue, unlike in the 756 set.
        if( 4 == flags )
        {
            setValue( ATT_VIEW_SETTINGS_VIEW_FLAGS755,
                      Integer.valueOf( 4 ));
        }
        else
        {
            putValue( ATT_VIEW_SETTINGS_VIEW_FLAGS755, Integer.valueOf( flags ));
        }
    }

    /**
     * Bit 1 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit1()
    {
        return (( getFlags755() & 1 ) == 1 );
    }
    public void setFlag755Bit1( boolean enabled )
    {
        // Starts from the default 4 when nothing is stored, so setFlag755Bit1(true) on an empty
        // set writes 4 | 1 = 5.
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 1;
                  
        }
        else
        {
            flags &= ~1;
        }
        setFlags755( flags );
    }

    /**
     * Bit 2 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit2()
    {
        return (( getFlags755() & 2 ) == 2 );
    }
    public void setFlag755Bit2( boolean enabled )
    {
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 2;
                  
        }
        else
        {
            flags &= ~2;
        }
        setFlags755( flags );
    }

    /**
     * Bit 4 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit4()
    {
        return (( getFlags755() & 4 ) == 4 );
    }
    public void setFlag755Bit4( boolean enabled )
    {
        // Clearing this bit on an empty set writes 4 & ~4 = 0, which goes through putValue because
        // it differs from the default.
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 4;
                  
        }
        else
        {
            flags &= ~4;
        }
        setFlags755( flags );
    }

    /**
     * Bit 8 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit8()
    {
        return (( getFlags755() & 8 ) == 8 );
    }
    public void setFlag755Bit8( boolean enabled )
    {
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 8;
                  
        }
        else
        {
            flags &= ~8;
        }
        setFlags755( flags );
    }

    /**
     * Bit 16 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit16()
    {
        return (( getFlags755() & 16 ) == 16 );
    }
    public void setFlag755Bit16( boolean enabled )
    {
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 16;
                  
        }
        else
        {
            flags &= ~16;
        }
        setFlags755( flags );
    }

    /**
     * Bit 32 of the flag collection at ATT_VIEW_SETTINGS_VIEW_FLAGS755.
     */
    public boolean isFlag755Bit32()
    {
        return (( getFlags755() & 32 ) == 32 );
    }
    public void setFlag755Bit32( boolean enabled )
    {
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 32;
                  
        }
        else
        {
            flags &= ~32;
        }
        setFlags755( flags );
    }

    /**
     * Sets bits 1 to 64 when enabled; does nothing otherwise.
     */
    public void setAllFlags755( boolean enabled )
    {
        // A false argument leaves the stored set untouched rather than clearing any bits.
        if( enabled )
        {
            int flags = 0;
            // The OR of 1, 2, 4, 8, 16, 32 and 64 gives 127, which replaces whatever was stored.
            flags = ( flags | 1 | 2 | 4 | 8| 16 | 32 | 64);
            setFlags755( flags );
        }
    }

    /**
     * True if bits 1 to 32 are all set.
     */
    public boolean isAllFlags755()
    {
        // Tests six bits, 1 through 32, one at a time, and bit 64 takes no part. So 63 and 127
        // both give true, while the default 4 gives false.
        int flags = getFlags755();
        boolean flag = true;
        flag &= (( flags & 1 ) > 0 );
        flag &= (( flags & 2 ) > 0 );
        flag &= (( flags & 4 ) > 0 );
        flag &= (( flags & 8 ) > 0 );
        flag &= (( flags & 16 ) > 0 );
        flag &= (( flags & 32 ) > 0 );
        return flag;
    }

    /**
     * Bit 64 of the 755 set; setAllFlags755 sets it, but isAllFlags755 does not read it.
     */
    public boolean isFlag755Bit64()
    {
        return (( getFlags755() & 64 ) == 64 );
    }
    public void setFlag755Bit64( boolean enabled )
    {
        int flags = getFlags755();
        if( enabled )
        {
            flags |= 64;
                  
        }
        else
        {
            flags &= ~64;
        }
        setFlags755( flags );
    }
    
    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        // Delegates to duplicate, so the result is a ViewSettings and super.clone is not involved.
        return duplicate();
    }
    
    
    /**
     * Creates the settings on the given node.
     */
    public ViewSettings( DomNode node )
    {
        // The node is handed to AttributeSet, and duplicate depends on this constructor accepting
        // the result of table.copy().
        super( node );
    }

    /**
     * Units : byte
     */ 
    public final static byte MODE_DOC_300 = 1;
    public final static byte MODE_PIXLE = 2;
    public final static byte MODE_POINT = 3;
    public final static byte MODE_MILLIMETER = 5;
    public final static byte MODE_INCH = 6;
    public final static byte MODE_SCREEN = 7;
    public final static byte MODE_DOC_1440 = 8;
    public final static byte MODE_DOC_200 = 9;
    public final static byte MODE_CENTIMETER = 10;

    /**
     * View :   byte
     */ 
    public final static byte VIEW_NORMAL = 1;

    /**
     * Endnote position : byte
     */ 
    public final static byte ENDNOTE_POSITION_END = 3;

    /**
     * Attribute keys of the view settings
     */
    public final static int ATT_VIEW_SETTINGS = 268959744;
    /**
     * Keys are consecutive offsets from ATT_VIEW_SETTINGS. acceptsKey depends on SECRETMARKED being
     * the highest of them.
     */
    public final static int ATT_VIEW_SETTINGS_UNITS = ATT_VIEW_SETTINGS + 1;
    /**
     * Each key is ATT_VIEW_SETTINGS plus a fixed offset. Offsets must stay unique, because
     * getValue and putValue see only the resulting int.
     */
    public final static int ATT_VIEW_SETTINGS_VIEW =  ATT_VIEW_SETTINGS + 2;
    public final static int ATT_VIEW_SETTINGS_ZOOM = ATT_VIEW_SETTINGS + 3;
    public final static int ATT_VIEW_SETTINGS_TABSTOP = ATT_VIEW_SETTINGS + 4;
    public final static int ATT_VIEW_SETTINGS_REVISIONSHOW = ATT_VIEW_SETTINGS + 5;
    public final static int ATT_VIEW_SETTINGS_LEADINGPUNCT = ATT_VIEW_SETTINGS + 6;
    public final static int ATT_VIEW_SETTINGS_TRAILINGPUNCT = ATT_VIEW_SETTINGS + 7;
    public final static int ATT_VIEW_SETTINGS_OPTION752 = ATT_VIEW_SETTINGS + 8;
    public final static int ATT_VIEW_SETTINGS_ENDNOTEPOSITION = ATT_VIEW_SETTINGS + 9;
    public final static int ATT_VIEW_SETTINGS_OPTION754 = ATT_VIEW_SETTINGS + 10;
    /**
     * Offsets 11 and 12 hold the integer bit sets rather than booleans, and the FLAGS names below
     * refer to these same keys.
     */
    public final static int ATT_VIEW_SETTINGS_OPTION755 = ATT_VIEW_SETTINGS + 11;
    public final static int ATT_VIEW_SETTINGS_OPTION756 = ATT_VIEW_SETTINGS + 12;
    public final static int ATT_VIEW_SETTINGS_OPTION757 = ATT_VIEW_SETTINGS + 13;
    public final static int ATT_VIEW_SETTINGS_OPTION758 = ATT_VIEW_SETTINGS + 14;
    public final static int ATT_VIEW_SETTINGS_OPTION759 = ATT_VIEW_SETTINGS + 15;
    public final static int ATT_VIEW_SETTINGS_OPTION760 = ATT_VIEW_SETTINGS + 16;
    public final static int ATT_VIEW_SETTINGS_OPTION761 = ATT_VIEW_SETTINGS + 17;
    public final static int ATT_VIEW_SETTINGS_OPTION762 = ATT_VIEW_SETTINGS + 18;
    public final static int ATT_VIEW_SETTINGS_OPTION763 = ATT_VIEW_SETTINGS + 19;
    public final static int ATT_VIEW_SETTINGS_OPTION764 = ATT_VIEW_SETTINGS + 20;

    /**
     * Flags : integer
     */
    public final static int ATT_VIEW_SETTINGS_FLAGS756 = ATT_VIEW_SETTINGS_OPTION756;
    /**
     * An alias of ATT_VIEW_SETTINGS_OPTION755, so getFlags755 and any direct reader of OPTION755
     * share one stored Integer.
     */
    public final static int ATT_VIEW_SETTINGS_VIEW_FLAGS755 = ATT_VIEW_SETTINGS_OPTION755;


    /**
     * Whether the layout grid is hidden: the reverse of the show-grid option (Option758, read from
     * the grid reference line's show-grid attribute).
     */
    public boolean isGridHidden()
    {
        return !isOption758();
    }

    /**
     * View switches kept under their own keys after ATT_VIEW_SETTINGS_OPTION764; each defaults to
     * false.
     */
    public final static int ATT_VIEW_SETTINGS_SHOWSPACES = ATT_VIEW_SETTINGS + 22;
    /**
     * Offsets 23 to 27 follow. Since acceptsKey stops at ATT_VIEW_SETTINGS_SECRETMARKED (+27), any
     * key added past +27 would fail acceptsKey.
     */
    public final static int ATT_VIEW_SETTINGS_SHOWBRACKETS = ATT_VIEW_SETTINGS + 23;
    public final static int ATT_VIEW_SETTINGS_VISIBLE = ATT_VIEW_SETTINGS + 24;
    public final static int ATT_VIEW_SETTINGS_ENABLED = ATT_VIEW_SETTINGS + 25;
    public final static int ATT_VIEW_SETTINGS_SHORTCROPMARKS = ATT_VIEW_SETTINGS + 26;
    public final static int ATT_VIEW_SETTINGS_SECRETMARKED = ATT_VIEW_SETTINGS + 27;

    /**
     * The shared reader for the switch keys: an absent key reads as false, and a stored
     * non-Boolean throws ClassCastException on unboxing.
     */
    private boolean isSwitch( int key )
    {
        Object value = getValue( key );
        return ( value == null )?( false ):(Boolean)value;
    }
    private void setSwitch( int key, boolean on )
    {
        // false, the switches' default, goes through setValue and true through putValue, the same
        // split as the false-default Option setters.
        if( ! on )
        {
            setValue( key, Boolean.valueOf( false ));
        }
        else
        {
            putValue( key, Boolean.valueOf( on ));
        }
    }

    /** Whether spaces are drawn as marks. */
    public boolean isShowSpaces() { return isSwitch( ATT_VIEW_SETTINGS_SHOWSPACES ); }
    public void setShowSpaces( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_SHOWSPACES, on ); }

    /** Whether region brackets are drawn. */
    public boolean isShowBrackets() { return isSwitch( ATT_VIEW_SETTINGS_SHOWBRACKETS ); }
    public void setShowBrackets( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_SHOWBRACKETS, on ); }

    /** Whether section/column markers are drawn. */
    public boolean isVisible() { return isSwitch( ATT_VIEW_SETTINGS_VISIBLE ); }
    public void setVisible( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_VISIBLE, on ); }

    /** Whether floating blocks outline the footer they contain. */
    public boolean isEnabled() { return isSwitch( ATT_VIEW_SETTINGS_ENABLED ); }
    public void setEnabled( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_ENABLED, on ); }

    /** Whether page crop marks are drawn short. */
    public boolean isShortCropMarks() { return isSwitch( ATT_VIEW_SETTINGS_SHORTCROPMARKS ); }
    public void setShortCropMarks( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_SHORTCROPMARKS, on ); }

    /** Whether the pages carry the secret mark. */
    public boolean isSecretMarked() { return isSwitch( ATT_VIEW_SETTINGS_SECRETMARKED ); }
    public void setSecretMarked( boolean on ) { setSwitch( ATT_VIEW_SETTINGS_SECRETMARKED, on ); }
}
