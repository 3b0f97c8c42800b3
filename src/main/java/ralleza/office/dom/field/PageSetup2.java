/*
 * Holds a list-level style: each property lives in the inherited attributes map under its own
 * integer key, a getter falls back to a fixed default when the key is absent, and most setters
 * remove the key when given that default, so the map keeps only non-default values. The static
 * formatNumber renders one list number in a chosen numbering type, and its multi-level type builds
 * on text left in static fields by earlier calls, so its results depend on call order and are
 * shared by every caller. describeBody summarises the level and also serves as toString.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementDefaults;
import app.office.dom.ElementNode;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.FontProperties;
import ralleza.util.NumberFormater;

import java.util.Arrays;

public class PageSetup2 extends AbstractStyle implements ElementDefaults{

	/**
	 * State shared by every formatNumber call: previousLevel is the level of the last multi-level
	 * number (reset to 0 by any other type), numberText that number's full text, numberStart the
	 * last number rendered by type 1 or 18, and numberDepth the level of the current call.
	 */
	static int previousLevel = 0;
	static String numberText;
	static int numberStart=0;
	static int numberDepth=0;
	/**
	 * Lowercase alphabet that toLetters indexes from 0.
	 */
	private static String LETTERS = "abcdefghijklmnopqrstuvwxyz";
	private static String CHINESE_NUMERALS = "一二三四五六七八九十";
	private static String CHINESE_NUMERALS_ALT = "一二三四五六七八九十";

	/**
	 * Lookup tables that formatNumber indexes at number minus 1 for types 9 and 11 to 17.
	 */
	public static final String CIRCLED_DIGITS = "\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468\u2469";
	public static final String PARENTHESIZED_DIGITS = "\u2488\u2489\u248A\u248B\u248C\u248D\u248E\u248F\u2490\u2491";
	public static final String FULLWIDTH_DIGITS = "\uFF11\uFF12\uFF13\uFF14\uFF15\uFF16\uFF17\uFF18\uFF19\uFF10";
	public static final String SQUARED_DIGITS = "\u3220\u3221\u3222\u3223\u3224\u3225\u3226\u3227\u3228\u3229";
	public static final String HEAVENLY_STEMS = "甲乙丙丁戊己庚辛壬癸";
	public static final String EARTHLY_BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	public static final String CIRCLED_DIGITS_ALT = "\u2474\u2475\u2476\u2477\u2478\u2479\u247A\u247B\u247C\u247D";
	
	public PageSetup2() {
		this(null, null);
	}

	public PageSetup2(String styleName) {
		this(styleName, null);
	}

	public PageSetup2(ElementNode parent) {
		this(null, parent);
	}

	public PageSetup2(String styleName, ElementNode parent) {
		super(styleName, parent);
	}

	/**
	 * Each call constructs a new CharProperties over this style's attributes map; getFrame does
	 * the same with FontProperties.
	 */
	public CharProperties getOwnerStyle() {
		return new CharProperties(attributes);
	}
	
	public FontProperties getFrame() {
		return new FontProperties(attributes);
	}

	public float getWidth() {
		if(getAttribute(Integer.valueOf(268697613)) == null) {
			return 0;
		}
		return (Float)getAttribute(Integer.valueOf(268697613));
	}

	public void setWidth(float extWidth) {
		if(extWidth == 0) {
			attributes.remove(Integer.valueOf(268697613));
		}else {
			attributes.set(Integer.valueOf(268697613), Float.valueOf(extWidth));
		}
	}

	/**
	 * Auto-fit defaults to true, and setAutoFit(true) removes the key, so the getter then returns
	 * that default.
	 */
	public boolean isAutoFit(){
		if(getAttribute(Integer.valueOf(268697615)) == null) {
			return true;
		}
		return (Boolean)getAttribute(Integer.valueOf(268697615));
	}

	public void setAutoFit(boolean autoFit){
		if(autoFit) {
			attributes.remove(Integer.valueOf(268697615));
		}else {
			attributes.set(Integer.valueOf(268697615), Boolean.valueOf(autoFit));
		}
	}

	public String getSheetName() {
		if(getAttribute(Integer.valueOf(268697605)) == null) {
			return DEFAULT_NAME;
		}
		return (String)getAttribute(Integer.valueOf(268697605));
	}

	public void setSheetName(String sheetName) {
		// Compares with equals on the argument, so a null name throws NullPointerException rather
		// than clearing; only DEFAULT_NAME clears the key.
		if(sheetName.equals(DEFAULT_NAME)) {
			attributes.remove(Integer.valueOf(268697605));
		}else{
			attributes.set(Integer.valueOf(268697605), sheetName);
		}
	}

	public AbstractSealObject getPaper() {
		if(getAttribute(Integer.valueOf(268697606)) == null) {
			return DEFAULT_SHAPE;
		}
		return (AbstractSealObject)getAttribute(Integer.valueOf(268697606));
	}
	
	public String getLayoutName() {
		if(getAttribute(Integer.valueOf(268697622)) == null) {
			return DEFAULT_TEXT;
		}
		return (String)getAttribute(Integer.valueOf(268697622));
	}

	/** The id of the picture a level names, kept (as the layout name) until its image is read. */
	@Override
	public String getId() {
		return getLayoutName();
	}

	/**
	 * Storing a paper also drops the layout name, so getLayoutName then returns DEFAULT_TEXT;
	 * setLayoutName never clears the paper, so the exclusion only runs in this direction.
	 */
	public void setPaper(AbstractSealObject paper) {
		if(paper == null) {
			attributes.remove(Integer.valueOf(268697606));
		}else{
			attributes.set(Integer.valueOf(268697606), paper);
			//互斥属性
			setLayoutName(null);
		}
	}
	
	public void setLayoutName(String parentViewName) {
		if(parentViewName == null) {
			attributes.remove(Integer.valueOf(268697622));
		}else{
			attributes.set(Integer.valueOf(268697622), parentViewName);
		}
	}

	public float getHeight() {
		if(getAttribute(Integer.valueOf(268697611)) == null) {
			return 0;
		}
		return (Float)getAttribute(Integer.valueOf(268697611));
	}

	public void setHeight(float extHeight) {
		// Only negative heights clear the key; 0 is stored explicitly and reads back as 0, the
		// same value an absent key gives.
		if(extHeight < 0) {
			attributes.remove(Integer.valueOf(268697611));
		}else{
			attributes.set(Integer.valueOf(268697611), Float.valueOf(extHeight));
		}
	}

	public ElementNode getSection() {
		if(getAttribute(Integer.valueOf(268697608)) == null) {
			return DEFAULT_PARENT;
		}
		return (ElementNode)getAttribute(Integer.valueOf(268697608));
	}

	public void setSection(ElementNode fillColor) {
		// Compares by reference with DEFAULT_PARENT, so only that exact object clears the key; an
		// equal but distinct node is stored.
		if(fillColor == DEFAULT_PARENT) {
			attributes.remove(Integer.valueOf(268697608));
		}else{
			attributes.set(Integer.valueOf(268697608), fillColor);
		}
	}

	public byte getNumberType() {
		Object insideViewType = getAttribute(Integer.valueOf(268697609));
		if(insideViewType == null) {
			// Type 5 is the default; in formatNumber type 5 renders the plain decimal number.
			return 0x5;
		}
		return (Byte)insideViewType;
	}

	public void setNumberType(int numberType) {
		if(5 == numberType) {
			attributes.remove(Integer.valueOf(268697609));
		}else{
			// The int is narrowed to a byte, so values outside -128 to 127 wrap, e.g. 300 is
			// stored as 44, while only exactly 5 clears the key.
			attributes.set(Integer.valueOf(268697609), Byte.valueOf((byte)numberType));
		}
	}

	public String getFormat() {
		if(getAttribute(Integer.valueOf(268697610)) == null) {
			return "not define";
		}
		return (String)getAttribute(Integer.valueOf(268697610));
	}

	public void setFormat(String colNumberFormat) {
		// null, or "not define" in any letter case, clears the key, and getFormat reports an
		// absent key as "not define".
		if(null == colNumberFormat || "not define".equalsIgnoreCase(colNumberFormat)) {
			attributes.remove(Integer.valueOf(268697610));
		}else{
			attributes.set(Integer.valueOf(268697610),colNumberFormat);
		}
	}

	public float getMinSize() {
		if(getAttribute(Integer.valueOf(268697614)) == null) {
			return 2.686976E08F;
		}
		return (Float)getAttribute(Integer.valueOf(268697614));
	}

	public void setMinSize(float minSize) {
		// The clearing value is the same constant getMinSize returns for an absent key, so setting
		// it removes the key.
		if(minSize== 2.686976E08F) {
			attributes.remove(Integer.valueOf(268697614));
		}else{
			attributes.set(Integer.valueOf(268697614), Float.valueOf(minSize));
		}
	}

	public float getMargin() {
		if(getAttribute(Integer.valueOf(268697612)) == null) {
			return 0;
		}
		return (Float)getAttribute(Integer.valueOf(268697612));
	}

	public void setMargin(float marginValue) {
		if(marginValue == 0) {
			attributes.remove(Integer.valueOf(268697612));
		}else{
			attributes.set(Integer.valueOf(268697612), Float.valueOf(marginValue));
		}
	}
	
	public int getLevel() {
		if(getAttribute(Integer.valueOf(268697616)) == null) {
			return 0;
		}
		return (Integer)getAttribute(Integer.valueOf(268697616));
	}

	public void setLevel(int col) {
		if(col == 0) {
			attributes.remove(Integer.valueOf(268697616));
		}else{
			attributes.set(Integer.valueOf(268697616), Integer.valueOf(col));
		}
	}

	public String getSuffix() {
		Object colLetterType = getAttribute(Integer.valueOf(268697604));
		if(colLetterType == null) {
			return ".";
		}
		return (String)colLetterType;
	}

	public void setSuffix(String colLetterType) {
		if(null == colLetterType || ".".equalsIgnoreCase(colLetterType)) {
			attributes.remove(Integer.valueOf(268697604));
		}else{
			attributes.set(Integer.valueOf(268697604), colLetterType);
		}
	}

	/**
	 * Horizontal and vertical alignment and break mode all default to 2, and storing 2 clears
	 * their key.
	 */
	public byte getHAlign() {
		if(getAttribute(Integer.valueOf(268697618)) == null) {
			return 2;
		}
		return (Byte)getAttribute(Integer.valueOf(268697618));
	}

	public void setHAlign(byte horiAlign) {
		if(horiAlign == 2) {
			attributes.remove(Integer.valueOf(268697618));
		}else{
			attributes.set(Integer.valueOf(268697618), horiAlign);
		}
	}

	public byte getVAlign() {
		if(getAttribute(Integer.valueOf(268697619)) == null) {
			return 2;
		}
		return (Byte)getAttribute(Integer.valueOf(268697619));
	}

	public void setVAlign(byte vertAlign) {
		if(vertAlign == 2) {
			attributes.remove(Integer.valueOf(268697619));
		}else{
			attributes.set(Integer.valueOf(268697619), vertAlign);
		}
	}

	public byte getBreakMode() {
		if(getAttribute(Integer.valueOf(268697617)) == null) {
			return 2;
		}
		return (Byte)getAttribute(Integer.valueOf(268697617));
	}

	public void setBreakMode(byte wrapMode) {
		if(wrapMode == 2) {
			attributes.remove(Integer.valueOf(268697617));
		}else{
			attributes.set(Integer.valueOf(268697617), wrapMode);
		}
	}

	public int getStartValue() {
		Object insideViewType = getAttribute(Integer.valueOf(268697601));
		if(insideViewType == null) {
			// With no explicit start value the current level is used, which is itself 1 when
			// unset; setStartValue always stores, even a value equal to that fallback.
			return getCurrentLevel();
		}
		return (Integer)insideViewType;
	}

	public void setStartValue(int startValue) {
		attributes.set(Integer.valueOf(268697601),Integer.valueOf(startValue));
	}
	
	public int getCurrentLevel()
	{
		Object insideViewType = getAttribute(Integer.valueOf(268697602));
		if(insideViewType == null) {
			return 1;
		}
		// Reads through toString and Byte.valueOf, so the stored value must be an integer in -128
		// to 127 or NumberFormatException is thrown; setCurrentLevel stores any int unchecked.
		return  Byte.valueOf(insideViewType.toString()).byteValue();
	}

	public void setCurrentLevel(int currentLevel)
	{
		attributes.set(Integer.valueOf(268697602),currentLevel);
	}
	
	public byte getIndentLevel() {
		Object insideViewType = getAttribute(Integer.valueOf(268697603));
		if(insideViewType == null) {
			return 4;
		}
		// Parsed the same way as the current level; 4 is both the absent default and the value
		// that makes setIndentLevel clear the key.
		return  Byte.valueOf(insideViewType.toString()).byteValue();
	}

	public void setIndentLevel(int indentLevel) {
		if(indentLevel == 4) {
			attributes.remove(Integer.valueOf(268697603));
		}else{
			attributes.set(Integer.valueOf(268697603), indentLevel);
		}
	}
	
	public float getPageHeight() {
		if(getAttribute(Integer.valueOf(268697620)) == null) {
			return 12;
		}
		return (Float)getAttribute(Integer.valueOf(268697620));
	}

	public void setPageHeight(float charWidth) {
		// Setting 0 removes the key, so getPageHeight then returns 12 rather than 0; setPageWidth
		// behaves the same way.
		if(charWidth == 0) {
			attributes.remove(Integer.valueOf(268697620));
		}else{
			attributes.set(Integer.valueOf(268697620), Float.valueOf(charWidth));
		}
	}

	public float getPageWidth() {
		if(getAttribute(Integer.valueOf(268697621)) == null) {
			return 12;
		}
		return (Float)getAttribute(Integer.valueOf(268697621));
	}

	public void setPageWidth(float charIndent) {
		if(charIndent == 0) {
			attributes.remove(Integer.valueOf(268697621));
		}else{
			attributes.set(Integer.valueOf(268697621), Float.valueOf(charIndent));
		}
	}

	@Override
	public int getStyleType() {
		return 64;
	}

	@Override
	public String toString()
	{
		return describeBody();
	}
	
	@Override
	public String describeBody()
	{
		String s = getStyleTypeName();
		// With only a stored level of 2, the text after the type name reads
		// ":级别=2,对齐=4,尾随字符=.,符号型,高度=12.0,宽度=12.0".
		int level = getCurrentLevel();
		s+=":级别="+level;
		s+=",对齐="+this.getIndentLevel();
		s+=",尾随字符="+this.getSuffix();
		// Picks the numbered description only when the number-type key is stored explicitly; a
		// style left at the default type 5 has no key and is described as symbol type.
		if(hasAttribute(Integer.valueOf(268697609)))
		{
			s+=",编号型,数字="+this.getNumberType();
			s+=",格式="+this.getFormat();
		}
		else
		{
			//符号型
			s+=",符号型,高度="+this.getPageWidth();
			s+=",宽度="+this.getPageHeight();
		}
		
		return s;
	}
	
	public static String formatNumber(String numberFormat,byte type,int level,int nubmer) {
		// Recorded before the switch so the multi-level branch can compare it with previousLevel.
		numberDepth = level;
		
		StringBuffer sb = new StringBuffer();
		
		// Any non-multi-level type resets previousLevel, so the next type-0 call starts as the
		// first level of a new list.
		if (type != 0){
			previousLevel = 0;
		}
		
    switch(type){    
      case 0:
      	//多级编号：根据上一级的编号文本拼接当前编号
      	int index = numberFormat.indexOf("%");
      	int index1 = numberFormat.indexOf("%"+level)+2;
      	String result1="";
      	// A prefix is built only when the "%"-split format has at least three pieces and level
      	// equals pieces minus 1, e.g. "%1.%2." splits into "", "1.", "2." and matches level 2;
      	// otherwise the result is the bare number.
      	String[] splitText = numberFormat.split("%");
      	int splitLength=splitText.length;
      	if(splitLength>=3&&level==splitLength-1){
      		// With a nonzero numberStart, if the text before the first "%", minus its last
      		// character, equals "节", the prefix is just numberStart and a dot.
      		if(numberStart!=0&&index!=0&&"节".equals(numberFormat.substring(0,index-1))){
            	result1=numberStart+".";
            }
      		else if(previousLevel !=numberDepth & previousLevel==0){
            	for (int i =1;i<level;i++){
            		result1+=numberStart+".";	
            	}
            	
            }else if(level>previousLevel && previousLevel!=0){
	        		String text2="";
	        		for(int i=1;i<level-previousLevel;i++){
	        			text2+="1.";
	        		}
	        		index1 = numberFormat.indexOf("%"+level);
		        		result1=numberText+"."+text2;
            }else if(level==previousLevel){
            	result1=numberText.substring(0,numberText.lastIndexOf(".")+1);
            }
            else{
            	String[] parts = numberText.split("\\.");
            	parts[level-1]=String.valueOf(Integer.valueOf(parts[level-1])+1);
            	StringBuffer sb1 = new StringBuffer();
            	for(int i=0;i<level-1;i++){
            		sb1.append(parts[i]);
            		sb1.append(".");
            	}
            	result1=sb1.toString() ;
            }
      		 		
             
      	}
      	
    		// Saved so the next type-0 call can continue from this number; with no prefix the
    		// saved text is just the number.
    		previousLevel=level;
    		numberText=result1+nubmer;
    		return result1+nubmer;
      case 1:
      	index = numberFormat.indexOf("%"+level);
    		// NumberFormater.ArabicToRoman with flag true, and the number is recorded as
    		// numberStart for later type-0 prefixes; type 2 passes false and records nothing.
    		result1 = NumberFormater.ArabicToRoman(nubmer,true);
    		numberStart=nubmer;
    		return result1;
      	
      case 2:
      	index = numberFormat.indexOf("%"+level);
    		result1 = NumberFormater.ArabicToRoman(nubmer,false);
    		return result1;
      case 3:
          index = numberFormat.indexOf("%"+level);
        // Letters are upper-cased, e.g. 3 gives "C" and 28 gives "BB".
        return toLetters(nubmer).toUpperCase();
      case 4:
            index = numberFormat.indexOf("%"+level);
            // as upper-letter: 27 gives "aa" and 28 gives "bb"
            result1 = toLetters(nubmer);
            if(index < 0) {
              System.err.print(true);
            }
          return result1;
      case 5:
        index = numberFormat.indexOf("%"+level);
        // Types 5 to 8, 10 and any unlisted type return the plain decimal text and, like types 9
        // and 11 to 17, leave the static state untouched.
        return ""+nubmer;
      case 6:
      	index = numberFormat.indexOf("%"+level);
		return ""+nubmer;
      case 7:
      	index = numberFormat.indexOf("%"+level);
  		return ""+nubmer;
      case 8:
      	index = numberFormat.indexOf("%"+level);
  		return ""+nubmer;
      case 9:
	      // Only 1 to 10 take a table character at index number minus 1; 11, 0 and negatives fall
	      // back to decimal text, e.g. 3 gives the third character and 11 gives "11"; types 11 to
	      // 17 use the same guard.
	      if (nubmer > 0 && nubmer <=11){
		    	if (nubmer > 10){
		    		return nubmer+"";
		    	}
		    	sb.append(FULLWIDTH_DIGITS.charAt(nubmer-1));
		    	return sb.toString();
	      }
	      return nubmer+"";

      case 10:
      	index = numberFormat.indexOf("%"+level);
  		return ""+nubmer;
      case 12:
        if (nubmer > 0 && nubmer <=11){
	    		if (nubmer > 10){
	    			return nubmer+""; //超过规定数量，默认成阿拉伯数字
	    		}
	    		sb.append(PARENTHESIZED_DIGITS.charAt(nubmer-1));
	    		return sb.toString();
	    	}
	    	return nubmer+"";	
	      
      case 13:
	      if (nubmer > 0 && nubmer <=11){
		    	if (nubmer > 10){
		    		return nubmer+"";
		    	}
		    	sb.append(CIRCLED_DIGITS_ALT.charAt(nubmer-1));
		    	return sb.toString();
	      }
	      return nubmer+"";
	
      // decimal-enclosed-circle, as decimal-enclosed-circle-chinese: a circled digit
      case 11:
      case 14:
			    if (nubmer > 0 && nubmer <=11) //超过规定数量，默认成阿拉伯数字
			    	{
			    		if (nubmer > 10){
			    			return nubmer+"";
			    		}
			    		sb.append(CIRCLED_DIGITS.charAt(nubmer-1));
			    		return sb.toString();
			    	}
			    	return nubmer+"";
			  
      case 15:
			    if (nubmer > 0 && nubmer <=11)
					{
						if (nubmer > 10){ 
							return nubmer+"";  //超过规定数量，默认成阿拉伯数字
						}
						sb.append(SQUARED_DIGITS.charAt(nubmer-1));
						return sb.toString();
					}
					return nubmer+"";	
					
      case 16:
            if (nubmer > 0 && nubmer <=11){ 
            	if (nubmer > 10)
            		return nubmer+"";  //超过规定数量，默认成阿拉伯数字
                sb.append(HEAVENLY_STEMS.charAt(nubmer-1));
                return sb.toString();
            }
            return nubmer+"";       
            
      case 17:
            if (nubmer > 0 && nubmer <=11){
            	if (nubmer > 10)
            		return nubmer+"";  //超过规定数量，默认成阿拉伯数字
                sb.append(EARTHLY_BRANCHES.charAt(nubmer-1));
                return sb.toString();
            }
            return nubmer+"";       
			    
      case 18:
        index = numberFormat.indexOf("%"+level);
      	// Type 18 passes false to NumberFormater.convertWithUnit and records numberStart; type 19
      	// passes true and records nothing.
      	result1=NumberFormater.convertWithUnit(nubmer, false);
      	numberStart=nubmer;
		return result1;
      case 19:
        index = numberFormat.indexOf("%"+level);
		return NumberFormater.convertWithUnit(nubmer, true);
					
      default:
        index = numberFormat.indexOf("%"+level);
		return ""+nubmer;
    }
		
	}
	/**
	 * Needs a number of at least 1, since 0 or less indexes before the alphabet and throws; up to
	 * 26 gives one letter, above that the letter at (n-1) mod 26 is repeated (n-1)/26+1 times,
	 * e.g. 53 gives "aaa".
	 */
	public static String toLetters(int nubmer) {
		if(nubmer < 27){
			return String.valueOf(LETTERS.charAt(nubmer-1));
		}
		int eboChar = (nubmer - 1) / 26;
		int eboLetter = (nubmer - 1) % 26;

		char[] chars = new char[eboChar + 1];
		Arrays.fill(chars,LETTERS.charAt(eboLetter));
		return new String(chars);
	}
	
	
}
