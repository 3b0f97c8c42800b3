/*
 * Loads a PDF file on its own thread and hands it to the viewer. The constructor puts a loading
 * message on the status bar, if there is one. run records the file's absolute path on the action
 * and loads the document, using a temporary file as scratch storage. It then tries to decrypt an
 * encrypted document with a fixed password, stores the path in the document's custom metadata,
 * opens the document in the viewer and fires the action's follow-up event.
 */
package ralleza.office.pdf.action;

import java.io.File;

import org.apache.pdfbox.exceptions.CryptographyException;
import org.apache.pdfbox.io.RandomAccessFile;
import org.apache.pdfbox.pdmodel.PDDocument;

class DocumentLoadThread extends Thread {
  private File source;
  
  final FileOpenAction action;

  public DocumentLoadThread(FileOpenAction fileOpenAction, File f) {
    super();
    action = fileOpenAction;
    source = f;
    if (fileOpenAction.getPdfUi().getStatusBar() != null
        && fileOpenAction.getPdfUi().getStatusBar().getMessageLabel() != null) {
        fileOpenAction.getPdfUi().getStatusBar().getMessageLabel().setText(
          "正在加载......");
    } 
  }

  @Override
  public void run() {
    if (source != null) {      
      action.fileName = source.getAbsolutePath();
    }
    try {
      File tempFile = File.createTempFile("pdf", ".tmp");
      RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile,
          "rw");

      PDDocument pdDocument = PDDocument.load(source, randomAccessFile);

      // for encrypt
      String password = "";
      try {
        if (pdDocument.isEncrypted())
          pdDocument.decrypt(password);
      }
      catch (CryptographyException e) {
        // A failed decrypt is only logged, and the document still goes on to be opened.
        FileOpenAction.logger.error( " can not decrypt! wrong password!");
      }

      
      pdDocument.getDocumentInformation().setCustomMetadataValue(
          "~filename", action.fileName);
      action.getPdfUi().openDocument(pdDocument);
      action.fireForeignEventA();
    }
    catch (Exception e) {
      // Any load or open failure is only printed, and the loading message set in the constructor
      // stays on the status bar.
      e.printStackTrace();
    }
  }

}
