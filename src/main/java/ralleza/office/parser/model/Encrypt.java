/*
 * Abstract base for Password and Asymmetric, holding the validity start and end dates as unparsed
 * strings.
 */
package ralleza.office.parser.model;

/**
 * 信封的加密方式：有效期的开始和结束日期。
 */
public abstract class Encrypt {
	private String startDate;
	private String endDate;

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
