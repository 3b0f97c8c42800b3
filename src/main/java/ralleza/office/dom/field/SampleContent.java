/*
 * Builds sample content for a text document, either as random lines of canned text or as styled
 * structures placed in a Section. insertByType is the entry point: it maps a type string to a
 * create* method, or treats the string as a line count for writeRandomLines. Each create* method
 * that builds content picks or makes a target Section the same way: it makes and adds a new one
 * when the document has no children, otherwise it takes the section at index getLayoutId()-1. The
 * fill*Sample helpers each build one Paragraph2 from a chain of Sentence runs and append it to the
 * section they are given. Two static flags shared by the class control which break nodes
 * fillParagraphSample adds.
 */
package ralleza.office.dom.field;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.text.edit.RangeTextEdit;

/**
 * Holds only static members, so every sample run shares the flags and the text table below.
 */
public class SampleContent {
	
	/**
	 * Has fourteen entries, indices 0 to 13. writeRandomLines and the indent samples pick indices
	 * with the literals 14 and 13, so those literals must change if entries are added or removed.
	 */
	static final String[] sampleTexts={
		"该是最后一次让你心疼，分不清这是梦还是真，不能肯定对你没有恨，我该如何继续你别问．一生把你放在梦里面，尽管就要从此分开。",
		"你迷人的眼神，俘虏了我的心，我想没有什么比这更致命，我想要结束这段迷失的感情，可我发现没有勇气和你说再见，难道注定爱上你伤的是自己？",
		"从相识到相爱，从冷漠到关怀，从拒绝到依赖，一段情如果消失的太快，可不可以当它是命运的安排？",
		"突然不想让你知道，在我心中你多重要，今夜星光多美好，适合用寂寞去凭吊。",
		"期待你象英勇的近位军，动也不动守卫着爱情。我要送你日不落的想念，寄出爱的明信片。",
		"你在你家的电脑上按ｃｔｒｌ＋ｃ，在公司的电脑上按ｃｔｒｌ＋ｖ　是肯定不行的，即使同一篇文章也不行，不不，多贵的电脑都不行。",
		"美国：谁骂我我打谁．英国：美国打谁我打谁．中国：谁打我我骂谁!",
		"半冷半暖秋天，熨帖在你身边，静静看着流光飞舞，洒下一片缠绵，和有情人做快乐事，别问是劫是缘。",
		"穿梭一段又另一段感情中，爱为何总填不满也掏（［不空，尝试亲吻尝试拥抱或沟通，没有感觉在尝试也没有用，大多数人都相同，喜欢的只是爱情的面孔。",
		"不以淫荡动世人，就以风骚惊天下!",
		"爱还未来，天地间风云突然变，有情有义的人总会回来，爱恨纠缠的生生世世......",
		"你知道我的梦，你知道我的痛，你知道我们感受都相同，分享你我的力量，就能把彼此的路照亮...",
		"你言难开口，用鱼鳞作证，说天定弄人你爱我不能．我知道那片禁海会很危险，可我放不下对你的思念，爱如山雨如针都随风起，海得尽头住着你．",
		"g: Do you free tonight? \n b: yes,I am free tonight."
		};
	
	
	/**
	 * When true, fillParagraphSample ends its main run with a PageBreak. It is static and not
	 * final, so a change affects every later call.
	 */
	private static boolean enableFirstStyle=true;
	/**
	 * When true, fillParagraphSample also adds a SectionBreak after any PageBreak. Both breaks can
	 * be on at once.
	 */
	private static boolean enableSecondStyle=false;
	
	/**
	 * Fixed at five extra lines, so the inserted text always joins six sample entries.
	 */
	public static long writeRandomText(TextDocument document ,long position){
		
		return writeRandomLines(5,document,position);
	
	}
	
	/**
	 * Inserts num+1 randomly chosen entries joined by "\n" at position and returns the number of
	 * chars inserted. For example, num=2 with entries of 30, 40 and 20 chars returns 30+1+40+1+20
	 * = 92.
	 */
	public static long  writeRandomLines(int num ,TextDocument document ,long position){
		
		// Math.random() is in [0,1), so scaling by 14 and truncating gives 0..13 with equal odds,
		// a valid index for every draw. Repeats are allowed.
		int index=(int)(Math.random()*14);
		 
		 String text=sampleTexts[index];
		 // The first entry is chosen above without a leading newline, so the loop adds exactly num
		 // more entries. With num zero or negative only that one entry is inserted.
		 for(int i=0;i<num;i++){
			 index=(int)(Math.random()*14);
			 text+="\n"+sampleTexts[index];
		 }
		 
		 // The text is inserted once as a single string, not line by line, so it is one insert
		 // call on the document.
		 document.insertText(position,text);
		 
		 // Returns the String length in chars, which counts each "\n" as one.
		 return text.length();
	}
	
	/**
	 * Returns the length of the content added, or 0 when nothing was built. The caller uses this
	 * value to advance its position.
	 */
	public static long insertByType(String type,TextDocument document ,long position,RangeTextEdit rangeEdit){
		
		Section section=null;
		
		// Compares with the literal first, so a null type falls through to the numeric branch
		// instead of throwing here.
		if("font".equals(type)){
			 section=createFont(document,rangeEdit);
		}else if("paragraph".equals(type)){
			 section=createParagraph(document,rangeEdit);
		}else if("table".equals(type)){
			 section=createTable(document,rangeEdit);
		}else if("field".equals(type)){
			 section=createField(document,rangeEdit);
		}else if("struct".equals(type)){
			 section=createStruct(document,rangeEdit);
		}else{
			
			// Any non-keyword is tried as a line count. A NumberFormatException, including the one
			// for null, is swallowed, so section stays null and the method returns 0.
			try{
				// Returns at once with the text length, skipping the paragraph removal below that
				// the section branches need.
				return writeRandomLines(Integer.parseInt(type),document,position);
			}catch(Exception ex){
				//do nothing
			}
			
		}
		
		
		// Reached with null for an unknown or non-numeric type and for any create* method that
		// returns null.
		if(section==null){
			return 0;
		}
		// The paragraph at position is looked up only after the section has been filled, so it is
		// whatever sits at that offset once the new content is in place.
		Paragraph2 firstPara=document.getParagraphAt(position);
		
		// The paragraph is detached from its own parent. The second argument to removeChild is
		// passed as null.
		firstPara.getParent().removeChild(firstPara,null);//移除第一段
		
		// The result is the whole section's length, not only the length of the part just added.
		return section.getLength();
	}
	
	
	public static Section createStruct(TextDocument document, RangeTextEdit rangeEdit) {
		
		return null;
	}

	private static Section createField(TextDocument document, RangeTextEdit rangeEdit) {
		return null;
	}

	
	/**
	 * Builds a 10-row, 5-column table with a header row and numbered body rows, then appends it as
	 * one block to the current section.
	 */
	public static Section createTable(TextDocument document, RangeTextEdit rangeEdit) {
		Section section=null;
		
		// An empty document gets a fresh section, so the table always has a section to go into.
		// Otherwise the current section is found from the layout id, which must be at least 1 for
		// a valid index.
		if(document.getChildCount()==0){
			 section=new Section();
			 document.addSection(section);
		}else{
			 //当期上下文部件号为　document.getLayoutId()-1；
			 section=document.getSectionAt(document.getLayoutId()-1);
		}
		
		// The row and col values size both the Table and the width array below. They must stay in
		// step with the five header labels, which are matched on j from 0 to 4.
		int row=10;
		int col=5;
		 Table table=new Table(row,col);
		 float[] colsWidth=new float[col]; 
		 // Widths grow by 10 per column: 20, 30, 40, 50, 60.
		 for(int i=0;i<colsWidth.length;i++){
			 colsWidth[i]=(float)(20+i*10);
		 }
		 table.getColumnWidthInfo().setColumnWidths(colsWidth);
		 table.getColumnWidthInfo().setBorderStyle(Border2.newBlack());
		 table.getColumnWidthInfo().setMarginLeft(5.4f);
		 table.getColumnWidthInfo().setMarginRight(5.4f);
		 table.getColumnWidthInfo().setMarginTop(0.0f);
		 table.getColumnWidthInfo().setMarginBottom(0.0f);
		 // Assumes the Table constructor has already made every row and cell, since both are
		 // fetched by index and cast, not created.
		 for(int i=0;i<row;i++){
			 TableRow tableRow=(TableRow)table.getRow(i);
			 
			 for(int j=0;j<col;j++){
			     TableCell cell=(TableCell)tableRow.getChild(j);
			     // Applied to every cell, header and body alike.
			     cell.getFormat().setVerticalAlignment((byte)2);
			     
			     // Row 0 is the header. Its row properties are set inside the cell loop, so they
			     // are applied once for each of the five cells with the same values.
			     if(i==0){
			    	 tableRow.getRowProperties().setFixedHeight(false);
			    	 tableRow.getRowProperties().setHeight(24.0f);
			    	 tableRow.getRowProperties().setHeaderRepeat(true);
			    	 // Gives header cells a light gray FillStyle through the setter as named.
			    	 cell.getFormat().setNumberFormat(FillStyle.ofColor(SpreadsheetColor.LIGHT_GRAY));
			    	 if(j==0)
			    		 cell.appendText("序号");
			    	 if(j==1)
			    		 cell.appendText("姓名");
			    	 if(j==2)
			    		 cell.appendText("公司");
			    	 if(j==3)
			    		 cell.appendText("电话");
			    	 if(j==4)
			    		 cell.appendText("邮件");
			    	 // Fetched after appendText so the cell has the paragraph holding the label.
			    	 // Only header paragraphs get this alignment and the modified mark.
			    	 Paragraph2 paragraph=(Paragraph2)cell.getFirstChild2();
			    	 paragraph.getProperties().setAlignment(2);
			    	 paragraph.setModified(true);
			     }else{
			    	 // Body row i gets i in column 0 and i appended to the labels in the other
			    	 // columns, so row 3 reads 3, 小3, and so on.
			    	 if(j==0)
			    		 cell.appendText(i+"");
			    	 if(j==1)
			    		 cell.appendText("小"+i);
			    	 if(j==2)
			    		 cell.appendText("中大"+i);
			    	 if(j==3)
			    		 cell.appendText("55501234转"+i);
			    	 if(j==4)
			    		 cell.appendText("user@mail.example转---"+i);
			    	 
			     }
			    
			 }
		 }
		 
		
		// The table is added only after every cell is filled, so the section receives a finished
		// table.
		section.appendBlock(table);
		
		return section;
	}

	
	/**
	 * Appends one font-styling sample paragraph to the current section and returns that section.
	 * The returned paragraph is kept in a local and not used further.
	 */
	public static Section createFont(TextDocument document, RangeTextEdit rangeEdit) {
		Paragraph2 firstPara=null;
		Section section=null;
		
		// Uses the same section choice as createTable: a new section for an empty document,
		// otherwise the one at getLayoutId()-1.
		if(document.getChildCount()==0){
			 section=new Section();
			 document.addSection(section);
		}else{
			//当期上下文部件号为　document.getLayoutId()-1；
			 section=document.getSectionAt(document.getLayoutId()-1);
		}
		
		//提供样例内容
		firstPara= fillFontSample(document,section,rangeEdit);
		
		return section;
	}

	

	/**
	 * Builds one paragraph of seven runs, each with its own size, color, font, bold or underline,
	 * over paragraph-wide defaults of 20pt black text.
	 */
	private static Paragraph2 fillFontSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
		
		Paragraph2 paragraph=new Paragraph2();
		paragraph.getProperties().setAlignment(1);
		paragraph.getProperties().setLineSpacingRule(1);
		paragraph.getProperties().setLineSpacing(1.0F);
		paragraph.getProperties().setLeftIndentUnit(1);
		paragraph.getProperties().setLeftIndent(1.0F);
		paragraph.getFontProps().setFontSize(20.0F);
		paragraph.getFontProps().setFontColor(SpreadsheetColor.BLACK);
		// Looks up the font from the document by name, so the result depends on the fonts the
		// document knows.
		paragraph.getFontProps().setFont(document.getFontByName("宋体"));
		
		// The shared counter gives each sentence the next child slot, so runs appear in the order
		// they are built.
		int index=0;
		
		final Sentence sentence=new Sentence();
		sentence.insertString("字体属性测试");
		// Places a field, with 20 as its first argument and no second argument, between the two
		// strings of the heading run.
		sentence.insertField(20, null);
		sentence.insertString("(字体、颜色、字号、字型)：");
		// The heading run ends with a LineBreak, so the styled runs after it start on a new line
		// within the same paragraph.
		sentence.addNode(new LineBreak());
		paragraph.insertNodeAt(index++,sentence);
		
		final Sentence sentence2=new Sentence();
		sentence2.insertString("那只");
		// Run-level font settings go through createState(), while bold and underline go through
		// createRange().
		sentence2.createState().setFontSize(22.0F);
		sentence2.createState().setFontColor(SpreadsheetColor.RED);
		paragraph.insertNodeAt(index++,sentence2);
		
		final Sentence sentence3=new Sentence();
		sentence3.insertString("敏捷的");
		sentence3.createState().setFontSize(18.0F);
		sentence3.createState().setFontColor(SpreadsheetColor.GREEN);
		sentence3.createRange().setBold(true);
		paragraph.insertNodeAt(index++,sentence3);
		
		final Sentence sentence4=new Sentence();
		sentence4.insertString("棕色狐狸");
		sentence4.createState().setFontSize(22.0F);
		sentence4.createState().setFontColor(SpreadsheetColor.BLUE);
		sentence4.createRange().setUnderlineStyle(2);
		paragraph.insertNodeAt(index++,sentence4);
		
		final Sentence sentence5=new Sentence();
		sentence5.insertString("跳过了");
		sentence5.createState().setFontSize(28.0F);
		sentence5.createState().setFontColor(SpreadsheetColor.GRAY);
		sentence5.createState().setFont(document.getFontByName("隶书"));
 		sentence5.createRange().setUnderlineStyle(2);
		paragraph.insertNodeAt(index++,sentence5);
		
		final Sentence sentence6=new Sentence();
		// Unlike the other runs, bold is set through createRange() before any text is inserted
		// into this one.
		sentence6.createRange().setBold(true);
		sentence6.insertString("那条");
		sentence6.createState().setFontColor(SpreadsheetColor.BROWN);
		sentence6.createState().setFont(document.getFontByName("隶书"));
		paragraph.insertNodeAt(index++,sentence6);
		
		final Sentence sentence7=new Sentence();
		sentence7.insertString("懒惰的狗");
		sentence7.createState().setFontSize(28.0F);
		sentence7.createState().setFontColor(SpreadsheetColor.RED);
		sentence7.createState().setFont(document.getFontByName("隶书"));
		paragraph.insertNodeAt(index++,sentence7);
		
		
		//添加到section
		section.appendParagraph(paragraph);
		
		return paragraph;
		
	}

/**
 * Builds a heading plus seven runs that mix bold with border, emphasis and shading settings, over
 * a 20pt paragraph default. It appends the paragraph to the given section and returns it.
 */
private static Paragraph2 fillFieldSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
		
		Paragraph2 firstPara=null;
		
		Paragraph2 paragraph=new Paragraph2();
		paragraph.getProperties().setAlignment(1);
		paragraph.getProperties().setLineSpacingRule(1);
		paragraph.getProperties().setLineSpacing(1.0F);
		paragraph.getProperties().setLeftIndentUnit(1);
		paragraph.getProperties().setLeftIndent(1.0F);
		paragraph.getFontProps().setFont(document.getFontByName("Times New Roman"));
		paragraph.getFontProps().setFontSize(20.0F);
		
		int index=0;
		
		final Sentence sentence1=new Sentence();
		sentence1.insertString("字体属性测试(边框、底纹、突出显示)：");
		// Overrides the paragraph font for the heading run only, so the runs after it keep the
		// paragraph font.
		sentence1.createState().setFont(document.getFontByName("宋体"));
		sentence1.addNode(new LineBreak());
		paragraph.insertNodeAt(index++,sentence1);
		
		final Sentence sentence2=new Sentence();
		sentence2.insertString("This is my ");
		sentence2.createRange().setBold(true);
		paragraph.insertNodeAt(index++,sentence2);
		
		final Sentence sentence3=new Sentence();
		sentence3.insertString("first web app");
		// Passes an empty Border2 to the setter exactly as named.
		sentence3.createRange().setFont(Border2.newEmpty());
		paragraph.insertNodeAt(index++,sentence3);
		
		final Sentence sentence4=new Sentence();
		sentence4.insertString(", today is ");
		sentence4.createRange().setBold(true);
		paragraph.insertNodeAt(index++,sentence4);
		
		final Sentence sentence5=new Sentence();
		sentence5.insertString("2009-8-9");
		// Passes a gray FillStyle to the emphasis-mark setter as named.
		sentence5.createRange().setEmphasisMark(FillStyle.ofColor(SpreadsheetColor.GRAY));
		paragraph.insertNodeAt(index++,sentence5);
		
		final Sentence sentence6=new Sentence();
		sentence6.insertString(", please ");
		sentence6.createRange().setBold(true);
		paragraph.insertNodeAt(index++,sentence6);
		
		final Sentence sentence7=new Sentence();
		sentence7.insertString("go out");
		// Only this run sets a shade color. The plain "." run after it carries no run settings.
		sentence7.createRange().setShadeColor(SpreadsheetColor.YELLOW);
		paragraph.insertNodeAt(index++,sentence7);
		
		final Sentence sentence8=new Sentence();
		sentence8.insertString(".");
		paragraph.insertNodeAt(index++,sentence8);
		
		
		//添加到section
		section.appendParagraph(paragraph);
		
		return paragraph;
		
	}

/**
 * Builds a paragraph that shows horizontal scaling and vertical offset on separate runs, split by
 * plain punctuation runs.
 */
private static Paragraph2 fillFontSpacingSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
	
	Section section1=null;
	Paragraph2 firstPara=null;
	
	Paragraph2 paragraph=new Paragraph2();
	paragraph.getProperties().setAlignment(1);
	paragraph.getProperties().setLineSpacingRule(1);
	paragraph.getProperties().setLineSpacing(1.0F);
	paragraph.getProperties().setLeftIndentUnit(1);
	paragraph.getProperties().setLeftIndent(1.0F);
	paragraph.getFontProps().setFont(document.getFontByName("楷体_GB2312"));
	paragraph.getFontProps().setFontSize(20.0F);
	
	int index=0;
	
	final Sentence sentence1=new Sentence();
	sentence1.insertString("字体属性测试(字间距、缩放)：");
	sentence1.addNode(new LineBreak());
	paragraph.insertNodeAt(index++,sentence1);
	
	final Sentence sentence2=new Sentence();
	sentence2.insertString("床前明月光");
	// Scale is passed as a fraction: 150/100 gives 1.5 here and 50/100 gives 0.5 below, so 1.0
	// leaves width unchanged.
	sentence2.createRange().setScale(150.0F / 100);
	paragraph.insertNodeAt(index++,sentence2);
	
	final Sentence sentence3=new Sentence();
	sentence3.insertString("，");
	paragraph.insertNodeAt(index++,sentence3);
	
	final Sentence sentence4=new Sentence();
	sentence4.insertString("疑是地上霜");
	sentence4.createRange().setScale(50.0F / 100);
	paragraph.insertNodeAt(index++,sentence4);
	
	final Sentence sentence5=new Sentence();
	sentence5.insertString("。");
	paragraph.insertNodeAt(index++,sentence5);
	
	final Sentence sentence6=new Sentence();
	sentence6.insertString("举头望明月，");
	// The offsets are +4 here and -2 on the next run, so the two runs are shifted in opposite
	// directions.
	sentence6.createRange().setPositionOffset(4.0F);
	paragraph.insertNodeAt(index++,sentence6);
	
	final Sentence sentence7=new Sentence();
	sentence7.insertString("低头思故乡。");
	sentence7.createRange().setPositionOffset(-2.0F);
	paragraph.insertNodeAt(index++,sentence7);
	
	//添加到section
	section.appendParagraph(paragraph);
	
	return paragraph;
	
}

/**
 * Builds a heading plus four styled runs, each followed by a plain punctuation run, showing
 * underline, border, char gap and hidden text.
 */
private static Paragraph2 fillFontEmphasisSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
	
	Section section1=null;
	Paragraph2 firstPara=null;
	
	Paragraph2 paragraph=new Paragraph2();
	paragraph.getProperties().setAlignment(1);
	paragraph.getProperties().setLineSpacingRule(1);
	paragraph.getProperties().setLineSpacing(1.0F);
	paragraph.getProperties().setLeftIndentUnit(1);
	paragraph.getProperties().setLeftIndent(1.0F);
	paragraph.getFontProps().setFont(document.getFontByName("黑体"));
	paragraph.getFontProps().setFontSize(20.0F);
	
	int index=0;
	
	final Sentence sentence1=new Sentence();
	sentence1.insertString("字体属性测试(下划线、删除线、着重号、空心等)：");
	sentence1.addNode(new LineBreak());
	paragraph.insertNodeAt(index++,sentence1);
	
	final Sentence sentence2=new Sentence();
	sentence2.insertString("离离原上草");
	sentence2.createRange().setUnderlineStyle(2);
	paragraph.insertNodeAt(index++,sentence2);
	
	final Sentence sentence3=new Sentence();
	sentence3.insertString("，");
	paragraph.insertNodeAt(index++,sentence3);
	
	final Sentence sentence4=new Sentence();
	sentence4.insertString("一岁一枯荣");
	// Each run here changes a single range setting, so its effect shows against the plain runs
	// beside it.
	sentence4.createRange().setBorderType(3);
	paragraph.insertNodeAt(index++,sentence4);
	
	final Sentence sentence5=new Sentence();
	sentence5.insertString("。");
	paragraph.insertNodeAt(index++,sentence5);
	
	final Sentence sentence6=new Sentence();
	sentence6.insertString("野火烧不尽");
	sentence6.createRange().setCharGap(1);
	paragraph.insertNodeAt(index++,sentence6);
	
	final Sentence sentence7=new Sentence();
	sentence7.insertString("，");
	paragraph.insertNodeAt(index++,sentence7);
	
	final Sentence sentence8=new Sentence();
	sentence8.insertString("春风吹又生");
	// The hidden run is still inserted as a child, so it remains part of the paragraph's content.
	sentence8.createRange().setHidden(true);
	paragraph.insertNodeAt(index++,sentence8);
	
	final Sentence sentence9=new Sentence();
	sentence9.insertString("。");
	paragraph.insertNodeAt(index++,sentence9);
	
	//添加到section
	section.appendParagraph(paragraph);
	
	return paragraph;
	
}


/**
 * Builds a paragraph whose runs show two text-effect values, strike style and emboss.
 */
private static Paragraph2 fillFontShadowSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
	
	Section section1=null;
	Paragraph2 firstPara=null;
	
	Paragraph2 paragraph=new Paragraph2();
	paragraph.getProperties().setAlignment(1);
	paragraph.getProperties().setLineSpacingRule(1);
	paragraph.getProperties().setLineSpacing(1.0F);
	paragraph.getProperties().setLeftIndentUnit(1);
	paragraph.getProperties().setLeftIndent(1.0F);
	paragraph.getFontProps().setFont(document.getFontByName("隶书"));
	paragraph.getFontProps().setFontSize(20.0F);
	
	int index=0;
	
	final Sentence sentence1=new Sentence();
	sentence1.insertString("字体属性测试(阴文、阳文、隐藏文字、阴影)：");
	sentence1.addNode(new LineBreak());
	paragraph.insertNodeAt(index++,sentence1);
	
	final Sentence sentence2=new Sentence();
	sentence2.insertString("危楼高百尺，");
	// Pairs white font color with text effects 1 and 2 on these two runs only.
	sentence2.createState().setFontColor(SpreadsheetColor.WHITE);
	sentence2.createRange().setTextEffect(1);
	paragraph.insertNodeAt(index++,sentence2);
	
	final Sentence sentence3=new Sentence();
	sentence3.insertString("手可摘星辰。");
	sentence3.createState().setFontColor(SpreadsheetColor.WHITE);
	sentence3.createRange().setTextEffect(2);
	paragraph.insertNodeAt(index++,sentence3);
	
	final Sentence sentence4=new Sentence();
	sentence4.insertString("不敢高声语，");
	// Strike style and emboss are each set on their own run, with no color change.
	sentence4.createRange().setStrikeStyle(2);
	paragraph.insertNodeAt(index++,sentence4);
	
	final Sentence sentence5=new Sentence();
	sentence5.insertString("恐惊天上人。");
	sentence5.createRange().setEmboss(true);
	paragraph.insertNodeAt(index++,sentence5);
	
	//添加到section
	section.appendParagraph(paragraph);
	
	return paragraph;
	
}

/**
 * Builds a paragraph that shows script positions 1 and 2 and vertical offsets of plus and minus
 * 20, each on a short run after a plain one.
 */
private static Paragraph2 fillFontScriptSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
	
	Section section1=null;
	Paragraph2 firstPara=null;
	
	Paragraph2 paragraph=new Paragraph2();
	paragraph.getProperties().setAlignment(1);
	paragraph.getProperties().setLineSpacingRule(1);
	paragraph.getProperties().setLineSpacing(1.0F);
	paragraph.getProperties().setLeftIndentUnit(1);
	paragraph.getProperties().setLeftIndent(1.0F);
	paragraph.getFontProps().setFont(document.getFontByName("幼圆"));
	paragraph.getFontProps().setFontSize(20.0F);
	
	int index=0;
	
	final Sentence sentence1=new Sentence();
	sentence1.insertString("字体属性测试(上标、下标、文字位置)：");
	sentence1.addNode(new LineBreak());
	paragraph.insertNodeAt(index++,sentence1);
	
	final Sentence sentence2=new Sentence();
	sentence2.insertString("我有一个上标");
	paragraph.insertNodeAt(index++,sentence2);
	
	final Sentence sentence3=new Sentence();
	sentence3.insertString("[1]");
	// Only the bracketed runs get a script position, so the text before each stays on the
	// baseline.
	sentence3.createRange().setScriptPosition(1);
	paragraph.insertNodeAt(index++,sentence3);
	
	final Sentence sentence4=new Sentence();
	sentence4.insertString("我有一个下标");
	paragraph.insertNodeAt(index++,sentence4);
	
	final Sentence sentence5=new Sentence();
	sentence5.insertString("[2]");
	sentence5.createRange().setScriptPosition(2);
	paragraph.insertNodeAt(index++,sentence5);
	
	final Sentence sentence6=new Sentence();
	sentence6.insertString("我有一个");
	paragraph.insertNodeAt(index++,sentence6);
	
	final Sentence sentence7=new Sentence();
	sentence7.insertString("高");
	// Offsets of +20 and -20 on neighbouring one-char runs put them on opposite sides of the
	// baseline.
	sentence7.createRange().setPositionOffset(20.0F);
	paragraph.insertNodeAt(index++,sentence7);
	
	final Sentence sentence8=new Sentence();
	sentence8.insertString("低");
	sentence8.createRange().setPositionOffset(-20.0F);
	paragraph.insertNodeAt(index++,sentence8);
	
	final Sentence sentence9=new Sentence();
	sentence9.insertString("不同的位置。");
	
	// Sets the same font and 20pt size that the paragraph already defaults to, but on this run's
	// state.
	FontProperties fontCollection=sentence9.createState();
	fontCollection.setFont(document.getFontByName("幼圆"));
	fontCollection.setFontSize(20.0F);
	// The range object returned here is not kept, so no range settings are applied to this run.
	sentence9.createRange();
	paragraph.insertNodeAt(index++,sentence9);
	
	//添加到section
	section.appendParagraph(paragraph);
	
	return paragraph;
	
}

/**
 * Builds a paragraph in which each short numeric run carries an OverstrikeField as extra data,
 * alternating with plain-text runs.
 */
private static Paragraph2 fillFontFormatSample(TextDocument document,Section section, RangeTextEdit rangeEdit) {
	
	Section section1=null;
	Paragraph2 firstPara=null;
	
	Paragraph2 paragraph=new Paragraph2();
	paragraph.getProperties().setAlignment(1);
	paragraph.getProperties().setLineSpacingRule(1);
	paragraph.getProperties().setLineSpacing(1.0F);
	paragraph.getProperties().setLeftIndentUnit(1);
	paragraph.getProperties().setLeftIndent(1.0F);
	paragraph.getFontProps().setFont(document.getFontByName("幼圆"));
	paragraph.getFontProps().setFontSize(20.0F);
	
	int index=0;
	
	final Sentence sentence1=new Sentence();
	sentence1.insertString("字体格式测试(带圈文字，生僻字)：");
	sentence1.addNode(new LineBreak());
	paragraph.insertNodeAt(index++,sentence1);
	
	final Sentence sentence2=new Sentence();
	sentence2.insertString("本文抄送：老干部局");
	paragraph.insertNodeAt(index++,sentence2);
	
	final Sentence sentence3=new Sentence();
	sentence3.insertString("11");
	// The same setup is used on each numeric run. Each gets its own new OverstrikeField instance,
	// with nothing shared between runs.
	sentence3.createRange().setExtraData(new OverstrikeField());
 	paragraph.insertNodeAt(index++,sentence3);
	
	final Sentence sentence4=new Sentence();
	sentence4.insertString("某某部办公厅");
	paragraph.insertNodeAt(index++,sentence4);
	
	final Sentence sentence5=new Sentence();
	sentence5.insertString("5");
 	sentence5.createRange().setExtraData(new OverstrikeField());
	paragraph.insertNodeAt(index++,sentence5);
	
	final Sentence sentence6=new Sentence();
	sentence6.insertString("外交部办公厅");
	paragraph.insertNodeAt(index++,sentence6);
	
	final Sentence sentence7=new Sentence();
	sentence7.insertString("99");
 	sentence7.createRange().setExtraData(new OverstrikeField());
	paragraph.insertNodeAt(index++,sentence7);
	
	final Sentence sentence8=new Sentence();
	sentence8.insertString("朱镕基");
	paragraph.insertNodeAt(index++,sentence8);
	
	final Sentence sentence9=new Sentence();
	sentence9.insertString("1");
 	sentence9.createRange().setExtraData(new OverstrikeField());
	paragraph.insertNodeAt(index++,sentence9);
	
	//添加到section
	section.appendParagraph(paragraph);
	
	return paragraph;
	
}

	
	/**
	 * Picks or makes the current section by the same rule as createTable and returns it without
	 * adding content. For type "paragraph", insertByType then still removes the paragraph at
	 * position.
	 */
	public static Section createParagraph(TextDocument document, RangeTextEdit rangeEdit) {
		Paragraph2 firstPara=null;
		Section section=null;
		
		if(document.getChildCount()==0){
			 section=new Section();
			 document.addSection(section);
		}else{
			//当期上下文部件号为　document.getLayoutId()-1；
			 section=document.getSectionAt(document.getLayoutId()-1);
		}
		
		return section;
	}


	/**
	 * Builds one paragraph: a heading run, then the same sample entry twice in one run, an
	 * optional break, then one more entry.
	 */
	public static Paragraph2 fillParagraphSample( TextDocument document,Section section, RangeTextEdit rangeEdit){
		
		Paragraph2 paragraph=new Paragraph2();
		
		//段落缩进
		paragraph.getProperties().setAlignment(1);
		// With outline level 0 and a line-spacing rule of 2 with value 12, this sample differs
		// from the others, which use rule 1 with value 1.0.
		paragraph.getProperties().setOutlineLevel((byte) 0);//大纲级别
		paragraph.getProperties().setLineSpacingRule(2);
		paragraph.getProperties().setLineSpacing(12.0F);
		paragraph.getProperties().setLeftIndentUnit(1);
		paragraph.getProperties().setLeftIndent(1.0F);
		paragraph.getFontProps().setFont(document.getFontByName("宋体"));
		paragraph.getFontProps().setFontSize(20.0F);
		
		final Sentence sentence1=new Sentence();
		sentence1.insertString("段落属性测试(段前12磅、段后1行、单倍行距、靠左对齐；字体:宋体、20磅)：");
		sentence1.addNode(new LineBreak());
		int index=0;
		paragraph.insertNodeAt(index++,sentence1);
		
		// Fixed indices 4 and 7 make this sample's text the same on every call, unlike the random
		// indent samples.
		int sampleIndex=4;
		//以下用了两个run
		final Sentence sentence2=new Sentence();
		// Both inserts go into the same Sentence, so the repeated text stays in one run.
		sentence2.insertString(sampleTexts[sampleIndex]);
		sentence2.insertString(sampleTexts[sampleIndex]);
		
		//换页
		if(enableFirstStyle){
			// The break is added to the end of the main run, before the final sample run is
			// inserted.
			sentence2.addNode(new PageBreak());
		}
		
		if(enableSecondStyle){
			sentence2.addNode(new SectionBreak());
		}
		
		paragraph.insertNodeAt(index++,sentence2);
		
		//末尾补充一行
		sampleIndex=7;
		final Sentence sentence3=new Sentence();
		sentence3.insertString(sampleTexts[sampleIndex]);
		paragraph.insertNodeAt(index++,sentence3);
		
		
		//添加到section
		section.appendParagraph(paragraph);
		
		return paragraph;
		
	}
	
	/**
	 * 首行缩进
	 */
	public static Paragraph2 fillFirstLineIndentSample( TextDocument document,Section section, RangeTextEdit rangeEdit){
		
		// Alignment 4, outline level 2, a first-line indent and 2.0 space after set this sample
		// apart. The two body runs are random entries.
		Paragraph2 paragraph=new Paragraph2();
		//段落缩进
		//段落缩进
		paragraph.getProperties().setAlignment(4);
		paragraph.getProperties().setOutlineLevel((byte) 2);//大纲级别
		paragraph.getProperties().setLineSpacingRule(1);
		paragraph.getProperties().setLineSpacing(1.0F);
		paragraph.getProperties().setLeftIndentUnit(1);
		paragraph.getProperties().setLeftIndent(1.0F);
		paragraph.getProperties().setFirstLineIndent(1);
		paragraph.getProperties().setSpaceAfter(2.0F);
		paragraph.getFontProps().setFont(document.getFontByName("黑体"));
		paragraph.getFontProps().setFontSize(20.0F);
		final Sentence sentence1=new Sentence();
		sentence1.insertString("段落属性测试(首行缩进2字符、段前段后1行、双倍行距、两端对齐；字体:黑体、20磅)：");
		sentence1.addNode(new LineBreak());
		int index=0;
		paragraph.insertNodeAt(index++,sentence1);
		
		// Math.round over random()*13 yields 0..13, always in range. The ends 0 and 13 come up
		// half as often, for example 0.98 gives 12.74, which rounds to 13.
		int sampleIndex=(int)Math.round( Math.random() * 13);
		final Sentence sentence2=new Sentence();
		sentence2.insertString(sampleTexts[sampleIndex]);
		paragraph.insertNodeAt(index++,sentence2);
		
		// Drawn on its own, so the two runs may repeat the same entry.
		sampleIndex=(int)Math.round( Math.random() * 13);
		final Sentence sentence3=new Sentence();
		sentence3.insertString(sampleTexts[sampleIndex]);
		paragraph.insertNodeAt(index++,sentence3);
		
		//添加到section
		section.appendParagraph(paragraph);
		
		return paragraph;
		
	}
	
	
	/**
	 * 悬挂缩进
	 */
	public static Paragraph2 fillHangingIndentSample( TextDocument document,Section section, RangeTextEdit rangeEdit){
		
		
		// Uses the same setup as the first-line sample except outline level 1 and a negative space
		// after.
		Paragraph2 paragraph=new Paragraph2();
		//段落缩进
		paragraph.getProperties().setAlignment(4);
		paragraph.getProperties().setOutlineLevel((byte) 1);//大纲级别
		paragraph.getProperties().setLineSpacingRule(1);
		paragraph.getProperties().setLineSpacing(1.0f);
		paragraph.getProperties().setLeftIndentUnit(1);
		paragraph.getProperties().setLeftIndent(1.0F);
		paragraph.getProperties().setFirstLineIndent(1);
		paragraph.getProperties().setSpaceAfter(-2.0F);//注意设置为负数的效果
		paragraph.getFontProps().setFont(document.getFontByName("宋体"));
		paragraph.getFontProps().setFontSize(20.0F);
		
		
		final Sentence sentence1=new Sentence();
		sentence1.insertString("段落属性测试(悬挂缩进2字符、段前段后1行、1.5倍行距、两端对齐；字体:宋体、20磅)：");
		sentence1.addNode(new LineBreak());
		// Inserts at getChildCount()-1, ahead of whatever child is last at that moment, instead of
		// counting up from 0. The final order therefore depends on the children Paragraph2 starts
		// with.
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence1);
		
		int sampleIndex=(int)Math.round( Math.random() * 13);
		final Sentence sentence2=new Sentence();
		sentence2.insertString(sampleTexts[sampleIndex]);
		// Takes a fresh random index from 0 to 13 and inserts it at the same moving slot.
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence2);
		
		sampleIndex=(int)Math.round( Math.random() * 13);
		final Sentence sentence3=new Sentence();
		sentence3.insertString(sampleTexts[sampleIndex]);
		// Inserted last at the same slot, so it lands ahead of the node that was last just before
		// it.
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence3);
		
		//添加到section
		section.appendParagraph(paragraph);
		
		// The caller gets the paragraph only after it is already attached to the section.
		return paragraph;
		
	}

	

}
