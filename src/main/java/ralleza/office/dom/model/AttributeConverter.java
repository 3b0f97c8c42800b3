/*
 * Maps the string names used for object, split, layer, destination fit, element, event, highlight,
 * relation, line join, placement, action, annotation and mark types to small numeric codes, and
 * maps codes back to names. Every parse method returns a fixed default code for unknown or null
 * input, and every format method returns a default name for unlisted codes, so an unknown name
 * parsed and formatted again comes back as that default name. The text methods walk the tree from
 * document to page to layer to element in child order and read only visible layers. Only elements
 * whose type code is 1 are read, and they are cast to TextObject.
 */
package ralleza.office.dom.model;

import ralleza.office.dom.document.UofNode;

/**
 * 属性转换
 */
public class AttributeConverter implements LayerConstants{
	
    /**
     * 解析对象类型:Page
     */
	public static byte parseObjectType(String type){
		// The match is case-sensitive, as it is in parseSplitMode and parseMarkType, while the
		// other parsers use equalsIgnoreCase. Any other string, including null, gives 0, which
		// formatObjectType writes as "Object".
		if("Page".equals(type)){
			return 1;
		}
		return 0;
		
	}
	/**
     * 格式化对象类型
     */
	public static String formatObjectType(byte type){
		if(1==type){
			return "Page";
		}
		return "Object";
	}
	
	/**
     * 格式化分隔模式
     */
	public static String formatSplitMode(int mode){
		// Codes 1 to 3 undo parseSplitMode. Code 0 and any unlisted value print as "Normal", which
		// parseSplitMode maps back to 0.
		switch (mode) {
			case 1:
				return "Row";
			case 2:
				return "Column";
			case 3:
				return "RowAndColumn";
		}
		return "Normal";
	}
	
	/**
     * 解析分隔模式
     */
	public static byte parseSplitMode(String mode){
		if("Row".equals(mode)){
			return 1;
		}
		if("Column".equals(mode)){
			return 2;
		}
		if("RowAndColumn".equals(mode)){
			return 3;
		}
		return 0;
	}
	
	/**
     * 解析图层类型
     */
	public static byte parseLayerType(String s){
		// Unknown, empty or null names give 2, the code formatLayerType writes as "Body". Each
		// branch also accepts the label that formatLayerLabel writes for that type.
		byte type = 2;
		if ("Form".equalsIgnoreCase(s)||"表单层".equalsIgnoreCase(s)) {
			type = 4;
		}else if ("Annotation".equalsIgnoreCase(s)||"注释层2".equalsIgnoreCase(s)) {
			type = 5;
	    }else if ("Foreground".equalsIgnoreCase(s)||"前景层".equalsIgnoreCase(s)) {
			type = 3;
	    }else if ("Background".equalsIgnoreCase(s)||"背景层".equalsIgnoreCase(s)) {
			type = 1;
	    }else{
	    	type = 2;
	    }
		return type;
	}
	
	/**
     * 格式化图层类型
     */
	public static String formatLayerType(byte type){
		String s = "Body";
		if (5 == type) {
			s = "Annotation";
		} else if (3 == type) {
			s = "Foreground";
		} else if (1 == type){
			s = "Background";
		}else if (4== type) {
			s = "Form";
		} 
		return s;
	}
	
	/**
     * 格式化图层标签
     */
	public static String formatLayerLabel(byte type){
		String result = "正文层";
		if (type ==4) {
			result = "表单层";
		} else if (type ==1) {
			result = "背景层";
		} else if (type ==3) {
			result = "前景层";
		} else if (type ==5) {
			result = "注释层2";
		} 
		return result;
	}
	
	
	/**
     * 解析目标匹配模式
     */
	public static byte parseDestFitType(String type){
		// Unknown or null names give 4, which formatDestFitType writes as "FIXED". Parsing "FIXED"
		// also reaches 4, but only through this fallback. "XYZ" is 5 and "Fit" is 6, so the codes
		// do not follow the order of the tests.
		if("ORIGN".equalsIgnoreCase(type)){
			return 0;
		}
		if("FitH".equalsIgnoreCase(type)){
			return 1;
		}
		if("FitV".equalsIgnoreCase(type)){
			return 2;
		}
		if("FitR".equalsIgnoreCase(type)){
			return 3;
		}
		if("XYZ".equalsIgnoreCase(type)){
			return 5;
		}
		if("Fit".equalsIgnoreCase(type)){
			return 6;
		}

		return 4;
	}
	/**
     * 格式化目标匹配模式
     */
	public static String formatDestFitType(int type){
		
		switch (type) {
			case 0:
				return "ORIGN";
			case 1:
				return "FitH";
			case 2:
				return "FitV";
			case 3:
				return "FitR";	
			case 6:
				return "Fit";
			case 5:
				return "XYZ";
			default:
				return "FIXED";
		}
	}
	
	/**
     * 解析图元类型
     */
	public static byte parseElementType(String type){
		// The codes are spaced: 1 to 4 for the first four names, then 10, 20 and 30. Anything
		// else, including null, gives 100, which formatElementType writes as "文档".
		if("文本".equalsIgnoreCase(type)){
			return 1;
		}
		if("图形".equalsIgnoreCase(type)){
			return 2;
		}
		if("图像".equalsIgnoreCase(type)){
			return 3;
		}
		if("引用图元".equalsIgnoreCase(type)){
			return 4;
		}
		if("页面块".equalsIgnoreCase(type)){
			return 10;
		}
		if("图层".equalsIgnoreCase(type)){
			return 20;
		}
		if("页面".equalsIgnoreCase(type)){
			return 30;
		}
		return 100;
	}
	/**
     * 格式化图元类型
     */
	public static String formatElementType(byte type){
		switch (type) {
			case 1:
				return "文本";
			case 2:
				return "图形";
			case 3:
				return "图像";
			case 4:
				return "引用图元";	
			case 10:
				return "页面块";	
			case 20:
				return "图层";	
			case 30:
				return "页面";	
			default:
				return "文档";
		}
	}
	
	/**
     * 解析事件类型
     */
	public static int parseEventType(String type){
		// No branch tests "FO". It falls to 6 along with any unknown or null name, and
		// formatEventType writes 6 as "FO", so "FO" still survives a round trip.
		if("ME".equalsIgnoreCase(type)){
			return 0;
		}
		if("MX".equalsIgnoreCase(type)){
			return 1;
		}
		if("LMD".equalsIgnoreCase(type)){
			return 2;
		}
		if("LMU".equalsIgnoreCase(type)){
			return 3;
		}
		if("RMD".equalsIgnoreCase(type)){
			return 4;
		}
		if("RMU".equalsIgnoreCase(type)){
			return 5;
		}
		if("FL".equalsIgnoreCase(type)){
			return 7;
		}
		if("DO".equalsIgnoreCase(type)){
			return 8;
		}
		if("PO".equalsIgnoreCase(type)){
			return 9;
		}
		if("CLICK".equalsIgnoreCase(type)){
			return 10;
		}

		return 6;
	}
	/**
     * 格式化事件类型
     */
	public static String formatEventType(int type){
		// Code 10 has no case of its own. Like any other unlisted value it reaches the final
		// "CLICK", which parseEventType turns back into 10.
		switch (type) {
			case 0:
				return "ME";
			case 1:
				return "MX";
			case 2:
				return "LMD";
			case 3:
				return "LMU";
			case 4:
				return "RMD";
			case 5:
				return "RMU";
			case 6:
				return "FO";
			case 7:
				return "FL";
			case 8:
				return "DO";
			case 9:
				return "PO";
		}
		return "CLICK";
	}
	
	
	/**
     * 解析高亮显示模式
     */
	public static byte parseHighlightMode(String type){
		if("InvertContent".equalsIgnoreCase(type)){
			return 1;
		}
		if("InvertBorder".equalsIgnoreCase(type)){
			return 2;
		}
		
		return 0;
	}
	
	/**
     * 格式化高亮显示模式
     */
	public static String formatHighlightMode(int type){
		switch (type) {
			case 1:
				return "InvertContent";
			case 2:
				return "InvertBorder";
		}
		return "None";
	}
	
	/**
     * 解析路径本对象的关系
     */
	public static byte parseRelation(String type){
		if("parent".equalsIgnoreCase(type)){
			return 1;
		}
		if("sibling".equalsIgnoreCase(type)){
			return 2;
		}
		
		return 0;
	}
	/**
     * 格式化路径本对象的关系
     */
	public static String formatRelation(int relation){
		switch (relation) {
			case 1:
				return "parent";
			case 2:
				return "sibling";
		}
		return "page";
	}
	
	/**
     * 格式化线条拼接样式
     */
	public static String formatLineJoin(int join){
		// Code 1 has no case and reaches "Round" through the fallback, which matches
		// parseLineJoin. Any other unlisted value, for example 7, also prints "Round", which
		// parses back as 1 and not as 7.
		switch (join) {
			case 0:
				return "Miter";
			case 2:
				return "Bevel";
		}
		return "Round";
	}
	/**
     * 解析线条拼接样式
     */
	public static int parseLineJoin(String join){
		if("Round".equalsIgnoreCase(join)){
			return 1;
		}
		if("Bevel".equalsIgnoreCase(join)){
			return 2;
		}
		return 0;
	}
	
	/**
     * 格式化放置类型
     */
	public static String formatLayerPlacement(int join){
		// Only 1 prints as "Foreground". Every other value, including the 0 that
		// parseLayerPlacement returns for unknown names, prints as "Background".
		switch (join) {
			case 1:
				return "Foreground";
		}
		return "Background";
	}
	/**
     * 解析放置类型
     */
	public static byte parseLayerPlacement(String join){
		if("Foreground".equalsIgnoreCase(join)){
			return 1;
		}
		return 0;
	}
	
	/**
     * 解析动作类型
     */
	public static int parseActionType(String type){
		// "GotoE" is 6 and no name here maps to 5. Unknown or null names give 0, which
		// formatActionType writes as "Goto".
		if("GotoR".equalsIgnoreCase(type)){
			return 1;
		}
		if("GotoE".equalsIgnoreCase(type)){
			return 6;
		}
		if("URI".equalsIgnoreCase(type)){
			return 2;
		}
		if("Sound".equalsIgnoreCase(type)){
			return 3;
		}
		if("Movie".equalsIgnoreCase(type)){
			return 4;
		}
		
		return 0;
	}
	
	/**
     * 格式化动作类型
     */
	public static String formatActionType(int type){
		
		switch (type) {
		case 1:
			return "GotoR";
		case 2:
			return "URI";
		case 3:
			return "Sound";
		case 4:
			return "Movie";
		case 6:
			return "GotoE";
		default:
			return "Goto";
		}
	}
	
	/**
     * 解析注释类型
     */
	public static int parseAnnotationType(String type){
		// Unknown names, including "Path" itself, give 3, which formatAnnotationType writes as
		// "Path".
		if("Highlight".equalsIgnoreCase(type)){
			return 0;
		}
		if("Stamp".equalsIgnoreCase(type)){
			return 1;
		}
		if("Link".equalsIgnoreCase(type)){
			return 2;
		}
		if("Watermark".equalsIgnoreCase(type)){
			return 4;
		}
		
		return 3;
	}
	
	/**
     * 格式化注释类型
     */
	public static String formatAnnotationType(int type){
		
		switch (type) {
		case 0:
			return "Highlight";
		case 1:
			return "Stamp";
		case 2:
			return "Link";
		case 4:
			return "Watermark";
		default:
			return "Path";
		}
	}
	
	/**
     * 获得文档文本内容
     */
	public static String getDocumentText(Document2 document){
		// Children are cast without checks, so every child of the document must be a Page and
		// every child of a page must be a Layer, or a ClassCastException is thrown. Texts are
		// joined with no separator.
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < document.getChildCount(); i++) {
			Page page = (Page) document.getChild(i);
			for (int j = 0; j < page.getChildCount(); j++) {
				Layer layer = (Layer) page.getChild(j);
				if(layer.getProperties().isVisible()){
					// Only visible layers whose unit is 2 contribute text.
					if(layer.getUnit()!= 2){
						continue;
					}
					for (int k = 0; k < layer.getChildCount(); k++) {
						DocElement element = (DocElement) layer.getChild(k);
						if(element.getTypeCode() == 1){
							buf.append(((TextObject)element).getText());
						}
					}
				}
			}
		}
		
		return buf.toString();
	}
	
	/**
     * 获得指定文字范围文字内容
     */
	public static String getTextInRange(Document2 document,long begin,long end){
		// The bounds are swapped into order, so a range may be passed either way round; for
		// example (50, 20) covers 20 to 50.
		long nBegin = begin;
		long nEnd = end;
		if(begin > end){
			nBegin = end;
			nEnd = begin;
		}
		StringBuffer buf = new StringBuffer();
		//做范围判断
		if(nBegin > document.getEnd()||nEnd < document.getTextStart()){
			return "";
		}
		for (int i = 0; i < document.getChildCount(); i++) {
			Page page = (Page) document.getChild(i);
			// The same overlap test is applied to each page and, further down, to each text
			// element, so only overlapping elements are sliced.
			if(nBegin > page.getEnd()||nEnd < page.getStart() ){
				continue;
			}
			for (int j = 0; j < page.getChildCount(); j++) {
				Layer layer = (Layer) page.getChild(j);
				if(layer.getProperties().isVisible()){
					if(layer.getUnit()!= 2){
						continue;
					}
					for (int k = 0; k < layer.getChildCount(); k++) {
						DocElement element = (DocElement) layer.getChild(k);
						if(element.getTypeCode() == 1){
							//不在范围内的
							if(nBegin > element.getEnd()||nEnd < element.getStart() ){
								continue;
							}
							// The unordered begin and end are passed on, and getTextRunSlice puts
							// them in order again itself.
							buf.append(getTextRunSlice((TextObject)element,begin,end));
						}
					}
				}
			}
		}
		
		return buf.toString();
	}
	
	private static String getTextRunSlice(TextObject run,long start,long end){
		StringBuffer buf = new StringBuffer();
		long nBegin = start;
		long nEnd = end;
		if(start > end){
			nBegin = end;
			nEnd = start;
		}

		// Offsets are taken relative to the run's start. Example: run start 100, text of 10 chars,
		// range 95 to 104. Then 95-100 is negative, so iBegin stays 0, and iEnd becomes 4, giving
		// substring(0,4). For a range of 103 to 130, iBegin is 3 and 30 exceeds 10, so iEnd
		// becomes 10 and the last 7 chars are returned.
		int iBegin = 0;
		if(nBegin-run.getStart()> 0){
			iBegin =(int)(nBegin-run.getStart());
		}
		
		int iEnd = 0;
		if(nEnd-run.getStart()> run.getText().length()){
			iEnd = run.getText().length();
		}else{
			iEnd =(int)(nEnd-run.getStart());
		}
		// A range ending before the run starts makes the offset negative, and it is held at 0.
		if(iEnd < 0){
			iEnd = 0;
		}
		buf.append(run.getText().substring(iBegin, iEnd));
		
		return buf.toString();
	}
	
	/**
     * 对指定文字范围内的文字对象逐段应用给定文本
     */
	public static void applyToRange(Document2 document,long begin,long end,String text){
		long nBegin = begin;
		long nEnd = end;
		if(begin > end){
			nBegin = end;
			nEnd = begin;
		}
		// This uses the same ordering and overlap filtering as getTextInRange, down to the element
		// level.
		if(nBegin > document.getEnd()||nEnd < document.getTextStart() ){
			return;
		}
		for (int i = 0; i < document.getChildCount(); i++) {
			Page page = (Page) document.getChild(i);

			if(nBegin > page.getEnd()||nEnd < page.getStart()){
				continue;
			}
			for (int j = 0; j < page.getChildCount(); j++) {
				Layer layer = (Layer) page.getChild(j);
				if(layer.getProperties().isVisible()){
					if(layer.getUnit()!= 2){
						continue;
					}
					for (int k = 0; k < layer.getChildCount(); k++) {
						DocElement element = (DocElement) layer.getChild(k);
						if(element.getTypeCode() == 1){
							//不在范围内的
							if(nBegin > element.getEnd()||nEnd < element.getStart() ){
								continue;
							}
							applyToRun((TextObject)element,begin,end,text);
						}
					}
				}
			}
		}
	}
	private static void applyToRun(TextObject run,long start,long end,String text){
		long nBegin = start;
		long nEnd = end;
		if(start > end){
			nBegin = end;
			nEnd = start;
		}

		int iBegin = 0;
		if(nBegin-run.getStart()> 0){
			iBegin =(int)(nBegin-run.getStart());
		}
		
		int iEnd = 0;
		if(nEnd-run.getStart()> run.getText().length()){
			iEnd = run.getText().length();
		}else{
			iEnd =(int)(nEnd-run.getStart());
		}
		if(iEnd < 0){
			iEnd = 0;
		}
		if(iBegin <0){
			iBegin = 0;
		}
		// Each run of the element gets the given text as its global name.
		for (int i = 0; i < run.getRunCount(); i++) {
			run.getRun(i).setGlobalName(text);
		}
	}
	
	
	/**
     * 获得页面文本内容
     */
	public static String getPageText(Page page){
		// Unlike getDocumentText, layers are not filtered by unit, and each non-text element adds
		// one space. For example, text "ab", then a non-text element, then text "c" gives "ab c".
		StringBuffer buf = new StringBuffer();
		for (int j = 0; j < page.getChildCount(); j++) {
			Layer layer = (Layer) page.getChild(j);
			if(layer.getProperties().isVisible()){
				for (int k = 0; k < layer.getChildCount(); k++) {
					DocElement element = (DocElement) layer.getChild(k);
					if(element.getTypeCode() == 1){
						buf.append(((TextObject)element).getText());
					}else{
						buf.append(" ");
					}
				}
			}
		}
		return buf.toString();
	}
	
	/**
     * 查找元素:先查找结点下级 后递归查找子结点标签
     */
	public static LayoutNode findElementByName(LayoutNode root,String label){
		// The search compares root itself first, then the names of its direct LayoutNode children,
		// and only then recurses into each child in order. A shallower match therefore beats a
		// deeper one. Children that are not LayoutNode are ignored, and null means no match.
		if(root.getName23().equals(label)){
			return root;
		}else{
			for (int i = 0; i < root.getChildCount(); i++) {
				UofNode node = root.getChild(i);
				if(node instanceof LayoutNode){
					LayoutNode dElement = (LayoutNode)node;
					if(dElement.getName23().equals(label)){
						return dElement;
					}
				}
			}
			for (int i = 0; i < root.getChildCount(); i++) {
				UofNode node = root.getChild(i);
				if(node instanceof LayoutNode){
					LayoutNode dElement = (LayoutNode)node;
					// Children reporting isValid() true are not searched into, although the first
					// loop has already compared their own names.
					if(dElement.isValid()){
						continue;
					}
					LayoutNode temp = findElementByName(dElement,label);
					if(temp!= null){
						return temp;
					}
				}
			}
		}
		return null;
	}
	
	/**
     * 解析批注图形类型
     */
	public static int parseMarkType(String name){
		// The match is case-sensitive. The "ross" spelling must be used exactly, and
		// formatMarkType writes the same spelling, so code 3 survives a round trip. Unknown names
		// give 6, which formats as "Star".
		if("Check".equals(name)){
			return 1;
		}
		if("Cycle".equals(name)){
			return 2;
		}
		if("ross".equals(name)){
			return 3;
		}
		if("Diamond".equals(name)){
			return 4;
		}
		if("Square".equals(name)){
			return 5;
		}
		
		return 6;
	}
	
	/**
     * 格式化批注图形类型
     */
	public static String formatMarkType(int markType){
		
		switch (markType) {
		case 1:
			return "Check";
		case 2:
			return "Cycle";
		case 3:
			return "ross";
		case 4:
			return "Diamond";
		case 5:
			return "Square";
		}
		return "Star";
	}
}
