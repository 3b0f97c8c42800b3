package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.Node;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;
import java.util.List;

public class ContentLayouter2 implements Layoutable {

	private LayoutAssistant layoutAssistant;
	private long layoutOffset;

	private void layoutLine(float x, float y, float w, float h, long offset,long endOffset,LineView line){
        if(DebugFlags.layoutTrace)System.out.println("======开始布局第"+layoutAssistant.getPageIndex()+"行，总宽度"+w);
        Paragraph2 ps = (Paragraph2) line.getModel();
        if(DebugFlags.textTrace)System.out.println("排文行,ELE:"+ps.getSectionName()+"("+ps.getStartOffset()+"~"+ps.getEndOffset()+")"+"范围("+x+","+y+","+w+","+h+")/"+offset);
        line.setLeftInset(x - line.getX());
        line.setWidth(w);
        line.setHeight( h);
        line.setStartOffset(offset-ps.getStartOffset());
        line.applyGridPitch(layoutAssistant.getPagePlan().gridPitch);
        // left is the ceiling of the inset start, and right starts at its unrounded value. After
        // that, right counts content width for handleAlignment.
        float left = (float) Math.ceil(line.getLeftAfterInset()), right = line.getLeftAfterInset();
        float top = line.getTopAfterInset();
        int currGap = 0;
        // Check wrap obstacles before placing anything, so gap positions exist for the first
        // segment.
        if(!layoutAssistant.isLayoutEmpty()){
        	
        	if(DebugFlags.wrapTrace)
        		System.out.println("======第"+layoutAssistant.getPageIndex()+"行可能于绕排物相交");
        	avoidWrapObstacles(line, right, left);
        }
        
        unweave: for (;layoutAssistant.isDirty();) {
            if(DebugFlags.layoutTrace)
            {
            	if(line.getGapPositions()==null)
                	System.out.println("======1、准备在"+left+"后安排一个" + (line.getRightAfterInset()-left) + "的" +"Leaf");	
                else
                {
                	if(currGap==0)
                    	System.out.println("======1、准备在"+left+"后安排一个" + (line.getGapPositions()[0] + line.getLeft()-left) + "的" +"Leaf");
                	else
                    	System.out.println("======1、准备在"+left+"后安排一个" + (line.getRightAfterInset()-left) + "的" +"Leaf");
                }
                	
            }
            // Ask for a new run only after every buffered glyph has been used.
            if(layoutAssistant.glyphStart>=layoutAssistant.glyphCount) //需要新的排文叶子
            {
	            Sentence run = layoutAssistant.getDocument().getRunAt(layoutOffset);
	            CharProperties props = run.createRange();
	            // A hidden run is skipped whole. Only when the skip passes the paragraph end is
	            // the character at the new offset placed, so the paragraph's closing mark still
	            // shows.
	            if(props.isHidden())//跳过隐藏字符
	            {
	            	layoutOffset=layoutOffset+run.getLength();
	            	if(layoutOffset>layoutAssistant.getCurrentParagraph().getEndOffset())//隐藏结束
                    {
                        if(!run.equals(layoutAssistant.getCurrentRun())){
                            layoutAssistant.setCurrentRun(run);//字符属性不同
                        }
                        TextStyle cs = layoutAssistant.getTextStyle();
                        Node node = run.getChild(layoutOffset);
                        
                        if (node instanceof CarriageReturn){
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入回车符，结束此行");
                            break unweave;
                        }
                        else if (node instanceof LineBreak){ //排换行符
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            layoutOffset++;
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入换行符，结束此行");
                            break unweave;
                        } else if (node instanceof ColumnBreak){ //排分栏符
                            left = placeElement(left, line, currGap, node, cs).getRight();
                            layoutOffset++;
                           
                            if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分栏符，结束此行");
                            break unweave;
                        } else if (node instanceof PageBreak){ //排分页符
                            // Inside a nested container, page and section breaks end the line but
                            // add no visible mark.
                            if(layoutAssistant.getNestedContainer() == null)
                            {
                                left = placeElement(left, line, currGap, node, cs).getRight();
                               
                                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分页符，结束此行");
                            }
                            layoutOffset++;
                            break unweave;
                        } else if (node instanceof SectionBreak){ //排分节符
                            if(layoutAssistant.getNestedContainer() == null)
                            {
                                left = placeElement(left, line, currGap, node, cs).getRight();
                                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分节符，结束此行");
                            }
                            layoutOffset++;
                            break unweave;
                        }else if (node instanceof TabStop){
                            FloatingBlock tabLeaf = (FloatingBlock) placeElement(left, line, currGap, node, cs);
                            left = tabLeaf.getEnd();
                            right=right+ tabLeaf.getWidthAfterInset();
                            layoutOffset++;                    
                            continue;
                        }
                        else if (node instanceof Anchor) { //排图片
                        	Anchor elem = (Anchor) node;
                        	layoutAssistant.setCurrentAnchor(elem);
                            ViewBase shape = layoutAssistant.getAnchorShape();
                            AnchorBox shapeLeaf=placeTextBlock(left, line, currGap, node, shape);
                            if(DebugFlags.layoutTrace){
       	        	         System.out.println("======2、遭遇到"+ elem);
       	        	        }
                            if (shape.getPlacement()==1) {// 嵌入式
                            	 if(DebugFlags.wrapTrace)
                                     {
                                     System.out.println("------1、遇到嵌入式锚点["+shapeLeaf.getOffset()+"~"+shapeLeaf.getEndPos()+"]"+shapeLeaf);
                                 
                                     }
                            	 	shapeLeaf.setHeight(shape.inlineHeight);
     	        	     			shapeLeaf.setWidth(shape.inlineWidth);
     	        	     			shapeLeaf.setLeftInset(0);
     	        	     			shapeLeaf.setRightInset(0);
                                 
                                 // An inline object that does not fit wraps to a new line, unless
                                 // the line is still empty. An empty line takes it anyway, so
                                 // layout cannot stall on an object wider than the line.
                                 if (left + shapeLeaf.getWidth() > line.getLeft() + w && line.getChildCount() > 0) {
                                   layoutAssistant.setLineContinues(false);
                                   break unweave;
                                 }
                                 shapeLeaf.setX(left);
                                 shapeLeaf.setY(top);
                                 if (shapeLeaf.getHeight() > line.getHeight())
                                   line.setHeight(shapeLeaf.getHeight());
                                 line.appendChild((Box) shapeLeaf);
                                 // Round to a whole unit, and clamp to the current column's right
                                 // inset so an oversized inline object cannot spill out of the
                                 // column.
                                 left = Math.round(left + shapeLeaf.getWidth());
                                 if (layoutAssistant.getCurrentColumn()!=null && left > layoutAssistant.getCurrentColumn().getRight())
                                	 left = layoutAssistant.getCurrentColumn().getRightAfterInset();
                                 shapeLeaf.setWidth(left - shapeLeaf.getX());
                                 right=right + shapeLeaf.getWidthAfterInset();
                                 
                                 // The hidden-run branch tests with >. The visible-run branch
                                 // below tests with >=, so an object ending exactly on the edge
                                 // ends the line only there.
                                 if(left>line.getLeft() + w){//嵌入式超出边了
                                	 layoutAssistant.setLineContinues(false);
                                	 layoutOffset++;
                                	 break unweave;
                                 }
                            } else {
                             	shapeLeaf.setHeight(shape.getShapeHeight()+shape.marginTop+shape.marginBottom);
                             	shapeLeaf.setWidth(shape.getShapeWidth()+shape.marginLeft+shape.marginRight);
                             	shapeLeaf.setLeftInset(shape.marginLeft);
                             	shapeLeaf.setRightInset(shape.marginRight);
                             	shapeLeaf.setTopInset(shape.marginTop);
                             	shapeLeaf.setBottomInset(shape.marginBottom);
                                layoutAssistant.layoutShape(shapeLeaf, left, top,shape);
                                // wrap types 6, 7 and 1 do not push text aside
                                if (shape.wrapType != 6 
                            			&& shape.wrapType != 7
                            			&& shape.wrapType != 1
                            			)
                                {
                                  if (hasOverflow(shapeLeaf,layoutAssistant.getPreview())) {
                                  	if(DebugFlags.wrapTrace)
                                      {
                                      System.out.println("------2、绕排式锚点覆盖，要求回退重排");
                                      }
                                	System.err.println("还没有搞定重排该页");
                                	break unweave;
                                  }
                                  // The obstacle set has changed, so the gap positions are
                                  // recomputed from the current pen position.
                                  avoidWrapObstacles(line, right, left);
                                }
                            }
                            layoutOffset++;
                            continue;
                            }
            		else if (node instanceof TextString){
            			 initBiDiLeaf((TextString)node, layoutOffset,cs.spacing);
            		}
                }
            	continue;
	         }
	         else
	         {
	        	 // Bookmark regions (type 2) in this run record the page they land on.
	        	 if(props.getTextRange()!=null&&props.getTextRange().hasRegions())
	        	 {
	        		 List ra=props.getTextRange().getRegions();
	        		 TextDocument doc=layoutAssistant.getDocument();
	        		 for(int i=0;i<ra.size();i++)
	        		 {
	        			 RegionItem range=(RegionItem)ra.get(i);
	        			 if(range.getType()==2){
	        	            	 ((BookmarkField)doc.getRegion(range.getTargetId())).setPageNumber(layoutAssistant.getCurrentPage());
	        	            }
	        		 }
	        	 }
	        	 // For a named section, a value above 1 skips the whole run. For 0 a revision
	        	 // placement runs first, and actions 0 and 1 also skip the run.
	        	 if(props.getName()!=null)
		         {
		         	int collapsed=layoutAssistant.getDocument().getSection(props.getName());
		         	if(collapsed>1)
		         	{
		         		layoutOffset=layoutOffset+run.getLength();
		         		continue;
		         	}
		         	else if(collapsed==0){
		         		
		         		 int action=placeRevision(left, line, run);
			             if(action==0||action==1)
						 {
				        	layoutOffset=layoutOffset+run.getLength();
				        	continue;
						 }
				         else if(layoutAssistant.hasPendingSpacing())
				         {
				        	 clearPendingSpacing();
				         }
		         	}
				 }
	         }
            // Reset the style only when the run changes, so the current TextStyle is reused across
            // leaves of the same run.
            if(!run.equals(layoutAssistant.getCurrentRun())){
                layoutAssistant.setCurrentRun(run);//字符属性不同
            }
            TextStyle cs = layoutAssistant.getTextStyle();
            Node node = run.getChild(layoutOffset);
            if (node instanceof CarriageReturn){
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入回车符，结束此行");
                break;
            }
            else if (node instanceof LineBreak){ //排换行符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入换行符，结束此行");
                break;
            } else if (node instanceof ColumnBreak){ //排分栏符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分栏符，结束此行");
                break;
            } else if (node instanceof PageBreak){ //排分页符
                left = placeElement(left, line, currGap, node, cs).getRight();
                layoutOffset++;
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分页符，结束此行");
                break;
            } else if (node instanceof SectionBreak){ //排分节符
                left = placeElement(left, line, currGap, node, cs).getRight();
                if(DebugFlags.layoutTrace)System.out.println("======2、在行中加入分节符，结束此行");
                layoutOffset++;
                break;
            }else if (node instanceof TabStop){
                FloatingBlock tabLeaf = (FloatingBlock) placeElement(left, line, currGap, node, cs);
                left = tabLeaf.getEnd();
                right=right+ tabLeaf.getWidthAfterInset();
                layoutOffset++;                    
                continue;
            }
            else if (node instanceof Anchor) { //排图片
            	Anchor elem = (Anchor) node;
            	layoutAssistant.setCurrentAnchor(elem);
                ViewBase shape = layoutAssistant.getAnchorShape();
                AnchorBox shapeLeaf=placeTextBlock(left, line, currGap, node, shape);
                if(DebugFlags.layoutTrace){
   	        	         System.out.println("======2、遭遇到"+ elem);
   	        	        }
                if (shape.getPlacement()==1) {// 嵌入式
                	 if(DebugFlags.wrapTrace)
                         {
                         System.out.println("------1、遇到嵌入式锚点["+shapeLeaf.getOffset()+"~"+shapeLeaf.getEndPos()+"]"+shapeLeaf);
                     
                         }
                	 	shapeLeaf.setHeight(shape.inlineHeight);
	        			shapeLeaf.setWidth(shape.inlineWidth);
	        			shapeLeaf.setLeftInset(0);
	        			shapeLeaf.setRightInset(0);
                     
                     if (left + shapeLeaf.getWidth() > line.getLeft() + w && line.getChildCount() > 0) {
                       layoutAssistant.setLineContinues(false);
                       break;
                     }
                     shapeLeaf.setX(left);
                     shapeLeaf.setY(top);
                     if (shapeLeaf.getHeight() > line.getHeight())
                       line.setHeight(shapeLeaf.getHeight());
                     line.appendChild((Box) shapeLeaf);
                     left = Math.round(left + shapeLeaf.getWidth());
                     if (layoutAssistant.getCurrentColumn()!=null && left > layoutAssistant.getCurrentColumn().getRight())
                    	 left = layoutAssistant.getCurrentColumn().getRightAfterInset();
                     shapeLeaf.setWidth(left - shapeLeaf.getX());
                     right=right + shapeLeaf.getWidthAfterInset();
                     
                     if(left>=line.getLeft() + w){//嵌入式超出边了
                    	 layoutAssistant.setLineContinues(false);
                    	 layoutOffset++;
                    	 break;
                     }
                } else {
                    layoutAssistant.layoutShape(shapeLeaf, left, top,shape);
                    // wrap types 6, 7 and 1 do not push text aside
                    if (shape.wrapType != 6 
                			&& shape.wrapType != 7
                			&& shape.wrapType != 1)
                    {
                      if (hasOverflow(shapeLeaf,layoutAssistant.getPreview())) {
                      	if(DebugFlags.wrapTrace)
                          {
                          System.out.println("------2、绕排式锚点覆盖，要求回退重排");
                          }
                    	System.err.println("还没有搞定重排该页");
                    	break;
                      }
                      avoidWrapObstacles(line, right, left);
                    }
                }
                layoutOffset++;
                continue;
                }
            else if (node instanceof TextString){
           		initBiDiLeaf((TextString)node, layoutOffset,cs.spacing);
            }
            }
	         
            // A pending cave limits the space to what the cave has left.
            float space=line.getRightAfterInset()-left;
	        if(layoutAssistant.hasCave())
	        {
	        	space=layoutAssistant.getCaveSpace();
	        }
	        // In the first segment of a line split by wrap gaps, space only runs up to the first
	        // gap position, which is stored relative to line.getLeft().
	        if(line.getGapPositions()!=null&&currGap==0)
                space=line.getGapPositions()[currGap*2]+line.getLeft()-left;
            ContentLeaf leaf = layoutLeaf(left,top,space,0,layoutOffset, endOffset,line);
            if (leaf != null) {
                leaf.layout();
                // A cave is a floating block whose width is used up by the text placed in it. Fix
                // type 2 takes the whole leaf width, and type 3 takes half of it. Type 4 takes the
                // leaf width with no clamp. Types 2 and 3 clamp the shrink to the cave width.
                // Children after the cave slide left by that amount, and the leaf goes after the
                // last of them.
                if(layoutAssistant.hasCave())
                {
                    FloatingBlock ca=layoutAssistant.getCave();
                    int caved=line.indexOf(ca);
                    ca.getEnd();
                    if(ca.getFixTarget()!=null){
                    	if(ca.getFixType()==2)
                        {
                            float lw=leaf.getWidth();
                            x=0f;
                            if(ca.getWidth()<lw)
                            	lw=ca.getWidth();
                            ca.setWidth(ca.getWidth() - lw);
                            layoutAssistant.consumeCaveWidth(leaf.getWidth());
                            x=ca.getRight();
                            for(int i=caved+1;i<line.getChildCount();i++)
                            {
                            	line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
                            	x=line.getChildAt(i).getRight();
                            }
                            leaf.setX(x);
                        }
                    	else if(ca.getFixType()==3)
                        {
                            float lw=leaf.getWidth()/2;
                            x=0f;
                            if(ca.getWidth()<lw)
                            	lw=ca.getWidth();
                            ca.setWidth(ca.getWidth() - lw);
                            layoutAssistant.consumeCaveWidth(leaf.getWidth()/2);
                            x=ca.getRight();
                            for(int i=caved+1;i<line.getChildCount();i++)
                            {
                            	line.getChildAt(i).setX(line.getChildAt(i).getX() - lw);
                            	x=line.getChildAt(i).getRight();
                            }
                            leaf.setX(x);
                        }
                        else if(ca.getFixType()==4){
                        	 ca.setWidth(ca.getWidth() - leaf.getWidth());
                        	 x=ca.getRight();
                        	 for(int i=caved+1;i<line.getChildCount();i++){
                        		
                        		 line.getChildAt(i).setX(line.getChildAt(i).getX() - leaf.getWidth());
                        		 x=line.getChildAt(i).getRight();
                        	 }
                        	 leaf.setX(x);
                         }
                    }
                    else
                    {
                    	ContentLeaf cp = (ContentLeaf) line.getLastChild();
                    	cp.setWidth(layoutAssistant.getCaveMetrics().width);
                    	leaf.setX(cp.getRight());
                    }
                }
                // The first leaf fixes where the line starts, stored relative to the paragraph
                // start.
                if (line.getChildCount() == 0) {
                    line.setStartOffset(leaf.getOffset() - ps.getStartOffset());
                }
                if (leaf.getHeight() > line.getHeight()) {
                    line.setHeight(leaf.getHeight());
                }
                // Between two leaves of different script type, pad with the style's lineBreak
                // amount. Skip this when the leaf sits on a wrap gap edge (less than 1 unit away)
                // or when the paragraph snaps to a type-3 grid. The padding goes before the leaf
                // if it has script type 1, otherwise after the previous leaf.
                if(line.getLastChild()!=null&&(line.getGapPositions()==null||!(Math.abs(line.getGapPositions()[currGap]+line.getLeft()-leaf.getX())<1))&&!(layoutAssistant.getParagraphProps().snapToGrid&&layoutAssistant.getPagePlan().gridType==3 )){//前后字符集不匹配调整缝隙
                
                	 ContentLeaf preGly = (ContentLeaf) line.getLastChild();
                	 if(leaf.getScriptType()!=preGly.getScriptType()){
                		 if(leaf.getScriptType()==1){
                			 if(leaf.needsSpaceBefore())
                			 {
                				
                				 leaf.setWidth(leaf.getWidth()+layoutAssistant.getTextStyle().lineBreak);
                    			 leaf.setLeftInset(layoutAssistant.getTextStyle().lineBreak);
                    			 if(DebugFlags.layoutTrace)System.out.println("=======应用前自动字符间距"+leaf);
                			 }
                		 }
                		 else
                		 {
                			 if(preGly.needsSpaceAfter())
                			 {
                				
                				 preGly.setWidth(preGly.getWidth()+layoutAssistant.getTextStyle().lineBreak);
                				 preGly.setRightInset(layoutAssistant.getTextStyle().lineBreak);
                    			 leaf.setX(preGly.getRight());
                    			 if(DebugFlags.layoutTrace)System.out.println("=======应用后自动字符间距"+preGly);
                			 }
                		 }
                	 }
                }
                line.appendChild((Box) leaf);
                layoutAssistant.setAutoSpaceAfter(leaf.needsSpaceAfter());
                // Round the right edge to a whole unit and widen the leaf to match. Later leaves
                // then start on integer positions.
                left = Math.round(leaf.getRight());
                leaf.setWidth(left-leaf.getX());
                right = right + leaf.getWidthAfterInset();
                layoutOffset=leaf.getEndPos();//下个排文段落
                if (leaf instanceof TextLeaf) {
                    TextLeaf gLeaf = (TextLeaf)leaf;
                    gLeaf.setText(leaf.getText());
                    TextString te=(TextString)leaf.getModel();
                    CharProperties ps1=te.getProperties();
                    // For effect types 8 and 16 the next offset is the end of the whole text node,
                    // not the leaf's end. This skips the rest of that string.
                    if(ps1.getTextEffect().getEffectType()==8)
                    {
                    	layoutOffset=leaf.getOffset()+te.getLength();
                    }
                    else if(ps1.getTextEffect().getEffectType()==16)
                    {
                    	layoutOffset=leaf.getOffset()+te.getLength();
                    }
                }
                
                
                // Gap positions come in pairs, so length/2 is the number of segments. Once a
                // segment is full, jump left and right to the next segment start. Also skip a
                // leading blank, so the next segment does not begin with a space.
                if(line.getGapPositions()!=null&&layoutAssistant.hasMoreGaps())
                {
                	if(currGap<line.getGapPositions().length/2){
                		if(TextMetrics.isSpaceChar(layoutAssistant.getPlaneChars()[layoutAssistant.glyphStart]))
                        {
                            layoutOffset=handleBlank( line, (Paragraph2) line.getModel(), layoutOffset);
                        }
                		left=line.getGapPositions()[currGap+1]+line.getLeft();
                		right=line.getGapPositions()[currGap+1]+line.getLeft();
            			currGap++;
            			layoutAssistant.setLineContinues(true);
            			if(DebugFlags.layoutTrace){
            	        	         System.out.println("跳转到下一个绕排位置= "+left);
            	        	}
            			continue;
                	}
                	else
            		{
                        layoutAssistant.setLineContinues(false);
            		}
                }
            } else {//布局轮回，未能安排
            	if(DebugFlags.textTrace) {System.out.println("------不正常布局，准备了半天不能布局叶子:"+layoutOffset);}
            	// No leaf could be placed. With no gaps, or with every gap used up, the line ends
            	// here and no further lines follow from it.
            	if(line.getGapPositions()==null)
            	{
                    layoutAssistant.setLineContinues(false);
                    break;
            	}
            	else if(currGap>=line.getGapPositions().length/2)
                {
            		 layoutAssistant.setLineContinues(false);
                     break ;
                }
            	else if(TextMetrics.isSpaceChar(layoutAssistant.getPlaneChars()[layoutAssistant.glyphStart]))
                  {
                      layoutOffset=handleBlank( line, (Paragraph2) line.getModel(), layoutOffset);
                                  
                  }   
             	// This always jumps to the start held at index 1, whichever currGap is current,
             	// and then tries the next segment.
             	left = line.getGapPositions()[1]+line.getLeft();
             	right=line.getGapPositions()[1]+line.getLeft();
             	currGap++;
             	if(DebugFlags.layoutTrace){
        	         System.out.println("跳转到下一个绕排位置= "+left);
        	     }
             	continue;
            }
        }
        // The line length covers everything consumed, including hidden runs that were skipped.
        line.setLength(layoutOffset - line.getOffset());
        handleAlignment(line, right, left, w);
        layoutAssistant.setRetry(false);
        //backup uncommitted typesetting vars
        int[] readAhead = layoutAssistant.getPlaneOffsets();
        char[] planeChar = layoutAssistant.getPlaneChars();
        
        // Keep the glyphs that are buffered but not yet placed for the next line. Shift the range
        // glyphStart..glyphCount down to index 0 and clear each source char. Then lower glyphCount
        // and glyphMark by the old glyphStart. Example: start=7, count=10 moves three glyphs to
        // 0..2 and gives count=3 and start=0.
        if(layoutAssistant.glyphStart>0) //move uncommitted chars to start
        {
            for(int i=layoutAssistant.glyphStart;i<layoutAssistant.glyphCount;i++){
            	readAhead[i - layoutAssistant.glyphStart] = readAhead[i];
                planeChar[i - layoutAssistant.glyphStart] = planeChar[i];
                planeChar[i] = 0x0000;
            }
            layoutAssistant.glyphCount = layoutAssistant.glyphCount - layoutAssistant.glyphStart;
            layoutAssistant.glyphMark = layoutAssistant.glyphMark - layoutAssistant.glyphStart;
            layoutAssistant.glyphStart = 0;
        }
        
        if(DebugFlags.textTrace)System.out.println("排完第"+(layoutAssistant.getPageIndex()-1)+"行。["+line.getOffset()+"~"+line.getEndPos()+"]"+line);
        if(DebugFlags.layoutTrace){
        	StringBuffer re=new StringBuffer();
        	for(int i=0;i<layoutAssistant.glyphCount;i++){
        		re.append(planeChar[i]+"("+readAhead[i]+") ");
        	}
        	
        	System.out.println("======第"+layoutAssistant.getPageIndex()+"行遗留字符 offset="+layoutOffset+",lenth="+layoutAssistant.glyphCount+",width="+layoutAssistant.pendingWidth +" ["+re.toString()+"]");
        }
        
        
    }
	private void clearPendingSpacing () {
    }
}
