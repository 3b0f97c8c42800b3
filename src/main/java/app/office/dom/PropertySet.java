package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.SealInfoBase;

public interface PropertySet {
	void addSignature(SealInfoBase arg0);

	Object describeValue(Object arg0);

	Object getColor();

	Object getSignature();

	String getText();

	String getTipText();

	boolean hasProperty(int arg0);

	boolean isFilled();

	boolean isOutlined();

	boolean isSupportedKey(Object arg0);

	void setColor(SpreadsheetColor arg0);

	void setDrawOutline(boolean arg0);

	Object setFillColor(SpreadsheetColor arg0);

	void setFilled(Boolean arg0);

	void setNoFill(boolean arg0);

	void setOutlined(Boolean arg0);

	void setSealInfo(SealInfoBase arg0);

	void setSignature(SealInfoBase arg0);

	void setTipText(String arg0);

}
