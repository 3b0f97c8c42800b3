/*
 * Pairs a picture id with its target path; both are fixed at construction, and getText stays
 * empty.
 */
package ralleza.office.rtf;

/**
 * 图片编号与其目标(外部文件路径，嵌入时为空串)的关系。
 */
public class PictureRelation extends RtfNode {

	private final int id;

	private final String target;

	PictureRelation(int id, String target) {
		this.id = id;
		this.target = target;
	}

	public int getId() {
		return id;
	}

	public String getTarget() {
		return target;
	}
}
