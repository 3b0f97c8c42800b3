/*
 * Bean holding one setting for each action (print, annotate, assemble, copy, save as, export),
 * plus a validity start date and end date. Every field is a String, so the values from the source
 * are kept as they are and must be interpreted by whoever reads them. Unset fields stay null, and
 * nothing here checks the dates against each other.
 */
package ralleza.office.parser.model;

/**
 * 文档权限：打印、批注、组装、复制、另存、导出的取值和有效期。
 */
public class Permissions {
	private String print;
	private String annot;
	private String assem;
	private String copy;
	private String saveAs;
	private String export;
	private String startDate;
	private String endDate;

	public String getPrint() {
		return print;
	}

	public void setPrint(String print) {
		this.print = print;
	}

	public String getAnnot() {
		return annot;
	}

	public void setAnnot(String annot) {
		this.annot = annot;
	}

	public String getAssem() {
		return assem;
	}

	public void setAssem(String assem) {
		this.assem = assem;
	}

	public String getCopy() {
		return copy;
	}

	public void setCopy(String copy) {
		this.copy = copy;
	}

	public String getSaveAs() {
		return saveAs;
	}

	public void setSaveAs(String saveAs) {
		this.saveAs = saveAs;
	}

	public String getExport() {
		return export;
	}

	public void setExport(String export) {
		this.export = export;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
