/*
 * Abstract root for the element kinds, with static factories that build the string, group, list
 * and range subclasses and pass each its KIND_ byte; callers read the kind back through getKind as
 * an int.
 */
package ralleza.office.dom.element;

/**
 * 元素的抽象基类，提供各类元素的工厂方法
 * 
 */
public abstract class Element2 {
	public static final byte KIND_STRING = 0;

	public static final byte KIND_GROUP = 1;

	public static final byte KIND_LIST = 2;

	public static final byte KIND_RANGE = 3;

	/**
	 * @return 元素类型
	 */
	public abstract int getKind();

	/**
	 * The value is stored exactly as given, null included.
	 */
	public static Element2 createString(String value) {
		return new StringElement(value);
	}

	public static Element2 createGroup() {
		return new GroupElement(Element2.KIND_GROUP);
	}

	public static Element2 createList() {
		return new ListElement(Element2.KIND_LIST);
	}

	public static Element2 createRange() {
		return new RangeElement(Element2.KIND_RANGE);
	}

}
