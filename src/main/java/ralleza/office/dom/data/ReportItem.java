/*
 * One report line, read from or written to an N702 element by ReportHeader, held as plain
 * properties.
 */
package ralleza.office.dom.data;

import java.util.Date;

public class ReportItem {
	private String itemName;
	private String itemCode;
	private String unitCode;
	private String unitName;

	/**
	 * Kept as text; ReportHeader.load parses quantity and unitPrice as doubles, treating null or
	 * empty as 0, while amount is only copied.
	 */
	private String quantity;
	private String unitPrice;
	private String amount;

	private Date itemDate;
	/**
	 * After ReportHeader.load this holds quantity times unitPrice instead of the N702-14 text, and
	 * save writes that product back under N702-14.
	 */
	private String itemRemark;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Date getItemDate() {
		return itemDate;
	}

	public void setItemDate(Date itemDate) {
		this.itemDate = itemDate;
	}

	public String getItemRemark() {
		return itemRemark;
	}

	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}

}
