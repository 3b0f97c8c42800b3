package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.SealInfoBase;

public interface PropertySet {
	void addSignature(SealInfoBase seal);

	Object describeValue(Object value);

	Object getColor();

	Object getSignature();

	String getText();

	String getTipText();

	boolean hasProperty(int key);

	boolean isFilled();

	boolean isOutlined();

	boolean isSupportedKey(Object key);

	void setColor(SpreadsheetColor color);

	void setDrawOutline(boolean drawOutline);

	Object setFillColor(SpreadsheetColor fillColor);

	void setFilled(Boolean filled);

	void setNoFill(boolean noFill);

	void setOutlined(Boolean outlined);

	void setSealInfo(SealInfoBase sealInfo);

	void setSignature(SealInfoBase signature);

	void setTipText(String tipText);

}
