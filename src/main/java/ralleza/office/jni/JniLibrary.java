package ralleza.office.jni;

import ralleza.util.FileTool;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JniLibrary
 * <B>说明：</B>
 * 能够在jar中加载Native资源
 */
public class JniLibrary {
	private static Log logger=LogFactory.getLog(JniLibrary.class);
	private static final String LOCK_SUFFIX=".lock";
	private static File libraryDir;
	static{
		String tempDir=System.getProperty("java.io.tmpdir");
		libraryDir=new File(tempDir,"ExampleJNI");
		// Files from earlier runs are removed unless they still have a .lock companion. Each run
		// then gets its own UUID subdirectory, so concurrent processes never overwrite each
		// other's libraries.
		deleteStaleFiles(libraryDir);
		libraryDir=new File(libraryDir,UUID.randomUUID().toString());
		libraryDir.mkdirs();

		if(logger.isDebugEnabled()){
			logger.debug("Put all library into "+libraryDir.getAbsolutePath());
		}
	}

	/**
	 * Scan all libraryfiles in the folder.
	 * delete unused files and empty sub directories
	 */
	private static void deleteStaleFiles(File file){
		if(file.isDirectory()){
			File[] files=file.listFiles();
			if(files!=null&&files.length>0){
				for(File f:files){
					deleteStaleFiles(f);
				}
			}else{
				file.delete();
			}
		}else{
			String name=file.getName();
			// Lock files themselves are kept; only their unlocked siblings are deleted.
			if(name.endsWith(LOCK_SUFFIX)){
				return;
			}
			File lockFile=new File(file.getPath()+LOCK_SUFFIX);
			if(!lockFile.exists()){
				file.delete();
			}
		}
	}

	/**
	 * Copy file from jar resource to tmp directory.
	 * @return True if resourcefile is copied successful
	 */
	private static boolean extractResource(String absolutePath,String filepath){
		File library=new File(absolutePath);
		// The lock file exists while copying, so another process's cleanup skips this library
		// until loading is done.
		library.deleteOnExit();
		File lockFile=new File(absolutePath+LOCK_SUFFIX);
		InputStream is=null;
		try{
			File path=library.getParentFile();
			if(!path.exists()){
				path.mkdirs();
			}
			lockFile.createNewFile();
			// Resources are looked up under /resources/jni/ on the classpath; a missing resource
			// gives a null stream for saveTo.
			is=JniLibrary.class.getResourceAsStream("/resources/jni/"+filepath);
			return  FileTool.saveTo(is,library);
		}catch(Exception e){
			logger.error(e.getMessage(),e);
		}finally{
			IOUtils.closeQuietly(is);
		}
		return false;
	}

	/**
	 * @return true if the library was loaded
	 */
	public static boolean loadLibrary(String libraryFile,String  version){
		return JniLibrary.extract(libraryDir.getAbsolutePath(),libraryFile,version);
	}

	/**
	 * @return true if the library was loaded
	 */
	public static boolean extract(String path,String libraryFile,String version){
		File library=new File(path);
		// mkdirs is only attempted when the directory already exists, so the parent is really
		// created in extractResource.
		if(library.exists()){
			library.mkdirs();
		}
		// Names without a dot get an architecture folder and platform suffix added. Example:
		// "MachineCode" on 64-bit Windows becomes x64/MachineCode.dll.
		if(!libraryFile.contains(".")){
			//Substitute a file name with a suffix
			String nativeLibraryExtension;//native library extension
			String OS=System.getProperty("os.name").toLowerCase();
			String architecture=null;
			String libraryExtension=null;
			if(OS.startsWith("linux")){
				nativeLibraryExtension="so";
			}else if(OS.startsWith("windows")){
				nativeLibraryExtension="dll";
			}else if(OS.startsWith("mac")){
				// macOS also uses the "so" suffix here.
				nativeLibraryExtension="so";
			}else{
				throw  new RuntimeException("Unsupported OS : "+OS);
			}

			String javaVersionData=System.getProperty("sun.arch.data.model");
			// The JVM data model takes priority because a 32-bit JVM cannot load 64-bit libraries
			// even on a 64-bit OS.
			if(javaVersionData!=null&&!javaVersionData.equals("unknown")){
				if(javaVersionData.equals("64")){
					architecture="x64";
				}else{//if this is a 32bit Java VM(x86), even if you put 64bit libraries it will still fail to load.
					architecture="x86";
				}
			}
			if(architecture==null){
				//fallback:
				architecture=System.getProperty("os.arch").toLowerCase();
				if(architecture.contains("64")){
					architecture="x64";
				}else{
					architecture="x86";
				}
			}
			libraryFile=architecture+"/"+libraryFile+"."+nativeLibraryExtension;

		}
		String absolutePath=new File(library,libraryFile).getAbsolutePath();
		boolean loaded=extractResource(absolutePath,libraryFile);
		if(loaded){
			System.load(absolutePath);
		}else{
			// A failed extraction only logs a warning; the first native call then fails.
			logger.warn("Load library error:"+libraryFile);
		}
		File lockFile=new File(absolutePath+LOCK_SUFFIX);
		// Deleting the lock lets a later run's cleanup remove this copy.
		FileTool.delete(lockFile);
		return loaded;
	}
}
