package ralleza.office.dom.cell;

public class PlacementTypes {
	public static Object parsePlacement(String arg0) {
		return null;
	}

	public static Object placementName(byte arg0) {
		return null;
	}

}
