package ralleza.office.parser.model;

import java.util.List;

/**
 * The documents list is null until set; there is no lazy creation.
 */
public class MultiDocs {
	private List documents;

	public List getDocuments() {
		return documents;
	}

	public void setDocuments(List documents) {
		this.documents = documents;
	}

}
