/*
 * Reads one Attachment element into an Attachment and writes one back. The ID attribute goes to
 * setName, Name to setId, Format to setEncoding and Date to setMimeType. writeIndent writes
 * getName23 as ID, getId as Name, getEncoding as Format and getMimeType as Date. The FileLoc text
 * becomes the attachment key; on writing, either the inline content or an "Attachs/" path built by
 * fileName is written as FileLoc.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.Attachment;

import java.io.File;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 描述附件
 */
public class AttachmentsHandler extends BaseOfdHandler{
	protected static final String ATTACHMENT_TAG = "Attachment";//附件
	protected static final String ATTACHS_TAG = "Attachs";//附件目录
	private String idAttr4 = "ID";
	private String nameAttr = "Name";
	private String formatAttr = "Format";
	private String dateAttr = "Date";
	private String sizeAttr = "Size";
	private String fileLocAttr = "FileLoc";

	/**
	 * Created on the Attachment start tag unless the constructor supplied one; the FileLoc end tag
	 * needs it to exist.
	 */
	private Attachment attachment = null;

	/** 文档的附件, 写出时查其中同名的文件 */
	private java.util.List attachments = null;

	public AttachmentsHandler(Document2 document){
		super();
		setCurrentPrefix("http://www.ofdspec.org");
	}
  public AttachmentsHandler(Attachment att){
		super();
		attachment = att;
		setCurrentPrefix("http://www.ofdspec.org");
	}

  /** writes the attachment, its file named in the package as fileName gives it among the document's attachments */
  public AttachmentsHandler(Attachment att, java.util.List attachments){
		this(att);
		this.attachments = attachments;
	}

	/**
	 * The name of the attachment's file in the package (under Attachs/): its own file's name, but
	 * where an attachment before it names another file of that name, that name after its index,
	 * so that neither file overwrites the other.
	 */
	static String fileName(java.util.List attachments, Attachment attachment) {
		String name = new File(attachment.getKey()).getName();
		// A null list, or an attachment missing from it, gives index -1 and keeps the plain name.
		// With keys a/x.png and b/x.png in that order, the second is named 1_x.png and the first
		// x.png. An earlier entry with the same key does not count as a clash.
		int index = attachments == null ? -1 : attachments.indexOf(attachment);
		for (int i = 0; i < index; i++) {
			String key = ((Attachment) attachments.get(i)).getKey();
			if (key != null && !key.equals(attachment.getKey()) && new File(key).getName().equals(name))
				return index + "_" + name;
		}
		return name;
	}

	/**
	 * 与xmlNodeHandler中的startElement同理
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes alist){
		if (matchesElement(ATTACHMENT_TAG, qName)){
			if (isIndent()){
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			}
			if (attachment == null){
				attachment = new Attachment();
			}

			String str = super.getAttributeValue(alist, idAttr4);
			if (hasValue(str)){
				attachment.setName(str);
			}
			str = super.getAttributeValue(alist, nameAttr);
			if (hasValue(str)){
				attachment.setId(str);
			}
			str = super.getAttributeValue(alist, formatAttr);
			if (hasValue(str)){
				attachment.setEncoding(str);
			}
			str = super.getAttributeValue(alist, dateAttr);
			if (hasValue(str)){
				attachment.setMimeType(str);
			}
			str = super.getAttributeValue(alist, sizeAttr);
			if (hasValue(str)){
				// Size is multiplied by 1024 when read and divided by 1024 when written, so "2.5"
				// is stored as 2560 and written as 2.5 again. Float.valueOf throws on a
				// non-numeric value.
				float f = Float.valueOf(str);
				attachment.setSize(f*1024f);
			}

		} else if(matchesElement(fileLocAttr,qName)) {
      // FileLoc carries its path as element text, so text is collected until its end tag.
      super.setRecording(true);
	  }


	}
  @Override
  public void endElement(String uri, String localName,
                           String qName){
      if (matchesElement(fileLocAttr, qName)){
        String str = super.getText();
        try {
          // The trimmed text is decoded before it becomes the key. A failure is logged, and the
          // key then keeps its previous value.
          attachment.setKey(decodeValue(str.trim()));
        } catch (Exception e) {
          LOG.error(e.getMessage());
        }
      }
    super.endElement(uri,localName,qName);
  }
  /**
 	 * 将附件写入到indent中
 	 *
 	 */
 	@Override
 	public void writeIndent(Writer writer, int indentLevel){
 		writeText(writer, indentLevel, prefixWithCurrent(ATTACHMENT_TAG));
 		Object obj = null;
 		String str = attachment.getMimeType();
 		if (hasValue(str)){
 			writeStringAttr(writer, dateAttr, str);
 		}
 		str = attachment.getEncoding();
 		if (hasValue(str)){
 			writeStringAttr(writer,formatAttr, str);
 		}
      	str = attachment.getName23();
     	if(hasValue(str)){
     		writeStringAttr(writer, idAttr4, str);
    	}
      	str = attachment.getId();
     	if(hasValue(str)){
     		writeStringAttr(writer, nameAttr, str);
    	}
     	if (hasValue(String.valueOf(attachment.getSize()))){
     		writeFloatAttr(writer, sizeAttr, attachment.getSize()/1024.0F);
     	}
 		closeStartTag(writer,indentLevel);
 		//将附属内容写出
     	String content = attachment.getContent();
 		// Inline content is preferred. Otherwise the file's name in the package (fileName) is
 		// written, under the "Attachs/" prefix.
 		if(content != null){
 			writeText(writer, indentLevel + 1, prefixWithCurrent(fileLocAttr));
 			writeAttr(writer,content);
 			writeEndTag(writer, indentLevel + 1);
 		}else if(attachment.getKey() != null){
      writeText(writer, indentLevel + 1, prefixWithCurrent(fileLocAttr));
      writeAttr(writer,"Attachs/" + fileName(attachments, attachment));
      writeEndTag(writer, indentLevel + 1);
 		}
    writeEndTag(writer, indentLevel);
  }

	/**
	 * @return the attachment
	 */
	public Attachment getAttachment() {
		return attachment;
	}

}
