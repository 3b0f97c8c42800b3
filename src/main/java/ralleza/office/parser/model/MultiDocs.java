/*
 * Groups several output documents; each Document carries a name, a type string, a list of ids and
 * the File produced for it.
 */
package ralleza.office.parser.model;

import java.io.File;
import java.util.List;

public class MultiDocs {
	/**
	 * Unlike the eager lists in Outline and DocBody, documents starts null and must be set before
	 * getDocuments is iterated.
	 */
	private List documents;

	public List getDocuments() {
		return documents;
	}

	public void setDocuments(List documents) {
		this.documents = documents;
	}

	public static class Document {
		private String name;
		private String type;
		private List ids;
		private File result;
	
	
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public List getIds() {
			return ids;
		}
		public void setIds(List ids) {
			this.ids = ids;
		}
		public File getResult() {
			return result;
		}
		public void setResult(File result) {
			this.result = result;
		}
	
	}
}
