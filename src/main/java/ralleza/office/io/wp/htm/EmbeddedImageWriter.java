/*
 * Writes the document's images inline as base64 PNG data inside a hidden div. Each image sits in
 * its own HTML comment, headed by Content-Type, Content-Transfer-Encoding and Content-Location
 * lines. When a prefix is set, writeImages returns before writing anything, so the prefix must
 * already be set or left null when it is called.
 */
package ralleza.office.io.wp.htm;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.util.FileTool;
import ralleza.util.StringTool;
import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import javax.imageio.ImageIO;

public class EmbeddedImageWriter {

	public static final String DIV_START_TAG = "<div style='display:none'>";
	public static final String DIV_END_TAG = "</div>";
	private TextDocument document = null;
	
	private String prefix = null;
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}
	
	public EmbeddedImageWriter(TextDocument document){
		this.document = document;
	}

	@SneakyThrows
	public void writeImages(Writer wr, int pad) {
		// images are only embedded when no prefix is set
		if(prefix != null) return ;
		
		FileTool.padBlank(wr, pad);
		wr.write(DIV_START_TAG);
		FileTool.padEnter(wr);
		// The list is raw, and each element is cast to EmbeddedImage, so any other element type
		// throws ClassCastException. A null list still produces the empty hidden div.
		List images = document.getImages();
		if (images != null) {
			for (int i = 0; i < images.size(); i++) {
				EmbeddedImage ei = (EmbeddedImage) images.get(i);
				wr.write("<!--");
				FileTool.padEnter(wr);
				wr.write("Content-Type: image/png");
				FileTool.padEnter(wr);
				wr.write("Content-Transfer-Encoding: base64");
				FileTool.padEnter(wr);
				// The location is the image id followed by .png, so an id of img3 gives img3.png.
				wr.write("Content-Location: " + ei.getId() + ".png");
				FileTool.padEnter(wr);
				FileTool.padEnter(wr);
				// Each image is first encoded to PNG in memory, and the whole byte array is then
				// base64-encoded in one piece.
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				try {
					ImageIO.write(ei.getImage(), "png", os);
				} catch (IOException e) {
					
				}
				os.close();
				wr.write(StringTool.bytesToBase64Str(os.toByteArray()));
				FileTool.padEnter(wr);
				wr.write("!-->");
			}
		}
		FileTool.padEnter(wr);
		FileTool.padBlank(wr, pad);
		wr.write(DIV_END_TAG);
		FileTool.padEnter(wr);
	}
}
