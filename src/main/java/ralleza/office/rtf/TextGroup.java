package ralleza.office.rtf;

/**
 * 一个段落的内容：段落格式、文字段、图片、域和段落结束标记。
 */
public class TextGroup extends Container2 {

	TextGroup() {
	}
}
