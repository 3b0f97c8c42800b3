package ralleza.office.dom.shape;

import java.util.List;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.Watermark2;

public interface Document2 {
	void addControl(Object arg0);

	void addElement(Object arg0);

	void addHotspot(HotspotShape arg0);

	void addSealInfo(SealInfoBase arg0);

	void addWatermark(Watermark2 arg0);

	void findChildByName(String arg0);

	Object getAppearance();

	int getChildCount();

	List getChildren();

	TextBox getControl(int arg0);

	int getControlCount();

	int getHeight();

	Object getIdTracker();

	LayoutProperties getLayout();

	LayoutProperties getLayoutProperties();

	Object getMark(String arg0);

	String getName();

	Object getPadding();

	int getPageCount();

	Object getSharedResources();

	int getWidth();

	void registerEntity(NamedEntity arg0);

	void registerHyperlink(Hyperlink arg0);

	void registerShapeRef(ShapeRef arg0);

	Object resolveFont(String arg0);

	void setDisplayName(String arg0);

	void setHeight(float arg0);

	void setId(String arg0);

	void setWidth(float arg0);

	void setX3(float arg0);

	void setY(float arg0);

}
