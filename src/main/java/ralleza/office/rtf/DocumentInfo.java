/*
 * Keeps picture relations in insertion order; getRelations returns the live list, so changes made
 * through it show here.
 */
package ralleza.office.rtf;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档的附属信息：图片与其编号的关系。
 */
public class DocumentInfo {

	private final List relations = new ArrayList();

	DocumentInfo() {
	}

	public void addRelation(PictureRelation relation) {
		relations.add(relation);
	}

	public List getRelations() {
		return relations;
	}
}
