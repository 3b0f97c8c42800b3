/*
 * Reads and writes an authentication policy held in a Descriptor. The verify-type attribute sets
 * the policy's kind, and the text of the nested verify-data element sets its name. startElement
 * turns text recording on only for that nested element, and endElement copies the recorded text
 * into the policy when it closes. writeIndent emits the same two levels, with the name as the
 * inner element's text.
 */
package ralleza.office.io.edf.layout;

import app.office.dom.ValueMapper;
import ralleza.office.dom.model.Descriptor;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 解析认证策略 - <版:认证策略_FDBB>
 */
public class AuthPolicyHandler extends AbstractPart {

	private Descriptor policy;

	public static final String	AUTH_POLICY_ELEMENT		= "版:认证策略_FDBB";

	public static final String	VERIFY_TYPE_ATTR		= "验证种类_FDC0";

	public static final String	VERIFY_DATA_ELEMENT		= "版:验证所需的数据_FDC1";

	public AuthPolicyHandler (Descriptor policy) {
		this.policy = policy;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		super.setRecording(false);

		if (getElementName().equals(qName)) {
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析--" + qName);
			}

			// A policy is created here when none was passed in, so getPolicy returns one after
			// parsing.
			if (policy == null) {
				policy = new Descriptor();
			}

			String verifyType = attributes.getValue(VERIFY_TYPE_ATTR);
			// The attribute is read without a null check; a missing value is passed to
			// parseProtectionType as is.
			policy.setKind(ValueMapper.parseProtectionType(verifyType));
		}
		else if (VERIFY_DATA_ELEMENT.equals(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void writeIndent (Writer buff, int dent) {

		writeText (buff, dent, AUTH_POLICY_ELEMENT);
		writeAttribute (buff, VERIFY_TYPE_ATTR, ValueMapper.formatProtectionType(policy.getKind()));

		writeText (buff, dent+1, VERIFY_DATA_ELEMENT);
		writeAttr (buff, policy.getName());
		writeEndBlock (buff, dent+1);

		writeEndBlock (buff, dent);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
	
		super.endElement(uri, localName, qName);
		if (VERIFY_DATA_ELEMENT.equals(qName)) {
			// Takes the text gathered while recording was on for the verify-data element.
			policy.setName(getText());
		}
	}

	public Descriptor getPolicy () {
		return policy;
	}
}
