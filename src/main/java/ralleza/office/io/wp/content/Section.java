/*
 * Reads and writes a section element. On parse, the section's own start tag copies its name and
 * identifier attributes into the section properties. The section-properties tag goes to a
 * SectionPropertiesHandler, and revision start and end tags go to RevisionStart and RevisionEnd
 * handlers. On write, writeIndent writes the tag and the current section properties. Then, for
 * each operand in the properties' style list, it writes a revision start, the properties rebuilt
 * from that operand's extension node, and a revision end. In odMode the element name from
 * setElementName replaces SECTION_TAG.
 */
package ralleza.office.io.wp.content;

import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 字:分节
 *
 */
public class Section extends AbstractPart implements XmlTagNames {

	public static final String SECTION_TAG = "字:分节_416A";
    public static final String NAME_ATTR = "名称_4166";
    public static final String ID_ATTR = "标识符_4169";
    /**
     * The section model whose properties are filled while parsing and written back out.
     */
    private ralleza.office.dom.field.Section sectionSource;
    private UofDocument document;
    
    //output od namespace and name
    private boolean odMode = false;
    
    public Section(ralleza.office.dom.field.Section section,UofDocument doc){
        this.sectionSource = section;
        this.document = doc;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
    	super.setRecording(false);
        if (this.getElementName().equalsIgnoreCase(qName)) {
        	if(this.isIndent()){
        		System.out.println(getClass().getSimpleName()+"开始解析'"+this.getElementName()+"'");
        	}
            String name = atts.getValue(NAME_ATTR);
            if(name!=null){
            	sectionSource.getSectionProps().setSectionName(name);
            }
            // The identifier attribute is stored as the section title, not as a separate
            // identifier.
            name = atts.getValue(ID_ATTR);
            if(name != null){
            	sectionSource.getSectionProps().setSectionTitle(name);
            }
        }
        else if ("字:节属性_421B".equalsIgnoreCase(qName)) {
        	// Section properties are parsed straight into the section model through the child
        	// handler.
        	SectionPropertiesHandler sph = new SectionPropertiesHandler(sectionSource,document);
        	sph.setParent(this);
        	sph.setElementName(qName);
            this.getContext().addNode(sph);
            sph.startElement(namespaceURI, localName, qName, atts);
        }
        else if ("字:修订开始_421F".equalsIgnoreCase(qName)) {
        	// Revision handlers start with no operand and build it from the tag they are given.
        	RevisionStart revision = new RevisionStart(null,document);
        	revision.setParent(this);
        	revision.setElementName(qName);
            this.getContext().addNode(revision);
            revision.startElement(namespaceURI, localName, qName, atts);
        } 
        else if ("字:修订结束_4223".equalsIgnoreCase(qName)) {
        	RevisionEnd revision = new RevisionEnd(null,document);
        	revision.setParent(this);
        	revision.setElementName(qName);
            this.getContext().addNode(revision);
            revision.startElement(namespaceURI, localName, qName, atts);
        } 
    }

    @Override
    public void writeIndent(Writer writer,int indent){
    	if(this.odMode){
    		this.writeText(writer, indent, this.getElementName());
    	}
    	else{
    		this.writeText(writer, indent, SECTION_TAG);
    	}
        closeStartTag(writer, indent);
        
        // The current section properties are always written first, before any revised versions.
        SectionPropertiesHandler sph = new SectionPropertiesHandler(sectionSource,document);
        sph.setParent(this);
        sph.writeIndent(writer, indent+1);
        
        PageSetup properties = sectionSource.getSectionProps();
        // Each style operand holds a revised set of section properties, written between its
        // revision start and end. Example: two operands give two start, properties, end triples
        // after the current properties. A null or empty style list adds nothing.
        if((properties.getStyle()!=null)&&(properties.getStyle().size()>0)){
        	for(int ii=0;ii<properties.getStyle().size();ii++){
        		Operand operand = properties.getStyle().getOperand(ii);
        		RevisionStart start = new RevisionStart(operand, document);
        		start.setParent(this);
        		start.writeElement(writer, indent+1);
        		
        		PageSetup props = new PageSetup((app.office.dom.DomNode) operand.getExtension());
        		
        		SectionPropertiesHandler sph2 = new SectionPropertiesHandler(props,sectionSource,document);
        		sph2.setParent(this);
        		sph2.writeIndent(writer, indent+1);
        		
        		RevisionEnd end = new RevisionEnd(operand, document);
        		end.setParent(this);
        		end.writeElement(writer, indent+1);
        		
        	}
        }
        writeEndTag(writer, indent);
    }
    
	/**
	 * If true, use OD namespace. Default: false;
	 * @param mode
	 */
	public void setSectionOdMode(boolean mode){
		// When true, the element name set on this handler is written in place of SECTION_TAG.
		this.odMode = mode;
	}
}
