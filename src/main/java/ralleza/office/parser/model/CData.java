/*
 * Bean for a data component: to CBase it adds the template reference, the template's type and the
 * schema of the data file, all kept as strings without validation.
 */
package ralleza.office.parser.model;

/**
 * Data组件：数据文件和填充它的模板(Template及其Type)、数据结构(FileSchema)。
 */
public class CData extends CBase {
	private String template;
	private String tplType;
	private String fileSchema;

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTplType() {
		return tplType;
	}

	public void setTplType(String tplType) {
		this.tplType = tplType;
	}

	public String getFileSchema() {
		return fileSchema;
	}

	public void setFileSchema(String fileSchema) {
		this.fileSchema = fileSchema;
	}
}
