/*
 * Splits "ab\ncd" into PageSection objects with no parent node and prints the array. println on an
 * array shows its type and identity hash, not the elements.
 */
package test.dom;

import app.office.dom.DomNode;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSection;

/**
 *	文档模型工具方法测试
 */
public class WPModelToolTest {

	public static void main(String[] args) {
		
		
		PageSection[] sections = AttributeCodec.splitIntoObjects("ab\ncd", (DomNode) null);
		System.out.println(sections);
		
	}

}
