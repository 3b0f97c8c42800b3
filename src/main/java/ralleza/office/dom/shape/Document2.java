/*
 * Declares what a document part offers to its shapes and controls. It adds elements, controls,
 * hotspots, seal infos and watermarks, and registers named entities, hyperlinks and shape
 * references. It reads child, control and page counts, size, layout, padding, appearance, id
 * tracker and shared resources, resolves fonts and marks by name, and sets id, display name,
 * position and size. Width and height are read as int but set as float.
 */
package ralleza.office.dom.shape;

import java.util.List;
import ralleza.office.dom.document.NamedEntity;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.model.Watermark2;

public interface Document2 {
	void addControl(Object control);

	void addElement(Object element);

	void addHotspot(HotspotShape hotspot);

	void addSealInfo(SealInfoBase sealInfo);

	void addWatermark(Watermark2 watermark);

	void findChildByName(String name);

	Object getAppearance();

	int getChildCount();

	List getChildren();

	TextBox getControl(int index);

	int getControlCount();

	int getHeight();

	Object getIdTracker();

	LayoutProperties getLayout();

	LayoutProperties getLayoutProperties();

	Object getMark(String name);

	String getName();

	Object getPadding();

	int getPageCount();

	Object getSharedResources();

	int getWidth();

	void registerEntity(NamedEntity entity);

	void registerHyperlink(Hyperlink hyperlink);

	void registerShapeRef(ShapeRef shapeRef);

	Object resolveFont(String fontName);

	void setDisplayName(String displayName);

	void setHeight(float height);

	void setId(String id);

	void setWidth(float width);

	void setX3(float x);

	void setY(float y);

}
