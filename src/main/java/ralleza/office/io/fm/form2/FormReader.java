/*
 * Abstract base that hands its node to FormControlXml unchanged.
 */
package ralleza.office.io.fm.form2;

/**
 * 面板类控件（面板、上传按钮）的读写器基类。
 */
public abstract class FormReader extends FormControlXml {

	public FormReader(Object node) {
		super(node);
	}
}
