package ralleza.office.dom.field;

/**
 * Page size, orientation and margins of a section page setup, in points. getFillMode tells
 * whether the page is landscape.
 */
public interface PageGeometry {

	boolean getFillMode();

	void setLandscape(boolean landscape);

	float getTopMargin();

	void setTopMargin(float topMargin);

	float getLeftMargin();

	void setLeftMargin(float leftMargin);

	float getRightMargin();

	void setRightMargin(float rightMargin);

	float getBottomMargin();

	void setBottomMargin(float bottomMargin);

	float getPaperHeight();

	void setPaperHeight(float paperHeight);

	String getPaperSize();

	void setPaperSize(String paperSize);

	float getPaperWidth();

	void setPaperWidth(float paperWidth);

}
