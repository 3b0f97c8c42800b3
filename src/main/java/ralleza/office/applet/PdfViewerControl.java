/*
 * Operations a page script can call on the PDF viewer applet, on top of OfficeControl: open, save,
 * print, close, exchange content as a string, fetch tagged text and set the zoom mode.
 */
package ralleza.office.applet;

import ralleza.office.f.OfficeControl;

public interface PdfViewerControl extends OfficeControl {
	
	void openFile(String filename);
	void openURL(String url);
	void openSvcFile(String url,String param);
	void saveFile(String filename);
	void saveURL(String filename);
	void printFile(int printcopies);
	void closeFile();
	
	void setEDFContent(String edfcontent);
	String getEDFContent();
	
	String getTaggedText(String tag);
	void setZoomMode(String mode);
}
