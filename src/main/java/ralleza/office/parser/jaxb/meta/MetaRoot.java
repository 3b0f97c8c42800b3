/*
 * Holds document metadata as a plain bean: an id, text fields, a modification date as
 * XMLGregorianCalendar, a keyword list and named custom data entries. Every field starts null. All
 * access goes through getters and setters, except for the two lists, which are reached only
 * through their lazy getters.
 */
package ralleza.office.parser.jaxb.meta;

import java.util.List;
import java.util.ArrayList;
import javax.xml.datatype.XMLGregorianCalendar;

public class MetaRoot {
	 protected String docID;
	 protected String title;
	 protected String author;
	 protected String subject;
	 /**
	  * The field is named abstractText because abstract is a reserved word in Java, while the
	  * accessors still use the names getAbstract and setAbstract.
	  */
	 protected String  abstractText;
	 protected XMLGregorianCalendar modDate;
	 protected String docUsage;
	 protected MetaRoot.Keywords keywords;
	 protected MetaRoot.CustomDatas customDatas;
	 protected String extendFile;
	public String getDocID() {
		return docID;
	}
	public void setDocID(String docID) {
		this.docID = docID;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getAbstract() {
		return abstractText;
	}
	public void setAbstract(String abstractText) {
		this.abstractText = abstractText;
	}
	public XMLGregorianCalendar getModDate() {
		return modDate;
	}
	public void setModDate(XMLGregorianCalendar modDate) {
		this.modDate = modDate;
	}
	public String getDocUsage() {
		return docUsage;
	}
	public void setDocUsage(String docUsage) {
		this.docUsage = docUsage;
	}
	public MetaRoot.Keywords getKeywords() {
		return keywords;
	}
	public void setKeywords(MetaRoot.Keywords keywords) {
		this.keywords = keywords;
	}
	public MetaRoot.CustomDatas getCustomDatas() {
		return customDatas;
	}
	public void setCustomDatas(MetaRoot.CustomDatas customDatas) {
		this.customDatas = customDatas;
	}
	public String getExtendFile() {
		return extendFile;
	}
	public void setExtendFile(String extendFile) {
		this.extendFile = extendFile;
	}
	 
	 

	public static class Keywords {
		protected List keyword;

		/**
		 * Creates the list on the first call and returns the same live instance afterwards. There
		 * is no setter, so callers add keywords to this list directly, and the raw type accepts
		 * any element.
		 */
		public List getKeyword() {
			if (keyword == null) {
				keyword = new ArrayList();
			}
			return this.keyword;
		}
	}

	public static class CustomDatas {
		protected List customData;

		/**
		 * Same lazy pattern as Keywords: the first call creates the list and later calls return
		 * that instance, so additions persist.
		 */
		public List getCustomData() {
			if (customData == null) {
				customData = new ArrayList();
			}
			return this.customData;
		}

		/**
		 * One name and value pair; both start null.
		 */
		public static class CustomData {
			protected String value;
			protected String name;
			public String getValue() {
				return value;
			}
			public void setValue(String value) {
				this.value = value;
			}
			public String getName() {
				return name;
			}
			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
