/*
 * Converts between a DocInfo XML element and the document-information holder of the shared
 * Document2. parse walks the element's children and copies each recognised field into
 * getDocument().getDocInfo() as it is met. build reads the same holder back and emits child
 * elements in a fixed order. Metadata is kept in a separate file: parse reads the file the
 * Metadata element names, and build writes the list to MetaData.xml and references it only after
 * the write succeeds. build also fills in a missing ID and creator, so it changes the holder it
 * reads.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.dom.document.CustomData;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 资料信息元素负责解析，XML字节流与{@linkplain Document2}资源对象之间的相互转换；<br>
 * 当调用{@linkplain #build(Document)}方法时自动将{@linkplain Document2}的文档信息定义
 * 生成"DocInfo"XML元素；
 *
 * <p style="color:red">当调用{@linkplain #build(Document)}方法时负责创建"MetaData.xml"文件，此文
 * 件存放文档的自定义元数据信息；</p>
 *
 */
public class DocInfoHandler extends EdfBaseParser {

    /**
     * Root element name: parse returns at once for any other root name, compared case-sensitively,
     * while child names are compared ignoring case.
     */
    public static final String DOC_INFO = "DocInfo";
    /**
     * Child element names: parse matches them ignoring case, and build writes them with exactly
     * this spelling.
     */
    private static final String DOC_ID = "DocID", TITLE = "Title", AUTHOR = "Author",
        SUBJECT = "Subject", KEYWORDS = "Keywords", CREATOR_INFO = "CreatorInfo",
        MOD_DATE = "ModDate", DOC_TYPE = "DocType", COVER = "Cover", METADATA = "Metadata",
        CREATOR = "Creator", CREATION_DATE = "CreationDate", VERSION = "Version",
        CREATOR_ID = "CreatorID";

    /**
     * Both the stream source and the target document are fixed here; every parse and build call
     * reads or writes that document's DocInfo holder.
     */
    public DocInfoHandler(Document2 document, DataSource source) {
        super(source);
        super.setDocument(document);
    }

    /**
     * Each recognised child is applied at once through its setter, so a later duplicate of the
     * same element overwrites the earlier value. Unknown children and non-element nodes are
     * skipped.
     */
    public void parse(Element docnfoElement) {
        if (!DOC_INFO.equals(docnfoElement.getNodeName())) { return; }
        String docid = "", title = "", author = "", subject = "", keyword = "", creator = "",
            date = "", version = "", creatorid = "", coverPath = "", metaPath = "";
        List<CustomData> metadatas = null;
        for (Node node = docnfoElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) node;
                if (DOC_ID.equalsIgnoreCase(element.getNodeName())) {
                    docid = element.getTextContent();
                    getDocument().getDocInfo().setDocId(docid);
                } else if (TITLE.equalsIgnoreCase(element.getNodeName())) {
                    title = element.getTextContent();
                    getDocument().getDocInfo().setTitle(title);
                } else if (AUTHOR.equalsIgnoreCase(element.getNodeName())) {
                    author = element.getTextContent();
                    getDocument().getDocInfo().setAuthor(author);
                } else if (SUBJECT.equalsIgnoreCase(element.getNodeName())) {
                    subject = element.getTextContent();
                    getDocument().getDocInfo().setSubject(subject);
                } else if (KEYWORDS.equalsIgnoreCase(element.getNodeName())) {
                    keyword = element.getTextContent();
                    // The text is split at every comma and at every single space, so "a, b" gives
                    // three entries "a", "" and "b". build joins the entries back with spaces.
                    String keys[] = keyword.split(",| ");
                    getDocument().getDocInfo().setKeywords(keys);
                } else if (MOD_DATE.equalsIgnoreCase(element.getNodeName())) {
                    date = element.getTextContent();
                    getDocument().getDocInfo().setModDate(date);
                } else if (DOC_TYPE.equalsIgnoreCase(element.getNodeName())) {
                    String type = element.getTextContent();
                    getDocument().getDocInfo().setCategory(type);
                } else if (COVER.equalsIgnoreCase(element.getNodeName())) {
                    String path = element.getTextContent();
                    // The cover path, as the Metadata path below, is resolved against the base path
                    // before it is opened.
                    coverPath = super.resolvePath(path);
                    try {
                        // Any failure while opening or parsing the cover file is caught and
                        // ignored, and parsing continues with the next sibling.
                        InputStream input = super.openStream(coverPath);
                        Document doc = XmlUtil.parseDocument(input);
                        Element cover = doc.getDocumentElement();
                        Watermark2 watermark = null;
                        getDocument().addTemplate(watermark);
                    } catch (Exception e) {
                    }
                } else if (METADATA.equalsIgnoreCase(element.getNodeName())) {
                    // If the file cannot be opened or parsed, the exception skips setMetadata, so
                    // the holder keeps whatever metadata it had before.
                    metaPath = super.resolvePath(element.getTextContent());
                    try {
                        InputStream input = super.openStream(metaPath);
                        Document doc = XmlUtil.parseDocument(input);
                        Element tagsElement = doc.getDocumentElement();
                        CustomData metaData = null;
                        // A new list is built for each Metadata element and handed whole to
                        // setMetadata once the loop over the file's root children finishes.
                        metadatas = new ArrayList<CustomData>();
                        for (Node metaNode = tagsElement.getFirstChild(); metaNode != null; metaNode =
                            metaNode.getNextSibling()) {
                            if (metaNode.getNodeType() == Node.ELEMENT_NODE) {
                                Element metaElement = (Element) metaNode;
                                // DOM getAttribute returns an empty string for an absent
                                // attribute, so each entry gets all three fields even when the
                                // file leaves some out.
                                String name = metaElement.getAttribute("mname");
                                String type = metaElement.getAttribute("mtype");
                                String value = metaElement.getAttribute("mvalue");
                                metaData = new CustomData(name, type, value);
                                metadatas.add(metaData);
                            }
                        }
                        getDocument().getDocInfo().setMetadata(metadatas);
                    } catch (Exception e) {
                    }
                } else if (CREATOR_INFO.equalsIgnoreCase(element.getNodeName())) {
                    // CreatorInfo nests four more fields one level deeper; any other children
                    // inside it are ignored.
                    for (Node cinfoNode = element.getFirstChild(); cinfoNode != null; cinfoNode =
                        cinfoNode.getNextSibling()) {
                        if (cinfoNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element cinfoElement = (Element) cinfoNode;
                            if (CREATOR.equalsIgnoreCase(cinfoElement.getNodeName())) {
                                creator = cinfoElement.getTextContent();
                                getDocument().getDocInfo().setCreator(creator);
                            } else if (CREATION_DATE.equalsIgnoreCase(cinfoElement.getNodeName())) {
                                date = cinfoElement.getTextContent();
                                getDocument().getDocInfo().setCreatedTime(date);
                            } else if (VERSION.equalsIgnoreCase(cinfoElement.getNodeName())) {
                                version = cinfoElement.getTextContent();
                                getDocument().getDocInfo().setVersion(version);
                            } else if (CREATOR_ID.equalsIgnoreCase(cinfoElement.getNodeName())) {
                                creatorid = cinfoElement.getTextContent();
                                getDocument().getDocInfo().setCreatorId(creatorid);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Creates the DocInfo element in ownerDoc and returns it without attaching it. Null or empty
     * string fields are left out, except DocID, DocType and, when CreatorInfo is written, Creator,
     * which get generated or fixed default values.
     */
    public Element build(Document ownerDoc) {
        Element element = ownerDoc.createElement(DOC_INFO);
        String docid = "", title = "", author = "", subject = "", keyword = "", creator = "",
            date = "", version = "", creatorid = "";
        // DocID is written whenever it is non-null. An empty ID is replaced with the current time
        // in milliseconds as decimal text and stored back into the holder, so later builds reuse
        // that value.
        if (getDocument().getDocInfo().getDocId() != null) {
            if (getDocument().getDocInfo().getDocId().length() < 1) {
                getDocument().getDocInfo().setDocId((System.currentTimeMillis()) + "");
            }
            docid = getDocument().getDocInfo().getDocId();
            Element docidElement = ownerDoc.createElement(DOC_ID);
            docidElement.setTextContent(docid);
            element.appendChild(docidElement);
        }
        if (getDocument().getDocInfo().getTitle() != null && getDocument().getDocInfo().getTitle().length() > 0) {
            title = getDocument().getDocInfo().getTitle();
            Element titlElement = ownerDoc.createElement(TITLE);
            titlElement.setTextContent(title);
            element.appendChild(titlElement);
        }
        if (getDocument().getDocInfo().getAuthor() != null && getDocument().getDocInfo().getAuthor().length() > 0) {
            author = getDocument().getDocInfo().getAuthor();
            Element auElement = ownerDoc.createElement(AUTHOR);
            auElement.setTextContent(author);
            element.appendChild(auElement);
        }
        if (getDocument().getDocInfo().getSubject() != null && getDocument().getDocInfo().getSubject().length() > 0) {
            subject = getDocument().getDocInfo().getSubject();
            Element suElement = ownerDoc.createElement(SUBJECT);
            suElement.setTextContent(subject);
            element.appendChild(suElement);
        }
        // Each keyword is followed by one space, so ["a","b"] becomes "a b " with a trailing
        // space. When parse splits that text, the trailing empty piece is dropped.
        if (getDocument().getDocInfo().getKeywords() != null && getDocument().getDocInfo().getKeywords().length > 0) {
            String[] keywords = getDocument().getDocInfo().getKeywords();
            Element keyElement = ownerDoc.createElement(KEYWORDS);
            String key = "";
            for (int i = 0; i < keywords.length; i++) {
                key += keywords[i] + " ";
            }
            keyword = key;
            keyElement.setTextContent(keyword);
            element.appendChild(keyElement);
        }
        if (getDocument().getDocInfo().getModDate() != null && getDocument().getDocInfo().getModDate().length() > 0) {
            date = getDocument().getDocInfo().getModDate();
            Element dateElement = ownerDoc.createElement(MOD_DATE);
            dateElement.setTextContent(date);
            element.appendChild(dateElement);
        }
        // DocType is always written: the holder's fill-mode text when it is non-empty, otherwise a
        // fixed default type text.
        if (getDocument().getDocInfo().getFillMode() != null && getDocument().getDocInfo().getFillMode().length() > 0) {
            String type = getDocument().getDocInfo().getFillMode();
            Element typeElement = ownerDoc.createElement(DOC_TYPE);
            typeElement.setTextContent(type);
            element.appendChild(typeElement);
        } else {
            Element typeElement = ownerDoc.createElement(DOC_TYPE);
            String type = "普通文档";
            typeElement.setTextContent(type);
            element.appendChild(typeElement);
        }
        // A non-null metadata list yields a Metadata element only when MetaData.xml was
        // written. An empty list still writes a file containing an empty MetaDatas root.
        if (getDocument().getDocInfo().getMetadata() != null) {
            // written is set only after the file is closed, so a failure anywhere in building or
            // writing the file leaves the Metadata element out.
            boolean written = false;
            try {
                List<CustomData> metaTags = getDocument().getDocInfo().getMetadata();
                Document docS = XmlUtil.newDocument2();
                Element metadatas = docS.createElement("MetaDatas");
                docS.appendChild(metadatas);
                for (int i = 0; i < metaTags.size(); i++) {
                    CustomData data = metaTags.get(i);
                    Element metaElement = docS.createElement("MetaData");
                    metadatas.appendChild(metaElement);
                    metaElement.setAttribute("mname", data.getName());
                    metaElement.setAttribute("mtype", data.getType());
                    metaElement.setAttribute("mvalue", data.getValue());
                }
                // The file is written beside the DocInfo's own part (the package root, where
                // RootElement reads it), under the name the element below records.
                FileOutputStream fout = new FileOutputStream(super.resolvePath("MetaData.xml"));
                BufferedOutputStream bout = new BufferedOutputStream(fout);
                XmlUtil.writeNode(bout, metadatas);
                // Closing the buffered stream flushes it and closes the FileOutputStream under it.
                bout.close();
                written = true;
            } catch (Exception e) {
            }
            Element metaTag = ownerDoc.createElement(METADATA);
            // enabled is declared outside this class; it only chooses between the "./"-prefixed
            // form and the bare relative form of the same file name.
            if (enabled) {
                metaTag.setTextContent("./MetaData.xml");
            } else {
                metaTag.setTextContent("MetaData.xml");
            }
            if (written) {
                element.appendChild(metaTag);
            }
        }
        // CreatorInfo is written when any of its four fields is non-null, even if all of them are
        // empty. Creator is then always present: when it is empty, a fixed default string is used
        // and also stored into the holder.
        if (getDocument().getDocInfo().getCreator() != null || getDocument().getDocInfo().getCreatedTime() != null
            || getDocument().getDocInfo().getVersion() != null ||
            getDocument().getDocInfo().getCreatorId() != null) {
            Element createrElement = ownerDoc.createElement(CREATOR_INFO);
            element.appendChild(createrElement);
            if (getDocument().getDocInfo().getCreator() != null && getDocument().getDocInfo().getCreator().length() > 0) {
                creator = getDocument().getDocInfo().getCreator();
                Element crElement = ownerDoc.createElement(CREATOR);
                crElement.setTextContent(creator);
                createrElement.appendChild(crElement);
            } else {
                Element crElement = ownerDoc.createElement(CREATOR);
                creator = "SW-Maker 1.0";
                getDocument().getDocInfo().setCreator(creator);
                crElement.setTextContent(creator);
                createrElement.appendChild(crElement);
            }
            // Unlike Creator, CreationDate, Version and CreatorID are written only when they are
            // non-empty, and they get no defaults.
            if (getDocument().getDocInfo().getCreatedTime() != null && getDocument().getDocInfo().getCreatedTime().length() > 0) {
                date = getDocument().getDocInfo().getCreatedTime();
                Element dateElement = ownerDoc.createElement(CREATION_DATE);
                dateElement.setTextContent(date);
                createrElement.appendChild(dateElement);
            }

            if (getDocument().getDocInfo().getVersion() != null && getDocument().getDocInfo().getVersion().length() > 0) {
                version = getDocument().getDocInfo().getVersion();
                Element verElement = ownerDoc.createElement(VERSION);
                verElement.setTextContent(version);
                createrElement.appendChild(verElement);
            }

            if (getDocument().getDocInfo().getCreatorId() != null && getDocument().getDocInfo().getCreatorId().length() > 0) {
                creatorid = getDocument().getDocInfo().getCreatorId();
                Element criElement = ownerDoc.createElement(CREATOR_ID);
                criElement.setTextContent(creatorid);
                createrElement.appendChild(criElement);
            }
        }
        return element;
    }
}
