/*
 * Gives native EMF conversion to BMP or GIF through one shared instance chosen when the class
 * initializes. loadLibrary extracts and loads the platform library through JniLibrary: a true
 * result yields a plain JEMFConverter, and false yields an EMFConverterStandIn. Callers get that
 * object from getInstance, then call convert2BMP or convert2GIF with a source path and a target
 * path; each call returns whether it succeeded.
 */
package ralleza.office.jni;

import ralleza.util.SystemTools;

/**
 * 负责EMF图片转化
 * window上调用jemfconverter.dll
 * linux上调用libjemfconverter.so
 */
public class JEMFConverter{
	//使用单件模式; 本地库不在时由其替身EMFConverterStandIn转换
	private static final JEMFConverter instance=loadLibrary()?new JEMFConverter():new EMFConverterStandIn();

	protected final String libraryName="jemfconverter.dll";

	JEMFConverter(){
	}

	/**
	 * @return true if the native library was loaded
	 */
	private static boolean loadLibrary(){
		// The Windows checks pick the .dll name and every other system gets the .so name.
		// JniLibrary.extract uses a name that contains a dot as given, so no architecture folder
		// is added. Any throwable propagates here, which fails initialization of the instance
		// field.
		try{
			if(SystemTools.isWindows()||SystemTools.isWindows9X()){
				return JniLibrary.loadLibrary("jemfconverter.dll", "2009-06-24");
			}else{//linux,unix
				return JniLibrary.loadLibrary("libjemfconverter.so", "2009-06-24");
			}
		}catch(Throwable e){
			throw  e ;
		}
	}


	public static JEMFConverter getInstance(){
		return  instance;
	}

	public native boolean convert2BMP(String emfFile, String targetFile);

	public native boolean convert2GIF(String emfFile, String targetFile);


	/**
	 * Runs both conversions on sample EMF and WMF paths, each target made by appending an
	 * extension to the source path, and prints each result.
	 */
	public static void main(String[] args){
		String emfFile="C:\\OBJ00002.emf";
		String targetFile=emfFile+".bmp";
		JEMFConverter emfConvert=JEMFConverter.getInstance();
		boolean flag=emfConvert.convert2BMP(emfFile, targetFile);
		if(flag){
			System.out.println(emfFile+"转化BMP完成");
		}else{
			System.out.println(emfFile+"转化BMP失败");
		}
		emfFile="C:\\OBJ00004.wmf";
		targetFile=emfFile+".bmp";
		flag=emfConvert.convert2BMP(emfFile, targetFile);
		if(flag){
			System.out.println(emfFile+"转化BMP完成");
		}else{
			System.out.println(emfFile+"转化BMP失败");
		}


		emfFile="C:\\OBJ00002.emf";
		targetFile=emfFile+".jpg";
		emfConvert=JEMFConverter.getInstance();
		flag=emfConvert.convert2GIF(emfFile, targetFile);
		if(flag){
			System.out.println(emfFile+"转化JPG完成");
		}else{
			System.out.println(emfFile+"转化JPG失败");
		}
		emfFile="C:\\OBJ00004.wmf";
		targetFile=emfFile+".jpg";
		flag=emfConvert.convert2GIF(emfFile, targetFile);
		if(flag){
			System.out.println(emfFile+"转化JPG完成");
		}else{
			System.out.println(emfFile+"转化JPG失败");
		}

	}
}
