/*
 * DocumentPart that registers its own namespace, usage text and tag file. It collects DocElement
 * items in a list created on first add.
 */
package ralleza.office.dom.model;

import ralleza.office.clipboard.DocElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuanZhengNode extends DocumentPart {
	//变量定义
	public static final String NAMESPACE = "http://www.quanzheng.org";//域名
	
	private List elements = null;
	
	public QuanZhengNode() {
		super();
		super.setSchema(NAMESPACE);//Tag命名空间
		super.setUsage("保存电子权证的语义信息");//Tag语义说明
		super.setFile("Tag_QuanZheng.xml");//Tag文件
	}
	
	public void addElement(DocElement element) {
		if(this.elements == null) {
			this.elements = new ArrayList();
		}
		this.elements.add(element);
	}
	
	/**
	 * Only reports an empty list on standard error; it never throws.
	 */
	public void checkNotEmpty() {
		if(elements == null || elements.size() == 0) {
			System.err.println("无任何数据!");
		}
	}

	/**
	 * Exact name matches only. elements must be non-null, and null is returned when nothing
	 * matches.
	 */
	public List findElements(String typeId) {
		List list = null;
		for(Iterator iter = elements.iterator(); iter.hasNext(); ) {
			DocElement element = (DocElement)iter.next();
			if(element == null) {
				continue;
			}
			if(element.getName().equals(typeId)) {
				if(list == null) {
					list = new ArrayList();
				}
				list.add(element);
			}
		}
		return list;
	}
}
