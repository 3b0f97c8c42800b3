/*
 * Converts between numeric layout codes and their Chinese display names for hit-area ids, move
 * directions, section break types and section alignments. It also keeps a table of
 * SpreadsheetColor kinds, looked up by index or by a user's position in a document's user list.
 * Each parse method falls back to a fixed code for unknown or null names, so a
 * name-to-code-to-name round trip can return a different name.
 */
package ralleza.office.view.wordprocessing;

import java.util.List;

public class LayoutCodes
{
	/**
	 * 根据给定的ID，计算其所表示的区块的类型
	 */
	public static String describeArea(int id)
	{
		// Ids -1 to -10, 6 to 9, 22 to 28 and 30 to 44 each have a name; any other id, such as 0
		// or 29, falls through to the error name.
		switch (id)
		{
		case -1:
			return "对象移动区";
		case -2:
			return "对象上沿";
		case -3:
			return "对象下沿";
		case -4:
			return "对象左沿";
		case -5:
			return "对象右沿";
		case -6:
			return "对象左上角";
		case -7:
			return "对象右下角";
		case -8:
			return "对象左下角";
		case -9:
			return "对象右上角";
		case -10:
			return "不在对象区";

		case 6:
			return "页面左侧区";
		case 7:
			return "页面右侧区";
		case 8:
			return "页面顶部区";
		case 9:
			return "页面底部区";

		case 22:
			return "列选择区";
		case 23:
			return "行选择区";
		case 24:
			return "单元格选择区";

		case 25:
			return "列调整区";
		case 26:
			return "行调整区";

		case 27:
			return "表格选择区";
		case 28:
			return "表格调整区";

		case 30:
			return "正文非选区";
		case 31:
			return "正文选择区";
		case 32:
			return "页脚区";
		case 33:
			return "页眉区";
		case 34:
			return "脚注区";
		case 35:
			return "尾注区";

		case 36:
			return "水平外区";
		case 37:
		{
			return "垂直外区";
		}
		case 38:
		{
			return "可更新域";
		}
		case 39:
			return "图片锚点内部";
		case 40:
			return "OLE锚点内部";

		case 41:
			return "表格锚点内部";

		case 42:
			return "超级链接区";
		case 43:
			return "痕迹保留区";
		case 44:
			return "书签链接区";
		}
		return ("错误的区域");
	}

	/**
	 * 根据给定的字符串，计算移动的方向
	 */
	public static int parseDirection(String dir)
	{
		// Codes are 0 left, 1 up, 2 right and 3 down; null or any other string gives 0, the same
		// as left.
		int dd = 0;
		if ("上".equals(dir))
		{
			dd = 1;
		}
		else if ("左".equals(dir))
		{
			dd = 0;
		}
		else if ("右".equals(dir))
		{
			dd = 2;
		}
		else if ("下".equals(dir))
		{
			dd = 3;
		}
		return dd;
	}

	/**
	 * 根据给定的移动方向，计算其字符串形式
	 */
	public static String formatDirection(int dd)
	{
		// Starts from up, so code 1 and any code outside 0 to 3 both give up; for codes 0 to 3,
		// parseDirection(formatDirection(d)) returns d.
		String dirString = "上";
		switch (dd)
		{
		case 0:
			dirString = ("左");
			break;
		case 2:
			dirString = ("右");
			break;
		case 3:
			dirString = ("下");
			break;
		default:
			break;
		}
		return dirString;
	}

	/**
	 * 根据节类型码，计算节类型名称
	 * 
	 * @param type
	 *            节类型码
	 * @return 节类型名称
	 */

	public static String formatPageType(byte type)
	{
		// Starts from the new-page name, which code 1 and every unlisted code yield.
		String name = "新建页";
		switch (type)
		{
		case 0:
			name = "接续本页";
			break;
		case 2:
			name = "奇数页";
			break;
		case 3:
			name = "偶数页";
			break;
		case 4:
			name = "新建栏";
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * 根据给定的节类型名称，计算节类型码
	 * 
	 * @param name
	 *            节类型名称
	 * @return 节类型码
	 */
	public static byte parsePageType(String name)
	{
		// Matching ignores case. Two names map to 1, as do null and unknown names, and
		// formatPageType(1) gives back the new-page name, so the next-page name comes back as
		// new-page.
		byte type = 1;

		if ("接续本页".equalsIgnoreCase(name))
		{
			type = 0;
		}
		else if ("下一页".equalsIgnoreCase(name))
		{
			type = 1;
		}
		else if ("奇数页".equalsIgnoreCase(name))
		{
			type = 2;
		}
		else if ("偶数页".equalsIgnoreCase(name))
		{
			type = 3;
		}
		else if ("新建页".equalsIgnoreCase(name))
		{
			type = 1;
		}
		else if ("新建栏".equalsIgnoreCase(name))
		{
			type = 4;
		}
		return type;
	}

	/**
	 * 根据节对齐方式码，计算节对齐方式名称
	 * 
	 * @param type
	 *            节对齐方式码
	 * @return 节对齐方式名称
	 */
	public static String formatAlignment(byte type)
	{
		// Unlisted codes, such as 5, get the baseline name, the same as code 3.
		String name = "基线对齐";
		switch (type)
		{
		case 1:
			name = "顶端对齐";
			break;
		case 2:
			name = "中间对齐";
			break;
		case 3:
			name = "基线对齐";
			break;
		case 4:
			name = "底端对齐";
			break;
		case 7:
			name = "分散对齐";
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * 根据给定的节对齐方式名称，计算节对齐方式码
	 * 
	 * @param name
	 *            节对齐方式名称
	 * @return 节对齐方式码
	 */
	public static byte parseAlignment(String name)
	{
		// Unknown or null names give 5, which formatAlignment shows as baseline; for example,
		// parseAlignment("x") is 5 and formatAlignment(5) is the baseline name.
		byte type = 5;
		if ("顶端对齐".equalsIgnoreCase(name))
		{
			type = 1;
		}
		else if ("中间对齐".equalsIgnoreCase(name))
		{
			type = 2;
		}
		else if ("基线对齐".equalsIgnoreCase(name))
		{
			type = 3;
		}
		else if ("底端对齐".equalsIgnoreCase(name))
		{
			type = 4;
		}
		else if ("分散对齐".equalsIgnoreCase(name))
		{
			type = 7;
		}
		return type;
	}

	/**
	 * Fourteen kinds, indexed by kindAt; index 0 is DEFAULT.
	 */
	public static ralleza.office.color.SpreadsheetColor[] regionKinds = { ralleza.office.color.SpreadsheetColor.DEFAULT, // 0
		ralleza.office.color.SpreadsheetColor.USER_1, // 1
		ralleza.office.color.SpreadsheetColor.USER_2, // 2
		ralleza.office.color.SpreadsheetColor.USER_3, // 3
		ralleza.office.color.SpreadsheetColor.USER_4, // 4
		ralleza.office.color.SpreadsheetColor.USER_5, // 5
		// 6
		ralleza.office.color.SpreadsheetColor.USER_6,
		ralleza.office.color.SpreadsheetColor.USER_7,
		ralleza.office.color.SpreadsheetColor.USER_5,
		ralleza.office.color.SpreadsheetColor.USER_8, ralleza.office.color.SpreadsheetColor.USER_9,
		ralleza.office.color.SpreadsheetColor.USER_10, ralleza.office.color.SpreadsheetColor.USER_11,
		ralleza.office.color.SpreadsheetColor.USER_12 };

	/**
	 * 根据序号取对应的样式，序号超出范围时取默认样式
	 */
	public static ralleza.office.color.SpreadsheetColor kindAt(int i)
	{
		ralleza.office.color.SpreadsheetColor retVal = ralleza.office.color.SpreadsheetColor.DEFAULT;
		// Indexes of 14 or more fall back to DEFAULT.
		if (i < regionKinds.length)
		{
			retVal = regionKinds[i];
		}
		return retVal;
	}

	/**
	 * 根据给定用户名，获取其样式
	 */
	public static ralleza.office.color.SpreadsheetColor findKind(ralleza.office.dom.field.TextDocument doc, String userName)
	{
		// A null document, a null or empty name, or a missing user list gives DEFAULT. Otherwise,
		// the first user whose name equals userName picks the kind at its list position: a user at
		// position 2 gets USER_2, and a match at position 14 or later gets DEFAULT.
		ralleza.office.color.SpreadsheetColor retVal = ralleza.office.color.SpreadsheetColor.DEFAULT;

		if (doc == null)
		{
			return retVal;
		}

		if (userName == null)
		{
			return retVal;
		}

		if ("".equals(userName))
		{
			return retVal;
		}
		List userList = doc.getUsers();
		if (userList == null)
		{
			return retVal;
		}

		for (int i = 0; i < userList.size(); i++)
		{
			if (userName.equals(((ralleza.office.dom.document.OfficeUser) userList.get(i))
				.getName()))
			{
				retVal = kindAt(i);
				break;
			}
		}
		return retVal;
	}

}
