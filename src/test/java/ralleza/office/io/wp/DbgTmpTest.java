package ralleza.office.io.wp;
import org.junit.jupiter.api.Test;
import ralleza.office.dom.field.*;
import ralleza.office.dom.document.UofNode;
class DbgTmpTest {
	void dump(UofNode n, String ind) {
		String t = "";
		if (n instanceof PageSection && !(n instanceof ContainerNode)) t = ((PageSection) n).getPlainText();
		System.out.println(ind + n.getClass().getSimpleName() + " [" + (t==null?null:t.replace("\n","\\n").replace("\r","\\r")) + "]");
		if (n instanceof ContainerNode) { ContainerNode c=(ContainerNode)n; for (int i=0;i<c.getChildCount();i++) dump(c.getChild(i), ind+"  "); }
	}
	@Test void t() throws Exception {
		TextDocument doc = new TextDocument(null);
		System.out.println("before:"); for (int i=0;i<doc.getChildCount();i++) dump(doc.getSection(i), "");
		new WPTextReader(new java.io.ByteArrayInputStream("A1\nB2".getBytes("GBK")), doc).read();
		System.out.println("after:"); for (int i=0;i<doc.getChildCount();i++) dump(doc.getSection(i), "");
	}
}
