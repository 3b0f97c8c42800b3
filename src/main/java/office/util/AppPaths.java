/*
 * Builds the application's folder and file paths once, at class load, from the user root, document
 * and home directories that AppEnvironment supplies. It also offers helpers that create folders or
 * temporary files under those paths. Each type code (wp, edf, ss, pg, fm) has a working folder
 * under the document directory and a folder with its own properties file under the app folder in
 * the home directory.
 */
package office.util;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

import ralleza.office.env.AppEnvironment;

/**
 * 应用程序路径全局定义
 */

public class AppPaths {
	public static final String appName="ralleza";
	/**
	 * Every rootDirCopy constant below holds this same value.
	 */
	public static final String userRoot=AppEnvironment.getUserRoot();//用户目录路径地址
	public static final String rootDirCopyC=userRoot;
	public static final String rootDirCopyD=userRoot;
	public static final String rootDirCopyE=userRoot;
	public static final String rootDirCopyF=userRoot;
	public static final String rootDirCopyG=userRoot;
	public static final String rootDirCopyH=userRoot;
	private static final String documentDir=AppEnvironment.getDocumentDirectory();
	public static final String rallezaDir=documentDir+appName+File.separator;
	public static final String wordDir=documentDir+"wp"+File.separator;
	public static final String edfDir=documentDir+"edf"+File.separator;
	public static final String spreadsheetDir=documentDir+"ss"+File.separator;
	public static final String presentationDir=documentDir+"pg"+File.separator;
	public static final String formDir=documentDir+"fm"+File.separator;

	/* APP 配置文件所在目录home */
	private static final String rallezaHomeDir=AppEnvironment.getHomeDirectory()+appName+File.separator;
	public static final String homeRoot=rallezaHomeDir;//app的配置文件所在目录
	public static final String homeConfigFile=homeRoot+"configproperties.properties";
	public static final String homeWordDir=rallezaHomeDir+"wp"+File.separator;
	public static final String homeWordConfigFile=homeWordDir+"configproperties.properties";
	public static final String homeEdfDir=rallezaHomeDir+"edf"+File.separator;
	public static final String homeEdfConfigFile=homeEdfDir+"configproperties.properties";
	public static final String homeSpreadsheetDir=rallezaHomeDir+"ss"+File.separator;
	public static final String homeSpreadsheetConfigFile=homeSpreadsheetDir+"configproperties.properties";
	public static final String homePresentationDir=rallezaHomeDir+"pg";
	public static final String homePresentationConfigFile=homePresentationDir+"configproperties.properties";
	public static final String homeFormDir=rallezaHomeDir+"fm";
	public static final String homeFormConfigFile=homeFormDir+"configproperties.properties";

    /**
     * Maps a relative path onto a folder under userRoot. Backslashes become slashes, repeated
     * slashes collapse and one leading slash is dropped. The last segment is lower-cased and given
     * a leading dot, so it is hidden on Unix-like systems. For example, input Cache\Data gives
     * userRoot + Cache/.data/ with the platform separator. Missing parents are created, and the
     * result ends with a separator.
     */
    public static String ensureDirectory(String dir){
		String tempDir=userRoot;
    	String _dir=dir.replace("\\", "/");
    	// This repeats because a single replaceAll turns "///" into "//".
    	while(_dir.indexOf("//")>-1){
    		_dir=_dir.replaceAll("//", "/");
    	}
    	if(_dir.startsWith("/")){
    		_dir=_dir.substring(1);
    	} 
    	String[] dirs=_dir.split("/");
    	for(int i=0;i<dirs.length;i++){
    		if(i==dirs.length-1){//linux隐藏最后一个文件夹
        		tempDir+="." +dirs[i].toLowerCase()+File.separator;
    		}else{
        		tempDir+=dirs[i]+File.separator;
    		}
    	}
		File file=new File(tempDir);
		boolean exists=file.exists();
		if(!exists){
			file.mkdirs();
		}
		return tempDir;
	}
	/**
	 * 获取操作系统“桌面”目录路径地址，地址末尾有路径结束符
	 */
    public static String getDesktopDirectory(){
		// Looks for a Desktop folder inside the FileSystemView home and falls back to the home
		// itself when Desktop is not a directory.
		FileSystemView fsv = FileSystemView.getFileSystemView();
		File home=fsv.getHomeDirectory();
		File desktop=new File(home,"Desktop");
		if(!desktop.isDirectory()){
			desktop=home;
		}
		return desktop.getAbsolutePath()+File.separator;
	}

	/**
	 * 应用上下文用户临时文件，执行后的临时文件(非打开状态文件)必须删除
	 * @param suffix .pdf, .docx, .xlsx, .pptx
	 */
	public static File createTempFile(String suffix){
		// appName matches none of the type codes, so the file lands in rallezaDir.
		return createTempFileInDir(appName,suffix);
	}
	//支持的临时目录:edf,wp,ss,pg,fm
	public static File createTempFileInDir(String type, String suffix){
		try {
			// Unknown types fall back to the ralleza document directory. Type names ignore case.
			String tempdir = rallezaDir;
			if("edf".equalsIgnoreCase(type)){
				tempdir = edfDir;
			}else if("wp".equalsIgnoreCase(type)){
				tempdir = wordDir;
			}else if("ss".equalsIgnoreCase(type)){
				tempdir = spreadsheetDir;
			}else if("pg".equalsIgnoreCase(type)){
				tempdir = presentationDir;
			}else if("fm".equalsIgnoreCase(type)){
				tempdir = formDir;
			}
			File tmpFilePath = new File(tempdir);
			if(!tmpFilePath.exists())tmpFilePath.mkdirs();
			if(!suffix.startsWith(".")) suffix = "." + suffix;
			// A missing dot is added, so "pdf" and ".pdf" both give a name of ~tmp_ plus a
			// generated number plus .pdf that did not exist before.
			return File.createTempFile("~tmp_", suffix, tmpFilePath);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	//原样抛出受检异常,无需在方法上声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
