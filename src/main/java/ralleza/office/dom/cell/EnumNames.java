package ralleza.office.dom.cell;

public class EnumNames {
	public static byte parseDataDirection(String arg0) {
		return 0;
	}

}
