/*
 * Splits a two-line string into PageSection objects, wraps them in an ArrayNode named "biaoti" and
 * adds that node to a new TextDocument's items. It then creates element 1, binds it to the
 * document and builds it. Finally it prints the document, saves it as UOF and prints the UOF
 * content.
 */
package test.dom;

import app.office.WPDocumentMaker;
import app.office.dom.DomNode;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.ElementNode;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.io.wp.WPUOF2Writer;

public class GWTemplatesTest {

	public static void main(String[] args) {
		TextDocument doc = new TextDocument(null);
		PageSection[] objs = AttributeCodec.splitIntoObjects("阿士大夫阿萨德发了\n阿里士大夫拉屎的法律士大夫", (DomNode) null);
		ArrayNode titleArr = new ArrayNode();
		titleArr.setName("biaoti");
		titleArr.setChildren(objs);
		doc.getItems().add(titleArr);
		ElementNode ele = ElementNode.createElement(1);
		// createElement can return null, and in that case nothing is built, saved or printed.
		if (ele != null) {
			ele.setOwner(doc);
			ele.build();
			doc.print();
			WPUOF2Writer writer = new WPUOF2Writer(doc);
			try {
				writer.saveToPath("c:/123.uot");
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(WPDocumentMaker.getUOFContent(doc));
		}
		
	}
	
}
