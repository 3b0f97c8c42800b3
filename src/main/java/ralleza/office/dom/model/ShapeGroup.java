/*
 * Layer that keeps a list of shapes and can merge their outlines into one java.awt.geom.Area.
 */
package ralleza.office.dom.model;

import app.office.ExtendedElement;
import app.office.Layer;
import app.office.PropertyHolder;
import app.office.Sheet;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

public class ShapeGroup implements Layer {

    private List items = new ArrayList(1);

    /**
     * Returns null for an empty list and skips null entries and types other than TextObject and
     * PathShape. Each text shape and each translated path is unioned into one Area. transform, if
     * given, is applied to the finished union in place.
     */
    public Area toArea(AffineTransform transform) {
		if (items == null || items.size() < 1) {
			return null;
		}

		Area result = new Area();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == null) {
				continue;
			}

			if (items.get(i) instanceof TextObject) {
				TextObject text = (TextObject) items.get(i);
				result.add(new Area(text.getShape()));
			} else if (items.get(i) instanceof PathShape) {
                for (GeneralPath path : (List<GeneralPath>) ((PathShape)items.get(i)).getTranslatedPaths()) {
                    result.add(new Area(path));
                }
            }
		}

		if (transform != null) {
			result.transform(transform);
		}
		return result;
	}

    /**
     * 添加元素。
     *
     * @param shape 元素。
     */
	public void addItem(BaseShape shape) {
		this.items.add(shape);
	}

    public List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Sheet getLayer(int sheetIdx) {
        return (Sheet) items.get(sheetIdx);
    }

    @Override
    public int indexOfLayer(ExtendedElement layer) {
        int idx = items.size();
        items.add((TextObject)layer);
        return idx;
    }

    @Override
    public int indexOf(PropertyHolder property) {
        int idx = items.size();
        items.add((PathShape)property);
        return idx;
    }

    @Override
    public void addLayer(Sheet sheet) {
        items.remove(sheet);
    }
}
