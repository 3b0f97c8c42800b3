package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.drawing.Shape2;
import ralleza.office.dom.shape2.TextFrameProperties;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.RevisionList;
import ralleza.office.dom.document.TabPosition;
import ralleza.office.color.Units;
import office.util.DebugFlags;
import ralleza.office.view.Layoutable;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Lays out special inline elements (breaks, tabs, anchors), anchored text boxes, revision marks
 * and wrap obstacles for word-processing lines, working through the shared layoutAssistant state.
 */
public class ContentLayouter2 implements Layoutable {
    private LayoutAssistant layoutAssistant;

    /*
     * 当前已布局到的文档字符位置
     */
    private long layoutOffset;
    private StringBuffer logBuffer = new StringBuffer();
    
    /**
     * 在行中加入回车符、断行符、分栏符、分页符、分节符、制表符或锚点
     * 
     * @param left
     * @param pvLine2
     * @param dx
     * @param operation
     * @param style
     */
    private CharSpanRun placeElement(float left, LineView pvLine2, int dx,
            PageSection operation, TextStyle style) {
        CharSpanRun unit = null;
        if (operation instanceof CarriageReturn) {
            // 插入回车符断行，结束此行
            unit = new ColumnHandle(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setBaseline(style.shadow);
            unit.setDescent(style.outline);
            unit.setBottomOffset((float) style.emboss);
            unit.setHeight(style.highlight);
            // 字符宽度
            float width = 0;
            width = 10;
            // 字符左上角x坐标
            unit.setOffsetX(0);
            
            // 字符总宽度
            unit.getCharWidths()[0] = (int) width;
            unit.setWidth(width);
            unit.finishLayout();
            // The first element on an empty line sets the line height. Otherwise the mark takes
            // the line's height so it spans the whole line.
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                //按行的高度
                unit.setHeight(pvLine2.getHeightAfterInset());
                
                // On a line much taller than the text style (more than 20 above it), the baseline
                // moves to the bottom of the mark.
                if (pvLine2.getHeightAfterInset() > style.highlight + 20) {
                    unit.setBaseline(unit.getHeight());
                }
            }
            if (DebugFlags.layoutLog)
                System.out.println("------layoutLine在行中加入回车符[" + unit.getStartIndex() + "~" + unit.getEndIndex() + "]" + unit);

            // 插入回车符后，本行排版结束
            pvLine2.addChild(unit);
            // 此段文本行宽度
            pvLine2.setWidth(unit.getRight() - pvLine2.getLeft());
            unit.getRight();
            
            // After a carriage return the line is neither filled nor treated as an empty line.
            layoutAssistant.setFillEmptyLine(false);
            layoutAssistant.setFillLine(false);
            
            return unit;
        } else if (operation instanceof LineBreak) {
            // 插入断行符断行
            unit = new TabMarker(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setBaseline(style.shadow);
            unit.setDescent(style.outline);
            unit.setBottomOffset((float) style.emboss);
            unit.setHeight(style.highlight);
            // 字符宽度
            float width = 0;
            width = 10;
            // 字符左上角x坐标
            unit.setOffsetX(0);

            // 字符总宽度
            unit.getCharWidths()[0] = (int) width;
            unit.setWidth(width);
            unit.finishLayout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                //按行的高度
                unit.setHeight(pvLine2.getHeightAfterInset());
            }
            
            // 插入断行符后，本行排版结束
            pvLine2.addChild(unit);
            pvLine2.setWidth(unit.getRight() - pvLine2.getLeft());
            layoutAssistant.setFillEmptyLine(false);

            return unit;
        } else if (operation instanceof ColumnBreak) {
            // 插入分栏符断行
            unit = new TabBox(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setBaseline(style.shadow);
            unit.setDescent(style.outline);
            unit.setBottomOffset((float) style.emboss);
            // 字符左上角x坐标
            unit.setOffsetX(0);
            // A column break fills the rest of the line, from left to the right edge after insets.
            unit.getCharWidths()[0] = (int) (pvLine2.getRightAfterInset() - left);
            unit.setHeight(pvLine2.getHeightAfterInset());
            unit.setWidth(pvLine2.getRightAfterInset() - left);
            unit.finishLayout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            } else {
                unit.setHeight(pvLine2.getHeightAfterInset());
            }
            // 插入分栏符后，本行排版结束
            pvLine2.addChild(unit);

            layoutAssistant.setFillEmptyLine(false);
            layoutAssistant.setFillLine(false);
            layoutAssistant.setFillVertical(false);
            return unit;
        } else if (operation instanceof PageBreak) {
            // 插入分页符断行
            unit = new PageBreakBox(operation);
            unit.setX(left);
            unit.setY(pvLine2.getTopAfterInset());
            unit.setBaseline(style.shadow);
            unit.setDescent(style.outline);
            unit.setBottomOffset((float) style.emboss);
            // 字符左上角x坐标
            unit.setOffsetX(0);

            // With no gap positions the mark runs to the line's right edge. When the line is split
            // around an obstacle and dx is 0, it ends at the first gap edge instead; gap positions
            // are relative to the line's left, so the line left is added back.
            if (pvLine2.getGapPositions() == null) {
                unit.getCharWidths()[0] = (int) (pvLine2.getRightAfterInset() - left);
                unit.setWidth(pvLine2.getRightAfterInset() - left);
            } else {
                if (dx == 0) {
                    unit.getCharWidths()[0] = (int) (pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                    unit.setWidth(pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                } else {
                    unit.getCharWidths()[0] = (int) (pvLine2.getRightAfterInset() - left);
                    unit.setWidth(pvLine2.getRightAfterInset() - left);
                }
            }

            // Height comes from the page style, not from the passed style. Line height is only set
            // from this mark when the line is empty.
            unit.setHeight(layoutAssistant.getPageStyle().highlight);
            unit.finishLayout();
            if (pvLine2.getChildCount() == 0) {
                pvLine2.setHeight(unit.getHeight());
            }
            
            if (DebugFlags.breakLog)
                System.out.println("======2、在行中加入分页符，结束此行");
            // 插入分页符后，本行排版结束
            pvLine2.addChild(unit);
            
            layoutAssistant.setFillEmptyLine(false);
            layoutAssistant.setFillLine(false);
            layoutAssistant.setFillVertical(false);
            // A page break placed explicitly here is marked as not deletable.
            layoutAssistant.setPageBreakDeletable(false);

            return unit;
        } else if (operation instanceof SectionBreak) {
            // Line height after insets is raised to at least 20 before the mark reads it, so the
            // section mark is never shorter than 20.
            if (pvLine2.getHeightAfterInset() < 20) {
                // 行高至少为20
                float aar_h = 20 + pvLine2.getTopInset()
                        + pvLine2.getBottomInset();
                pvLine2.setHeight(aar_h);
            }
            SectionBreakMark sectionMark = new SectionBreakMark(operation);
            sectionMark.setX(left);
            sectionMark.setY(pvLine2.getTopAfterInset());
            sectionMark.setBaseline(style.shadow);
            sectionMark.setDescent(style.outline);
            sectionMark.setBottomOffset((float) style.emboss);
            // 字符左上角x坐标
            sectionMark.setOffsetX(0);
            if (pvLine2.getGapPositions() == null) {
                sectionMark.getCharWidths()[0] = (int) (pvLine2.getRightAfterInset() - left);
                sectionMark.setWidth(pvLine2.getRightAfterInset() - left);
            } else {
                if (dx == 0) {
                    sectionMark.getCharWidths()[0] = (int) (pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                    sectionMark.setWidth(pvLine2.getGapPositions()[0] + pvLine2.getLeft() - left);
                } else {
                    sectionMark.getCharWidths()[0] = (int) (pvLine2.getRightAfterInset() - left);
                    sectionMark.setWidth(pvLine2.getRightAfterInset() - left);
                }
            }

            sectionMark.setHeight(pvLine2.getHeightAfterInset());
            sectionMark.finishLayout();

            // 插入分节符后，本行排版结束
            pvLine2.addChild(sectionMark);
            layoutAssistant.setFillEmptyLine(false);
            layoutAssistant.setFillLine(false);
            
            // Only section breaks that end a page stop vertical filling and keep the page break
            // from being deleted.
            if (sectionMark.endsPage()) {
                layoutAssistant.setFillVertical(false);
                layoutAssistant.setPageBreakDeletable(false);
            }
            
            return sectionMark;
        } else if (operation instanceof TabStop) {
            TabStop tabStop = (TabStop) operation;

            FloatingBlock tabBlock = new FloatingBlock(tabStop);
            tabBlock.setX(left);
            tabBlock.setY(pvLine2.getTopAfterInset());

            // 距光标左边的距离
            TabPosition column;
            // Tab columns are looked up by distance from the caret's left edge, converted from
            // pixels by Units.pixelRatio.
            float distance = left - layoutAssistant.getCaret().getLeft();
            column = tabStop.findColumn(distance / Units.pixelRatio);
            // With no matching tab column, the default tab width is used and all of it counts as
            // tab space.
            if (column == null) {
                tabBlock.setWidth(layoutAssistant.getContentInfo().defaultTabWidth);
                tabBlock.setTabSpace(tabBlock.getWidth());
            } else {
                tabBlock.setTabPosition(column);
                if (column.getAlignment() == 1) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio - left
                            + layoutAssistant.getViewPort().getLeft()));
                    layoutAssistant.setAutoTab(false);
                    tabBlock.setTabSpace(tabBlock.getWidth());
                } else if (column.getAlignment() == 2) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio
                            + layoutAssistant.getViewPort().getLeft() - left));
                    // For these alignments the width is provisional. The tab is recorded as
                    // pending with the remaining space up to the view port's right edge, and its
                    // own tab space starts at 0.
                    layoutAssistant.setPendingTab(tabBlock);
                    layoutAssistant.setPendingTabSpace(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                } else if (column.getAlignment() == 3) {
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio
                            + layoutAssistant.getViewPort().getLeft() - left));
                    layoutAssistant.setPendingTab(tabBlock);
                    layoutAssistant.setPendingTabSpace(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                } else if (column.getAlignment() == 4) {
                    // Unlike the other alignments, this width does not add the view port's left
                    // edge.
                    tabBlock.setWidth(Math.round(column.getPosition() * Units.pixelRatio - left));
                    layoutAssistant.setPendingTab(tabBlock);
                    layoutAssistant.setPendingTabSpace(layoutAssistant.getViewPort().getRightAfterInset() - left);
                    tabBlock.setTabSpace(0);
                }
            }

            tabBlock.setHeight(style.highlight);
            tabBlock.setBaseline(style.shadow);
            tabBlock.setDescent(style.outline);
            tabBlock.setBottomOffset((float) style.emboss);

            tabBlock.setOffsetX(0);
            pvLine2.addChild(tabBlock);

            return tabBlock;
        } else if (operation instanceof Anchor) {
            
            Anchor ano = (Anchor) operation;
            // The anchor box size is taken from the current header/footer grid, including insets,
            // and the box is returned without being added to the line.
            layoutAssistant.setAnchor(ano);
            GridSpec headerFooter = layoutAssistant.getHeaderFooter();
            unit = new AnchorBox(operation, headerFooter.wrapType);
            unit.setHeight(headerFooter.height + headerFooter.topInset
                    + headerFooter.bottomInset);
            unit.setWidth(headerFooter.width + headerFooter.leftInset + headerFooter.rightInset);
            unit.setOffsetX(0);
            unit.getCharWidths()[0] = (int) unit.getWidth();
            unit.setLeftInset(headerFooter.leftInset);
            unit.setRightInset(headerFooter.rightInset);
            unit.setTopInset(headerFooter.topInset);
            unit.setBottomInset(headerFooter.bottomInset);
            // Baseline sits at the inner bottom, so the box rests on the text baseline with zero
            // descent.
            unit.setBaseline(unit.getHeight() - headerFooter.bottomInset);
            unit.setDescent(0);
            unit.setBottomOffset((float) headerFooter.bottomInset);
            unit.finishLayout();

            // 锚点框不加入行中
            return unit;
        }
        return null;
    }

    /**
     * 把以字符开始的Anchor元素放到此容器元素中
     * 
     * @param x
     * @param pvLine2
     * @param dx
     * @param operation
     * @param headerFooter
     */
    private AnchorBox placeTextBlock(float x, LineView pvLine2, int dx, PageSection operation, GridSpec headerFooter) {
        if (operation instanceof Anchor) {
            Anchor an = (Anchor) operation;
            AnchorBox anchorBox = new AnchorBox(an, headerFooter.wrapType);
            anchorBox.setHeight(headerFooter.height + headerFooter.topInset
                    + headerFooter.bottomInset);
            anchorBox.setWidth(headerFooter.width + headerFooter.leftInset + headerFooter.rightInset);
            anchorBox.setOffsetX(0);
            anchorBox.getCharWidths()[0] = (int) anchorBox.getWidth();
            anchorBox.setLeftInset(headerFooter.leftInset);
            anchorBox.setRightInset(headerFooter.rightInset);
            anchorBox.setTopInset(headerFooter.topInset);
            anchorBox.setBottomInset(headerFooter.bottomInset);
            anchorBox.setBaseline(anchorBox.getHeight() - headerFooter.bottomInset);
            anchorBox.setDescent(0);
            anchorBox.setBottomOffset((float) headerFooter.bottomInset);
            anchorBox.finishLayout();

            Shape2 shape = an.getAnchor().getShape();
            // Without text content the empty anchor box is returned, and no nested layout or
            // offset save takes place.
            if (shape.getTextContent() == null) {
                // Anchor中有可能个content是空的
                return anchorBox;
            }
            IRectangle rec = null;
            if (shape instanceof PresetGeometry) {
                IRectangle temp = anchorBox.getRectAfterInset();

                PresetGeometry newshapePreset = (PresetGeometry) shape;
                // For this horizontal position value, bounds are computed from the box's outer
                // left rather than its inset left.
                if (newshapePreset.getHorizontalPosition() == 15) {
                    temp.setX(anchorBox.getLeft());
                }
                rec = newshapePreset.computeBounds(temp);
            } else {
                Shape2 newshapeGroup = shape;
                rec = ((CompositeShape) newshapeGroup).computeBounds(anchorBox.getRectAfterInset());
            }

            TextFrameProperties textframe = shape.getTextFrame();
            // Text frame insets are scaled by this conversion factor before being applied to the
            // computed bounds.
            float ppi_en = Units.getConversionFactor(3, 2);
            float left_inset = textframe.getLeftInset() * ppi_en;

            float right_inset = textframe.getRightInset() * ppi_en;
            float top_inset = textframe.getTopInset() * ppi_en;
            float bottom_inset = textframe.getBottomInset() * ppi_en;
            
            ContainerElement ceLayout = shape.getTextContent();
            RotatedText rt = new RotatedText(ceLayout);
            // 文本块的初始位置与宽高
            rt.setX(rec.getLeft() + left_inset);
            rt.setY(rec.getTop() + top_inset);
            rt.setWidth(rec.getWidth() - left_inset - right_inset);
            rt.setHeight(rec.getHeight() - top_inset - bottom_inset);
            
            // 在开始放入新的文本之前，保存一下当前的文档偏移位置
            layoutAssistant.saveOffset(this.layoutOffset);
            // The nested layout runs on the text box's own offset range, so the outer offset must
            // be switched before layoutTextBox and switched back after it.
            this.layoutOffset = ceLayout.getStartOffset();

            layoutTextBox(rt.getX(), rt.getY(), rt.getWidth(),
                    rt.getHeight(), ceLayout.getStartOffset(),
                    ceLayout.getEndOffset(), rt);
            // 恢复之前保存的文档偏移位置
            layoutAssistant.restoreOffset();
            // layoutOffset is restored from layoutAssistant.layoutInfo after restoreOffset(), so
            // the outer layout position depends on saveOffset and restoreOffset being called as a
            // matched pair around layoutTextBox.
            this.layoutOffset = layoutAssistant.layoutInfo;
            
            anchorBox.addChild(rt);
            return anchorBox;
        }
        return null;
    }
    
    /**
     * 放置修订
     * 
     * @param left
     * @param unit
     * @param operation
     */
    private int placeRevision(float left, LineView unit, Sentence operation) {
        RevisionList operationList = layoutAssistant.getRevisionManager()
                .getRevisions(operation.getProperties().getRevisionId());
        if (operationList.getCount() == 0) {
            return -1;
        }
        Operand oper = operationList.getOperand();
        float aar_Y = unit.getY();// mark的initTop

        RevisionMark mark = null;
        RevisionMark lastMark;
        //现修订对应的类型
        int revistionTpye = -1;
        if (oper.getType() == 2) {
            revistionTpye = 2;
            mark = new RevisionMark(operation);
            mark.setOperand(oper);
            mark.setY(unit.getY());

            // 与已有的标记重叠时，放在其下方
            lastMark = layoutAssistant.getRevisionMarkAt(operation.getStartOffset());
            // A new mark that starts at or above the bottom of an existing mark at this offset is
            // pushed 3 below it, so the marks do not overlap.
            if (lastMark != null && unit.getY() <= lastMark.getBottom()) {
                mark.setY(lastMark.getBottom() + 3);
            }
        } else {
            int prevType = -1;
            // Which operand type shows a mark depends on the display mode: type 1 when the mode is
            // not 0, type 0 when it is 0.
            if (layoutAssistant.getRevisionManager().getDisplayMode() != 0
                    && oper.getType() == 1) {
                prevType = 1;
            } else if (layoutAssistant.getRevisionManager().getDisplayMode() == 0
                    && oper.getType() == 0) {
                prevType = 0;
            }

            if (prevType != -1) {
                // 如果上一个和现在做着相同的修订，那么就不用重复放置一个mark了。
                mark = layoutAssistant.findRevisionMark(operation.getStartOffset() - 1, operation.getEndOffset() + 1);
                
                if (mark != null) {
                    if (oper.getType() == mark.getType()) {

                        long firstFormat = mark.getSentence().getStartOffset();
                        long lastFormat = firstFormat
                               + mark.getLength();// 最后一个格式化字符的下标

                        // Content joins the existing mark only when it is directly adjacent at the
                        // tail or the head. A found mark that is not adjacent still leaves mark
                        // non-null, so no new mark is created.
                        if (operation.getStartOffset() == lastFormat) { //如果是紧接着该Mark尾部
                            mark.appendContent(operation.getContent());
                            
                            //整合RangeMark
                            mark.mergeRanges();
                        } else if (operation.getEndOffset() + 1 == firstFormat) { //如果是紧接着该Mark头部之前
                            mark.prependContent(operation.getContent());
                            
                            //整合RangeMark
                            mark.mergeRanges();
                        }
                    }
                }
                revistionTpye = prevType;
            }
        }

        // A new mark is placed to the right of the paper's inset edge plus 5, is 24 narrower than
        // the right inset, and is 20 high.
        if (revistionTpye != -1 && mark == null) {
            // 找到对应的地方，放入修订标志盒。
            mark = layoutAssistant.createRevisionMark(operation, oper, layoutAssistant
                    .getPaper().getRightAfterInset() + 5,
                    aar_Y, layoutAssistant.getPaper()
                            .getRightInset()
                            - 24, 20,
                            unit, left);
            layoutAssistant.addRevisionMark(mark);
        }

        return revistionTpye;
    }


      /**
       * 避开绕排空洞
       * 
       * @param unit
       * @param leftOffset
       * @param rightOffset
       */
      private void avoidWrapObstacles(LineView unit, float leftOffset, float rightOffset) {
          TextStyle pageStyle = layoutAssistant.getPageStyle();
          AnchorBox wrapStyle = null;
          int[] a_iEm = layoutAssistant.getColumnWidths();
          char[] a_contents = layoutAssistant.getCharBuffer();

          for (int i = 0; i < layoutAssistant.getWrapObstacleCount(); i++) {
              wrapStyle = layoutAssistant.getWrapObstacle(i);// 取得空洞
              // 只处理与本行纵向重叠的空洞
              if (unit.getTop() + pageStyle.highlight >= wrapStyle.getTop()
                      && unit.getTop() <= wrapStyle.getBottom()) {
                  if (wrapStyle.getWrapType() == 3) {// 四周型
                      // 检测行的上边线、下边线与空洞的交点
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);

                      // Two or more crossings on either the top or the bottom edge line are
                      // needed, because pp1[0], pp1[1] or pp2[0], pp2[1] are read below. A line
                      // touching the obstacle at a single point is ignored here.
                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          // If the top edge has no crossings, the bottom edge must have at least
                          // two, so only pp2 is used. The same holds for the mirror case below.
                          if (pp1.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.charStart, layoutAssistant.charEnd - 1, 0);
                          int driftWidth = 0;
                          for (int i1 = 0; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[layoutAssistant.charStart + i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          // Wrapping beside the obstacle is allowed if at least one side has more
                          // room than the first unbreakable run. Gap positions are stored relative
                          // to the line's left edge, with the left gap edge first.
                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog)
                              System.out.println("======四周型绕排空洞"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                      }
                      // Returns after the first overlapping obstacle of this wrap type, whether or
                      // not it intersected, so later obstacles are not checked for this line.
                      return;
                  } else if (wrapStyle.getWrapType() == 2) {// 紧密型
                      // 紧密型的处理，暂时同四周型
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);

                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          if (pp1.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.charStart, layoutAssistant.charEnd - 1, 0);
                          int driftWidth = 0;
                          for (int i1 = 0; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[layoutAssistant.charStart + i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog) {
                              System.out.println("======紧密型绕排空洞（未实现，暂同四周型）"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                          }
                      }
                      return;
                  } else if (wrapStyle.getWrapType() == 4) {// 穿越型
                      // 穿越型的处理，暂时同四周型
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);
                      
                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);

                      if (pp1.length >= 2 || pp2.length >= 2) {// 两条线中有一条与空洞相交了
                          float justDriftWidth = 0;
                          float wholeSpaceRadio = 2;
                          float leftProbableBoundaryX;// 空洞的左边界
                          float rightProbableBoundaryX;// 空洞的右边界
                          if (pp1.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                          } else if (pp2.length < 1) {
                              leftProbableBoundaryX = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              rightProbableBoundaryX = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                          } else {
                              double p1p = (float) Math.min(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p1p2 = (float) Math.max(
                                      pp1[0].getX(),
                                      pp1[1].getX());
                              double p2p = (float) Math.min(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              double p2p2 = (float) Math.max(
                                      pp2[0].getX(),
                                      pp2[1].getX());
                              leftProbableBoundaryX = (float) Math
                                      .min(p1p, p2p);
                              rightProbableBoundaryX = (float) Math.max(
                                      p1p2, p2p2);
                          }

                          // 至少要放下的字符的宽度
                          int colsToHandle = ViewLayoutHelper.nextBreakPosition(a_contents,
                                  layoutAssistant.charStart, layoutAssistant.charEnd - 1, 0);
                          int driftWidth = 0;
                          for (int i1 = 0; i1 <= colsToHandle; i1++) {
                              driftWidth += a_iEm[layoutAssistant.charStart + i1]
                                    + pageStyle.align;
                          }
                          driftWidth -= pageStyle.align;

                          if (leftProbableBoundaryX - unit.getLeft() > driftWidth
                                  || unit.getRightAfterInset() - rightProbableBoundaryX > driftWidth) {
                              unit.setGapPositions(new float[]{
                                      leftProbableBoundaryX - unit.getLeft(),
                                      rightProbableBoundaryX - unit.getLeft()});
                          } else {
                              // 两侧都放不下，排到空洞下面
                              unit.setY(wrapStyle.getBottom());
                          }
                          if (DebugFlags.wrapLog) {
                              System.out.println("======穿越型绕排空洞（未实现，暂同四周型）"
                                      + (leftProbableBoundaryX - unit.getLeft())
                                      + ","
                                      + (rightProbableBoundaryX - unit.getLeft()));
                          }
                      }
                      return;
                  } else if (wrapStyle.getWrapType() == 5) {// 上下型
                      Line2D ll = new Line2D.Float(unit.getLeft(), unit.getTop(), unit.getRight(), unit.getTop());
                      Point2D[] pp1 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);

                      ll = new Line2D.Float(unit.getLeft(), unit.getTop() + pageStyle.highlight, unit.getRight(), unit
                              .getTop()
                              + pageStyle.highlight);
                      Point2D[] pp2 = ralleza.util.GeometryUtils.intersections(ll, wrapStyle);

                      // For this wrap type, a single crossing on either edge line is enough to
                      // push the line below the obstacle; no side gap is ever computed.
                      if (pp1.length > 0 || pp2.length > 0) {// 两条线中有一条与空洞相交了
                          unit.setY(wrapStyle.getBottom());

                          if (DebugFlags.wrapLog) {
                              System.out.println("======上下型绕排空洞");
                          }
                          return;
                      }
                  }

              }
          }
          if (DebugFlags.wrapLog) System.out.println("======未检查到与现有绕排物相交");
      }
    
    /**
     * 检查是否与页中已排入的行相交
     * @param unit
     * @param page
     * @return
     */
    private boolean intersectsWrapObstacle(CharSpanRun unit, WpPageView page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChild(i) instanceof ColumnView2) {
                ColumnView2 column = (ColumnView2) page.getChild(i);
                for (int j = 0; j < column.getChildCount(); j++) {
                    if (column.getChild(j) instanceof ParagraphView) {
                        ParagraphView para = (ParagraphView) column.getChild(j);
                        for (int k = 0; k < para.getChildCount(); k++) {
                            LineView line = (LineView) para.getChild(k);
                            
                            if (line.intersects(unit)) {
                                return true;
                            }
                                    
                        }
                    }
                }
            }
        }
        return false;
    }
    
}
