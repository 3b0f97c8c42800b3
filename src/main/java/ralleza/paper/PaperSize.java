/*
 * Keeps a fixed table of named paper sizes with whole-number widths and heights, which the find
 * methods treat as millimetres, and hands sizes out multiplied by UNIT_FACTOR. Lookups scan
 * ALL_SIZES in its order and return the first entry that matches one of three things: an exact
 * display name, an exact code, or both sides within a tolerance chosen from the larger side. A
 * miss returns null. createCustom builds entries outside that table, marked by isCustom.
 */
package ralleza.paper;

import ralleza.office.unit.UnitManager;

/**
 * 纸张大小类，用于将大小和纸张名称对应，目前支持列表中的
 * 纸张大小，这些大小可以使用Find等方法进行定位，另外还需要
 * 支持用户自定义，
 * 
 */
public class PaperSize {
	/**
	 * Getters multiply the stored sizes by this factor and findBySize divides by it, so the A4
	 * entry converts out and back to 210 by 297.
	 */
	private static final double UNIT_FACTOR = UnitManager.fromMillimeters(1);
	private String displayName;
	private String code;
	private int width;
	private int height;
	private boolean custom;

	public static final PaperSize LETTER = new PaperSize("Letter", "letter",
			216, 279);

	public static final PaperSize LEGAL = new PaperSize("Legal", null, 216, 356);

	public static final PaperSize TABLOID = new PaperSize("Tabloid", null, 279,
			432);

	public static final PaperSize A0 = new PaperSize("A0", null, 841, 1189);

	public static final PaperSize A1 = new PaperSize("A1", null, 594, 841);

	public static final PaperSize A2 = new PaperSize("A2", null, 420, 594);

	public static final PaperSize A3 = new PaperSize("A3", "A3", 297, 420);

	public static final PaperSize A4 = new PaperSize("A4", "A4", 210, 297);

	/**
	 * Not listed in ALL_SIZES, so getNames and the find methods never return it.
	 */
	public static final PaperSize A4_LANDSCAPE = new PaperSize("A4(横向)",
			"A4 H", 297, 210);

	public static final PaperSize A5 = new PaperSize("A5", "A5", 148, 210);

	public static final PaperSize A6 = new PaperSize("A6", null, 105, 148);

	public static final PaperSize A7 = new PaperSize("A7", null, 74, 105);
	public static final PaperSize A8 = new PaperSize("A8", null, 52, 74);
	public static final PaperSize A9 = new PaperSize("A9", null, 37, 52);
	public static final PaperSize A10 = new PaperSize("A10", null, 26, 37);

	public static final PaperSize B0 = new PaperSize("B0", null, 1000, 1414);
	public static final PaperSize B1 = new PaperSize("B1", null, 707, 1000);
	public static final PaperSize B2 = new PaperSize("B2", null, 500, 707);
	public static final PaperSize B3 = new PaperSize("B3", null, 353, 500);
	public static final PaperSize B4 = new PaperSize("B4", "B4", 250, 353);
	public static final PaperSize B5 = new PaperSize("B5", null, 176, 250);
	public static final PaperSize B6 = new PaperSize("B6", null, 125, 176);
	public static final PaperSize B7 = new PaperSize("B7", null, 88, 125);
	public static final PaperSize B8 = new PaperSize("B8", null, 62, 88);
	public static final PaperSize B9 = new PaperSize("B9", null, 44, 62);
	public static final PaperSize B10 = new PaperSize("B10", null, 31, 44);

	/**
	 * Shares the code "B4" with B4, which comes earlier in ALL_SIZES, so findByCode("B4") returns
	 * B4. B5 has no code, so findByCode("B5") returns B5_JIS.
	 */
	public static final PaperSize B4_JIS = new PaperSize("B4(JIS)", "B4", 257,
			364);

	public static final PaperSize B5_JIS = new PaperSize("B5(JIS)", "B5", 182,
			257);

	public static final PaperSize JAPANESE_POSTCARD = new PaperSize(
			"Japanese Postcard", null, 100, 148);

	public static final PaperSize PRC_8K = new PaperSize("8开(260*368 毫米)",
			"PRC-8K", 260, 368);

	public static final PaperSize PRC_16K = new PaperSize("16开(184*260 毫米)",
			"PRC-16K", 184, 260);

	public static final PaperSize PRC_32K = new PaperSize("32开(130*184 毫米)",
			"PRC-32K", 130, 184);

	public static final PaperSize PRC_32K_BIG = new PaperSize("大32开(140*203 毫米)",
			"PRC-32K(Big)", 140, 203);

	// 定义全局变量，使得能够支持枚举的方式用来获取某个
	public static PaperSize[] ALL_SIZES = new PaperSize[] { LETTER, LEGAL,
			TABLOID, A0, A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, B0, B1, B2,
			B3, B4, B5, B6, B7, B8, B9, B10, B4_JIS, B5_JIS, JAPANESE_POSTCARD,
			PRC_8K, PRC_16K, PRC_32K, PRC_32K_BIG };

	/**
	 * Each call multiplies the whole-number height by UNIT_FACTOR; the float cast can round.
	 */
	public float getHeight() {
		return (float) (this.height * UNIT_FACTOR);
	}

	public float getWidth() {
		return (float) (this.width * UNIT_FACTOR);
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * 创建自定义纸张大小
	 * @param w
	 * @param h
	 * @return 自定义纸张引用
	 */
	public static PaperSize createCustom(int w,int h){
		// w and h are in the table's own unit. The result has a fixed display name, no code and
		// isCustom true. It is not added to ALL_SIZES, so the find methods never return it.
		return new PaperSize("自定义大小",null,w,h,true);
	}
	
	private PaperSize(String key, String code, int width, int height) {
		this.displayName = key;
		this.code = code;
		this.width = width;
		this.height = height;
		this.custom = false;
	}
	
	private PaperSize(String key,String code,int w,int h,boolean custom){
		this(key,code,w,h);
		this.custom = custom;
	}

	/**
	 * Builds a new array on each call, in ALL_SIZES order.
	 */
	public static String[] getNames() {
		String[] names = new String[ALL_SIZES.length];
		for (int i = 0; i < ALL_SIZES.length; i++) {
			names[i] = ALL_SIZES[i].getDisplayName();
		}
		return names;
	}

	/**
	 * w & h in mm
	 * @param w
	 * @param h
	 * @return 容差
	 */
	private static float tolerance(double w,double h){
		// 使用1.5mm作为容差考虑
		float s = 1.5f;
		// A largest side above 600 gives 3.0, from 150 to 600 gives 2.0, and below 150 keeps 1.5;
		// e.g. A4, 297, gets 2.0 and A7, 105, gets 1.5.
		double m = Math.max(w, h);
		if (m > 150 * 4) {
			s = 3.0f;
		} else if (m >= 150) {
			s = 2.0f;
		}
		return s;
	}
	
	/**
	 * w & h use twips
	 * 
	 * @param w
	 * @param h
	 * @return PaperSize
	 */
	public static PaperSize findBySize(float w, float h) {
		// Both differences may equal the tolerance, and orientation counts. After division, 210.8
		// by 296.5 matches A4, because Letter, checked first, is 5.2 off in width. 297 by 210
		// matches no entry.
		double tw = w / UNIT_FACTOR;
		double th = h / UNIT_FACTOR;
		float s = tolerance(tw,th);
		for (PaperSize ps : ALL_SIZES) {
			if (Math.abs(ps.width - tw) <= s
					&& Math.abs(ps.height - th) <= s) {
				return ps;
			}
		}
		return null;
	}
	
	/**
	 * 以制定的dpi获取纸张大小
	 * @param w
	 * @param h
	 * @param dpi
	 * @return PaperSize
	 */
	public static PaperSize findBySizeWithDpi(float w,float h,int dpi){
		// Converts with UnitManager.getFilter(dpi, 5) rather than UNIT_FACTOR, and compares
		// strictly, so a difference equal to the tolerance matches in findBySize but not here.
		float f = UnitManager.getFilter(dpi, 5);
		double tw = f * w;
		double th = f * h;
		float s = tolerance(tw,th);
		for(PaperSize ps : ALL_SIZES){
			if (Math.abs(ps.width - tw) < s
					&& Math.abs(ps.height - th) < s) {
				return ps;
			}
		}
		return null;
	}
	
	/**
	 * @param name
	 * @return PaperSize
	 */
	public static PaperSize findByName(String name) {
		// Matches the display name exactly and case-sensitively, so "a4" returns null.
		if (name != null) {
			for (PaperSize ps : ALL_SIZES) {
				if (name.equals(ps.getDisplayName()))
					return ps;
			}
		}
		return null;
	}
	
	public static PaperSize findByCode(String code){
		if(code != null){
			for(PaperSize pz : ALL_SIZES){
				if(code.equals(pz.getCode())){
					return pz;
				}
			}
		}
		return null;
	}
	
	/**
	 * Falls back to the string "custom", not to the display name that createCustom gives.
	 */
	public static String nameOf(float pw, float ph) {
		PaperSize ps = findBySize(pw, ph);
		if (ps != null) {
			return ps.getDisplayName();
		}
		return "custom";
	}

	@Override
	public String toString() {
		return this.getDisplayName();
	}

	/**
	 * True only for sizes made by createCustom.
	 */
	public boolean isCustom() {
		return custom;
	}
}
