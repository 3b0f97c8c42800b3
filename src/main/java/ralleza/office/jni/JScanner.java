/*
 * Wraps a native scanner library behind one eagerly created instance, whose private constructor
 * loads the platform library when the class initializes. Callers then list sources, query DPI and
 * color capabilities, set the color mode and DPI, and call acquire, which returns an image path.
 * The integer constants are the color values passed to setColor, and getColorName turns one of
 * them into a display label.
 */
package ralleza.office.jni;

import ralleza.util.SystemTools;

public class JScanner {

	public static final int BINARY=0;
	public static final int GRAYSCALE=1;
	public static final int RGB=2;
	public static final int PALETTE=3;
	public static final int CMY=4;
	public static final int CMYK=5;
	public static final int YUV=6;
	public static final int YUVK=7;
	public static final int CIEXYZ=8;
	public static final int LAB=9;
	public static final int SRGB=10;
	public static final int SCRGB=11;
	public static final int BGR=12;
	public static final int CIELAB=13;
	public static final int CIELUV=14;
	public static final int YCBCR=15;
	public static final int INFRARED=16;


	public static String getColorName(int  colorType){
		// Any value not matched falls to the default label, including INFRARED and any number
		// outside 0 to 16.
		switch(colorType){
			case BINARY:return "黑白二值图";
			case GRAYSCALE:return "灰度图";
			case RGB:return "RGB图";
			case PALETTE:return "PALETTE图";
			case CMY:return "CMY图";
			case CMYK:return "CMYK图";
			case YUV:return "YUV图";
			case YUVK:return "YUVK图";
			case CIEXYZ:return "CIEXYZ图";
			case LAB:return "LAB图";
			case SRGB:return "SRGB图";
			case SCRGB:return "SCRGB图";
			case BGR:return "BGR图";
			case CIELAB:return "CIELAB图";
			case CIELUV:return "CIELUV图";
			case YCBCR:return "YCBCR图";
			default:return "INFRARED图";
		}
	}

	//使用单件模式
	private static final JScanner instance=new JScanner() ;

	protected final String libraryName="jscanner.dll";

	private JScanner(){
		// Exceptions from loading are printed and swallowed, so the instance is still built and
		// the native calls fail later if the library is absent. The Loaded message prints whatever
		// loadLibrary returns, and the finally message prints after it in every case.
		try{
			if(SystemTools.isWindows()||SystemTools.isWindows9X()){
				//win上调用dll库
				JniLibrary.loadLibrary("jscanner.dll","2009-06-24");
				System.out.println("jscanner.dll Loaded");
			}else{
				JniLibrary.loadLibrary("libjscanner.so", "2009-06-24");
				System.out.println("libjscanner.so Loaded");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			System.out.println("Loading jscanner.dll");
		}
	}

	public static JScanner getInstance(){
		return  instance;
	}

	public native boolean isTwainAvailble() ;

	/**
	* get all scanners on this machine
	*/
	public native String[] getAvailableSources();

	/**
	* scan with the default scanner, return image path
	*/
	public native String acquire();

	/**
	* scan with the given scanner, return image path
	*/
	public native String acquire(String source);

	/**
	* return allowable resolutions of the scanner
	*/
	public native int[] getDPICapability(String source);

	/**
	* return allowable color modes of the scanner
	*/
	public native  int[] getColorCapability(String source);

	public native boolean setDPI(int dpi) ;

	public native boolean setColor(int colorType) ;

	public static void main(String[] args){
		JScanner scanner=JScanner.getInstance();
		String []sources=scanner.getAvailableSources();
		if(sources==null){
			System.out.println(" no Available scanner in this machine!");
		}else{
			System.out.println("this machine has "+sources.length+" scanners!");
			for(int i=0;i<sources.length;i++){
				System.out.println("     scanner "+(i+1)+":"+sources[i]);
			}

			// Color mode and DPI are set before acquire, which scans with the default scanner. The
			// first listed source is used only in the printed line.
			scanner.setColor(JScanner.GRAYSCALE);
			scanner.setDPI(200);

			String imagepath=scanner.acquire();
			System.out.println("     get scan image from"+sources[0]+" = "+imagepath);

		}
	}
}
