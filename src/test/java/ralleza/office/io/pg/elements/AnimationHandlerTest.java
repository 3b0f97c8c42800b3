package ralleza.office.io.pg.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.element.ElementBuilder;
import ralleza.office.dom.element.Section;
import ralleza.office.io.OfdSaxHandler;

/**
 * An animation sequence read by AnimationHandler into the builder it is given.
 */
class AnimationHandlerTest {

	/** the delay of the timing element is read into the properties of the builder passed in */
	@Test
	void timingFillsTheGivenBuilder() throws Exception {
		String xml = "<演:序列 xmlns:演=\"http://schemas.uof.org/cn/2009/presentation\" 演:段落引用=\"p1\">"
				+ "<演:定时 演:延时=\"1.5\"/></演:序列>";
		ElementBuilder builder = new ElementBuilder();
		AnimationHandler handler = new AnimationHandler(builder, new Section());
		handler.setElementName(AnimationHandler.SEQUENCE);
		SAXParserFactory.newInstance().newSAXParser().parse(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), new OfdSaxHandler(handler));
		assertEquals("p1", builder.getName());
		assertEquals(1.5f, builder.createProperties().getSpacing());
	}
}
