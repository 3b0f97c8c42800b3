/*
 * A serializable holder that groups a Document2, a Page, a Layer and a list of ShapeElement items,
 * filled through setters and addItem. Serializing a bundle succeeds only if the objects it
 * references are serializable themselves.
 */
package ralleza.office.clipboard;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElementBundle implements Serializable{
	private static final long serialVersionUID = 3098609594480214662L;
	private Document2 leadElement;
	private Page body;
	private Layer stamp;
	/**
	 * getItems returns this live list, so changes made by callers change the bundle.
	 */
	private List items = new ArrayList();
	public Document2 getLeadElement() {
		return leadElement;
	}
	public void setLeadElement(Document2 leadElement) {
		this.leadElement = leadElement;
	}
	public Page getBody() {
		return body;
	}
	public void setBody(Page body) {
		this.body = body;
	}
	public Layer getStamp() {
		return stamp;
	}
	public void setStamp(Layer stamp) {
		this.stamp = stamp;
	}
	public List getItems() {
		return items;
	}
	public void addItem(ShapeElement item){
		items.add(item);
	}
}
