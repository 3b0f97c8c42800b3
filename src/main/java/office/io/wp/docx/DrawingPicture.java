/*
 * Reads a drawing-frame element from SAX events into a FrameElement and its FrameProperties, and
 * writes those properties back out as a tree of child elements. startElement reacts to the frame's
 * own start tag or the "uof:锚点_C644" tag by creating fresh properties and looking up the
 * referenced graphic in the UofDocument. Later child tags for size, wrap and margin each fill
 * single properties, and an "a:graphic" subtree is handed to a GraphicHandler pushed on the
 * handler stack. writeIndent reads the same properties in a fixed order: start tag, then position,
 * size, wrap, placeholder, margin, locked, protect and overlap children. Optional parts are
 * written only when the property map holds their numeric key.
 */
package office.io.wp.docx;

import app.office.dom.ValueMapper;
import ralleza.office.dom.element.PresentationValueCodec;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.border.GraphicHandler;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawingPicture extends AbstractPart {
	/**
	 * Qualified element and attribute names for the DrawingML side; startElement compares incoming
	 * qName values against several of these, such as DIST_T, ID, NAME and DESCR.
	 */
	public static final String DRAWING ="w:drawing";
	public static final String INLINE ="wp:inline";
	public static final String DIST_T ="distT";
	
	public static final String DIST_B ="distB";
	public static final String DIST_L ="distL";
	public static final String DIST_R ="distR";
	public static final String EXTENT ="wp:extent";
	public static final String CX ="cx";
	public static final String CY ="cy";
	public static final String EFFECT_EXTENT ="wp:effectExtent";
	public static final String LEFT ="l";
	public static final String TOP ="t";
	public static final String RIGHT ="r";
	public static final String BOTTOM ="b";
	public static final String DOC_PR ="wp:docPr";
	public static final String ID ="id";
	public static final String NAME ="name";
	public static final String DESCR ="descr";
	public static final String C_NV_GRAPHIC_FRAME_PR ="wp:cNvGraphicFramePr";
	public static final String GRAPHIC_FRAME_LOCKS ="a:graphicFrameLocks";
	public static final String XMLNS_A ="xmlns:a";
	public static final String NO_CHANGE_ASPECT ="noChangeAspect";
	
	public static final String GRAPHIC ="a:graphic";
	public static final String GRAPHIC_DATA ="a:graphicData";
	public static final String URI ="uri";
	public static final String PIC ="pic:pic";
	public static final String XMLNS_PIC ="xmlns:pic";
	public static final String PIC_NV_PIC_PR ="pic:nvPicPr";
	public static final String PIC_C_NV_PR ="pic:cNvPr";
	public static final String PIC_C_NV_PIC_PR ="pic:cNvPicPr";
	public static final String PIC_LOCKS ="a:picLocks";
	public static final String NO_CHANGE_ARROWHEADS ="noChangeArrowheads";
	
	public static final String PIC_BLIP_FILL ="pic:blipFill";
	public static final String BLIP ="a:blip";
	public static final String EMBED ="r:embed";
	public static final String SRC_RECT ="a:srcRect";
	public static final String STRETCH ="a:stretch";
	public static final String FILL_RECT ="a:fillRect";
	
	public static final String PIC_SP_PR ="pic:spPr";
	public static final String BW_MODE ="bwMode";
	public static final String XFRM ="a:xfrm";
	public static final String OFF ="a:off";
	public static final String X ="x";
	public static final String Y ="y";
	public static final String EXT ="a:ext";
	public static final String PRST_GEOM ="a:prstGeom";
	public static final String PRST ="prst";
	public static final String AV_LST ="a:avLst";
	public static final String NO_FILL ="a:noFill";
	public static final String MITER ="a:miter";
	public static final String LIM ="lim";
	public static final String HEAD_END ="a:headEnd";
	public static final String TAIL_END ="a:tailEnd";
	public static final String LN ="a:ln";
	public static final String W ="w";

	
	/**
	 * Attribute names used on the frame start tag and its child elements; the same constants serve
	 * both startElement and writeIndent, so a value read under one name is written back under that
	 * name.
	 */
	public static final String ATTR_ID_CN ="标识符_C62C";
	public static final String ATTR_REF_CN = "图形引用_C62E";
	public static final String ATTR_MODE_CN ="随动方式_C62F";
	public static final String ATTR_SHOW_THUMB_CN ="是否显示缩略图_C630";
	public static final String ATTR_LENGTH_CN ="长_C604";

	public static final String ATTR_WIDTH_CN ="宽_C605";
	
  public static final String ATTR_WRAP_MODE_CN ="绕排方式_C623";
  public static final String ATTR_WRAP_TEXT_CN ="环绕文字_C624";
  public static final String ATTR_WRAP_VERTEX_CN ="版:绕排顶点_C625";
	
  public static final String ATTR_TYPE_CN ="类型_C627";
  
  public static final String ATTR_LEFT_CN ="左_C608";
	public static final String ATTR_TOP_CN ="上_C609";
	public static final String ATTR_RIGHT_CN ="右_C60A";
	
	public static final String ATTR_BOTTOM_CN ="下_C60B";
	public static final String ATTR_CONTENT_CN ="内容_C641";
	public static final String ATTR_POSITION_CN ="位置_C642";
	public static final String ATTR_SIZE_CN ="大小_C643";
	public static final String ATTR_TYPE_2_CN ="类型_C62D";
	/**
	 * Child element names of the frame; writeIndent emits them in a fixed order, and startElement
	 * matches several of them with equals, which is case-sensitive, unlike the equalsIgnoreCase
	 * checks for the DrawingML tags.
	 */
	public static final String UOF_POSITION ="uof:位置_C620";																		
  public static final String UOF_SIZE ="uof:大小_C621";
  public static final String UOF_WRAP ="uof:绕排_C622";
  public static final String UOF_PLACEHOLDER ="uof:占位符_C626";
  public static final String UOF_MARGIN ="uof:边距_C628";
  public static final String UOF_LOCKED ="uof:是否锁定_C629";
  public static final String UOF_PROTECT ="uof:保护_C62A";
  public static final String UOF_ALLOW_OVERLAP ="uof:是否允许重叠_C62B";
  /**
   * Frame being read or written; it is created in startElement when the constructor received null.
   */
  private FrameElement document;

  /**
   * Lookup used to resolve ATTR_REF_CN to a graphic by name, and passed on to each GraphicHandler.
   */
  private UofDocument objects;
	/**
	 * Properties of document; they are replaced on every matching start tag, so values from an
	 * earlier frame do not carry over.
	 */
	private FrameProperties imageProps;

	/**
	 * @return the frame element.
	 */
	public FrameElement getDocument() {
		return document;
	}
	
	/**
	 * rootNode may be null; imageProps then stays null until startElement sees the frame's start
	 * tag, and writeIndent needs both set.
	 */
	public DrawingPicture(FrameElement rootNode, UofDocument floatObjs) {
		this.document = rootNode;
		if(this.document != null){
			this.imageProps = document.createProperties();
		}
		this.objects = floatObjs;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// Either the configured element name or the anchor tag starts a new frame, and both get
		// identical handling.
		if(getElementName().equals(qName)
				|| "uof:锚点_C644".equals(qName)){
			if(isDebug()){
				System.out.println(getClass().getSimpleName()+"开始解析"+qName);
			}
			
			//绘图对象
			if(document == null){
				document = new FrameElement();
			}
			
			// New properties are created even if the constructor already made some, so each parsed
			// frame begins from empty values.
			imageProps = document.createProperties();
			imageProps.setFallbackEnabled(false);
			
			String id = attrs.getValue(ATTR_ID_CN);
			if(id!=null){
				this.imageProps.setAltText(id);
			}
			// A reference that names no known graphic leaves the content unset and is only
			// reported on stderr; writeIndent later calls getContent on document, so such a frame
			// fails when written.
			String ref = attrs.getValue(ATTR_REF_CN);
			if(ref!=null){
				ShapeBase node = objects.findGraphicByName(ref);
				if(node!=null){
					document.setContent(node);
				}else{
					System.err.println(getClass().getSimpleName()+" ====取得图形对象为空："+ref);
				}
			}
      //随动方式
			String moveType = attrs.getValue(ATTR_MODE_CN);
			if(moveType!=null){
				// The move type is stored in the vertical-align property; writeIndent reads it
				// back through formatVerticalRelation.
				imageProps.setVerticalAlign(ValueMapper.parseMoveType(moveType));
			}
			//是否显示缩略图
			String showOrNot = attrs.getValue(ATTR_SHOW_THUMB_CN);
			if(showOrNot!=null){
				// Boolean.valueOf gives true only for "true" in any letter case, so any other text
				// stores false.
				imageProps.setMirrored(Boolean.valueOf(showOrNot).booleanValue());
			}
			
		}
		else if("wp:inline".equalsIgnoreCase(qName)){
			String dist_t = attrs.getValue(DIST_T);
			
		}
		else if("wp:docPr".equalsIgnoreCase(qName)){
			String idValue = attrs.getValue(ID);
			String nameValue = attrs.getValue(NAME);
			String descrValue = attrs.getValue(DESCR);
		}
		else if("a:graphicFrameLocks".equalsIgnoreCase(qName)){
			
		}
		else if("a:graphic".equalsIgnoreCase(qName)){
			// The child handler is pushed so that later SAX events go to it, and it is passed this
			// start event directly because the event has already been dispatched here.
			GraphicHandler grechild = new GraphicHandler(null, this.objects);
	    grechild.setParent(this);
	    grechild.setElementName(qName);
	    getHandlerStack().push(grechild);
	    grechild.startElement(uri, localName, qName, attrs);
		}
		//位置
		else if(UOF_POSITION.equals(qName)){
			
		}
		//大小
		else if(UOF_SIZE.equals(qName)){
	      //宽
        String widthStr=attrs.getValue(ATTR_WIDTH_CN);
        if(widthStr!=null){
        	// Float.valueOf throws NumberFormatException on non-numeric text, and the exception
        	// leaves startElement.
        	imageProps.setWidth(Float.valueOf(widthStr).floatValue());
        }
        //长 
	      String heightStr=attrs.getValue(ATTR_LENGTH_CN);
	      // ATTR_LENGTH_CN sets the height and ATTR_WIDTH_CN sets the width; writeIndent writes
	      // them under the same two names.
	      if(heightStr!=null){
	    	  imageProps.setHeight(Float.valueOf(heightStr).floatValue());
	      }
		}
		//绕排
		else if(UOF_WRAP.equals(qName)){
			//绕排方式
			String modeStr=attrs.getValue(ATTR_WRAP_MODE_CN);
			// Anchor mode is set to 2 only when a wrap mode is present; a wrap element with only
			// side or vertex attributes leaves it alone.
			if(modeStr!=null){
				imageProps.setWrapType(ValueMapper.parseHyphenWrapText( modeStr));
				imageProps.setAnchorMode(2);
			}
			//环绕文字
			String wrapSide=attrs.getValue(ATTR_WRAP_TEXT_CN);
			if(wrapSide!=null){
				imageProps.setTextWrapAlign( ValueMapper.parseWrapSide(wrapSide));
			}
			//绕排区域定义（版式中特定）
			String boundaryStr=attrs.getValue(ATTR_WRAP_VERTEX_CN);
			if(boundaryStr!=null){
				// The vertex string is parsed into a float array by StringTool; writeIndent turns
				// it back into text with floatArrayToStr.
				imageProps.setPoints(StringTool.getFloatArray(boundaryStr));
			}
		}
		//边距
		else if(UOF_MARGIN.equals(qName)){
			//上
			String top = attrs.getValue(ATTR_TOP_CN);
			if(top!=null){
				imageProps.setWrapLeft(Float.valueOf(top).floatValue());
			}
			//左
			String left=attrs.getValue(ATTR_LEFT_CN);
			if(left!=null){
				imageProps.setWrapTop(Float.valueOf(left).floatValue());
			}
			//下
			String bottom=attrs.getValue(ATTR_BOTTOM_CN);
			if(bottom!=null){
				imageProps.setWrapBottom(Float.valueOf(bottom).floatValue());
			}
			//右
			String right=attrs.getValue(ATTR_RIGHT_CN);
			if(right!=null){
				imageProps.setWrapRight(Float.valueOf(right).floatValue());
			}
		}
		
	}
	
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		// Each attribute and child below is guarded so that only set or non-default values appear,
		// except reference, size and the wrap, margin and protect elements, which always appear.
		writeStartElement(writer, indent, getElementName());
			//设置标识属性
		String altText=imageProps.getAltText();
		// An empty alt text counts as absent and is not written.
		if(altText!=null&&!"".equals(altText)){
				writeAttribute(writer, ATTR_ID_CN, altText);
		}
			//设置引用属性
		String name = document.getContent().getDisplayName();
		writeAttribute(writer, ATTR_REF_CN, name);	
        int verticalAlign = imageProps.getVerticalAlign();
        // A vertical-align value of 2 counts as the default and is left out; any other value is
        // formatted and written.
        boolean isDefaultValue = 2 == verticalAlign;
        if (!isDefaultValue) {
            writeAttribute(writer, ATTR_MODE_CN,
                    ValueMapper.formatVerticalRelation(imageProps.getVerticalAlign()));
        }
        boolean showOrNot = imageProps.isMirrored();
        //默认值是false,如果值为该值，则不输出该属性
        isDefaultValue = false == showOrNot;
        if (!isDefaultValue) {
            writeAttribute(writer, ATTR_SHOW_THUMB_CN, String.valueOf(showOrNot));
        }
			closeStartTag(writer, indent );
		//位置
      writeStartElement(writer, indent+1, UOF_POSITION);
      closeStartTag(writer, indent+1);
      writeEndElement(writer, indent+1); 
		
		//大小
      writeStartElement(writer, indent+1, UOF_SIZE);
    	// Height and width are always written, even if startElement never set them.
    	float size = imageProps.getHeight();
    	writeFloatAttribute(writer, ATTR_LENGTH_CN, size);
    	size = imageProps.getWidth();
    	writeFloatAttribute(writer, ATTR_WIDTH_CN, size);
      writeEndElement(writer, indent+1);
		//绕排
      boolean isNewElement = true;
      writeStartElement(writer, indent + 1, UOF_WRAP);
      // containsKey on a numeric key tells whether that property was ever stored in imageProps, so
      // unset wrap values produce no attribute.
      int key = 537001993;
      
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeAttribute(writer, ATTR_WRAP_MODE_CN, ValueMapper
                  .formatHyphenWrapText(imageProps.getWrapType()));
          isNewElement = false;
      }
      key = 537001994;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeAttribute(writer, ATTR_WRAP_TEXT_CN, ValueMapper.formatWrapSide(imageProps
                  .getTextWrapAlign()));
          isNewElement = false;
      }
      key = 537001995;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeAttribute(writer, ATTR_WRAP_VERTEX_CN, StringTool
                  .floatArrayToStr(imageProps.getPoints(), true));
          isNewElement = false;
      }
      if (isNewElement == false) {
          writeEndElement(writer, indent + 1);
      } else {
          finishEmptyElement(writer, indent + 1);
      }

      //占位符
      key = 537002007;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeStartElement(writer, indent + 1, UOF_PLACEHOLDER);
          // 类型
          writeAttribute(writer, ATTR_TYPE_CN, PresentationValueCodec
                  .formatPlaceholderType(imageProps.getTextDirection()));
          writeEndElement(writer, indent+1);
      }
		//边距
      isNewElement = false;
      writeStartElement(writer, indent +1, UOF_MARGIN);
      //左
      key = 537001997;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeFloatAttribute(writer, ATTR_LEFT_CN, imageProps.getWrapTop());
          isNewElement = true;
      }
      //右
      key = 537001998;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeFloatAttribute(writer, ATTR_RIGHT_CN, imageProps.getWrapRight());
          isNewElement = true;
      }
      
      // 上
      key = 537001996;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeFloatAttribute(writer, ATTR_TOP_CN, imageProps.getWrapLeft());
          isNewElement = true;
      }
      
      // 下
      key = 537001999;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeFloatAttribute(writer, ATTR_BOTTOM_CN, imageProps.getWrapBottom());
          isNewElement = true;
      }
      if (isNewElement == false) {
          writeEndElement(writer, indent+1);
      } else {
          finishEmptyElement(writer, indent+1);
      }
		//是否锁定
      key = 537002000;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeStartElement(writer, indent+1, UOF_LOCKED);
          writeBooleanValue(writer, imageProps.isLocked());
          writeEndElement(writer, indent+1);
      }
		//保护
      isNewElement = false;
      writeStartElement(writer, indent+1, UOF_PROTECT);
      key = 537002015;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeBooleanAttribute(writer, ATTR_CONTENT_CN, imageProps.isProtected());
          isNewElement = true;
      }
      key = 537002013;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeBooleanAttribute(writer, ATTR_POSITION_CN, imageProps.isFlipped());
          isNewElement = true;
      }
      key = 537002014;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeBooleanAttribute(writer, ATTR_SIZE_CN, imageProps.isAspectLocked());
          isNewElement = true;
      }
      if (isNewElement == false) {
          writeEndElement(writer, indent+1);
      } else {
          finishEmptyElement(writer, indent+1);
      }
		//是否允许重叠（版式中特定）
      key = 537002002;
      if (imageProps.containsKey(Integer.valueOf(key))) {
          writeStartElement(writer, indent+1, UOF_ALLOW_OVERLAP);
          writeBooleanValue(writer, imageProps.isOverlapAllowed());
          writeEndElement(writer, indent+1);
  }
		// Closes the frame element opened at the start of writeIndent.
		writeEndElement(writer, indent);
	}

}
