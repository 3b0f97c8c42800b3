package ralleza.office.parser;

import java.io.File;
import java.io.OutputStream;
import java.util.Map;

import org.apache.commons.compress.archivers.zip.ZipFile;

/**
 * 任务包解析器：把含Main.xml的任务包转换成目标文档。
 */
public interface Parser {

	/** 解析器的配置(名字到取值) */
	void setConfig(Map config);

	/**
	 * 转换到文件。
	 * @param ticket 任务标识
	 * @param jobPkg 任务包
	 * @param output 目标文件，为null时生成临时文件
	 * @return 生成的文件，失败时为null
	 */
	File parse(String ticket, ZipFile jobPkg, File output);

	/**
	 * 转换到输出流。
	 * @return 成功时为true
	 */
	boolean parse(String ticket, ZipFile jobPkg, OutputStream output);
}
