package ralleza.office.dom.shape;

import java.util.EventObject;

import app.office.dom.DomChange;
import ralleza.office.dom.document.UofDocument;

/** 表单文档的变更事件 */
public class ElementChangeEvent extends EventObject
		implements
			DomChange {

	/** 事件的宿主 */
	private FormDocument target = null;

	/** 类型 */
	private int changeType = 2;

	/**
	 * 构造函数
	 * 
	 * @param formDocument
	 *            FormDocument
	 * @param type
	 *            int
	 */
	public ElementChangeEvent(FormDocument formDocument, int type) {
		// The form document is both the EventObject source and the owner returned by getOwner.
		super(formDocument);
		target = formDocument;
		this.changeType = type;
	}

	/**
	 * 获取事件属主
	 * 
	 * @return UofDocument
	 */
	@Override
	public UofDocument getOwner() {
		return target;
	}

	/**
	 * 获取事件类型
	 * 
	 * @return int
	 */
	@Override
	public int getType() {
		return changeType;
	}

	/**
	 * 获取操作名称
	 * 
	 * @return String
	 */
	@Override
	public String getName() {
		// Type 0 reads as insert and 1 as delete. Every other value, including the field's initial
		// 2, reads as a change.
		switch (changeType) {
			case 0 :
				return "插入";
			case 1 :
				return "删除";
			default :
				return "改动";

		}
	}

}
