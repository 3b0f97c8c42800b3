package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.Field2;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Layoutable;

/**
 * ContentLayouter类负责将整段文字按不同范围切割成独立叶子。<br>
 */
public class ContentLayouter implements Layoutable
{

	/*** 日志信息输出缓存 */
	private StringBuffer logBuffer = new StringBuffer();
	/** 助手对象 */
	private LayoutAssistant assistant;
	/** 排版偏移 */
	private long layoutOffset = 0;

	/**
	 * 矩形范围内的一部分文字切割之后,创建一个叶子。<br>
	 *
	 * @param x    叶子的横坐标
	 * @param y    叶子的纵坐标
	 * @param totalAvailableWidth        排版的最大宽度
	 * @param totalAvailableHeight       高度
	 * @param offset    日志中输出的偏移
	 * @param _layoutLine 叶子所在的行
	 * @return 实际的占多少个字符的叶子,放不下时为null
	 */
	private TextFrameView layoutLeaf( float x, float y, float totalAvailableWidth, float totalAvailableHeight, long offset, long layoutOffset, LineView _layoutLine)
	{
		// Trace indentation is added here and removed before each return that hands state back, so
		// nested layout logs stay aligned.
		if( DebugFlags.traceLayout )
			this.appendIndent();

		//0、参数
		FlowSettings tableLayoutSetting = assistant.getTableCache();		
		TextStyle textStyle = assistant.getPageStyle();
		PageSettings pageLayoutSetting = assistant.getPagePlan();
		int charLength = assistant.getCharLength();
		int charCursor = assistant.getCharCursor();
		int paraBaseIndex = assistant.getParaBaseIndex();
		int availableSpace = assistant.getAvailableSpace();
        int[] charSpans = assistant.getCharSpans();
        char[] paraContent = assistant.getParaContent();
		
		//1、获取基本参数		
		boolean isHyperlink = assistant.getElement() !=null && assistant.getElement().getAttributes().getField() !=null;
		
		//1.5、处理可能存在的合并处理
		if( textStyle.snapToGrid && pageLayoutSetting.gridType == 3 )
		{
			//1.5.1、当前字符为全角字符的情况
			if( TextMetrics.isWideOrCjk( paraContent[charCursor]) ) 
			{
				// A full-width character gets one unit of tolerance over the available width. If
				// it is wider still, no leaf is made and null is returned.
				if( charSpans[charCursor] > totalAvailableWidth +1)
				{
					return null;
				}
				
				// On this grid type the leaf's right edge is snapped to the grid first. It only
				// moves further right when the compressed punctuation after it runs past that
				// edge.
				float remainLeafRight = assistant.getGrid().alignRight(x + charSpans[charCursor],false );

				//1.5.2、累计压缩
				float tempX = x;
				float zoomedFrameWidth = 0;
				int filled = charCursor+1;
				
				//准备附加的压缩参数记录容器
				int innerCompressed[] = new int[paraContent.length - charCursor];
				int trailingCompressed[] = new int[paraContent.length - charCursor];
				
				// Only a compressible first character pulls following punctuation into the same
				// leaf. Otherwise the leaf holds exactly one character.
				if( CompressionUtil.isCompressible( paraContent[charCursor]) )
				{			
					//1.5.2、首个标点符号合并计算处理
					if( CompressionUtil.isFrontCompressible( paraContent[charCursor]) )
					{
						tempX = tempX + charSpans[charCursor];
						zoomedFrameWidth = (float) charSpans[charCursor];
						//连续的标点符号逐个前压
						while( filled < charLength && CompressionUtil.isFrontCompressible( paraContent[filled]) )					
						{
							Integer[] rate = CompressionUtil.getCompressRates( paraContent[filled]);							

							// The negative value shrinks the character by rate[0] percent, using
							// integer division. For example, a span of 20 at rate 50 gives -10, so
							// the real span is 10.
							int newSpan = -rate[0] * charSpans[filled] / 100;
							innerCompressed[filled] = newSpan;
							
							float realSpan = charSpans[filled] + innerCompressed[filled];
							if( DebugFlags.traceDetail )
							{
								System.out.println("当前可压缩字符[" + paraContent[filled] + "]的原始宽度为：" + "[" + charSpans[filled] + "] "
										+ "前压缩宽度为：[" + charSpans[filled] * rate[0] / 100 + "] "
										+ "后压缩宽度为：[" + charSpans[filled] * rate[1] / 100 + "]" +
										"压缩后的宽度为："+realSpan );
							}

							tempX = tempX + (realSpan + textStyle.letterSpacing);
							zoomedFrameWidth += (realSpan + textStyle.letterSpacing);
							filled++;

		                    if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
		                    {
			                    remainLeafRight = assistant.getGrid().alignRight(tempX,false);
		                    }
						}
					}
					//2、后置尾部标点符号压缩
					else if( CompressionUtil.isBackCompressible( paraContent[charCursor] ) )
					{
						// In a run of back-compressible characters, each one is compressed only
						// once a further such character follows it. The last one in the run keeps
						// its full span (added below).
						int lastCompressed= filled-1;
						
						//处理后缀字符连续出现的情况
						while( filled < charLength && CompressionUtil.isBackCompressible( paraContent[filled]) )					
						{
							// The rate comes from the previous character, not the one at filled.
							// The reduction uses rate[1], the trailing rate.
							Integer[] rate = CompressionUtil.getCompressRates( paraContent[lastCompressed] );
							
							int newSpan = -rate[1] * charSpans[lastCompressed] / 100;
							
							trailingCompressed[lastCompressed] = newSpan;
							
							float realSpan = charSpans[lastCompressed] + trailingCompressed[lastCompressed];
							tempX = tempX + realSpan;
							zoomedFrameWidth += realSpan;
							
							if( DebugFlags.traceDetail )
							{
								System.out.println("当前可压缩字符[" + paraContent[filled] + "]的原始宽度为：" + "[" + charSpans[filled] + "] "
										+ "前压缩宽度为：[" + charSpans[filled] * rate[0] / 100 + "] "
										+ "后压缩宽度为：[" + charSpans[filled] * rate[1] / 100 + "]" +
										"压缩后的宽度为："+realSpan );
							}
							if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
							{
								remainLeafRight = assistant.getGrid().alignRight(tempX,false);
							}
							
							lastCompressed = filled;
							filled++;
						}
						
						//尾部字符后的间隔处理
						tempX= tempX +( charSpans[ lastCompressed ] + textStyle.letterSpacing );
						
	                    if (pageLayoutSetting.gridType == 3 && tempX > remainLeafRight)
	                    {
		                    remainLeafRight = assistant.getGrid().alignRight(tempX,false);
	                    }
	                    
	                    zoomedFrameWidth += ( charSpans[ lastCompressed ] + textStyle.letterSpacing );
					}			
				}
				else
				{
					tempX = tempX + charSpans[charCursor];
					zoomedFrameWidth = (float) charSpans[charCursor];
				}
					

				// The leaf covers charCursor up to, but not including, filled. This is at least
				// one character.
				TextFrameView textFrame = ViewFactory.createFrameView(filled - charCursor,isHyperlink );		
				textFrame.setRotateFlag(ViewLayoutHelper.getScale() );
				textFrame.setElement( assistant.getElement() );
				
				//处理可能存在的超级链接关联字段项
				Field2 field = assistant.getElement().getAttributes().getField();
				if( field != null )
				{
					XFrameComponent frame = (XFrameComponent)textFrame;
					int fieldOp = field.getType();
					
					// Field type 8 shows a formatted number looked up by element id. Type 16 shows
					// the current page number.
					if( fieldOp == 8 )
					{//域ID
						String id = frame.getElement().getId();				
						String number = assistant.formatPageNumber( field,id );
						frame.setText( number );
					}
					else if( fieldOp == 16)
					{
						int ordinal = assistant.getDocument().getCurrentPage().getNumber();
						frame.setText( String.valueOf( ordinal) );
					}
				}
				
				textFrame.setStartIndex( charCursor - paraBaseIndex);
				textFrame.setX( x );
				textFrame.setY( y );
				textFrame.setFont( textStyle.font );
				textFrame.setColor( textStyle.color );
				textFrame.setFontSize( (float) textStyle.fontSize );
				textFrame.setHeight( textStyle.height );
				// A value of 2 lifts the text by reserving half the height on top. A value of 1
				// reserves half at the bottom.
				if( textStyle.verticalAlign == 2 )
				{
					textFrame.setTopInset( textStyle.height / 2.0F );
				}
				if( textStyle.verticalAlign == 1 )
				{
					textFrame.setBottomInset( textStyle.height / 2.0F );
				}
				
				if( pageLayoutSetting.gridType == 3 )
				{
					textFrame.setWidth(  remainLeafRight -x );			
				}
				else
				{				
					//计算出能容纳文字的整格宽度
					float widthUnit = assistant.getGrid().getCellWidth();
					int cellCount = 1;
					// The width is the smallest whole number of grid cells, never fewer than one,
					// that holds the compressed width. For example, a cell of 10 and a width of 23
					// give 3 cells, so 30.
					while( cellCount*widthUnit < zoomedFrameWidth )
					{
						cellCount++;
					}
					textFrame.setWidth( cellCount*widthUnit );
				}
				
				// The text is centred in its cell-aligned width by splitting the slack equally
				// between both insets.
				textFrame.setLeftInset( (textFrame.getWidth()-zoomedFrameWidth)/2 );
				textFrame.setRightInset( (textFrame.getWidth()-zoomedFrameWidth)/2 );
				
				//3、设置前旋标志
				textFrame.setRotateFlag(0);			
				textFrame.setLetterSpacing( 0.0F );
				textFrame.setDecoration( textStyle.decoration );
				
				//补充记录的附加压缩参数
				System.arraycopy( innerCompressed, charCursor,textFrame.getCharOffsets(), 0, filled - charCursor );
				System.arraycopy( trailingCompressed, charCursor,textFrame.getCharGaps(), 0, filled - charCursor );
				
				// Letter spacing is charged once for the whole leaf, on top of the compressed
				// width.
				availableSpace = (int) (availableSpace-(zoomedFrameWidth + textStyle.letterSpacing));				
				
				//实际排版信息复制到叶子
				System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );
				
				//游标移到已排字符之后
				charCursor = filled;
				if( DebugFlags.traceDetail )			
					System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
				if( DebugFlags.traceLayout )			
					System.out.println( "排完叶子,ELE["+textFrame.getElement().getStartOffset()+"~"+textFrame.getElement().getEndOffset()+"]"+textFrame);
						
				
				assistant.setAvailableSpace( availableSpace );
				assistant.setParaBaseIndex( paraBaseIndex );
				assistant.setCharCursor( charCursor );
				assistant.setCharLength( charLength );
		        if (DebugFlags.traceLayout)
		        {
		        	this.removeIndent();
		        }
				return textFrame;				
			
			}

			//2、边距控制->检测可能出现的越界
			if( totalAvailableWidth > availableSpace +2*assistant.getPageStyle().inset )
			{
				assistant.setLineFull( false );
			}
			else
			{
				assistant.setLineFull( true );
			}

			//3、合并字符初始化处理
			int filled = charCursor;
			float tempX = x;
			float toX = x+totalAvailableWidth;

			//上一叶子对齐方式为1时,缩短可用宽度
			if (TextMetrics.isWideOrCjk(paraContent[charCursor])
					&& _layoutLine != null && _layoutLine.getLastFrame() != null)
			{
				TextFrameView totalTextFrame = (TextFrameView) _layoutLine.getLastFrame();
				if (totalTextFrame.getAlignment() == 1)
				{						
					// After a leaf with alignment 1, the right limit is pulled in by 20% of that
					// leaf's height.
					toX -= totalTextFrame.getHeight()*0.2;
				}
			}
			
			//4、循环-预计算排列的字符个数
			boolean isPreCjk = TextMetrics.isWideOrCjk( paraContent[filled]);
			while( filled < charLength )
			{
				boolean isCurCjk = TextMetrics.isWideOrCjk( paraContent[filled]);
				 
				// A switch between full-width and other characters ends the leaf. The line is then
				// marked not full, so the next leaf can continue on the same line.
				if( isCurCjk !=isPreCjk && filled > 0)
				{
					assistant.setLineFull(false );
					break;
				}
				
				//超出可用宽度时截断
				if( tempX+ charSpans[filled] > toX
					&& filled > 0
					)
				{
					break;
				}
				
				tempX = (float)( tempX+ charSpans[filled]+ textStyle.letterSpacing );
				isPreCjk = isCurCjk;				
				filled++;
				
			}	
			
			//5、相交检测,换行与压缩处理
			if( assistant.isLineFull() && _layoutLine.getFrameCount() != 0 )//行内已有叶子时不再排入
			{				
				//恢复原始状态
				assistant.setAvailableSpace( availableSpace );
				assistant.setParaBaseIndex( paraBaseIndex );
				assistant.setCharCursor( charCursor );
				assistant.setCharLength( charLength );
		        if (DebugFlags.traceLayout)
		        {
		        	this.removeIndent();
		        }
		        
				return null;
			}
			
			
			if( DebugFlags.traceDetail )
				{
				if( filled >= charLength )//此情况下提前结束,因排满或字符串结尾
				{
				System.out.println("======3、因字符结束" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing );
				}
				else
				{
					System.out.println("======3、因字体变化" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing + ",下一个字符 ='" + paraContent[filled] + "'.");
				}
			}
			
			
			//6、切割叶子 
			//有效字符个数
			int shouldBeInterNodes = filled - charCursor;
			
			TextFrameView textFrame = ViewFactory.createFrameView(shouldBeInterNodes,isHyperlink );	
			textFrame.setElement( assistant.getElement() );
			
			
			//处理可能存在的超级链接关联字段项
			Field2 field = assistant.getElement().getAttributes().getField();
			if( field != null )
			{
				XFrameComponent frame = (XFrameComponent)textFrame;
				int fieldOp = field.getType();
				
				if( fieldOp == 8 )
				{//域ID
					String id = frame.getElement().getId();				
					String number = assistant.formatPageNumber( field,id );
					frame.setText( number );
				}
				else if( fieldOp == 16)
				{
					int ordinal = assistant.getDocument().getCurrentPage().getNumber();
					frame.setText( String.valueOf( ordinal) );
				}
			}
			
			textFrame.setStartIndex( charCursor - paraBaseIndex);
			textFrame.setX( x );
			textFrame.setY( y );
			textFrame.setFont( textStyle.font );
			textFrame.setColor( textStyle.color );
			textFrame.setFontSize( (float) textStyle.fontSize );
			textFrame.setHeight( textStyle.height );
			if( textStyle.verticalAlign == 2 )
			{
				textFrame.setTopInset( textStyle.height / 2.0F );
			}
			if( textStyle.verticalAlign == 1 )
			{
				textFrame.setBottomInset( textStyle.height / 2.0F );
			}
			
			
			// The right edge is snapped to the grid, and the slack is split evenly as left and
			// right insets.
			float rightBound = assistant.getGrid().alignRight( tempX ,false );
			
			textFrame.setWidth(  rightBound  - x );

			
			textFrame.setLeftInset( (rightBound-tempX)/2 );
			textFrame.setRightInset( (rightBound-tempX)/2 );
			
			//3、设置前旋标志
			textFrame.setRotateFlag(1);			
			textFrame.setLetterSpacing( (float) textStyle.letterSpacing );
			textFrame.setDecoration( textStyle.decoration );

			
			availableSpace = (int) (availableSpace-(tempX-x));				

			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排叶子,ELE：(" + this.layoutOffset + "~" + assistant.getElement().getEndOffset() + ")范围(" + x + "," + y + "," + totalAvailableWidth + "," + totalAvailableHeight + ")/" + offset);
			
			//实际排版信息复制到叶子
			System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );
			
			
			//游标移到已排字符之后
			charCursor = filled;
			if( DebugFlags.traceDetail )			
				System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排完叶子,ELE[" + textFrame.getElement().getStartOffset() + "~" + textFrame.getElement().getEndOffset() + "]" + textFrame);
				
			
			assistant.setAvailableSpace( availableSpace );
			assistant.setParaBaseIndex( paraBaseIndex );
			assistant.setCharCursor( charCursor );
			assistant.setCharLength( charLength );
			
	        if (DebugFlags.traceLayout)
	        {
	        	this.removeIndent();
	        }
			
			return textFrame;				
		}

		if( DebugFlags.traceDetail )
		{
			//提前输出待布文字列表
			StringBuffer modified = new StringBuffer();
			for(int i = charCursor; i<  charLength; i++)
			{
				modified.append("'"+paraContent[i]+"'("+charSpans[i]+")");
			}
			
			System.out.println("======2、待布文本:layoutOffset=" +this.layoutOffset+",charCursor=" +charCursor+",charLength="+charLength
					+" ["+modified.toString()+"]");
		}

		
		// When spacing is adjusted and the first character is not a letter or digit, the start
		// point shifts right by the style's adjust gap. This only happens if the line already has
		// leaves.
		int futureItalicGap = 0;
		
		//调整间距时排布点后移
		if( _layoutLine != null
			&& _layoutLine.getFrameCount() >0
			&& assistant.isSpacingAdjusted()
			&& !Character.isLetterOrDigit( paraContent[charCursor] )
			)
		{
			futureItalicGap = assistant.getPageStyle().adjustGap;
			if( DebugFlags.traceDetail )			
				System.out.println("因调整间距,排布点向后移动"+futureItalicGap);		
		}

		//2、边距控制->检测可能出现的越界
		if( totalAvailableWidth > availableSpace +2*assistant.getPageStyle().inset )
		{
			assistant.setLineFull( false );
		}
		else
		{
			assistant.setLineFull( true );
		}

		//3、合并字符初始化处理
		int filled = charCursor;
		float tempX = x+ futureItalicGap;
		float toX = x+totalAvailableWidth;

		//上一叶子对齐方式为1时,缩短可用宽度
		boolean isPreCjk = TextMetrics.isWideOrCjk( paraContent[charCursor])
			;
		if (isPreCjk
				&& _layoutLine != null && _layoutLine.getLastFrame() != null)
		{
			TextFrameView totalTextFrame = (TextFrameView) _layoutLine.getLastFrame();
			if (totalTextFrame.getAlignment() == 1)
			{						
				toX -= totalTextFrame.getHeight()*0.2;
			}
		}
		
		boolean isCutOff = false;
		int prevCutOffIndex = 0;
		int filledPre = 0;
		float newWidth = 0;
		
		//4、循环-预计算排列的字符个数
		while( filled < charLength )
		{
			// Number forms are grouped with wide characters, so they do not start a new leaf when
			// they sit between them.
			boolean isCurCjk = TextMetrics.isWideOrCjk( paraContent[filled]) 
					|| TextMetrics.isNumberForm( paraContent[filled])
					;
			 
			if( isCurCjk !=isPreCjk && filled > 0 )
			{
				assistant.setLineFull(false );
				break;
			}
			
			//超出可用宽度时截断
			if( tempX+ charSpans[filled] > toX	&& filled > 0)
			{
				break;
			}
			
			tempX = (float)( tempX+ charSpans[filled]+ textStyle.letterSpacing );
			isPreCjk = isCurCjk;				
			filled++;
		}	
		
		//5、相交检测,换行与压缩处理
		if( assistant.isLineFull() )
		{
			if( DebugFlags.traceDetail )
				{
				System.out.println("======仅根据宽度,将在'" +paraContent[filled] +"'("+filled+")处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing );
				}
	        // The cut point is widened to the next allowed break, so that a whole break unit can
	        // be tested for fit after punctuation compression.
	        int standardLength = ViewLayoutHelper.nextBreakPosition(paraContent, charCursor, charLength-1,filled);
			if( DebugFlags.traceDetail )
				System.out.println("======根据'"+paraContent[filled]+"'找到后置部分：'"+new String(paraContent).substring(filled,standardLength+1)+"'");
			int apprear = CompressionUtil.compressedWidth(paraContent, charSpans,textStyle.letterSpacing,filled,standardLength+1,tableLayoutSetting.compressPunctuation);
							
			float actualX = x;
			if( _layoutLine != null )
			{
				actualX = CompressionUtil.compressedRight(_layoutLine,x );
			}
			
			if( DebugFlags.traceDetail && Math.abs(actualX-x) > 1)
			{
				System.out.println("======已布部分可压缩"+(actualX-x));
			}
			int before = (int) (CompressionUtil.compressedWidth(paraContent, charSpans,textStyle.letterSpacing,charCursor,filled,tableLayoutSetting.compressPunctuation)+assistant.getLineState().getReservedWidth());
			//压缩后放得下，执行压缩
			if( before+apprear < totalAvailableWidth + x-actualX-futureItalicGap )
			{

				while( before+apprear < totalAvailableWidth + x-actualX-futureItalicGap )
				{
					newWidth = actualX + before +apprear;
					
					if( DebugFlags.traceDetail )
						{
						System.out.println("======压缩后可放下："+before+"+"+apprear+"<="+(totalAvailableWidth + x-actualX-futureItalicGap));
						}
					
					// Characters up to and including the break position are consumed at their
					// uncompressed spans. The compression itself is applied later, to the line and
					// the frame.
					while( filled < standardLength+1)
					{
						tempX = (float)( tempX+ charSpans[filled]+ textStyle.letterSpacing );
						filled++;
					}
					
					//处理完毕，从下一个断点开始
					filledPre = standardLength +1;
					filled = filledPre;
					if( filledPre >= charLength )//排满，离开
					{
						break;
					}
					
			        standardLength = ViewLayoutHelper.nextBreakPosition(paraContent, charCursor, charLength-1,filledPre);
					
					//没找到，抛弃
					if (standardLength == filledPre)
					{
						CompressionUtil.compressedWidth(paraContent, charSpans,textStyle.letterSpacing,charCursor,filledPre,tableLayoutSetting.compressPunctuation);
						break;
					}
					
					if( DebugFlags.traceDetail )
					{
						String item = new String(paraContent, filledPre,standardLength-filledPre);
						System.out.println("======找到后置部分："+item);
					}
					
					apprear = CompressionUtil.compressedWidth(paraContent, charSpans,textStyle.letterSpacing,filledPre,standardLength,tableLayoutSetting.compressPunctuation);
					before = (int) (CompressionUtil.compressedWidth(paraContent, charSpans,textStyle.letterSpacing,charCursor,filledPre,tableLayoutSetting.compressPunctuation)+assistant.getLineState().getReservedWidth());
				}
				
				// The leaf starts at the compressed right edge of the line, and the line and frame
				// are compressed further down.
				filled = filledPre;
				x = actualX;
				isCutOff = true;
			}
			else
			{
					// If compression cannot make room, the cut moves back to the previous break.
					// When that break is charCursor itself, the pure width cut is kept instead.
					prevCutOffIndex = filled;
					int lastLetterWidth = (int) tempX;
					
					//查找可前置的字符的Index
					int lastCompressFilled = ViewLayoutHelper.previousBreakPosition(paraContent, charCursor, charLength-1, prevCutOffIndex);
					
					//如果无法压缩后前置字符
					if (lastCompressFilled == charCursor)
					{
						if( DebugFlags.traceDetail )
						{
							System.out.println("======压缩后放不下,但未找到前置字符。");
						}					
						filled = prevCutOffIndex;
						tempX = lastLetterWidth;							
					}
					else
					{
						if( DebugFlags.traceDetail )							
						System.out.print("======压缩后放不下："+before+"+"+apprear+">"+totalAvailableWidth+",向前收缩找到：\""+new String( paraContent,lastCompressFilled,prevCutOffIndex-lastCompressFilled)+"\"，收缩前："+tempX);							

						while( filled > lastCompressFilled )
						{						
							filled--;
							tempX -= (float)( charSpans[filled]+ textStyle.letterSpacing );
						}
						if( DebugFlags.traceDetail )							
						System.out.println("，收缩后："+tempX);							
					}
					
					// Compression is turned off for this line after a backward cut.
					assistant.setCompressible( false );
			}		
			

			if( DebugFlags.traceDetail )
			{
				System.out.println("======3、因字符排满" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing );
			}
		}
		else
		{
			if( DebugFlags.traceDetail )
			{
				if( filled >= charLength )//此情况下提前结束,因排满或字符串结尾
				{
				System.out.println("======3、因字符结束" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing );
				}
				else
				{
					System.out.println("======3、因字体变化" + ",将在" + filled + "处断开:" + tempX + "/" + toX + "/" + textStyle.letterSpacing + ",下一个字符 ='" + paraContent[filled] + "'.");
				}
			}
		}
		
		
		//6、切割叶子 
		//有效字符个数
		int shouldBeInterNodes = filled - charCursor;

		// When no character fits, no leaf is made. The state is written back and null is returned.
		if(shouldBeInterNodes >0)
		{
			TextFrameView textFrame = ViewFactory.createFrameView(shouldBeInterNodes,isHyperlink );	
			textFrame.setX( x );
			textFrame.setY( y );
			textFrame.setFont( textStyle.font );
			textFrame.setColor( textStyle.color );
			textFrame.setFontSize( (float) textStyle.fontSize );
			textFrame.setHeight( textStyle.height );
			
			float debt = 0;
			float shouldInset = 0;
			// Script type 4 adds a 0.15 height correction. For example, with height 20 and
			// verticalAlign 2, the top inset is 10 + 1.5 = 11.5.
			if( textStyle.scriptType == 4  )
			{
				debt = 0.15f;
			}
			
			if( textStyle.verticalAlign == 2)
			{
				shouldInset = textStyle.height*0.5f + debt*0.5f*textStyle.height;
				textFrame.setTopInset(shouldInset );
			}
			
			if( textStyle.verticalAlign == 1 )
			{
				textFrame.setTopInset( debt*0.5f*textStyle.height );
				// For verticalAlign 1, the bottom inset is half the height minus the full
				// correction, and the top inset is half the correction.
				textFrame.setBottomInset( textStyle.height*0.5f - debt*textStyle.height );
			}
	
			
			// The trailing letter spacing of the last character is not part of the leaf width.
			textFrame.setWidth( tempX-x - textStyle.letterSpacing );
			
			textFrame.setElement( assistant.getElement() );
			
			//处理可能存在的超级链接关联字段项
			Field2 field = assistant.getElement().getAttributes().getField();
			if( field != null )
			{
				XFrameComponent frame = (XFrameComponent)textFrame;
				int fieldOp = field.getType();
				
				if( fieldOp == 8 )
				{//域ID
					String id = frame.getElement().getId();				
					String number = assistant.formatPageNumber( field,id );
					frame.setText( number );
				}
				else if( fieldOp == 16)
				{
					int ordinal = assistant.getDocument().getCurrentPage().getNumber();
					frame.setText( String.valueOf( ordinal) );
				}
			}			
			
			
			textFrame.setLeftInset( textStyle.inset );
			textFrame.setRightInset( textStyle.inset );
			
			//3、设置前旋标志
			if( isPreCjk )
				textFrame.setRotateFlag(0);
			else
				textFrame.setRotateFlag(1);
					
			textFrame.setStartIndex( charCursor - paraBaseIndex);
			textFrame.setLetterSpacing( (float) textStyle.letterSpacing );
			textFrame.setDecoration( textStyle.decoration );
	
			availableSpace = (int) (availableSpace-(tempX-x));
	
			if( DebugFlags.traceLayout )			
				System.out.println( logBuffer + "排叶子,ELE：(" + this.layoutOffset + "~" + assistant.getElement().getEndOffset() + ")范围(" + x + "," + y + "," + totalAvailableWidth + "," + totalAvailableHeight + ")/" + offset);
	
	//实际排版信息复制到叶子
	System.arraycopy( charSpans, charCursor,textFrame.getCharSpans(), 0, filled - charCursor );

	// This only applies when the break search absorbed units through compression and the table
	// setting allows punctuation compression.
	if( tableLayoutSetting.compressPunctuation && isCutOff )
	{
		if( DebugFlags.traceDetail && _layoutLine.getLastFrame() !=null )	
		{
			System.out.println("======对句子应用压缩。"+newWidth+","+_layoutLine.getRight());
		}							
		
		// The earlier leaves are compressed toward newWidth. The new leaf then follows the last
		// frame's right edge, unless jagged edges keep that edge at or before their left bound.
		CompressionUtil.compressLine(_layoutLine,x,newWidth);
		if( _layoutLine.getLastFrame() !=null )
		{
			if( _layoutLine.getJaggedEdges() == null )
			{
				textFrame.setX( _layoutLine.getLastFrame().getRight() );
			}					
			else if( _layoutLine.getLastFrame().getRight() > _layoutLine.getLeft() + _layoutLine.getJaggedEdges()[1] ) //大于锯齿左边界
			{
				textFrame.setX( _layoutLine.getLastFrame().getRight() );
			}
		}				
		
		CompressionUtil.compressFrame(textFrame);
	}

			//游标移到已排字符之后
			charCursor = filled;
			if( DebugFlags.traceDetail )			
				System.out.println("======4、切割Leaf.最大" +totalAvailableWidth + " 实际" + textFrame.getWidth() + ":" + textFrame);		
						
			if( DebugFlags.traceLayout )			
				System.out.println( "--------------排完叶子,ELE[" + textFrame.getElement().getStartOffset() + "~" + textFrame.getElement().getEndOffset() + "]" + textFrame);
				
			
			assistant.setAvailableSpace( availableSpace );
			assistant.setParaBaseIndex( paraBaseIndex );
			assistant.setCharCursor( charCursor );
			assistant.setCharLength( charLength );
			
	        if (DebugFlags.traceLayout)
	        {
	        	this.removeIndent();	    		
	        }
			
			return textFrame;
		}		
		
		
		if( DebugFlags.traceDetail )			
			System.out.println("======4、剩余空间不足安排字符.最大"+totalAvailableWidth);     		        
		
		assistant.setAvailableSpace( availableSpace );
		assistant.setParaBaseIndex( paraBaseIndex );
		assistant.setCharCursor( charCursor );
		assistant.setCharLength( charLength );
		
        if (DebugFlags.traceLayout)
        {
        	this.removeIndent();  		        	
        }
		
		return null;
	}


}
