/*
 * Reads and writes the document security rule block, mapping each rule element onto a flag of the
 * OfdSettings passed to the constructor. During parsing, startElement switches text recording on
 * for elements whose value is element text. It reads the change settings rule straight from its
 * value attribute and hands the auth policy element to a child AuthPolicyHandler appended to the
 * context. endElement then parses the recorded text into the matching flag, and writeIndent goes
 * the other way, emitting one child element for each property key the settings report as present.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.OfdSettings;

import java.io.Writer;

import org.xml.sax.Attributes;

public class SecurityRuleHandler extends ralleza.office.io.AbstractPart  {

	/**
	 * Settings object supplied by the caller; parsing changes its flags in place, while
	 * writeIndent only reads them.
	 */
	private OfdSettings protection;
	
	public SecurityRuleHandler (OfdSettings sec) {
		this.protection = sec;
	}
	
	public static final String SECURITY_SETTINGS = "规则:安全设置_FDB6";
	public static final String PROTECT_DOCUMENT = "规则:是否保护文档_FDB7";
	public static final String ALLOW_PRINT = "规则:是否允许打印_FDB8";
	public static final String ALLOW_CHANGE_SETTINGS = "规则:是否允许更改设置_FDB9";
	public static final String VALUE = "值_FDBA";
	public static final String AUTH_POLICY = "规则:认证策略_FDBB";
	public static final String ALLOW_COMMENT = "规则:是否允许批注_FDBC";
	public static final String ALLOW_SIGNATURE = "规则:是否允许签名_FDBD";
	public static final String ALLOW_COPY = "规则:是否允许复制_FDBE";
	public static final String ALLOW_RESTORE = "规则:是否允许还原_FDBF";
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Recording is reset on every start tag so text from an earlier element is not carried
		// into the next one; only the text-valued rules below turn it back on.
		super.setRecording(false);
		// The handler's own opening tag carries no value, so it is only logged when indenting is
		// on.
		if (getElementName().equals(qName)) { 
			if (isIndent())
				System.out.println(getClass().getSimpleName()+ "开始解析" + qName);
			return;
		}

		if (PROTECT_DOCUMENT.equals(qName)) {
			super.setRecording(
				true);
		}
		else if (ALLOW_PRINT.equals(qName)) {
			super.setRecording(
				true);
		}
		else if (ALLOW_CHANGE_SETTINGS.equals(qName)) {
			// This rule keeps its value in an attribute rather than element text;
			// Boolean.parseBoolean gives false for a missing attribute or any value other than a
			// case-insensitive true.
			String value = attributes.getValue(VALUE);
			this.protection.setShared(
			Boolean.parseBoolean(value));
		}
		else if (AUTH_POLICY.equals(qName)) {
			// The auth policy handler is built with no model object, attached to the context, and
			// then handed this same start event because it did not exist when the event arrived.
			AuthPolicyHandler h1 = new AuthPolicyHandler(null);
			h1.setParent(this);
			h1.setElementName(qName);
			getContext().appendChild(h1);
			h1.startElement(uri, localName, qName, attributes);
		}
		else if (ALLOW_COMMENT.equals(qName)) {
			super.setRecording(
				true);
		}
		else if (ALLOW_SIGNATURE.equals(qName)) {
			super.setRecording(
				true);
		}
		else if (ALLOW_COPY.equals(qName)) {
			super.setRecording(
				true);
		}
		else if (ALLOW_RESTORE.equals(qName)) {
			super.setRecording(
				true);
		}
	}
	
	@Override
	@lombok.SneakyThrows
	public void writeIndent(Writer out, int level) {
		// the security block is only written when at least one of its settings is present
		if(
				this.protection.hasProperty(Integer.valueOf(1073807386)) ||
				this.protection.hasProperty(Integer.valueOf(1073807388)) || 
				this.protection.hasProperty(Integer.valueOf(1073807379)) || 
				this.protection.hasProperty(Integer.valueOf(1073807382)) || 
				this.protection.hasProperty(Integer.valueOf(1073807383)) || 
				this.protection.hasProperty(Integer.valueOf(1073807381)) ||
				this.protection.hasProperty(Integer.valueOf(1073807378))
				) {
			writeText(out, level, SECURITY_SETTINGS);
			
			// Each property key tested in the outer condition gates one child element here, so a
			// rule is written only when its key is set.
			if (this.protection.hasProperty(1073807378)) {
				writeText(out, level + 1, PROTECT_DOCUMENT);
				// The protect document rule is stored inverted in the header visible flag:
				// headerVisible false is written as true, and endElement negates it back on read.
				writeBoolean(out, !this.protection.isHeaderVisible());
				writeEmpty(out, level + 1);
			}
			
			if (this.protection.hasProperty(1073807386)) {
				writeText(out, level + 1, ALLOW_PRINT);
				writeBoolean(out, this.protection.isPrintable());
				writeEmpty(out, level + 1);
			}
			
			if (this.protection
					.hasProperty(1073807388)) {
				writeText(out, level + 1, ALLOW_CHANGE_SETTINGS);
				writeBooleanAttr(out, VALUE, this.protection
						.isShared());
				// The auth policy is nested inside the change settings rule, two levels below the
				// block, and is skipped when the settings have no layout.
				if(this.protection.getLayout() != null) {
					AuthPolicyHandler j1 = new AuthPolicyHandler(this.protection.getLayout());
					j1.setParent(this);
					j1.writeIndent(out, level + 2);
				}
				writeEmpty(out, level + 1);
			}

			if (this.protection
					.hasProperty(1073807381)) {
				writeText(out, level + 1, ALLOW_COMMENT);
				writeBoolean(out, this.protection.isSignatureVisible());
				writeEmpty(out, level + 1);
			}
			
			if (this.protection
					.hasProperty(1073807383)) {
				writeText(out, level + 1, ALLOW_SIGNATURE);
				writeBoolean(out, this.protection.isThumbnailVisible());
				writeEmpty(out, level + 1);
			}

			if (this.protection
					.hasProperty(1073807379)) {
				writeText(out, level + 1, ALLOW_COPY);
				// The copy and restore rules are kept in the footer and annotation visible flags,
				// the same flags endElement sets from them.
				writeBoolean(out, this.protection.isFooterVisible());						
				writeEmpty(out, level + 1);
			}
			
			if (this.protection
					.hasProperty(1073807382)) {
				writeText(out, level + 1, ALLOW_RESTORE);
				writeBoolean(out, this.protection.isAnnotationVisible());
				writeEmpty(out, level + 1);
			}
			
			// Closes the security block opened above.
			writeEmpty(out, level);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// The parent end handling runs before getText is read here.
		super.endElement(uri, localName, qName);
		if (PROTECT_DOCUMENT.equals(qName)) {
			// Empty text leaves the flag as it was; Boolean.valueOf treats any text except a
			// case-insensitive true as false, so a protect document value of true stores
			// headerVisible false.
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setHeaderVisible(!(Boolean.valueOf(getText()).booleanValue()));
		}
		else if (ALLOW_PRINT.equals(qName)) {
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setPrintable((Boolean.valueOf(getText()).booleanValue()));
		}
		else if (ALLOW_COPY.equals(qName)) {
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setFooterVisible((Boolean.valueOf(getText()).booleanValue()));
		}
		else if (ALLOW_RESTORE.equals(qName)) {
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setAnnotationVisible((Boolean.valueOf(getText()).booleanValue()));
		}
		else if (ALLOW_COMMENT.equals(qName)) {
			// The comment rule is read into the signature visible flag (the annotate permission),
			// the same flag writeIndent writes it from.
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setSignatureVisible((Boolean.valueOf(getText()).booleanValue()));
		}
		else if (ALLOW_SIGNATURE.equals(qName)) {
			// The signature rule is read into the thumbnail visible flag (the sign permission),
			// the same flag writeIndent writes it from.
			if (ralleza.util.StringTool.isNotEmpty(getText()))
				this.protection
						.setThumbnailVisible((Boolean.valueOf(getText()).booleanValue()));
		}
	}
	
	
}
