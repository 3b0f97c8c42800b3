/*
 * Base for readers that hold a FormDocument and can move its embedded images to a format the rest
 * of the program handles. convertImages walks the document's image list and skips images whose
 * getWidth5() is zero or more. Unsupported images are converted to BMP through JEMFConverter; on
 * success the original file is deleted. Each image left in the loop then gets its path and a
 * format taken from its file extension.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.jni.JEMFConverter;

import java.io.File;
import java.util.List;

public abstract class ImageConvertBase {
	private FormDocument document;
	
	public FormDocument getDocument() {
		return document;
	}

	public void setDocument(FormDocument document) {
		this.document = document;
	}

    //如果文档不属于标准支持的格式，则调用平台转换工具把图形转换为BMP格式。
   public void convertImages(){
   	convertImages(getDocument());
   }
   
   public void convertImages(FormDocument document){
		if(document == null)return;
		List list = document.getImageList();
		if(list != null){
		   EmbeddedImage image;
		   String filename;
		   for(int i=0; i<list.size();i++){
			   image = (EmbeddedImage)list.get(i);
			   //图像宽度不小于0，说明该图像无需转化格式。
			   if(image.getWidth5() >= 0) continue;
			   filename = image.getFilePath();
			   if(!image.isSupported()){
				  // The original name is kept and .bmp appended, so for example a.emf is converted
				  // to a.emf.bmp beside the original.
				  String savename = filename + ".bmp";
				  //调用工具进行转换
				  if(!JEMFConverter.getInstance().convert2BMP(filename, savename)){//转化失败，则格式无效
					  // A failed conversion skips the image and leaves all its properties
					  // unchanged.
					  filename  = null;
				  }else{
					  //转化成功，删除原来的文件
					  File  f = new File(filename);
					  f.delete();
					  //修改image属性
					  filename = savename;
				  }
			   }
			   if(filename == null) continue;
			   // The format is the last three characters of the path, so a.emf.bmp gives "bmp".
			   image.setFormat(filename.substring(filename.length()-3, filename.length()));
			   image.setSourceFormat(null);
			   image.setFilePath(filename);
		   }
		}
	}
   
}
