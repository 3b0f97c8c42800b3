/*
 * Handles one paragraph element in both directions. On parse, the paragraph's own start tag
 * creates the paragraph model if none was given, copies open revision operands from the document's
 * undo stack into its style, adds it to the section container and reads its identifier. Property,
 * sentence, field start/code/end and revision start/end tags go to child handlers, and
 * finishElement pushes a finished field code's region as the document's current frame. On write,
 * writeIndent writes the tag, identifier and properties, then for each sentence brings the
 * document's current field frame and open revision operands in line with those stored on the
 * sentence. It writes field and revision start and end elements before the sentence itself. The
 * current frame and undo stack live on the document and carry over from sentence to sentence and
 * from one paragraph to the next.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.OverstrikeField;
import ralleza.office.dom.field.PageSetupFactory;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.ParagraphParser;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 字:段落
 */
public class Paragraph2 extends AbstractPart implements XmlTagNames {
    
	public static final String PARAGRAPH_TAG = "字:段落_416B";
    public static final String ID_ATTR = "标识符_4169";
    /**
     * The paragraph model. It is given by the writing constructor or setParagraph, or created in
     * startElement when still null.
     */
    private ralleza.office.dom.field.Paragraph2 paragraph ;
    /**
     * Set only by the parsing constructor. A newly created paragraph is added to it, if it is not
     * null.
     */
    private PageSetupFactory sectionContainer;
    private  UofDocument document;
    
    /**
     * Static, so it is shared by all instances. It is incremented only when indent logging is on,
     * to number paragraphs in the log.
     */
    static int idCounter = 0;
    
    /**
     * The region of the most recently finished field start. The field code handler created next is
     * bound to it.
     */
    private Field2 cursorNode = null;
    
    //od sentence node
    private boolean odMode = false;
    /**
     * Style source for sentence handlers, used only when odMode is on.
     */
    private Document2 styleSource = null;
    
    /**
     * Constructor for writing an existing paragraph model. sectionContainer stays null.
     */
    public Paragraph2(UofDocument document,ralleza.office.dom.field.Paragraph2 para){
    	this.paragraph = para;
    	this.document = document;
    }
    
	public void setParagraph(ralleza.office.dom.field.Paragraph2 paragraph) {
		this.paragraph = paragraph;
	}
    /**
     * Constructor for parsing. The paragraph model is created in startElement and added to this
     * container.
     */
    public Paragraph2(PageSetupFactory container,UofDocument doc){
    	this.sectionContainer = container;
    	this.document= doc;
    }
    
    public ralleza.office.dom.field.Paragraph2 getParagraph(){
    	return paragraph;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
    	super.setRecording(false);
        if (this.getElementName().equalsIgnoreCase(qName)) {
        	if(this.isIndent()){
        		System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"' id = "+idCounter++);
        	}
        	// An existing paragraph is reused as is. Only a newly created one receives the open
        	// revisions and is added to the container.
        	if(paragraph==null){
        		paragraph = new ralleza.office.dom.field.Paragraph2();
        		// Revisions open when the paragraph starts, meaning operands on the document's
        		// undo stack, are appended to the paragraph's style list, creating the list if
        		// missing. Example: with A and B on the stack and no style yet, the style becomes
        		// [A, B].
        		if((document!=null) && (document.getUndoStack().size()>0)){
        			OperandList list = paragraph.getProperties().getStyle();
        			if(list==null){
        				list = new OperandList();
        			}
        			OperandList undoStack = ((TextDocument)document).getUndoStack();
        			for(Operand operand : (List<Operand>) undoStack.getOperands()){
	        			list.addOperand(operand);
        			}	
	        		paragraph.getProperties().setStyle(list);
        		}
        		if(this.sectionContainer!=null){
        			this.sectionContainer.addPageStyle(paragraph);
        		}
        	}
            
            // The identifier attribute is optional and applied only when present.
            String name = atts.getValue(ID_ATTR);
            if(name != null){
                paragraph.setIdentifier(name);
            }

        }
        else if ("字:段落属性_419B".equalsIgnoreCase(qName)) {
        	ParagraphParser parser = new ParagraphParser(paragraph.getProperties(),document);
        	parser.setParent(this);
        	parser.setSkipping(false);
        	parser.setElementName(qName);
            this.getContext().addNode(parser);
            parser.startElement(namespaceURI, localName, qName, atts);
        }
        else if ("字:句_419D".equalsIgnoreCase(qName)||
        		"od:句子".equalsIgnoreCase(qName)) {
        	Sentence sentence =null;
        	ParagraphHandler handler = null;
        	
        	// In odMode sentences take their styles from styleSource, otherwise from the document.
        	if(odMode){
        		handler = new ParagraphHandler(paragraph,styleSource);
        	}else{
        		handler = new ParagraphHandler(paragraph,document);
        	}
            handler.setParent(this);
            handler.setElementName(qName);
            this.getContext().addNode(handler);
            handler.startElement(namespaceURI, localName, qName, atts);
        }
        else if("字:域开始_419E".equalsIgnoreCase(qName)){
        	// The field start handler gets no region here. The region it builds is picked up in
        	// finishElement as cursorNode.
        	RegionStart handler = new RegionStart(null,document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().addNode(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        }
        else if("字:域代码_419F".equalsIgnoreCase(qName)){
        	// The field code is attached to the region from the field start that came before it.
        	RegionContent handler = new RegionContent(cursorNode,document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().addNode(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        }
        else if("字:域结束_41A0".equalsIgnoreCase(qName)){
        	// The end handler receives the current frame, and the frame is then popped. This
        	// matches the push made when the field code finished.
        	RegionEnd handler = new RegionEnd(document.getCurrentFrame(),document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().addNode(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        	document.popFrame();
        }
        else if("字:修订开始_421F".equalsIgnoreCase(qName)){
        	RevisionStart handler = new RevisionStart(null,document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().addNode(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        }
        else if("字:修订结束_4223".equalsIgnoreCase(qName)){
        	RevisionEnd handler = new RevisionEnd(null,document);
        	handler.setParent(this);
        	handler.setElementName(qName);
        	this.getContext().addNode(handler);
        	handler.startElement(namespaceURI, localName, qName, atts);
        }
    }

    @Override
    public void finishElement(XmlNodeHandler handler){
    	// A finished field code becomes the document's current frame, so the later field end tag
    	// closes that region.
    	if(handler instanceof RegionContent){
    		RegionContent handler2 = (RegionContent)handler;
    		document.pushFrame(handler2.getRegion());

    		//add as node in range
    		if(handler2.getRegion() instanceof OverstrikeField){
    			// The overstrike field's symbol run serves as both start and end mark, and its
    			// range points back to the field. The run is inserted before the paragraph's last
    			// child. For example, with 3 children it goes to index 2.
    			OverstrikeField field = (OverstrikeField)handler2.getRegion();
    			Sentence run = field.getSymbolRun();
    			field.setStartMark(run);
    			field.setEndMark(run);
    			run.createRange().setExtraData(field);
    			
    	    	//insert before the last sentence
    	    	paragraph.insertNodeAt(paragraph.getChildCount()-1,run);
    			
    		}
    	}
    	else if(handler instanceof RegionStart){
    		
    		//first cursor node
    		cursorNode = ((RegionStart)handler).getRegion();
    		
    	}
		super.finishElement(handler);
    }
    
    @Override
    public void writeIndent(Writer writer, int indent){
    	// In odMode the element name from setElementName is written instead of PARAGRAPH_TAG.
    	if(this.odMode){
    		this.writeText(writer, indent, this.getElementName());
    	}
    	else{
    		this.writeText(writer, indent, PARAGRAPH_TAG);
    	}
    	
        if(paragraph.getIdentifier()!=null){
            writeAttr(writer, ID_ATTR, paragraph.getIdentifier());
        }
        closeStartTag(writer, indent);
        
        // Paragraph properties are written only outside odMode, through a parser created with no
        // document.
        if(this.odMode==false){
        	//write paragraph property
        	ParagraphParser parser = new ParagraphParser(paragraph.getProperties(),null);
        	parser.setParent(this);
        	parser.writeElement(writer, indent+1);
        }
        //for sentences
        for(int ii = 0; ii < paragraph.getChildCount(); ii++){
            UofNode node = paragraph.getChild(ii);
            if(node instanceof Sentence){
                Sentence sentence2 = (Sentence)node;
                
                // In odMode a sentence holding only a carriage return is not written at all, and
                // it does not change the open fields or revisions either.
                if( (odMode) && 
                	(sentence2.getChildCount()==1) &&
                	(sentence2.getChild(0) instanceof CarriageReturn)){
                	continue;
                }
                
                //add region start and region end
                Field2 regionStart = sentence2.createRange().getExtraData();
                
                Field2 document_frame = document.getCurrentFrame();
                if(regionStart!=null){
                	List<Field2> stack = new ArrayList<Field2>();
                    // With no frame open, the walk goes from the field up through its parents
                    // until depth -1 or null, inserting at the front so the outermost comes first.
                    // Each one then gets a start and a code element. Example: a field at depth 2
                    // with parents at 1 and 0 gives [0, 1, 2], written in that order.
                    if(document_frame ==null){
                    	//frame is null, in the topmost level
                    	while((regionStart!=null) && (regionStart.getDepth()>-1)){
                    		stack.add(0,regionStart);
                    		regionStart = regionStart.getParent();
                    	}
                    	//output all nodes in the stack
                    	for(int jj = 0;jj<stack.size();jj++){
                    		//write the start node and then content, but no end
                    		Field2 node2 = stack.get(jj);
                    		RegionStart start2 = new RegionStart(node2, document);
                    		start2.setParent(this);
                    		start2.writeElement(writer, indent+1);
                    		RegionContent content2 = new RegionContent(node2, document);
                    		content2.setParent(this);
                    		content2.writeElement(writer, indent+1);
                    	}
                    	//set document frame
                    	Field2 sentence_frame = sentence2.createRange().getExtraData();
                    	document.setCurrentFrame(sentence_frame);
                    }
                    else if(regionStart.getDepth()>document_frame.getDepth()){
                    	//document frame is parent, write start node and content
                    	while((regionStart!=null) && (regionStart.getDepth()>document_frame.getDepth())){
                    		stack.add(0,regionStart);
                    		regionStart = regionStart.getParent();
                    	}
                    	//output all nodes in the stack
                    	for(int jj = 0;jj<stack.size();jj++){
                    		//write the start node and then content, but no end
                    		Field2 node2 = stack.get(jj);
                    		RegionStart start2 = new RegionStart(node2, document);
                    		start2.setParent(this);
                    		start2.writeElement(writer, indent+1);
                    		RegionContent content2 = new RegionContent(node2, document);
                    		content2.setParent(this);
                    		content2.writeElement(writer, indent+1);
                    	}
                    	//set document frame
                    	Field2 sentence_frame = sentence2.createRange().getExtraData();
                    	document.setCurrentFrame(sentence_frame);
                    }
                    else if(regionStart.getDepth()<document_frame.getDepth()){
                    	//write out all end nodes until there
                    	while((document_frame!=null) && (document_frame.getDepth()>regionStart.getDepth())){
                    		stack.add(document_frame);
                    		document_frame = document_frame.getParent();
                    	}
                    	//output all nodes in the stack
                    	for(int jj = 0;jj<stack.size();jj++){
                    		//write the end node
                    		Field2 node2 = stack.get(jj);
                    		RegionEnd end2 = new RegionEnd(node2, document);
                    		end2.setParent(this);
                    		end2.writeElement(writer, indent+1);
                    	}
                    	//set document frame
                    	Field2 sentence_frame = sentence2.createRange().getExtraData();
                    	document.setCurrentFrame(sentence_frame);
                    }
                    else if((regionStart.getDepth()==document_frame.getDepth()) &&
                    		(regionStart!=document_frame)){
                    	//need to close document_frame and start regionStart

                		RegionEnd end2 = new RegionEnd(document_frame, document);
                		end2.setParent(this);
                		end2.writeElement(writer, indent+1);
                
                		//force open
                		RegionStart start2 = new RegionStart(regionStart, document);
                		start2.setParent(this);
                		start2.writeElement(writer, indent+1);
                		RegionContent content2 = new RegionContent(regionStart, document);
                		content2.setParent(this);
                		content2.writeElement(writer, indent+1);

                		Field2 sentence_frame = sentence2.createRange().getExtraData();
                    	document.setCurrentFrame(sentence_frame);
                    }
                }
                else{
                	
                	//sentence is in no region, close existing regions
                	List<Field2> stack = new ArrayList<Field2>();
                	if(document_frame!=null){
                		//write out all end nodes up to the topmost level
                		while((document_frame!=null) && (document_frame.getDepth()>-1)){
                			stack.add(document_frame);
                			document_frame = document_frame.getParent();
                		}
                    	//output all nodes in the stack
                		for(int jj = 0;jj<stack.size();jj++){
                			//write the end node
                			Field2 node3 = stack.get(jj);
                			RegionEnd end2 = new RegionEnd(node3, document);
                			end2.setParent(this);
                			end2.writeElement(writer, indent+1);
                    	}
                		//set document frame
                		document.setCurrentFrame(regionStart);
                	}
                }
                
                //add revision status
                OperandList sentence_operandlist = sentence2.createRange().getStyle();
                OperandList document_operandlist = document.getUndoStack();
               
                if(sentence_operandlist!=null){

                	//remove
                	for(int jj=0;jj<document_operandlist.size();jj++){
                		Operand operand = document_operandlist.getOperand(jj);
                		if(!sentence_operandlist.contains(operand)){
                    		RevisionEnd revision = new RevisionEnd(operand, document);
                    		revision.setParent(this);
                    		revision.writeElement(writer, indent+1);
                    	
	                		document.removeUndo(operand);	
	                		jj--;
                		}
                	}
                	//add
                	for(int jj=0;jj<sentence_operandlist.size();jj++){
                		Operand operand = sentence_operandlist.getOperand(jj);
                		if(!document.getUndoStack().contains(operand)){
                    		RevisionStart revision = new RevisionStart(operand, document);
                    		revision.setParent(this);
                    		revision.writeElement(writer, indent+1);
                    	
                			document.addUndo(operand);	
                		}
                	}
                	
                }
                
                
                //output the sentence
                ParagraphHandler handler = new ParagraphHandler(sentence2,document);
                handler.setParent(this);
                if(this.odMode){
                	handler.setElementName("od:句子");
                }
                handler.setRevisionMode(this.odMode);
                // A sentence of an overstrike field is not written; the field code carries its text.
                if(!(sentence2.createRange().getExtraData() instanceof OverstrikeField)){
                	handler.writeIndent(writer, indent+1);
                }
                
                // When the paragraph's first marked run attributes have no style, every open
                // revision is closed after each sentence and the undo stack is emptied, so no
                // revision stays open into the next sentence.
                if(paragraph.getFirstMarkedRunAttrs().getStyle()==null){
                	if(document.getUndoStack().size()>0){
                		OperandList undoStack = document.getUndoStack();
                		for(int jj=0;jj<undoStack.size();jj++){
                			Operand operand = undoStack.getOperand(jj);
                    		RevisionEnd revision = new RevisionEnd(operand, document);
                    		revision.setParent(this);
                    		revision.writeElement(writer, indent+1);
                    	
	                		document.removeUndo(operand);
	                		jj--;
                		}
                	}
                }
            }
        }
        writeEndTag(writer, indent);
    }
    
	/**
	 * If true, use OD namespace. Default: false;
	 * @param mode
	 */
	public void setSentenceOdMode(boolean mode){
		// Turning this on writes the element name instead of PARAGRAPH_TAG, skips paragraph
		// properties, writes sentences as "od:句子", drops lone carriage-return sentences, and makes
		// parsed sentences use styleSource.
		this.odMode = mode;
	}
	
	/**
	 * All default style come from here
	 * @param doc
	 */
	public void setStyleSource(Document2 doc){
		// Read only when sentence tags are parsed in odMode.
		this.styleSource = doc;
	}
}
