/*
 * Reads a text file of URLs, one per line, and splits them into numbered groups. Each group is
 * written as a UTF-8 XML document named Main.xml in its own Test(n) folder. writePackages calls
 * readLines, then builds one document per group. A single running index walks the list across all
 * groups.
 */
package ralleza.office.urlpack;

import office.util.XmlUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UrlPackager {

    /**
     * Each line, including empty ones, becomes one list entry. If the file is missing, the list
     * comes back empty. Read errors other than FileNotFoundException reach the caller.
     */
    public List readLines(String path) throws IOException {
        File file = new File(path);
        BufferedReader bufferedReader = null;
        String text = "";
        List list = new ArrayList();
        int line = 1;
        try {
            if (file.exists()) {
                //读取网址列表
                bufferedReader = new BufferedReader(new FileReader(file));
                while ((text = bufferedReader.readLine()) != null) {
                    System.out.println("line:" + line + "内容：" + text);
                    list.add(text);
                    line++;
                }
                bufferedReader.close();
            } else {
                System.out.println("本目录不存在此网址路径文件");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return list;
    }

    /**
     * A negative size puts every URL into one package.
     */
    public void writeAll(String path) {
        writePackages(path, -1);
    }


    public void writePackages(String path, int number) {
        int count = 0;

        String text = "";
        try {
            List list = this.readLines(path);
            // The group size grows to the list length here, so only one package is built.
            if (number < 0) number = list.size();
            else if (list.size() < number) {
                System.out.println("文本中没有参数所给予的这么多网址");
                return;
            }
            //计算package数量(网址总数除以每个package中的网址数, 向上取整)
            int num = list.size() / number;
            if (list.size() % number != 0) {
                num++;  //package数量
            }
            boolean done = false;
            // done stops the outer loop once the last URL has been placed, even in the middle of a
            // group.
            for (int a = 0; a < num && !done; a++) {
                Document document = XmlUtil.newDocument2();
                Element root = document.createElement("FileRoot");
                root.setAttribute("Type", "wangye.guotu");
                root.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema-instance");
                root.setAttribute("xs:SchemaLocation", "packagefile.xsd");
                document.appendChild(root);
                Element docBody = document.createElement("DocBody");
                root.appendChild(docBody);
                for (int b = 0; b < number; b++) {

                    String url = list.get(count).toString();
                    // The format is the text after the last dot in the final path segment. With no
                    // dot, it is the whole segment. It is empty only when the URL ends in "/" or
                    // ".".
                    String fileEnd = url.substring(url.lastIndexOf("/") + 1);
                    String format = fileEnd.substring(fileEnd.lastIndexOf(".") + 1);
                    //没有扩展名时format为"htm"
                    if (format.equals("")) {
                        format = "htm";
                    }
                    Element component = document.createElement("Component");
                    docBody.appendChild(component);
                    // count keeps running across packages, so count % number restarts the ID at 0
                    // in each package. The Title uses the running count instead.
                    component.setAttribute("ID", String.valueOf(count % number));

                    Element file = document.createElement("File");
                    component.appendChild(file);
                    file.setAttribute("Title", "测试" + String.valueOf(count));
                    file.setAttribute("Format", format);

                    Element fileLoc = document.createElement("FileLoc");
                    file.appendChild(fileLoc);
                    fileLoc.setTextContent(url);


                    // In the 10/3 example, this triggers at count 9, so the fourth package holds
                    // one URL.
                    if (count >= list.size() - 1) {
                        done = true;
                        break;
                    }
                    count++;

                }
                // The path must contain "//"; the output folders go under the part before its last
                // occurrence.
                String folder = path.substring(0, path.lastIndexOf("//")) + File.separator + "FileXML" + File.separator + "Test(" + a + ")";

                File folders = new File(folder);

                if (!folders.exists()) {
                    // mkdir creates only the last folder level, so FileXML must already exist for
                    // the write to succeed.
                    folders.mkdir();
                }

                String outFileName = folder + "/" + "Main.xml";
                FileOutputStream fileout = new FileOutputStream(outFileName);
                //创建输出流
                OutputStreamWriter writer = new OutputStreamWriter(fileout, "UTF-8");
                XmlUtil.writeDocument(document, writer);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
