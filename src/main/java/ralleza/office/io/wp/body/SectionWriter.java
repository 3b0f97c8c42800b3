/*
 * Reads and writes a section element: its name attribute, its properties and tracked revisions of
 * those properties. Parsing copies the name into the section props and passes the properties
 * element to SectionPropertiesXml. Revision start and end tags are matched but ignored. Writing
 * emits the current properties and then, for each operand of the page setup's style list, a
 * revision start, the properties held in that operand's extension and a revision end.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Section;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 节点类
 */
public class SectionWriter extends XmlNodeHandler implements XmlTagNames {
	/** 分节标签名 */
	public final static String SECTION_TAG = "字:分节";
	/** 分节定位符 */
	public final static String SECTION_LOC_ID = "t0017";
	/** 属性名称 */
	public final static String NAME_ATTR_NAME = "名称";

	/** 容器对象 */
	private Section container;
	/** UOFDocument对象 */
    private UofDocument document;
	
	/**
	 * 构造方法
	 * @param container Section
	 * @param document UofDocument对象
	 */
	public SectionWriter(Section container, UofDocument document){
		this.container = container;
		this.document = document;
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
							 String qName, Attributes attributes) {
		super.setRecording(false);
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
				System.out.println(this.getClass().getSimpleName() +
					"开始解析'" + getElementName() + "'");
			// A missing name attribute leaves any existing section name unchanged.
			String name = attributes.getValue("字:名称");
			
			if (name != null)
				container.getSectionProps().setSectionName(name);
			
		} else if ("字:节属性".equalsIgnoreCase(qName)) {
			// The properties handler works on the container itself, so parsed values land in this
			// section.
			SectionPropertiesXml writer = new SectionPropertiesXml(container, document);
			writer.setParent(this);
			writer.setElementName(qName);
			this.getContext().finishElement(writer);
			//在SectionPropertiesXml中继续解析
			writer.startElement(namespaceURI, localName, qName, attributes);

		} else if ("字:修订开始".equalsIgnoreCase(qName)) {
		} else if ("字:修订结束".equalsIgnoreCase(qName)) {
		}
	}
	
	/**
	 * 输出节点对象
	 * @param writer Writer
	 * @param indent 缩进
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		writeText(writer, indent, SECTION_TAG);
		writeStringAttr(writer, "uof:locID", SECTION_LOC_ID);
		// The attribute list declares a name, and the name value is written when present.
		writeStringAttr(writer, "uof:attrList", NAME_ATTR_NAME);
		// The attribute list always declares the name, but a null name writes no value.
		String sectionName = container.getSectionProps().getSectionName();
		if (sectionName != null)
			writeStringAttr(writer, "字:名称", sectionName);
		closeStartTag(writer, indent);

		SectionPropertiesXml sectionPropertiesXml = new SectionPropertiesXml(
				container, document);
		sectionPropertiesXml.setParent(this);
		// The current properties are written before any revision group.
		sectionPropertiesXml.writeElement(writer, indent + 1);
		
		PageSetup pageSetup = container.getSectionProps();
		// A null or empty style list writes no revision groups.
		if (pageSetup.getStyle() != null
				&& pageSetup.getStyle().size() > 0) {
			for (int index = 0; index < pageSetup.getStyle().size(); index++) {
				Operand operand = pageSetup.getStyle().getOperand(index);
				
				// 修订开始
				RevisionStart revisionStart = new RevisionStart(operand, document);
				revisionStart.setParent(this);
				revisionStart.writeElement(writer, indent + 1);
				
				// Each revision's properties come from a new PageSetup built on the operand's
				// extension; the container is passed alongside it.
				PageSetup pageSetupClone = new PageSetup((app.office.dom.DomNode) operand.getExtension());
				// section properties
				sectionPropertiesXml = new SectionPropertiesXml(
						pageSetupClone, container, document);
				sectionPropertiesXml.setParent(this);;
				sectionPropertiesXml.writeElement(writer, indent + 1);
				
				// 修订结束
				RevisionEnd trackChangeEndXml = new RevisionEnd(operand, document);
				trackChangeEndXml.setParent(this);
				trackChangeEndXml.writeElement(writer, indent + 1);
			}
		}
		
		// Closes the section element after every revision group.
		writeEnd(writer, indent);
	}
}
