/*
 * Reads a UOF text file from a fixed path into a TextDocument. When read() returns 0, it rebuilds
 * the document's ContentTree and prints it with a TocField set to levels 1 through 3 and a '.'
 * separator.
 */
package test.dom;

import ralleza.office.dom.field.ContentTree;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TocField;
import ralleza.office.io.wp.WPUOF2Reader;

import java.io.File;

public class CatalogueRootTest {

public static void main(String[] args) {
   TocField field = new TocField();
   field.setSeparator('.');
   field.setStartLevel(1);
   field.setEndLevel(3);
   TextDocument doc = new TextDocument("default");
   File file = new File("e:/2013-9-23-山东新泰智慧城市顶层设计规划方案-定稿.uot");
   WPUOF2Reader reader = new WPUOF2Reader(file, doc);
   if (reader.read() == 0) {
      ContentTree tree = new ContentTree(doc);
      tree.rebuildTree();
      tree.printTree(field);
   }

}
}
