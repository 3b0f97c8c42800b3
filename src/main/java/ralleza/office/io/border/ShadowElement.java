/*
 * Handles the shadow element, whose visibility, type, colour and transparency come as attributes
 * alongside an offset child. During parsing, startElement logs the element when indent output is
 * on and reads the four shadow attributes by their constant names. writeIndent writes nothing.
 */
package ralleza.office.io.border;

import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 阴影信息。
 * 
 */
public class ShadowElement extends AbstractPart implements XmlTagNames {
	
	/**
	 * 阴影信息：是否显示阴影_C61C。
	 */
	public static final String shadowVisibleAttr = "是否显示阴影_C61C";

	/**
	 * 阴影信息：类型_C61D。
	 */

	public static final String shadowTypeAttr = "类型_C61D";

	/**
	 * 阴影信息：颜色_C61E。
	 */
	public static final String shadowColorAttr = "颜色_C61E";

	/**
	 * 阴影信息：透明度_C61F。
	 */
	public static final String shadowTransparencyAttr = "透明度_C61F";

	
	/**
	 * 阴影信息：uof:偏移量_C61B。
	 */
	public static final String shadowOffsetTag = "uof:偏移量_C61B";
	
	public void startElement(String uri, String localName, String qname,
			Attributes attributes) {
		// Matches, ignoring case, the element name the parent assigned before forwarding the tag.
		if (getElementName().equalsIgnoreCase(qname)) {

			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ this.getElementName() + "'");
			}
			String tmp;
			
			tmp = attributes.getValue(shadowVisibleAttr);
			
			tmp = attributes.getValue(shadowTypeAttr);
			 
			tmp = attributes.getValue(shadowColorAttr);
			
			tmp = attributes.getValue(shadowTransparencyAttr);
		 

		} else if (shadowOffsetTag.equalsIgnoreCase(qname)) {

		}

	}

	@Override
	public void writeIndent(Writer w, int indent) {

	}
}
