/*
 * Holds paragraph formatting as integer-keyed entries of an AttributeSet built over a DomNode
 * table, using keys 268632064 to 268632111. Each typed getter reads its key and substitutes a
 * fixed default when the value is absent. Each setter sends the default value through setValue and
 * any other value through putValue, and isValid reports whether a value equals the hard-coded
 * default for its key. A PageSection given through setContainer links the set to a document:
 * hasParent uses it to resolve a presentation style from the reference name and install it as
 * parent, and getStyle8 uses it to fetch the default font. getName composes a Chinese summary of
 * the keys present, then appends the description of a CharProperties built on the same table.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.TabStop;

/**
 * 标识 段落属性。
 * 段落所涉及的属性较多。
 */
public class ParagraphProperties2 extends AttributeSet {
    /**
     * Null until setContainer runs. hasParent dereferences it through getFillMode() without a null
     * check once the reference-name key 268632111 is present, so setContainer must be called
     * before hasParent in that case. createParentedCopy makes it the parent of each FontProperties
     * it builds.
     */
    private PageSection container;

    /** Defaults the getters return and the setters compare against when a key is absent. */
    private static final String DEFAULT_STYLE = FontConfig.getDefaultFontName();
    /**
     * The object-valued defaults are null, so their getters return null when the key is absent.
     * Their setters compare by reference, so only a null argument takes the setValue branch.
     */
    private static final ParagraphProperties DEFAULT_AUTONUMBERING = null;
    private static final Border2 DEFAULT_LINKEDSTYLE = null;
    private static final FillStyle DEFAULT_OUTLINERULE = null;
    /**
     * A single static empty array that every instance shares. getTabStops hands back this same
     * instance when no stops are stored. isValid matches tab stops only against it, because arrays
     * compare by identity, so a different empty array does not count as the default.
     */
    private static final TabStop[] DEFAULT_TABSTOPS = new TabStop[0];
    /**
     * Key 268632109 has no case in isValid, so isValid returns false for it even when the value is
     * this null default.
     */
    private static final Field2 DEFAULT_TABSETTINGS = null;

    /**
     * Returns the PageSection given to setContainer, or null before that call. hasParent and
     * getStyle8 reach the document only through this accessor.
     */
    public PageSection getFillMode() {
        return this.container;
    }

    @Override
    public boolean hasParent() {
        // A stored key -3 alone makes the answer true, with no lookup. getName pairs the same key
        // with getParent() to print a style alias.
        if (containsKey(-3)) {
            return true;
        }
        // The style lookup runs only when a reference name is stored and the container's document
        // is a Presentation. Any other document type, or a null document, ends in false.
        if (containsKey(268632111)&&this.getFillMode().getDocument()!=null) {
            if(this.getFillMode().getDocument() instanceof Presentation){
                // The name passed in is the stored reference name, the value getReferenceName
                // returns while key 268632111 is present.
                ElementNode presentationStyle=((Presentation)this.getFillMode().getDocument()).findStyle(this.getReferenceName());
                // setParent is called before the null check, so it also receives null when no
                // style of that name is found.
                setParent(presentationStyle);
                if(presentationStyle!=null) {
                    return true;
                }

            }
        }
        return false;
    }

    //重写 clone 方法=》内部调用 duplicate。
    @Override
    public Object clone(){
        return this.duplicate();
    }


    public void setContainer( PageSection container) {

        this.container = container;
    }

    /**
     * table is the DomNode the AttributeSet reads and writes. duplicate, createParentedCopy and
     * createChildren all build their new sets on this same table.
     */
    public ParagraphProperties2(DomNode table) {
        super(table);
    }

    /**
     * 创建以容器为父的属性集
     *
     * @return
     */
    public FontProperties createParentedCopy() {
         // The new FontProperties carries no values of its own; only its parent is set. acceptsKey
         // calls this method on every check, so each call creates a fresh object.
         FontProperties attributes = new FontProperties(table);
        attributes.setParent(this.container);
        return attributes;
    }

    /**
     * Each call builds a new CharProperties on the same table. getName uses it to append the
     * character-level part of the description.
     */
    public CharProperties createChildren() {
        return new CharProperties(table);
    }

    /**
     * 创建同类的新实例（不复制属性值）。
     * @return
     */
    @Override
    public AttributeSet duplicate() {
        return new ParagraphProperties2(table);
    }

    //左侧缩进单位
    public byte getLeftIndentUnit() {
        // An absent value reads as unit 1. The cast needs a Byte, so a value stored under another
        // boxed type would throw ClassCastException.
        Object obj=getValue(268632070);
        if(obj==null){
            return 1;
        }
        return (Byte) obj;
    }

    /**
     * The int is narrowed to byte before storing, so values outside -128..127 wrap: 258 is stored
     * as 2. Only an argument of exactly 1 takes the setValue branch, so 257, which also narrows to
     * 1, goes through putValue.
     */
    public void setLeftIndentUnit(int leftIndentUnit) {
        if(leftIndentUnit==1) {
            setValue(268632070, (byte) 1);
        }else{
            putValue(268632070,(byte)leftIndentUnit);
        }
    }

    //左侧缩进
    public float getLeftIndent() {
        // An absent value reads as 0.0f. A stored value must be a Float for the cast to succeed.
        Object obj=getValue(268632071);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setLeftIndent(float leftIndent) {
        // In Java -0.0f == 0.0f is true, so -0.0f also takes the setValue branch and is replaced
        // by 0.0f.
        if(leftIndent==0.0f) {
            setValue(268632071, 0.0f);
        }else{
            putValue(268632071,leftIndent);
        }
    }

    //行间距 //只存浮点数
    public float getLineSpacing() {
        // An absent value reads as 1.0f. getName reads this number as points under rules 3 and 4,
        // and as a multiple of single spacing under rules above 4.
        Object obj=getValue(268632077);
        if(obj==null){
            return 1.0f;
        }
        return (float) obj;
    }

    public void setLineSpacing(float lineSpacing) {
        if(lineSpacing==1.0f) {
            setValue(268632077, 1.0f);
        }else{
            putValue(268632077,lineSpacing);
        }
    }

    //行间距规则
    public byte  getLineSpacingRule() {
        // An absent value reads as rule 0, which getName prints as single spacing.
        Object obj=getValue(268632076);
        if(obj==null){
            return 0;
        }
        return (Byte) obj;
    }

    public void setLineSpacingRule(int lineSpacingRule) {
        if(lineSpacingRule==0) {
            setValue(268632076, (byte) 0);
        }else{
            putValue(268632076,(byte)lineSpacingRule);
        }
    }

    //取消行号
    public boolean isSuppressLineNumbers() {
        // An absent value reads as true, so line numbers count as suppressed unless false is
        // stored explicitly.
        Object obj=getValue(268632101);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setSuppressLineNumbers(boolean suppressLineNumbers) {
        // true is the default here, so true takes the setValue branch and false goes through
        // putValue.
        if(suppressLineNumbers) {
            setValue(268632101, true);
        }else{
            putValue(268632101,suppressLineNumbers);
        }
    }

    //取消断字
    public boolean isSuppressAutoHyphens() {
        // The default is true, as with line-number suppression.
        Object obj=getValue(268632100);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setSuppressAutoHyphens(boolean suppressAutoHyphens) {
        if(suppressAutoHyphens) {
            setValue(268632100, true);
        }else{
            putValue(268632100,suppressAutoHyphens);
        }
    }

    //字符间距
    public float getLetterSpacing() {
        // An absent value reads as 0.0f. The setter routes 0.0f, and also -0.0f, through setValue.
        Object obj=getValue(268632099);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setLetterSpacing(float letterSpacing) {
        if(letterSpacing==0.0f) {
            setValue(268632099, 0.0f);
        }else{
            putValue(268632099,letterSpacing);
        }
    }

    //列表级别
    public int getListLevel() {
        // An absent value reads as level 1. The stored value must be an Integer for the cast to
        // succeed.
        Object obj=getValue(268632097);
        if(obj==null){
            return 1;
        }
        return (int) obj;
    }

    public void setListLevel(int listLevel) {
        if(listLevel==1) {
            setValue(268632097, 1);
        }else{
            putValue(268632097,listLevel);
        }
    }

    //列表索引
    public int getListIndex() {
        // An absent value reads as index 0.
        Object obj=getValue(268632098);
        if(obj==null){
            return 0;
        }
        return (int) obj;
    }

    public void setListIndex(int listIndex) {
        if(listIndex==0) {
            setValue(268632098, 0);
        }else{
            putValue(268632098,listIndex);
        }
    }

    //样式
    public  FontConfig getStyle8() {
        // With no stored style, the result depends on the container. If a container is set, its
        // document is asked for the font named DEFAULT_STYLE; otherwise the result is null. A
        // stored value is returned cast to FontConfig.
        Object obj=getValue(268632096);
        if(obj==null){
            if(this.getFillMode()!=null){
                return  this.getFillMode().getDocument().getFontByName2(DEFAULT_STYLE);
            }else{
                return null;
            }

        }
        return(FontConfig)  obj;
    }

    public void setStyle(FontConfig style) {
        if(style.equals(DEFAULT_STYLE)) {
            setValue(268632096, DEFAULT_STYLE);
        }else{
            putValue(268632096,style);
        }
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    // 属性键属于本段落属性区间或所属字符属性时返回 true
    @Override
    public boolean acceptsKey(Object key) {
        // The key must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        int intValue = (Integer) key;
        // Example: 268632100 is accepted here. 268500992 falls outside this range and passes only
        // if a FontProperties accepts it.
        if (intValue >= 268632064 && intValue <= 268632111) {
            return true;
        }
        if (createParentedCopy().acceptsKey(key)) {
            return true;
        }
        return false;
    }

    // 是否包含其他属性区间中的键
    public boolean hasKeysInOtherRanges() {
        // These are the ranges outside this class's own key block. hasCharProperties forwards to
        // this method.
        return hasKeyInRange(268500992, 268501026) || hasKeyInRange(536936448, 536936455);
    }

    @Override
    public boolean isValid(Object key,Object value) {
        // The key is parsed from toString(), so an Integer or a numeric String both work; a
        // non-numeric key throws NumberFormatException. Boxed types must match exactly. For key
        // 268632070, (byte)1 returns true, but Integer 1 returns false, because Integer.equals
        // rejects a Byte.
        switch (Integer.parseInt(key.toString())) {
            // Keys with no case, such as 268632064 to 268632066, 268632079 and 268632109 to
            // 268632111, fall to the default branch and return false.
            case 268632067:
                return value.equals((byte) -1);
            case 268632068:
                return value.equals((byte) 3);
            case 268632069:
                return value.equals((byte) 1);
            case 268632070:
                return value.equals((byte) 1);
            case 268632071:
                return value.equals(0.0f);
            case 268632072:
                return value.equals((byte) 1);
            case 268632073:
                return value.equals(0.0f);
            case 268632074:
                return value.equals((byte) 1);
            case 268632075:
                return value.equals(0.0f);
            case 268632076:
                return value.equals((byte) 0);
            case 268632077:
                return value.equals(1.0f);
            case 268632078:
                return value.equals((byte) 1);
            case 268632080:
                return value.equals((byte) 1);
            case 268632081:
                return value.equals(0.0f);
            case 268632082://自动编号
                // equals(null) is false for every non-null value, so this case and the two other
                // null-default cases return true for no stored object.
                return value.equals(DEFAULT_AUTONUMBERING);
            case 268632083:
                return value.equals((byte) 1);
            case 268632084:
                return value.equals(false);
            case 268632085:
                return value.equals(1);
            case 268632086:
                return value.equals(0);
            case 268632087:
                return value.equals(0);
            case 268632088:
                return value.equals(true);
            case 268632089:
                return value.equals(false);
            case 268632090:
                return value.equals(false);
            case 268632091:
                return value.equals(DEFAULT_LINKEDSTYLE);
            case 268632092:
                return value.equals(DEFAULT_OUTLINERULE);
            case 268632093:
                // Arrays inherit identity equals, so only the DEFAULT_TABSTOPS instance itself
                // matches.
                return value.equals(DEFAULT_TABSTOPS);
            case 268632094:
                return value.equals(true);
            case 268632095:
                return value.equals((byte) 0);
            case 268632096:
                // DEFAULT_STYLE is a String, so only a String equal to the default font name
                // matches here, not a FontConfig.
                return value.equals(DEFAULT_STYLE);
            case 268632097:
                return value.equals(1);
            case 268632098:
                return value.equals(0);
            case 268632099:
                return value.equals(0.0f);
            case 268632100:
                return value.equals(true);
            case 268632101:
                return value.equals(true);
            case 268632102:
                return value.equals(false);
            case 268632103:
                return value.equals(false);
            case 268632104:
                return value.equals(true);
            case 268632105:
                return value.equals(false);
            case 268632106:
                return value.equals(false);
            case 268632107:
                return value.equals(true);
            case 268632108:
                return value.equals(true);
            default:
                return false;
        }
    }

    //右侧缩进单位
    public byte getRightIndentUnit() {
        // Casting an Object to byte unboxes through Byte, so this behaves like the (Byte) cast
        // used for the left-indent unit.
        Object obj=getValue(268632072);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setRightIndentUnit(int rightIndentUnit) {
        if(rightIndentUnit==1) {
            setValue(268632072, (byte) 1);
        }else{
            putValue(268632072,(byte)rightIndentUnit);
        }
    }

    //右侧缩进
    public float getRightIndent() {
        Object obj=getValue(268632073);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setRightIndent(float rightIndent) {
        if(rightIndent==0.0f) {
            setValue(268632073, 0.0f);
        }else{
            putValue(268632073,rightIndent);
        }
    }

    //首行缩进单位
    public byte getFirstLineIndentUnit() {
        Object obj=getValue(268632074);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setFirstLineIndentUnit(int firstLineIndentUnit) {
        if(firstLineIndentUnit==1) {
            setValue(268632074, (byte) 1);
        }else{
            putValue(268632074,(byte)firstLineIndentUnit);
        }
    }

    //首行缩进
    public float getFirstLineIndent() {
        Object obj=getValue(268632075);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setFirstLineIndent(float firstLineIndent) {
        if(firstLineIndent==0.0f) {
            setValue(268632075, 0.0f);
        }else{
            putValue(268632075,firstLineIndent);
        }
    }

    //段落对齐方式
    public byte getAlignment() {
        // An absent value reads as 1. getName labels 1, 2, 3 and 5 and prints every other value as
        // justified.
        Object obj=getValue(268632069);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setAlignment(int alignment) {
        if(alignment==1) {
            setValue(268632069, (byte) 1);
        }else{
            putValue(268632069,(byte)alignment);
        }
    }

    //文本对齐方式
    public byte getTextAlignment() {
        // An absent value reads as 3. getName labels 1 through 7 and prints nothing after the
        // prefix for any other value.
        Object obj=getValue(268632068);
        if(obj==null){
            return 3;
        }
        return (byte) obj;
    }

    public void setTextAlignment(byte textAlignment) {
        if(textAlignment==3) {
            setValue(268632068, (byte) 3);
        }else{
            putValue(268632068,textAlignment);
        }
    }

    //与下段同页
    public boolean isSameLineAsNextParagraph() {
        // An absent value reads as false. The setter routes false through setValue and true
        // through putValue.
        Object obj=getValue(268632089);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setSameLineAsNextParagraph(boolean SameLineAsNextParagraph) {
        if(!SameLineAsNextParagraph) {
            setValue(268632089, false);
        }else{
            putValue(268632089,SameLineAsNextParagraph);
        }
    }
    //段前分页
    public boolean isPageBreakBefore() {
        Object obj=getValue(268632090);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setPageBreakBefore(boolean pageBreakBefore) {
        if(!pageBreakBefore) {
            setValue(268632090, false);
        }else{
            putValue(268632090,pageBreakBefore);
        }
    }


    //段前距单位
    public byte getSpaceBeforeUnit() {
        Object obj=getValue(268632078);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setSpaceBeforeUnit(int spaceBeforeUnit) {
        if(spaceBeforeUnit==1) {
            setValue(268632078, (byte) 1);
        }else{
            putValue(268632078,(byte)spaceBeforeUnit);
        }
    }

    //段前距
    public float getSpaceBefore() {
        Object obj=getValue(268632079);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setSpaceBefore(float spaceBefore) {
        if(spaceBefore==0.0f) {
            setValue(268632079, 0.0f);
        }else{
            putValue(268632079, spaceBefore);
        }
    }

    //制表位
    public TabStop[] getTabStops() {
        // Returns the stored array itself, not a copy, so changes to it reach this set.
        Object obj= getValue(268632093);
        if(obj==null){
            return DEFAULT_TABSTOPS;
        }
        return (TabStop[]) obj;
    }

    /**
     * A null or empty array is stored as DEFAULT_TABSTOPS, the empty array getTabStops() gives when no
     * stops are set.
     */
    public void setTabStops(TabStop[] tabStops) {
        // After a null or empty argument, getName still finds the key and prints "制表位:0个,".
        if (tabStops == null||tabStops.length==0) {
            setValue(268632093, DEFAULT_TABSTOPS);
        }else{
        putValue(268632093, tabStops);}
    }

    //对齐网格
    public boolean isSnapToGrid() {
        Object obj=getValue(268632094);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setSnapToGrid(boolean snapToGrid) {
        if(snapToGrid) {
            setValue(268632094, true);
        }else{
            putValue(268632094,snapToGrid);
        }
    }

    //文字方向
    public byte getTextDirection() {
        // An absent value reads as direction 0. The setter narrows ints to byte, as the unit
        // setters do.
        Object obj=getValue(268632095);
        if(obj==null){
            return 0;
        }
        return (byte) obj;
    }

    public void setTextDirection(int textDirection) {
        if(textDirection==0) {
            setValue(268632095, (byte) 0);
        }else{
        putValue(268632095,(byte)textDirection);}
    }

    //要链接的样式
    public  Border2 getLinkedStyle() {
        // An absent value reads as null. getName calls describe() on the result whenever key
        // 268632091 is present.
        Object obj=getValue(268632091);
        if(obj==null){
            return DEFAULT_LINKEDSTYLE;
        }
        return (Border2) obj;
    }

    public void setLinkedStyle(Border2 linkedStyle) {
        if(linkedStyle==DEFAULT_LINKEDSTYLE) {
            setValue(268632091, DEFAULT_LINKEDSTYLE);
        }else{
        putValue(268632091,linkedStyle);}
    }

    //自动调整中英文字符间距
    public boolean isAutoAdjustLatinSpacing() {
        // An absent value reads as false. Only true goes through putValue.
        Object obj=getValue(268632106);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setAutoAdjustLatinSpacing(boolean adjustLatinSpacing) {
        if(!adjustLatinSpacing) {
            setValue(268632106, false);
        }else{
        putValue(268632106,adjustLatinSpacing);}
    }
    //自动调整中文与数字间距
    public boolean isAutoAdjustCjkNumberSpacing() {
        // An absent value reads as true. Only false goes through putValue.
        Object obj=getValue(268632107);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setAutoAdjustCjkNumberSpacing(boolean adjustCjkNumberSpacing) {
        if(adjustCjkNumberSpacing) {
            setValue(268632107, true);
        }else{
        putValue(268632107,adjustCjkNumberSpacing);}
    }

    //有网格自动调整右缩进
    public boolean isAutoAdjustRightIndent() {
        // An absent value reads as true, as with CJK-number spacing.
        Object obj=getValue(268632108);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setAutoAdjustRightIndent(boolean autoAdjustRightIndent) {
        if(autoAdjustRightIndent) {
            setValue(268632108, true);
        }else{
            putValue(268632108,autoAdjustRightIndent);
        }
    }

    //寡行控制
    public int getOrphanControl() {
        // An absent value reads as 0 lines.
        Object obj=getValue(268632087);
        if(obj==null){
            return 0;
        }
        return (int) obj;
    }

    public void setOrphanControl(int orphanControl) {
        // Counts of zero or less are clamped: -3 is stored as 0 through setValue. getName prints
        // the label whenever the key is present, whatever the count.
        if(orphanControl<=0) {
            setValue(268632087, 0);
        }else{
        putValue(268632087,orphanControl);}
    }


    //孤行控制
    public int getWidowControl() {
        Object obj=getValue(268632086);
        if(obj==null){
            return 0;
        }
        return (int) obj;
    }

    public void setWidowControl(int widowControl) {
        // Uses the same clamp as orphan control: any value of zero or less is stored as 0.
        if(widowControl<=0) {
            setValue(268632086,0);
        }else{
            putValue(268632086, widowControl);
        }
    }

    //中文习惯首尾字符
    public boolean isChineseFirstLastCharRule() {
        // An absent value reads as false. The punctuation-control and word-break flags below also
        // read false when absent.
        Object obj=getValue(268632105);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setChineseFirstLastCharRule(boolean chineseFirstLastCharRule) {
        if(!chineseFirstLastCharRule) {
            setValue(268632105,false);
        }else{
            putValue(268632105, chineseFirstLastCharRule);
        }
    }
    //行首尾标点控制
    public boolean isLineStartEndPunctuationControl() {
        Object obj=getValue(268632103);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setLineStartEndPunctuationControl(boolean lineStartEndPunctuationControl) {
        if(!lineStartEndPunctuationControl) {
            setValue(268632103,false);
        }else{
            putValue(268632103, lineStartEndPunctuationControl);
        }
    }

    //行首标点压缩
    public boolean isPunctuationAtLineStartCompressed() {
        // An absent value reads as true, unlike the neighbouring punctuation-control flag.
        Object obj=getValue(268632104);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setPunctuationAtLineStartCompressed(boolean punctuationAtLineStartCompressed) {
        if (punctuationAtLineStartCompressed) {
            setValue(268632104,true);
        }else{
            putValue(268632104, punctuationAtLineStartCompressed);
        }
    }

    public FillStyle getOutlineRule() {
        // An absent value reads as null. getName calls getDescription() on the result whenever key
        // 268632092 is present.
        Object obj=getValue(268632092);
        if(obj==null){
            return DEFAULT_OUTLINERULE;
        }
        return (FillStyle) obj;
    }

    public void setOutlineRule(FillStyle outlineRule) {
        if (outlineRule==DEFAULT_OUTLINERULE) {
            setValue(268632092, DEFAULT_OUTLINERULE);
        }else{
            putValue(268632092, outlineRule);
        }
    }

    //大纲级别
    public byte getOutlineLevel() {
        // An absent value reads as -1, which getName prints as "大纲级别:-1," if the key is present.
        // Both branches reassign result, so its initial value never reaches the return.
        byte result = -1;

        Object obj=getValue(268632067);
        if(obj==null){
            result=-1;
        }else{
            result=(byte) obj;
        }
        return result;
    }

    public void setOutlineLevel(byte outlineLevel) {
        if (outlineLevel==-1) {
            setValue(268632067, (byte) -1);
        }else{
            putValue(268632067,outlineLevel);
        }
    }

    public boolean isWordBreakAllowed() {
        Object obj=getValue(268632102);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setWordBreakAllowed(boolean wordBreakAllowed) {
        if (!wordBreakAllowed) {
            setValue(268632102, false);
        }else{
            putValue(268632102, wordBreakAllowed);
        }
    }

    //制表符设置
    public void setTabSettings(Field2 tabSettings) {
        if (tabSettings == null) {
            // A null argument goes through setValue with the null default; any other Field2 is
            // stored as given.
            setValue(268632109,DEFAULT_TABSETTINGS);
        } else {
            putValue(268632109, tabSettings);
        }
    }

    public Field2 getTabSettings() {
        Object obj=getValue(268632109);
        if(obj==null){
            return DEFAULT_TABSETTINGS;
        }
        return (Field2) obj;
    }

    //自动编号
    public ParagraphProperties getAutoNumbering() {
        // getName calls getReferenceIds() on this result whenever key 268632082 is present.
        Object obj=getValue(268632082);
        if(obj==null){
            return DEFAULT_AUTONUMBERING;
        }
        return (ParagraphProperties) obj;
    }

    public void setAutoNumbering( ParagraphProperties autoNumbering) {
        // Clearing the numbering also resets its level to 1, its start to 1 and its restart flag
        // to false. Setting a non-null numbering leaves those three keys as they were.
        if(autoNumbering==DEFAULT_AUTONUMBERING) {
            setValue(268632082, DEFAULT_AUTONUMBERING);
            setValue(268632083, (byte) 1);
            setValue(268632085, 1);
            setValue(268632084, false);
        }else{
        putValue(268632082, autoNumbering);
        }
    }

    //自动编号等级
    public byte getNumberingLevel() {
        // An absent value reads as level 1.
        Object obj=getValue(268632083);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setNumberingLevel(byte numberingLevel) {
        if(numberingLevel==1) {
            setValue(268632083, (byte) 1);
        }else{
            putValue(268632083, numberingLevel);
        }
    }

    //自动编号开始
    public int getNumberingStart() {
        Object obj=getValue(268632085);
        if(obj==null){
            return 1;
        }
        return (int) obj;
    }

    public void setNumberingStart(int numberingStart) {
        // Zero is treated as "use the default": setNumberingStart(0) stores 1, and
        // getNumberingStart() then returns 1. An argument of 1 itself goes through putValue.
        if(numberingStart==0) {
            setValue(268632085, 1);
        }else{
            putValue(268632085, numberingStart);
        }
    }

    //自动编号重新开始
    public boolean isNumberingRestart() {
        Object obj=getValue(268632084);
        if(obj==null){
            return false;
        }
        return (boolean) obj;
    }

    public void setNumberingRestart(boolean numberingRestart) {
        if(!numberingRestart) {
            setValue(268632084, false);
        }else{
            putValue(268632084, numberingRestart);
        }
    }

    //段后间距
    public float getSpaceAfter() {
        Object obj=getValue(268632081);
        if(obj==null){
            return 0.0f;
        }
        return (float) obj;
    }

    public void setSpaceAfter(float spaceAfter) {
        // The float is compared with int 0 after widening, so 0.0f and -0.0f both take the
        // setValue branch.
        if(spaceAfter==0) {
            setValue(268632081, 0.0f);
        }else{
            putValue(268632081,spaceAfter);
        }
    }

    //段后间距单位
    public byte getSpaceAfterUnit() {
        // An absent value reads as unit 1, shown as "行" in getName.
        Object obj=getValue(268632080);
        if(obj==null){
            return 1;
        }
        return (byte) obj;
    }

    public void setSpaceAfterUnit(int spaceAfterUint) {
        if(spaceAfterUint==1) {
            setValue(268632080, (byte) 1);
        }else{
            putValue(268632080, (byte)spaceAfterUint);
        }
    }

    //段中不分页
    public boolean isKeepLinesTogether() {
        // An absent value reads as true. The setter routes false through putValue.
        Object obj=getValue(268632088);
        if(obj==null){
            return true;
        }
        return (boolean) obj;
    }

    public void setKeepLinesTogether(boolean keepLinesTogether) {
        if(keepLinesTogether) {
            setValue(268632088, true);
        }else{
            putValue(268632088, keepLinesTogether);
        }
    }

    @Override
    public String getName() {
        // Segments are added only for keys present, but values come from the getters. So a value
        // whose unit key is absent uses the unit default. Example: key 268632071 holding 2.5f with
        // no unit stored prints "左缩进:2.5字符,".
        StringBuilder builder=new StringBuilder();
            if (containsKey(268632069)) {
                builder.append("水平对齐:");
                switch (getAlignment()) {
                    case 1:
                        builder.append("左对齐,");
                        break;
                    case 2:
                        builder.append("居中对齐,");
                        break;
                    case 3:
                        builder.append("右对齐,");
                        break;
                    case 5:
                        builder.append("分散对齐,");
                        break;
                    default:
                        builder.append("两端对齐,");
                        break;
                }
            }

            if (containsKey(268632068)) {
                builder.append("文本对齐:");
                byte textAlignment=getTextAlignment();
                if(textAlignment==1){
                    builder.append("顶端对齐");
                }else if(textAlignment==2){
                    builder.append("居中对齐");
                }else if(textAlignment==4){
                    builder.append("底端对齐");
                }else if(textAlignment==3){
                    builder.append("基线对齐");
                }else if(textAlignment==5){
                    builder.append("自动");
                }else if(textAlignment==7){
                    builder.append("分散");
                }else if(textAlignment==6){
                    builder.append("两端");
                }
            }

            if (containsKey(268632067)) {
                builder.append("大纲级别:"+getOutlineLevel()+",");
            }
            if (containsKey(268632071)) {
                builder.append("左缩进:");
                // A unit of 0 suppresses the number, so unit 0 prints "左缩进:自动," with no value.
                if(getLeftIndentUnit()!=0) {
                    builder.append(getLeftIndent());
                }
                switch (getLeftIndentUnit()) {
                    case 1:
                        builder.append("字符,");
                        break;
                    case 2:
                        builder.append("磅,");
                        break;
                    case 3:
                        builder.append("毫米,");
                        break;
                    case 4:
                        builder.append("厘米,");
                        break;
                    default:
                        builder.append("自动,");
                        break;
                }
            }

            if (containsKey(268632073)) {
                builder.append("右缩进:");
                if(getRightIndentUnit()!=0) {
                    builder.append(getRightIndent());
                }
                switch (getRightIndentUnit()) {
                    case 1:
                        builder.append("字符,");
                        break;
                    case 2:
                        builder.append("磅,");
                        break;
                    case 3:
                        builder.append("毫米,");
                        break;
                    case 4:
                        builder.append("厘米,");
                        break;
                    default:
                        builder.append("自动,");
                        break;
                }
            }

            if (containsKey(268632075)) {
                builder.append("首行缩进:");
                // For the first-line indent, unit 1 is labelled "行" rather than "字符" as for the
                // side indents.
                if(getFirstLineIndentUnit()!=0) {
                    builder.append(getFirstLineIndent());
                }
                switch (getFirstLineIndentUnit()) {
                    case 1:
                        builder.append("行,");
                        break;
                    case 2:
                        builder.append("磅,");
                        break;
                    case 3:
                        builder.append("毫米,");
                        break;
                    case 4:
                        builder.append("厘米,");
                        break;
                    default:
                        builder.append("自动,");
                        break;
                }
            }
            if (containsKey(268632076)) {
                builder.append("行距:");
                // Example: rule 4 with spacing 12.0 prints "行距:固定值:12.0磅,". Rule 6 with spacing
                // 1.25 prints "行距:1.25倍行距,". Rules 0 to 2 ignore the spacing value.
                switch (getLineSpacingRule()) {
                    case 0:
                        builder.append("单倍行距,");
                        break;
                    case 1:
                        builder.append("1.5倍行距,");
                        break;
                    case 2:
                        builder.append("两倍行距,");
                        break;
                    case 3:
                        builder.append("最小值:"+getLineSpacing()+"磅,");
                        break;
                    case 4:
                        builder.append("固定值:"+getLineSpacing()+"磅,");
                        break;
                    default:
                        builder.append(getLineSpacing()+"倍行距,");
                        break;
                }
            }
            // Only the presence of the key is reported, not the stored count.
            if (containsKey(268632086)) {
                builder.append("孤行控制,");
            }

            if (containsKey(268632087)) {
                builder.append("寡行控制,");
            }
            if (containsKey(268632090)) {
                builder.append("段前分页,");
            }

            if (containsKey(268632091)) {
                builder.append(getLinkedStyle().describe()+",");
            }
            if (containsKey(268632092)) {
                FillStyle fillStyle= getOutlineRule();
                builder.append(fillStyle.getDescription()+",");
            }
            if (containsKey(268632093)) {
                builder.append("制表位:");
                builder.append(getTabStops().length+"个,");
            }
            if (containsKey(268632094)) {
                builder.append("对齐网格,");
            }

            if (containsKey(268632100)) {
                builder.append("取消断字,");
            }
            if (containsKey(268632101)) {
                builder.append("取消行号,");
            }
            if (containsKey(268632102)) {
                builder.append("允许单词断字,");
            }
            if (containsKey(268632103)) {
                builder.append("行首尾标点控制,");
            }
            if (containsKey(268632104)) {
                builder.append("行首标点压缩,");
            }
            if (containsKey(268632105)) {
                builder.append("中文习惯首尾字符,");
            }
            if (containsKey(268632106)) {
                builder.append("自动调整中英文字符间距,");
            }
            if (containsKey(268632107)) {
                builder.append("自动调整中文与数字间距,");
            }
            if (containsKey(268632108)) {
                builder.append("有网格自动调整右缩进,");
            }
            if (containsKey(268632079)) {
                builder.append("段前距:");
                if(getSpaceBeforeUnit()!=0) {
                    builder.append(getSpaceBefore());
                }
                switch (getSpaceBeforeUnit()) {
                    case 1:
                        builder.append("行,");
                        break;
                    case 2:
                        builder.append("磅,");
                        break;
                    case 3:
                        builder.append("毫米,");
                        break;
                    case 4:
                        builder.append("厘米,");
                        break;
                    default:
                        builder.append("自动,");
                        break;
                }
            }
            if (containsKey(268632081)) {
                builder.append("段后距:");
                if(getSpaceAfterUnit()!=0) {
                    builder.append(getSpaceAfter());
                }
                switch (getSpaceAfterUnit()) {
                    case 1:
                        builder.append("行,");
                        break;
                    case 2:
                        builder.append("磅,");
                        break;
                    case 3:
                        builder.append("毫米,");
                        break;
                    case 4:
                        builder.append("厘米,");
                        break;
                    default:
                        builder.append("自动,");
                        break;
                }
            }

            if (containsKey(268632088)) {
                builder.append("段中不分页,");
            }
            if (containsKey(268632089)) {
                builder.append("与下段同页,");
            }
            // The level, start and restart segments appear only when a numbering object is also
            // stored.
            if (containsKey(268632082)) {
                builder.append("自动编号："+getAutoNumbering().getReferenceIds()+",");
                if (containsKey(268632083)) {
                    builder.append("编号级别："+getNumberingLevel()+",");
                }
                if (containsKey(268632085)) {
                    builder.append("起始编号："+getNumberingStart()+",");
                }
                if (containsKey(268632084)) {
                    builder.append("重新编号："+isNumberingRestart()+",");
                }
            }
            // Key -3 alone is not enough: the parent must also report style type 4 for its alias
            // to be printed.
            if(containsKey(-3)&& getParent().getStyleType()==4){
                builder.append("样式："+getParent().getAlias()+",");
            }
            // Always appended, so the result ends with the character-level description even when
            // no paragraph key is present.
            builder.append(createChildren().getName());


            return builder.toString();
    };

    public void setCharsPerLine(int s){
        // An absent value reads as 16 in the getter, so 16 takes the setValue branch and every
        // other count goes through putValue.
        if(s==16) {
            this.setValue(268632110, 16);
        }else{
            this.putValue(268632110,s);
        }
    }

    public int getCharsPerLine(){
        Object obj=getValue(268632110);
        if(getValue(268632110)==null){
            return 16;

        }
        // Parsing String.valueOf(obj) accepts either an Integer or a numeric String. A non-numeric
        // stored value throws NumberFormatException.
        return Integer.parseInt(String.valueOf(obj));

    }
    /**
     * The name stored here is what hasParent looks up as a presentation style.
     */
    public void setReferenceName(String s){
        if(s=="") {
            this.setValue(268632111,"");
        }else{
            this.putValue(268632111,s);
        }
    }

    public String getReferenceName(){
        // Returns "" when absent; otherwise returns the stored value's toString().
        Object obj=getValue(268632111);
        if(obj==null){
            return "";
        }
        return obj.toString();
    };

    /**
     * Whether run (character) properties are set on this paragraph's table, i.e. any key of the
     * CharProperties range 268500992..268501026 or of the FontProperties range 536936448..536936455.
     */
    public boolean hasCharProperties() {
        return hasKeysInOtherRanges();
    }

    /**
     * Whether the set was edited since the flag was last cleared (the UOF paragraph handler clears
     * it on start), as FontProperties keeps it.
     */
    private boolean modified;

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setStyleIndex(int styleIndex) {
        // 样式编号(如RTF的\s)，存在段落属性区间中空着的键268632066；-1为未设置
        if(styleIndex == -1) {
            setValue(268632066, -1);
        }else{
            putValue(268632066, styleIndex);
        }
    }
}
