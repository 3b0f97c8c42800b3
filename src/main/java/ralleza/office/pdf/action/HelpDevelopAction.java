/*
 * Shows a fixed product description and usage terms in a DevManualDialog over the main frame; the
 * text array is rebuilt on every call and no other state is touched.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;
import office.swing.DevManualDialog;

import java.awt.event.ActionEvent;

public class HelpDevelopAction extends PDAction {
	private static final long serialVersionUID = 1L;

	public void doAction(ActionEvent e) {
		String[] content = null;
		// The text is pre-wrapped: each entry is one display line ending in CRLF, and some source
		// lines hold two short entries.
		content = new String[] {
				"\r\n",
				"      该产品由云帆工作组规划设计，旨在为电子政务提供统一的档案管理\r\n",
				"  格式，产品以页面不可变性（只读）和支持内容再利用（检索/提取）为两大基本特性。\r\n",
				"      该产品的技术开发由赵文博（dev@mail.example）负责。\r\n",
				" \r\n",
				"      该产品的所有技术均由开发小组自主研发或通过开源交流获得，不涉及第三方产\r\n",
				"  权，作者和云帆工作组保留对该产品的知识产权。\r\n", " \r\n",
				"      任何个人或在中华人民共和国境内注册的公司都可以免费使用该产品，但不得将\r\n",
				"  其用除个人和公司内部文档管理的商业用途，如有必要，需向作者和云帆工作组取得技\r\n",
				"  术应用许可。\r\n", " \r\n",
				"  请注意: 该产品和对应的文档格式将会不定期更新。\r\n",
				"      该产品和产品所对应的文档格式是永久支持向前兼容的，但不保证特定版本产品\r\n",
				"  的文档兼容性。即该产品的最新版本支持到该版本发行时止的全部的格式版本，但不\r\n",
				"  保证支持以后可能发布的新格式版本，新版本产生的文档不保证保留兼容以前格式版\r\n",
				"  本的标签。遇有不兼容情况，可向作者或云帆工作组申请获取最新版本，个人用户只用\r\n",
				"  于管理内部文档中国境内注册的公司可免费获得，已取得许可的商业应用也可获得永\r\n",
				"  久的免费更新支持。\r\n" };

		new DevManualDialog(getPdfUi().getFrame(), content).setVisible(true);
	}
}
