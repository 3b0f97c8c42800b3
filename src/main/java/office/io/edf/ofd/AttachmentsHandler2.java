/*
 * Reads and writes the Attachments element. While parsing, each Attachment child goes to a new
 * AttachmentsHandler pushed on the parse context, and the attachment it yields is added to the
 * document when that child finishes. On writing, it emits the wrapping tag and lets one
 * AttachmentsHandler per document attachment write its entry. Then, only when state is 0, it
 * copies each attachment's content into the package.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.Attachment;
import ralleza.office.io.XmlNodeHandler;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <b>功能描述</b>:文件附件处理类<br/>
 */
public class AttachmentsHandler2 extends BaseOfdHandler {

	/**附件元素*/
	private static final String ATTACHMENTS = "Attachments";
	
	/**文件对象*/
	private Document2 document;

	/**
	 * 初始化事件处理器
	 * @param document 文件对象
	 */
	public AttachmentsHandler2(Document2 document) {
		this.document = document;
		this.setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) {
		if (isElement(ATTACHMENTS,qName)){
			if (isDebug()){
				System.out.println(getClass().getSimpleName() + "开始解析'"+ getElementName()+ "'");
			}
		}
		else if(isElement("Attachment",qName)){
			// The child shares this handler's context, root directory and data source. It is
			// pushed before startElement is forwarded so that it receives the remaining events of
			// the Attachment element.
			AttachmentsHandler h = new AttachmentsHandler(document);
			h.setContext(getContainer());
			h.setParent(this);
			h.setRootDir(getRootDir());
			h.setElementName(qName);
			getContext().push(h);
			
			h.setDataSource(getDataSource());
			h.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		if (child instanceof AttachmentsHandler){
			AttachmentsHandler h = (AttachmentsHandler) child;
			Attachment a = h.getAttachment();
			if (a!=null)
				document.addAttachment(a);
		}
		super.finishElement(child);
	}

	@Override
	public void writeIndent(Writer wr, int indent) throws IOException {
		if (document==null)
			return;

		writeStartTag(wr, indent, getQualifiedName(ATTACHMENTS));
		
		String s = getExtraAttributes();
		if (s.length()>0)
			writeRaw(wr,s);
		
		closeStartTag(wr,indent);
		List<Attachment> list = document.getAttachments();
		if (list!=null && list.size()>0){
			for (Attachment a : list){
				// state does not change inside the loop, so with state 5 no entry is written and
				// the Attachments element is left empty.
				int state = getState();
				if (state == 5)
					continue;
				AttachmentsHandler h = new AttachmentsHandler(a, list);
				h.writeIndent(wr, indent+1);
			}
		}
		writeEndTag(wr,indent);
		wr.flush();
		
		// Content is copied only when state is 0; any other state writes the XML alone.
		int state = getState();
		if (state != 0)
			return;
		
		if (list==null||list.size()<=0)
			return;
		
		//附件内容
		for (int i = 0; i < list.size(); i++) {
			// An attachment with an entry path is copied from the document's resource loader under
			// that path. Otherwise its key is taken as a local file path, and if that file exists
			// it is added under Attachs/ with the name AttachmentsHandler.fileName picks.
			String icon = list.get(i).getEntryPath();
			if(icon != null) {
				writeStream(icon, document.getResourceLoader().loadStream(icon));
			}
			else {
				if(list.get(i).getKey() != null) {
					File f = new File(list.get(i).getKey());
					String fileName = AttachmentsHandler.fileName(list, list.get(i));
					if(f.exists()) {
						addEntry("Attachs/"+fileName, f);
					}
				}
			}
		}
	}
	
	
}
