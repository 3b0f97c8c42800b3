package ralleza.office.template;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 模板输出类
 * 
 */

public class TemplateWriter {

  /**
   * 日志记录器对象
   * 
   */
  private static Log log = LogFactory.getLog(TemplateWriter.class);

  /**
   * 格式化文档，通过数据和模版生成文档
   * 
   * @param templateFilePath
   *            模版文件的路径
   * @param data
   *            文档数据
   * @param outputFilePath
   *            输出文件的路径
   * @return 成功or失败
   */
  public static boolean process(String templateFilePath, Map data,
      String outputFilePath) {
    // Stays false unless rendering and flushing both finish, so callers must check the returned
    // flag; IO and template errors are only logged, never thrown.
    boolean result = false;
    Writer writer = null;
    try {
      Configuration config = new Configuration();

      // The template's parent directory becomes the loading root and only the bare file name is
      // looked up in it; a name without a folder is taken in the working folder.
      File f = new File(templateFilePath).getAbsoluteFile();
      // 模板所在的目录
      config.setDirectoryForTemplateLoading(f.getParentFile());
      // 对象转换
      config.setObjectWrapper(new DefaultObjectWrapper());

      // 取名模板文件，模板编码采用utf-8
      Template t = config.getTemplate(f.getName(), "UTF-8");
      // Output is written as UTF-8 and any existing file at this path is overwritten.
      writer = new OutputStreamWriter(new FileOutputStream(outputFilePath),
          "UTF-8");
      t.process(data, writer);

      // Flushing inside the try means a buffered write failure is still reported as failure.
      writer.flush();

      result = true;
    } catch (IOException e) {
      log.error(e.getMessage(), e);
    } catch (TemplateException e) {
      log.error(e.getMessage(), e);
    } finally {
      // Errors while closing are ignored, so a successful flush has already set the result to
      // true.
      try {
        if (writer != null) {
          writer.close();
        }
      } catch (IOException e) {
        // 忽略关闭时的异常
      }
    }
    return result;
  }

}
