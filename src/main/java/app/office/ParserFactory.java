package app.office;

import ralleza.office.parser.ParseInvoker;
import ralleza.office.parser.util.Cleaner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Entry point for conversions. Every parse call gets a fresh random id, and a single-thread
 * scheduler runs the cleanup task for the lifetime of the instance.
 */
public final class ParserFactory{
	
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);//延时2分钟执行一次清理进程
	
	ParserFactory(){
		// The first run is two minutes after construction, then every two minutes. The task holds
		// this factory, so shutting the executor down in dispose is the only way to stop it.
		executor.scheduleAtFixedRate(new ParserCleanupTask(this), 2, 2, TimeUnit.MINUTES);//系统启动后2分钟执行清理动作
	}
	
	/**
	 * 获取资源转换器实例
	 * @return 资源转换器单例
	 */
	public static ParserFactory getInstance(){
		// The instance comes from a holder class, so it is created lazily the first time this
		// method is called.
		return ParserFactoryHolder.factory;
	}
	
	/**
	 * 进销毁资源
	 */
	public void dispose(){
		// Stops the scheduled cleanup first, so it cannot run at the same time as the immediate
		// Cleaner.clear that follows.
		executor.shutdownNow();//安全关闭清理进程
		Cleaner.clear();//立即执行转换后目录清理作业
	}
	
	/**
	 * 转换成标准OFD格式文档
	 * @param temp  源文档输入流
	 * @param target 目标文件
	 * @return  成功转换后返回文件，否则返回空
	 */
	public File parse(InputStream temp, File target){
		// A null source returns null without calling the invoker; a null target is passed through
		// unchanged.
		return temp == null ? null : ParseInvoker.call(newRandomId(), temp, target);
	}
	
	/**
	 * 转换成标准OFD格式文档
	 * @param output 输出流
	 * @param temp  源文档输入流
	 * @return  成功转换后返回true，否则返回false
	 */
	public boolean parse(OutputStream output, InputStream temp){
		// Returns false, rather than throwing, when either stream is null.
		return temp == null || output == null ? false : ParseInvoker.call(newRandomId(), temp, output);
	}
	
	/**
	 * 转换成标准OFD格式文档
	 * @param output 输出流
	 * @param temp  源文档文件
	 * @return  成功转换后返回true，否则返回false
	 */
	public boolean parse(OutputStream output, File temp){
		return temp == null || output == null ? false : ParseInvoker.call(newRandomId(), temp, output);
	}
	
	/**
	 * 转换成标准OFD格式文档
	 * @param temp  源文档文件
	 * @return 成功转换后返回文件，否则返回空
	 * @throws IOException 
	 */
	public File parse(File temp) throws IOException{
		// The cast selects the File,File overload, so the target is null and the invoker chooses
		// the output location.
		return parse(temp, (File)null);
	}
	
	/**
	 * 转换成标准OFD格式文档
	 * @param temp  源文档文件
	 * @param target 目标文件
	 * @return  成功转换后返回文件，否则返回空
	 * @throws IOException 
	 */
	public File parse(File temp, File target) throws IOException{
		if(temp == null){
			return null;
		}
		// A target that does not exist yet is accepted without checks. Only an existing target
		// must be a writable regular file.
		if(target != null){//目标文件不为空
			if(target.exists()){
				if(!target.isFile()){//指定目标文件不是文件，抛出异常
					throw new IOException("\u6307\u5b9a\u4fdd\u5b58\u7684\u76ee\u6807\u5fc5\u987b\u662f\u6587\u4ef6!");
				}
				if(!target.canWrite()){//指定文件无法写入，抛出异常
					throw new IOException("\u6307\u5b9a\u4fdd\u5b58\u7684\u6587\u4ef6\u4e0d\u53ef\u5199!");
				}
			}
		}
		// The target may still be null at this point.
		return ParseInvoker.call(newRandomId(), temp, target);
	}

	/**
	 * 转换不规范格式文档成标准OFD格式
	 * @param files 需要转换的文档
	 * @return 如果转换成功，则返回OFD格式，否则返回为空
	 */
	public File parseCommon(File... files){
		if(files == null){
			return null;
		}
		// An empty array is still forwarded. Only a null array short-circuits.
		return parseCommon(Arrays.asList(files));
	}
		
	/**
	 * 转换不规范格式文档成PDF格式
	 * @param files 需要转换的文档
	 * @return 如果转换成功，则返回PDF格式，否则返回为空
	 */
	public File parseCommon2PDF(File... files){
		if(files == null){
			return null;
		}
		return parseCommon2PDF(Arrays.asList(files));
	}
	
	/**
	 * The packed result is converted again through parse(File, File), which returns null if
	 * packCommon returned null.
	 */
	public File parseCommon(List docs){
		return parse(PackerFactory.getInstance().packCommon(docs, false, "ofd"), null);
	}
	
	/**
	 * Same flow as parseCommon, but asks the packer for "pdf" instead of "ofd".
	 */
	public File parseCommon2PDF(List docs){
		return parse(PackerFactory.getInstance().packCommon(docs, false, "pdf"), null);
	}
	
	/**
	 * 打包HTML网页成ofd版式文档
	 * @param htmls html网页链接
	 * @return 如果转换成功，则返回OFD格式，否则返回为空
	 */
	public File parseHTML(URL... htmls){
		if(htmls == null){
			return null;
		}
		return parseHTML(Arrays.asList(htmls));
	}
	
	public File parseHTML(List htmls){
		return parse(PackerFactory.getInstance().packHTML(htmls), null);
	}

	/**
	 * 合并多个OFD成为一个OFD
	 * @param docs 需要合并的ofd或者ofd容器
	 * @return 如果转换成功，则返回OFD格式，否则返回为空
	 */
	public File mergeOFD(File... docs){
		if(docs == null){
			return null;
		}
		return mergeOFD(Arrays.asList(docs));
	}
	
	public File mergeOFD(List docs){
		// The false flag is passed to packMerge the same way the packCommon calls pass it.
		return parse(PackerFactory.getInstance().packMerge(docs, false), null);
	}
	
	private static String newRandomId(){
		// 32 hex characters with no dashes, for example a 36-character UUID reduced to 32.
		return UUID.randomUUID().toString().replace("-", "");
	}
	
}
