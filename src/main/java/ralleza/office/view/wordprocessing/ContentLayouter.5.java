package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.Note;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TabCharacter;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabStop;
import ralleza.office.color.Units;
import office.util.DebugFlags;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;
import ralleza.util.GeometryUtil;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * 内容排版器
 *
 */
public class ContentLayouter implements Layoutable {
	/**
	 * 排版辅助器
	 */
	private LayoutAssistant assistant;
	
	/**
	 * 动态日志缓存器
	 */
	private StringBuffer logBuffer   = new StringBuffer();
	
	/**
	 * 排至列表元素索引号
	 */
	private long layoutOffset;

	/**
	 * 按元素类型创建行中布局项
	 */
	private CharSpanRun createLayoutItem(
			float layoutX, TextLine line, int lineIndex, PageSection ele,
			TextStyle pageStyle) {
		// Builds one line item for a layout element and appends it to the line, except for
		// Sentence, whose box is returned without being added. Returns null for any other element
		// type.
		CharSpanRun item=null;
		if (ele instanceof CarriageReturn) {
			item = new ColumnHandle(ele);		// 段落标记		
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.ascent);
			item.setDescent(pageStyle.descent);
			item.setLeading((float) pageStyle.leading);
			item.setHeight(pageStyle.height);
			item.setSpace(0);
			item.getCharSpans()[0] = 10;		// 回车换行符
			item.setWidth(10);
			item.layout();
			// A return on an empty line sets the line height. Otherwise it takes the existing line
			// height, so the mark never shrinks the line.
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
				// If the line is more than 20 taller than the style height, the whole height
				// becomes ascent so the mark rests on the line's baseline.
				if (line.getHeightAfterInset()>pageStyle.height+20)
					item.setAscent(item.getHeight());
			}
			if (DebugFlags.lineLayout)
				System.out.println(logBuffer + "排文行 layoutLine 在行中加入回车符["
							+ item.getStartPos() + "~" + item.getEndPos() + "]"
							+ item);
			line.addChild(item);
			line.setWidth(item.getRight() - line.getLeft());
			// Resets the assistant's flags A and B after a paragraph mark; a tab resets only A,
			// and breaks also reset C and D.
			assistant.setFlagA(false);
			assistant.setFlagB(false);
		}
		else if (ele instanceof TabCharacter) {		// 制表符
			item = new TabMarker(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.ascent);
			item.setDescent(pageStyle.descent);
			item.setLeading((float) pageStyle.leading);
			item.setHeight(pageStyle.height);
			item.setSpace(0);
			item.getCharSpans()[0] = 10;
			item.setWidth(10);
			item.layout();
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
			}
			line.addChild(item);
			line.setWidth(item.getRight() - line.getLeft());
			assistant.setFlagA(false);
		}
		else if (ele instanceof ColumnBreak) {	// 分列符
			item = new TabBox(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.ascent);
			item.setDescent(pageStyle.descent);
			item.setLeading((float) pageStyle.leading);
			item.setSpace(0);
			// A column break fills the rest of the line. Its span and width are the remaining
			// space, e.g. a right edge of 500 with layoutX 320 gives 180.
			item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
			// 此行剩下宽度
			item.setHeight(line.getHeightAfterInset());
			item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			item.layout();
			
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			else {
				item.setHeight(line.getHeightAfterInset());
			}
			line.addChild(item);
			assistant.setFlagA(false);
			assistant.setFlagB(false);
			assistant.setFlagC(false);
		}
		else if (ele instanceof LineBreak) {	// 行中分页符
			item = new PageBreakBox(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.ascent);
			item.setDescent(pageStyle.descent);
			item.setLeading((float) pageStyle.leading);
			item.setSpace(0);
			// With no wrap segments the break spans to the right edge. On line 0 with segments it
			// stops at the end of the first segment, converted from line-relative to absolute x.
			if (line.getSegments() == null) {
				item.getCharSpans()[0] = (int) (line
						.getRightAfterInset() - layoutX);// 此行剩下宽度
				item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			}
			else if (lineIndex == 0){
				item.getCharSpans()[0] = (int) (line.getSegments()[0]
						+ line.getLeft() - layoutX);// 至此行第一段的宽度
				item.setWidth(line.getSegments()[0] + line.getLeft()
						- layoutX);
			}
			else {
				item.getCharSpans()[0] = (int) (line
						.getRightAfterInset() - layoutX);// 此行剩下宽度
				item.setWidth(line.getRightAfterInset() - layoutX); // 此行剩下宽度
			}
			// Height comes from the assistant's page style, not the pageStyle argument.
			item.setHeight(assistant.getPageStyle().height);
			item.layout();
			
			if (line.getChildCount() == 0)
				line.setHeight(item.getHeight());
			
			if(DebugFlags.pageBreak)
				System.out.println("======" + "2、在行中加入分页符，结束此行");
			line.addChild(item);
			assistant.setFlagA(false);
			assistant.setFlagB(false);
			assistant.setFlagC(false);
			assistant.setFlagD(false);
		}
		else if (ele instanceof PageBreak) {		// 换页符
			// Keeps a page-break line at least 20 high inside its insets, so an empty break line
			// still has height.
			if (line.getHeightAfterInset()<20)
				line.setHeight(20+line.getTopInset()+line.getBottomInset());

			item = new SectionBreakMark(ele);
			
			item.setX(layoutX);
			item.setY(line.getTopAfterInset());
			item.setAscent(pageStyle.ascent);
			item.setDescent(pageStyle.descent);
			item.setLeading((float) pageStyle.leading);
			item.setSpace(0);
			if (line.getSegments() == null) {
				item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
				item.setWidth(line.getRightAfterInset() - layoutX);
			}
			else if (lineIndex == 0){
				item.getCharSpans()[0] = (int) (line.getSegments()[0]
						+ line.getLeft() - layoutX);// 至此行第一段的宽度
				item.setWidth(line.getSegments()[0] + line.getLeft() - layoutX);
			}
			else { 
				item.getCharSpans()[0] = (int) (line.getRightAfterInset() - layoutX);
				item.setWidth(line.getRightAfterInset() - layoutX);
			}
			item.setHeight(line.getHeightAfterInset());
			item.layout();
			line.addChild(item);
			assistant.setFlagA(false);
			assistant.setFlagB(false);
			// Flags C and D are cleared only for a real page break, not for other section breaks.
			if (((SectionBreakMark) item).isPageBreak()) {
				assistant.setFlagC(false);
				assistant.setFlagD(false);
			}
		}
		else if (ele instanceof Anchor) {
			Anchor anchor = (Anchor) ele;
			FloatingBlock fb = new FloatingBlock(anchor);
			
			fb.setX(layoutX);
			fb.setY(line.getTopAfterInset());
			// 相对当前栏左边的位置
			float rule = (layoutX-assistant.getCurrentColumn().getLeft())*Units.viewToModel;
			TabStop tabStop = anchor.findTabStop(rule);
			// Without a matching tab stop, the block takes the assistant's default width and the
			// whole width becomes its offset.
			if (tabStop == null) {
				fb.setWidth(assistant.getRowCount().width);
				fb.setOffset(fb.getWidth());
			}
			else {
				fb.setAnchor(tabStop);
				// A left stop is measured from the section's left edge. A stop at 200 view units
				// with section left 50 and layoutX 100 gives a width of 150.
				if (tabStop.getAlignment() == 1) { // "左"
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								- layoutX + assistant.getCurrentSection().getLeft()));
					assistant.setFlagE(false);
					fb.setOffset(fb.getWidth());
			    	}
				else if (tabStop.getAlignment() == 2) { 	// "居中"
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								+ assistant.getCurrentSection().getLeft() - layoutX));
					// Center and right stops record this block and the remaining space so later
					// text can move it back. Its own offset starts at 0.
					assistant.setPreviousBlock(fb);
					assistant.setOffset(assistant.getCurrentSection().getRightAfterInset() - layoutX);
					fb.setOffset(0);
					}
				else if (tabStop.getAlignment() == 3) { 	// "右对齐"
					fb.setWidth(Math
						.round(tabStop.getPosition()*Units.modelToView 
								+ assistant.getCurrentSection().getLeft() - layoutX));
					assistant.setPreviousBlock(fb);
					assistant.setOffset(assistant.getCurrentSection().getRightAfterInset() - layoutX);
					fb.setOffset(0);
					}
				else if (tabStop.getAlignment() == 4) { // "小数点对齐"
					// The decimal stop width leaves out the section left, unlike the other
					// alignments.
					fb.setWidth(Math
							.round(tabStop.getPosition()*Units.modelToView 
									- layoutX));
					assistant.setPreviousBlock(fb);
					assistant.setOffset(assistant.getCurrentSection().getRightAfterInset() - layoutX);
					fb.setOffset(0);
					}
			}
			fb.setHeight(pageStyle.height);
			fb.setAscent(pageStyle.ascent);
			fb.setDescent(pageStyle.descent);
			fb.setLeading((float) pageStyle.leading);
			fb.setSpace(0);
			line.addChild(fb);
			item = fb;
		}
		else if (ele instanceof Sentence) {		// 占位符
			Sentence knot = (Sentence) ele;
			assistant.setSentence(knot);
			GridSpec grid = assistant.getDocumentRef();
			item = new AnchorBox(ele, grid.stepX);
			item.setHeight(grid.offsetY + grid.topInset
					+ grid.bottomInset);
			item.setWidth(grid.offsetX + grid.leftInset
					+ grid.rightInset);
			item.setSpace(0);
			item.getCharSpans()[0] = (int) item.getWidth();

			item.setLeftInset(grid.leftInset);
			item.setRightInset(grid.rightInset);
			item.setTopInset(grid.topInset);
			item.setBottomInset(grid.bottomInset);
			// The ascent is everything above the bottom inset, so the box sits on the baseline
			// with no descent and the bottom inset counts as leading.
			item.setAscent(item.getHeight() - grid.bottomInset);
			item.setDescent(0);			// 无基线下行
			item.setLeading((float) grid.bottomInset);
			item.layout();
			assistant.setSentence((Sentence) null);
			return item;
		}
		else
			return null;
		return item;
	}

	/**
	 * 为占位符创建图形块，并排版图形中的文本
	 */
	private AnchorBox createTableBox(float layoutX, TextLine colineTable, int i, PageSection pageSect,
			GridSpec pageStyle) {
		if (pageSect instanceof Sentence) {		// 占位符
			Sentence knot = (Sentence) pageSect;
			AnchorBox item = new AnchorBox(knot,
					pageStyle.stepX);

			item.setHeight(pageStyle.offsetY + pageStyle.topInset
					+ pageStyle.bottomInset);
			item.setWidth(pageStyle.offsetX + pageStyle.leftInset
					+ pageStyle.rightInset);
			item.setSpace(0);
			item.getCharSpans()[0] = (int) item.getWidth();

			item.setLeftInset(pageStyle.leftInset);
			item.setRightInset(pageStyle.rightInset);
			item.setTopInset(pageStyle.topInset);
			item.setBottomInset(pageStyle.bottomInset);
			item.setAscent(item.getHeight() - pageStyle.bottomInset);
			item.setDescent(0); 		// 无基线下行
			item.setLeading((float) pageStyle.bottomInset);
			item.layout();
			// Only non-frame shape content gets inner text laid out, and only when the shape has a
			// text body.
			if (!(knot.getContent() instanceof FrameElement)) {		// 不是文本框
				ShapeBase shape = knot.getContent().getShape();
				ContainerElement ele;
				float topInset;
				float bottomInset;
				float leftInset;
				float rightInset;

				if (shape.getTextBody() != null) {
					RotatedText text;
					IRectangle rect;

					if (shape instanceof PresetGeometry) {
						// 预设形状
						IRectangle result = item.getRectAfterInset();
						PresetGeometry preset = (PresetGeometry) shape;
						// For this cached path code the text rectangle starts at the box's outer
						// left, not the inset left.
						if (preset.getCachedPathCode() == 15) {
							result.setX(item.getLeft());
						}
						rect = preset.adjustBounds(result);
					}
					else {
						// 任意形状
						rect = ((CompositeShape) shape)
								.adjustBounds(item
										.getRectAfterInset());
					}

					TextFrameProperties fp = shape.getTextFrameProperties();
					// Scales the shape's text insets from model units to view units before
					// subtracting them from the adjusted bounds.
					float factor = Units.getScale(3, 2);
					leftInset = fp.getLeftInset() * factor;
					rightInset = fp.getRightInset() * factor;
					topInset = fp.getTopInset() * factor;
					bottomInset = fp.getBottomInset() * factor;

					ele = shape.getTextBody();
					text = new RotatedText(ele);
					text.setX(rect.getLeft() + leftInset);
					text.setY(rect.getTop() + topInset);
					text.setWidth(rect.getWidth() - leftInset - rightInset);
					text.setHeight(rect.getHeight() - topInset - bottomInset);

					
					// Laying out the shape's text reuses layoutOffset and the char range, so they
					// are saved first and restored afterwards. Changing this order would lose the
					// outer layout position.
					if (!assistant.isSelectionActive()) {
						// 保存当前排版位置，排版图形中的文本后恢复
						assistant.pushFrame(layoutOffset);
						assistant.charEnd = 0;
						assistant.charStart = 0;
						layoutOffset = ele.getStartOffset();
						layoutTextFrame(
								text.getX(), text.getY(),
								text.getWidth(), text.getHeight(), ele.getStartOffset(),
								ele.getEndOffset(), text);
						assistant.popFrame();
						layoutOffset = assistant.savedOffset;
					}
					item.addChild(text);
				}
			}
			assistant.setSentence((Sentence) null);
			return item;
		}
		return null;
	}
	
	private int placeNoteMark(float layoutX, TextLine line, Note note) {
		// Returns the revision type placed, or -1 if the note has no operations or is not a
		// revision. Only the last operation counts.
		OperandList operands = assistant.getTable().getOperands(note.getProperties().getRevisionId());
		if(operands.getCount()==0)
			return -1;		// 当前标记类型无操作记录
		Operand operand = operands.getLast();
		RevisionMark mark = null;
		int type = -1;
		if(operand.getType()==2){
			mark = new RevisionMark(note);
			mark.setOperand(operand);
			mark.setY(line.getY());
			RevisionMark preMark = assistant.findRevisionMark(note.getStartOffset());
			if(preMark!=null){
				// Moves a mark below an earlier one at the same offset when it would overlap,
				// leaving a 3-unit gap.
				if(line.getY()<=preMark.getBottom())
						// 使标记不重叠
					mark.setY(preMark.getBottom()+3);
			}
			type = 2;
		}
		else{
			boolean forward = false;
			// Type 1 with revision mode on, or type 0 with mode 0, is handled as a forward
			// revision that may merge with an adjacent mark.
			if(assistant.getTable().getRevisionMode()!=0 && operand.getType()==1){
				forward = true;
			}
			else if(assistant.getTable().getRevisionMode()==0 && operand.getType()==0){
				forward = true;
			}
			if(forward){
				mark = assistant.findRevisionMark(note.getStartOffset()-1, note.getEndOffset()+1);
				if(mark!=null){				// 与相邻的修订标记合并
					if(operand.getType()==mark.getType()){
									// 操作类型必须一致
						long start = mark.getElement().getStartOffset();
						long end = start+mark.getTextLength();
						// Extends the neighbour at its end when the note follows it, or at its
						// start when the note ends just before it.
						if(note.getStartOffset()==end){
							mark.growAtEnd(note.getLength());
							mark.refresh();
						}
						else if(note.getEndOffset()+1==start){
							mark.growAtStart(note.getLength());
							mark.refresh();
						}
					}
					else
						System.err.println("未处理的情况");
				}
				type = operand.getType();
			}
		}
		if(type==-1)	// 非修订记录
			return type;
		else if(mark==null){
			mark = assistant.createRevisionMark(note, operand, 
					assistant.getMarginArea().getRightAfterInset()+5, 
					line.getY(), assistant.getMarginArea().getRightInset()-24, 20, line, layoutX);
			assistant.addRevisionMark(mark);
		}
		return type;
	}
	
	/**
	 * Checks the line's top and bottom edges (top plus style height) against wrapping shapes. Only
	 * the first intersecting shape is handled before returning.
	 */
	private void wrapAroundShapes(TextLine line, float layoutX, float layoutY) {
	    // 逐个检查是否与环绕型形状相交
		int[] widths = assistant.getCharWidths();
		char[] chars = assistant.getChars();
		
		TextStyle pageStyle = assistant.getPageStyle();
		for (int i = 0; i < assistant.getShapeCount(); i++) {
			AnchorBox shapeBox = assistant.getShape(i);
			if(line.getTop()+pageStyle.height<shapeBox.getTop())
				continue;				// 此图形在本行下方
			else if(line.getTop()>shapeBox.getBottom())
				continue;				// 此图形在本行上方
			if (shapeBox.getWrapType() == 3) { 
								// "四周型环绕"
				Point2D [] pts1 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.height,
										line.getRight(),line.getTop()+pageStyle.height),shapeBox);
				// At least one edge must cross the shape at two points; otherwise the method
				// returns without checking later shapes.
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				// The x values below are read from two points, so each branch relies on both edges
				// crossing with two points or the other edge missing the shape.
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				
				// w is the width of the text up to the first break point, with letter spacing
				// between characters but not after the last one.
				int si = LineBreaker.findBreak(chars, assistant.charStart, assistant.charEnd-1, 0);
				int w = 0;
				for (int j = 0; j <= si; j++)
					w += widths[assistant.charStart + j] + pageStyle.letterSpacing;
				w -= pageStyle.letterSpacing;

				// If the first unbreakable chunk fits before or after the gap, the line gets a
				// segment gap relative to its left edge. Otherwise the line moves below the shape.
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setSegments(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
											// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "四周型绕排空洞"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getWrapType() == 2) {	
							// "紧密型环绕(未实现，暂同四周型)"
				Point2D [] pts1 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.height,
										line.getRight(),line.getTop()+pageStyle.height),shapeBox);
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				int si = LineBreaker.findBreak(chars, assistant.charStart, assistant.charEnd-1, 0);
				int w = 0;
				for (int j = 0; j <= si; j++)
					w += widths[assistant.charStart + j] + pageStyle.letterSpacing;
				w -= pageStyle.letterSpacing;
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setSegments(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
												// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "紧密型绕排空洞（未实现，暂同四周型）"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getWrapType() == 4) {	
							// "穿越型环绕(未实现，暂同四周型)"
				Point2D [] pts1 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.height,
										line.getRight(),line.getTop()+pageStyle.height),shapeBox);
				if(pts1.length<2&&pts2.length<2)
					return;
				float startX = 0;
				float endX = 0;
				if(pts1.length<1){	// 图形只交于行下边
					startX = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					endX = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
				}
				else if(pts2.length<1){	// 图形只交于行上边
					startX = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					endX = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
				}
				else{				// 取行上下两边交点的外围
					double l1 = (float)Math.min(pts1[0].getX(), pts1[1].getX()); 
					double l2 = (float)Math.max(pts1[0].getX(), pts1[1].getX()); 
					double r1 = (float)Math.min(pts2[0].getX(), pts2[1].getX()); 
					double r2 = (float)Math.max(pts2[0].getX(), pts2[1].getX()); 
					startX = (float)Math.min(l1, r1); 
					endX = (float)Math.max(l2, r2); 
				}
				int si = LineBreaker.findBreak(chars, assistant.charStart, assistant.charEnd-1, 0);
				int w = 0;
				for (int j = 0; j <= si; j++)
					w += widths[assistant.charStart + j] + pageStyle.letterSpacing;
				w -= pageStyle.letterSpacing;
				if(startX-line.getLeft()>w 
							|| line.getRightAfterInset()-endX>w){
					line.setSegments(new float[]{startX-line.getLeft(),endX-line.getLeft()});
				}
				else{
					line.setY(shapeBox.getBottom());
												// 移到图形下方重新排版
				}
				if(DebugFlags.textWrap)
					System.out.println("======" + "穿越型绕排空洞（未实现，暂同四周型）"
							+(startX-line.getLeft())+","+(endX-line.getLeft()));
				return;
			}
			else if (shapeBox.getWrapType() == 5) {
								// "上下型环绕"
				Point2D [] pts1 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop(),
										line.getRight(),line.getTop()),shapeBox);
				Point2D [] pts2 = GeometryUtil.intersect(
						new Line2D.Float(line.getLeft(),line.getTop()+pageStyle.height,
										line.getRight(),line.getTop()+pageStyle.height),shapeBox);
				// For top-and-bottom wrapping, any touch on either edge pushes the line below the
				// shape.
				if(pts1.length>0||pts2.length >0){
					line.setY(shapeBox.getBottom());
											// 移到图形下方重新排版
					if(DebugFlags.textWrap)
						System.out.println("======" + "上下型绕排空洞");
					return;
				}
			}
		}
		if(DebugFlags.textWrap)
			System.out.println("======" + "未检查到与现有绕排物相交");
	}
	
	/**
	 * 判断指定AnchorBox是否与指定ColumnView中空间块相交.
	 * @param shapeBox 自选图形或浮动文本框.
	 * @param column 当前栏
	 * @return true指定块与ColumnView中空间块相交
	 */
	private boolean intersectsObstacle(AnchorBox shapeBox, ColumnView column) {
		List obstacles;
		
		// In selection mode, shapes and content lines in the column's anchor group are also
		// checked.
		if(assistant.isSelectionActive()){
			AnchorGroup anchorGroup = column.getAnchorGroup();
			obstacles = anchorGroup.getShapes();
			if(obstacles!=null && obstacles.size()>0){
				for(AnchorBox obstacle : (List<AnchorBox>) obstacles){
					if(obstacle.intersects(shapeBox))
						return true;
				}
			}
			
			for(int i=0;i<anchorGroup.getChildCount();i++){
				Box temp = anchorGroup.getChild(i);
				if(temp instanceof ParagraphView){
					ParagraphView paragraphView = (ParagraphView)temp;
					for(int j=0;j<paragraphView.getChildCount();j++){
						if(((TextLine)paragraphView.getChild(j)).intersects(shapeBox)){
							return true;
						}
					}
				}
				else if(temp instanceof TableView2 && temp.intersects(shapeBox)){
					return true;
				}
			}
		}
			
		// An empty column falls back to the paragraphs already laid out in the current column.
		if(column.getChildCount()==0){
			ColumnView2 columnView = assistant.getCurrentColumn();
			for(int i=0;i<columnView.getChildCount();i++){
				Box temp = columnView.getChild(i);
				if(temp instanceof ParagraphView){
					ParagraphView paragraphView = (ParagraphView)temp;
					for(int j=0;j<paragraphView.getChildCount();j++){
						if(((TextLine)paragraphView.getChild(j)).intersects(shapeBox))
							return true;
					}
				}
			}
		}
		for(int m=0;m<column.getChildCount();m++){
			Box temp = column.getChild(m);
			if(temp instanceof ColumnView2){	
				ColumnView2 columnView = (ColumnView2)temp;
				for(int n=0;n<columnView.getChildCount();n++){
					temp = columnView.getChild(n);
					if(temp instanceof ParagraphView){
						ParagraphView paragraphView = (ParagraphView)temp;
						for(int j=0;j<paragraphView.getChildCount();j++){
							if(((TextLine)paragraphView.getChild(j)).intersects(shapeBox))
								return true;
						}
					}
				}
			}
		}
		return false;
	}
	
}
