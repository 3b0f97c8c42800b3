/*
 * Lets the user pick a file and embeds it as an attachment in the open PDF's embedded-files name
 * tree. doAction shows a chooser, hands the choice to appAction through the "file" parameter and
 * removes it afterwards; appAction builds a PDFBox embedded file and file specification, merges it
 * with any existing attachments, and sets "~isedit" in the document information.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.common.COSObjectable;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;

public class EditAddAttachAction extends PDAction {

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
		 // 打开文件选择框
		if (getDocController() == null) {
			return;
		}
		JFileChooser jfc = new JFileChooser();
	    // Only an approved dialog leads to appAction; cancelling leaves the document and
	    // parameters untouched.
	    if (jfc.showOpenDialog(getPdfUi().getMainFrame()) == JFileChooser.APPROVE_OPTION) {
	    	this.addParameter("file", jfc.getSelectedFile());
	    	this.appAction();
	    	this.removeParameter("file");
	    }
	    
	}
	
	/**
	 * Embeds the file in the open PDF under its name, among the document's attachments, so a save
	 * writes it with the document.
	 */
	@Override
	public void appAction() {
		PDDocument doc = getPdfDocument();
		File file = (File) getParameter("file");
		if (doc == null || file == null) {
			return;
		}
		try {
			InputStream in = new FileInputStream(file);
			PDEmbeddedFile embedded;
			try {
				embedded = new PDEmbeddedFile(doc, in);
			} finally {
				// The input stream is closed as soon as PDEmbeddedFile has read it, even when
				// reading throws.
				in.close();
			}
			embedded.setSize((int) file.length());
			PDComplexFileSpecification spec = new PDComplexFileSpecification();
			spec.setFile(file.getName());
			spec.setEmbeddedFile(embedded);

			PDDocumentNameDictionary names = doc.getDocumentCatalog().getNames();
			// A missing Names dictionary or embedded-files tree is created here and linked into
			// the catalog only by the setters further down.
			if (names == null) {
				names = new PDDocumentNameDictionary(doc.getDocumentCatalog());
			}
			PDEmbeddedFilesNameTreeNode files = names.getEmbeddedFiles();
			if (files == null) {
				files = new PDEmbeddedFilesNameTreeNode();
			}
			// Existing entries are copied into a sorted map so adding one keeps the rest; an
			// attachment with the same file name is replaced.
			Map<String, COSObjectable> all = new TreeMap<String, COSObjectable>();
			if (files.getNames() != null) {
				all.putAll(files.getNames());
			}
			all.put(file.getName(), spec);
			files.setNames(all);
			names.setEmbeddedFiles(files);
			doc.getDocumentCatalog().setNames(names);
			doc.getDocumentInformation().setCustomMetadataValue("~isedit", "true");
		} catch (Exception e) {
			log.error("添加附件时错误!" + file, e);
		}
	}
	
	
}
