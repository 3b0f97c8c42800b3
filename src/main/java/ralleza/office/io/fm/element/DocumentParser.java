/*
 * Fills a DocumentControl and the FormDocument's PageSetup from the document and formmodel start
 * tags, and turns each recognised control tag into a new shape with a matching child handler. The
 * constructor keeps the control as page and the model as pageModel, and passes both to
 * ViewHandler. Geometry from formmodel goes onto the page; width and height also set the paper
 * size, and the remaining attributes land on PageSetup or the model. The constructor does not set
 * the element name, so it must be set before the first start tag, since startElement calls equals
 * on it. getDocument and commitColumnBinding both return the same filled page.
 */
package ralleza.office.io.fm.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.PageSetup;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads the document element and its formmodel child into a DocumentControl. Each known control tag gets
 * a child handler, which is registered with the context and given the start tag before the shape
 * is added to the page.
 */
public class DocumentParser extends ViewHandler {
	public static final String DOCUMENT_TAG="document";
	
	/**
	 * Chinese-named formmodel attributes: docNameAttr feeds the PageSetup document name,
	 * externalScriptAttr is added as a name on the model, and outputStyleAttr and locationArchAttr
	 * are decoded by ValueCodec.
	 */
	public static final String docNameAttr="文档名称";
	
	public static final String externalScriptAttr="外部脚本";
	public static final String outputStyleAttr="输出样式";
	public static final String locationArchAttr="定位架构";
	
	/**
	 * These HTML-style names are non-final statics, so assigning one anywhere changes which
	 * formmodel attribute every DocumentParser reads from then on.
	 */
	public static String alinkAttr="alink";
	public static String backgroundAttr="background";
	public static String bgPropertiesAttr="bgproperties";
	public static String topMarginAttr="topmargin";
	public static String bottomMarginAttr="bottommargin";
	public static String leftMarginAttr="leftmargin";
	public static String rightMarginAttr="rightmargin";
	public static String marginHeightAttr="marginheight";
	public static String marginWidthAttr="marginwidth";
	public static String dirAttr="dir";
	public static String langAttr="lang";
	public static String linkAttr="link";
	public static String vlinkAttr="vlink";
	public static String bodyTextAttr="bodytext";
	public static String bodyTitleAttr="bodytitle";
	public static String bodyIdAttr="bodyid";
	
	/**
	 * These hold the same references that the constructor passes to super; pageModel supplies the
	 * PageSetup and receives script names and removed graphics.
	 */
	private FormDocument pageModel;
	private DocumentControl page;
	public DocumentParser(DocumentControl component, FormDocument documentModel) {
		super(component,documentModel);
		this.page=component;
		this.pageModel=documentModel;
	}

	/** 读入的页面，由DocumentsHandler创建 */
	public DocumentControl getDocument() {
		return page;
	}

	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes){
		// The own tag gives only the id and the display name; geometry and page settings come from
		// the separate formmodel tag.
		if(this.getElementName().equals(qName)){
			
			if(this.isIndent())
				System.out.println(this.getClass().getName()+" start ele:"+qName);
			
			String value=attributes.getValue(FormConstants.idAttr);
			if(value!=null){
				page.setId(value);
			}
			
			value=attributes.getValue(FormConstants.nameAttr);
			if(value!=null){
				page.setDisplayName(value);
			}
			
			
		}else if(FormConstants.formModelTag.equals(qName)){
			
			// Each numeric attribute goes through Float.valueOf, which throws
			// NumberFormatException on text such as "12px", and then through the inherited
			// roundValue before it is stored. A missing attribute leaves the earlier value
			// untouched.
			String value=attributes.getValue(FormConstants.xAttr);
			if(value!=null){
				float v=roundValue(Float.valueOf(value).floatValue());
				page.setX(v);
			}
			
			value=attributes.getValue(FormConstants.yAttr);
			if(value!=null){
				float v=roundValue(Float.valueOf(value).floatValue());
				page.setY(v);
			}
			
			// PageSetup is fetched once and used by every later step of this branch. For example,
			// width="595.3" is parsed to 595.3f, passed through roundValue, and that result is set
			// both as the page width and as the paper width.
			PageSetup pageSetup=pageModel.getPageSetup();
			value=attributes.getValue(FormConstants.widthAttr);
			if(value!=null){
				float v=roundValue(Float.valueOf(value).floatValue());
				page.setWidth(v);
				pageSetup.setPaperWidth(v);
			}
			
			value=attributes.getValue(FormConstants.heightAttr);
			if(value!=null){
				float v=roundValue(Float.valueOf(value).floatValue());
				page.setHeight(v);
				pageSetup.setPaperHeight(v);
			}
			
			
			value=attributes.getValue(DocumentParser.docNameAttr);
			if(value!=null){
				pageSetup.setDocumentName(value);
			}
			
			value=attributes.getValue(DocumentParser.externalScriptAttr);
			if(value!=null){
				// The external script value goes to addName on the model rather than onto
				// PageSetup.
				pageModel.addName(value);
			}
			
			value=attributes.getValue(DocumentParser.outputStyleAttr);
			if(value!=null){
				// Output style and layout architecture arrive as text and are decoded through
				// ValueCodec before they reach PageSetup; the accepted spellings are defined by
				// those parse methods.
				pageSetup.setOutputStyle(ValueCodec.parseScriptType(value));
			}
			
			value=attributes.getValue(DocumentParser.locationArchAttr);
			if(value!=null){
				pageSetup.setLayoutArch(ValueCodec.parseContainerType(value));
			}
			
			
			
			value=attributes.getValue(DocumentParser.alinkAttr);
			if(value!=null){
				// The link, visited-link, active-link and body text colours are hex strings
				// converted by SpreadsheetColor.fromHexString, while the background image and its
				// properties are stored as raw text.
				pageSetup.setActiveLinkColor(SpreadsheetColor.fromHexString(value));
			}
			
			
			value=attributes.getValue(DocumentParser.backgroundAttr);
			if(value!=null){
				pageSetup.setBackgroundImage(value);
			}
			
			
			value=attributes.getValue(DocumentParser.bgPropertiesAttr);
			if(value!=null){
				pageSetup.setBackgroundImageProp(value);
			}
			
			
			// Margins are parsed with Float.valueOf like the geometry, so they throw on
			// non-numeric text in the same way, but unlike x, y, width and height they are stored
			// without roundValue.
			value=attributes.getValue(DocumentParser.topMarginAttr);
			if(value!=null){
		
				pageSetup.setTopMargin(Float.valueOf(value).floatValue());
			}
			
			
			value=attributes.getValue(DocumentParser.bottomMarginAttr);
			if(value!=null){
				pageSetup.setBottomMargin(Float.valueOf(value).floatValue());
			}

			value=attributes.getValue(DocumentParser.leftMarginAttr);
			if(value!=null){
				pageSetup.setLeftMargin(Float.valueOf(value).floatValue());
			}
			
			value=attributes.getValue(DocumentParser.rightMarginAttr);
			if(value!=null){
				pageSetup.setRightMargin(Float.valueOf(value).floatValue());
			}
			
			value=attributes.getValue(DocumentParser.dirAttr);
			
			if(value!=null){

				
				// dir is decoded by ValueCodec.parseDirection and becomes the reading order.
				pageSetup.setReadingOrder(ValueCodec.parseDirection(value));
			}
			
			value=attributes.getValue(DocumentParser.langAttr);
			if(value!=null){
				pageSetup.setLanguage(value);
			}
			
			value=attributes.getValue(DocumentParser.linkAttr);
			if(value!=null){

				pageSetup.setLinkColor(SpreadsheetColor.fromHexString(value));
			}
			
			value=attributes.getValue(DocumentParser.vlinkAttr);
			if(value!=null){
				pageSetup.setVisitedLinkColor(SpreadsheetColor.fromHexString(value));
			}

			value=attributes.getValue(DocumentParser.bodyTextAttr);
			if(value!=null){
			
				pageSetup.setFontColor(SpreadsheetColor.fromHexString(value));
			}
			
			// bodytitle and bodyid are kept as plain strings for the prompt info and the subject
			// id.
			value=attributes.getValue(DocumentParser.bodyTitleAttr);
			if(value!=null){
				pageSetup.setPromptInfo(value);
			}
			
			value=attributes.getValue(DocumentParser.bodyIdAttr);
			if(value!=null){
				pageSetup.setSubjectId(value);
			}
			
			
		}else if(FormConstants.labelTag.equals(qName)){
			// Each control branch follows the same steps: create an empty shape, wrap it in its
			// handler, link the handler to this parser, name it after the tag, register it, pass
			// it the start tag this parser already received, and then add the shape.
			// setElementName must come before the forwarded startElement, because handlers such as
			// ZujianParser only treat a tag as their own when it equals getElementName(). If the
			// forwarded call throws, the shape is never added to the page.
			TextBox textNode=new TextBox();
			LabelHandler labelHandler=new LabelHandler(textNode,this.documentModel);

			labelHandler.setParent(this);
			labelHandler.setElementName(qName);
		
			this.getContext().addChild(labelHandler);
			labelHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(textNode);
			
		}else if(FormConstants.textTag.equals(qName)){
			LabelCell textCell=new LabelCell();
			TextParser textParser=new TextParser(textCell,this.documentModel);
			
			textParser.setParent(this);
			textParser.setElementName(qName);
			this.getContext().addChild(textParser);
			textParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(textCell);
			
		}else if(FormConstants.dateTag.equals(qName)){
			CalendarCell calendarCell=new CalendarCell();
			DateHandler dateHandler=new DateHandler(calendarCell,this.documentModel);
			
			dateHandler.setParent(this);
			dateHandler.setElementName(qName);
			this.getContext().addChild(dateHandler);
			dateHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(calendarCell);
			
		}else if(FormConstants.timeTag.equals(qName)){
			StyledTextCell timeCell=new StyledTextCell();
			
			TimeParser timeParser=new TimeParser(timeCell,this.documentModel);
			
			timeParser.setParent(this);
			timeParser.setElementName(qName);
			
			this.getContext().addChild(timeParser);
			timeParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(timeCell);


		}else if(FormConstants.buttonTag.equals(qName)){
			ButtonElement buttonElement=new ButtonElement();
			
			// Buttons, checkboxes, combo boxes, browse controls and zujian components get
			// pageModel, while the other handlers get the inherited documentModel field.
			ButtonParser buttonParser=new ButtonParser(buttonElement,pageModel);
			
			buttonParser.setParent(this);
			buttonParser.setElementName(qName);
			this.getContext().addChild(buttonParser);
			buttonParser.startElement(uri, localName, qName, attributes);
	
			page.getChildren().add(buttonElement);

			
		}else if(FormConstants.radioTag.equals(qName)){
			RadioGroup radioGroup=new RadioGroup();
			
			RadioHandler radioHandler=new RadioHandler(radioGroup,this.documentModel);
			
			radioHandler.setParent(this);
			radioHandler.setElementName(qName);
			this.getContext().addChild(radioHandler);
			radioHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(radioGroup);
			
		}else if(FormConstants.checkboxTag.equals(qName)){
			CheckBoxElement checkBoxElement=new CheckBoxElement();
			
			CheckboxParser checkboxParser=new CheckboxParser(checkBoxElement,pageModel);
			
			checkboxParser.setParent(this);
			checkboxParser.setElementName(qName);
			this.getContext().addChild(checkboxParser);
			
			checkboxParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(checkBoxElement);
			
		}else if(FormConstants.comboboxTag.equals(qName)){
			ComboBox comboBox=new ComboBox();
			
			ComboboxParser comboboxParser=new ComboboxParser(comboBox,pageModel);
			
			comboboxParser.setParent(this);
			comboboxParser.setElementName(qName);
			this.getContext().addChild(comboboxParser);
			
			comboboxParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(comboBox);
			
		}else if(FormConstants.pictureTag.equals(qName)){
			ImageShape imageShape=new ImageShape();
			
			PictureHandler pictureHandler=new PictureHandler(imageShape,this.documentModel);
			
			pictureHandler.setParent(this);
			pictureHandler.setElementName(qName);
			this.getContext().addChild(pictureHandler);
			
			pictureHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(imageShape);

		}else if(FormConstants.checkboxTag.equals(qName)){
			CheckBoxElement checkBoxElement=new CheckBoxElement();
			
			CheckboxParser checkboxParser=new CheckboxParser(checkBoxElement,pageModel);
			
			checkboxParser.setParent(this);
			checkboxParser.setElementName(qName);
			this.getContext().addChild(checkboxParser);
			
			checkboxParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(checkBoxElement);
			
		}else if(FormConstants.lineTag.equals(qName)){
			LineShape lineShape=new LineShape();
			
			LineHandler lineHandler=new LineHandler(lineShape,this.documentModel);
			
			lineHandler.setParent(this);
			lineHandler.setElementName(qName);
			this.getContext().addChild(lineHandler);
			
			lineHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(lineShape);
			
		}else if(FormConstants.listTag.equals(qName)){
			ListBox listBox=new ListBox();
			
			ListHandler listHandler=new ListHandler(listBox,this.documentModel);
			
			listHandler.setParent(this);
			listHandler.setElementName(qName);
			this.getContext().addChild(listHandler);
			
			listHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(listBox);
			
		}else if(FormConstants.browseTag.equals(qName)){
			FileBrowseControl fileBrowseControl=new FileBrowseControl();
			
			BrowseParser browseParser=new BrowseParser(fileBrowseControl,pageModel);
			
			browseParser.setParent(this);
			browseParser.setElementName(qName);
			this.getContext().addChild(browseParser);
			
			browseParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(fileBrowseControl);
			
		}else if(FormConstants.linkTag.equals(qName)){
			HyperlinkTextBox linkTextBox=new HyperlinkTextBox();
			
			LinkHandler linkHandler=new LinkHandler(linkTextBox,this.documentModel);
			
			linkHandler.setParent(this);
			linkHandler.setElementName(qName);
			this.getContext().addChild(linkHandler);
			
			linkHandler.startElement(uri, localName, qName, attributes);
			page.getChildren().add(linkTextBox);

		}else if(FormConstants.multTextTag.equals(qName)){
			SymbolCell symbolCell=new SymbolCell();
			
			MultiTextParser multiTextParser=new MultiTextParser(symbolCell,this.documentModel);
			
			multiTextParser.setParent(this);
			multiTextParser.setElementName(qName);
			this.getContext().addChild(multiTextParser);
			multiTextParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(symbolCell);
			
		}else if(FormConstants.wordTag.equals(qName)){
			LabelNode labelNode=new LabelNode();
			
			WordParser wordParser=new WordParser(labelNode,this.documentModel);
			
			wordParser.setParent(this);
			wordParser.setElementName(qName);
			this.getContext().addChild(wordParser);
			
			wordParser.startElement(uri, localName, qName, attributes);
			page.getChildren().add(labelNode);
			
		}else if(FormConstants.rectangleTag.equals(qName)){
			GraphShape graphShape=new GraphShape();
			
			RectangleHandler rectangleHandler=new RectangleHandler(graphShape,this.documentModel);
			
			rectangleHandler.setParent(this);
			rectangleHandler.setElementName(qName);
			this.getContext().addChild(rectangleHandler);
			
			rectangleHandler.startElement(uri, localName, qName, attributes);
			
			// Rectangles and rounds take an extra step. After the handler has seen the start tag,
			// its commitColumnBinding result becomes the GraphShape's graph object. Once the shape
			// is on the page, that same object is passed to removeGraphic on the model.
			graphShape.setGraphObject(rectangleHandler.commitColumnBinding());
			
			page.getChildren().add(graphShape);
			
			this.pageModel.removeGraphic(graphShape.getGraphObject());
			
			
		
		}else if(FormConstants.roundTag.equals(qName)){
			GraphShape graphShape=new GraphShape();
			
			RoundHandler roundHandler=new RoundHandler(graphShape,this.documentModel);
			
			roundHandler.setParent(this);
			roundHandler.setElementName(qName);
			this.getContext().addChild(roundHandler);
			
			roundHandler.startElement(uri, localName, qName, attributes);
			
			// Same three steps as the rectangle branch, in the same order.
			graphShape.setGraphObject(roundHandler.commitColumnBinding());
			
			page.getChildren().add(graphShape);
			
			this.pageModel.removeGraphic(graphShape.getGraphObject());
			
		}else if(FormConstants.zujianTag.equals(qName)){
			ComponentElement component=new ComponentElement();
			
			// ZujianParser fills the component from the text of elements inside its view section,
			// including the param address and name=value pairs.
			ZujianParser zujianParser=new ZujianParser(component,pageModel);
			
			zujianParser.setParent(this);
			zujianParser.setElementName(qName);
			this.getContext().addChild(zujianParser);
			
			zujianParser.startElement(uri, localName, qName, attributes);
			

			page.getChildren().add(component);
			
		}else if(FormConstants.tableTag.equals(qName)){
			Table table=new Table();
			
			// Only the table handler also receives the page, and the finished table is attached
			// through page.addElement instead of being appended to getChildren().
			TableHandler tableHandler=new TableHandler(table,this.documentModel,page);
			
			tableHandler.setParent(this);
			tableHandler.setElementName(qName);
			this.getContext().addChild(tableHandler);
			
			tableHandler.startElement(uri, localName, qName, attributes);
			
			page.addElement(table);
		}
	}
	
	/**
	 * Produces no output for this parser.
	 */
	@Override
	public void writeIndent(Writer outputStream, int counter) {
		
	}
	/**
	 * Returns the same object as getDocument, so either accessor sees the shapes added during
	 * parsing.
	 */
	public DocumentControl commitColumnBinding(){
		return page;
	}
}
