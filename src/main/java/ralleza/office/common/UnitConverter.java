package ralleza.office.common;

public class UnitConverter {
	public static int ratio(byte arg0, byte arg1) {
		return 0;
	}

}
