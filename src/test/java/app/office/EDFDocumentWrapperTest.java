package app.office;

import static ralleza.office.io.edf.EDFOFDRoundTripTest.zip;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.defs.RectangleF;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.SealAttribute;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.edf.UofWriter;
import ralleza.office.parser.util.InformHolder;
import cert.security.CertificateManager;
import cert.security.JceSigner;
import ralleza.office.dom.document.AudioAttribute;

/**
 * The wrapper taking a document and saving it as OFD: registered it adds nothing, unregistered it puts
 * its trial mark on the pages (each page by chance, so many pages are used). Signed and sealed with a
 * PFX key, the saved OFD verifies until one of its parts is changed.
 */
class EDFDocumentWrapperTest {

	static final String MARK = "EXAMPLE TRIAL";

	static int markedPages(Document2 back) {
		int marked = 0;
		for (int i = 0; i < back.getContext(); i++) {
			Page page = (Page) back.getChild(i);
			if (EDFOFDRoundTripTest.textOf(page).contains(MARK)) {
				marked++;
			}
		}
		return marked;
	}

	@Test
	void unregisteredWrapperStampsTheTrialMark(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		for (int i = 0; i < 30; i++) {
			Page page = new Page();
			doc.addSection(page);
			page.appendChild(new Layer());
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		assertTrue(wrapper.openOFD(doc));
		File registered = dir.resolve("registered.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(registered.getAbsolutePath()));
		assertEquals(0, markedPages(wrapper.getEDFDocument()));
		assertTrue(registered.length() > 0);

		InformHolder.setRegist(false);
		try {
			File trial = dir.resolve("trial.ofd").toFile();
			assertTrue(wrapper.saveAsOFD(trial.getAbsolutePath()));
			int marked = markedPages(wrapper.getEDFDocument());
			assertTrue(trial.length() > 0);
			assertTrue(marked > 0 && marked < 30, "marked pages: " + marked);
		} finally {
			InformHolder.setRegist(true);
		}
		wrapper.finishWork();
	}

	@Test
	void invalidOrEmptyOfdIsNotOpened(@TempDir Path dir) throws Exception {
		File bad = dir.resolve("bad.ofd").toFile();
		Files.write(bad.toPath(), "not an ofd package".getBytes(StandardCharsets.UTF_8));
		File empty = dir.resolve("empty.ofd").toFile();
		Files.write(empty.toPath(), new byte[0]);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertFalse(wrapper.openOFD(bad.getAbsolutePath()));
		assertFalse(wrapper.openOFD(empty.getAbsolutePath()));
		assertFalse(wrapper.openOFD(dir.resolve("missing.ofd").toString()));
		assertEquals(0, wrapper.getEDFDocument().getContext());
	}

	/** two OFD files of two pages each merged and saved as OFD: four pages, each with its own text */
	@Test
	void twoOfdFilesAreMergedIntoFourPages(@TempDir Path dir) throws Exception {
		File first = dir.resolve("first.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(first);
		File second = dir.resolve("second.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(3)).writeToFile(second);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.appendOFD(first.getAbsolutePath()));
		assertTrue(wrapper.appendOFD(second.getAbsolutePath()));
		File merged = dir.resolve("merged.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(merged.getAbsolutePath()));
		wrapper.finishWork();
		Document2 back = EDFOFDRoundTripTest.read(merged);
		assertEquals(4, back.getContext());
		for (int i = 0; i < 4; i++) {
			assertEquals("page " + (i + 1), EDFOFDRoundTripTest.textOf((Page) back.getChild(i)).trim());
		}
	}

	/** an OFD opened and saved twice keeps its own docid, written once, and its envelope carries it */
	@Test
	void openedOfdKeepsItsOwnDocIdOnce(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		String id = doc.getDocProperties().getDocId();
		File file = dir.resolve("0.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(file);
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			assertEquals(id, wrapper.getEDFDocument().getDocProperties().getDocId());
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
		}
		try (ZipFile zip = new ZipFile(file)) {
			String ofd = new String(zip.getInputStream(zip.getEntry("OFD.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("Name=\"docid\">([^<]*)<").matcher(ofd);
			assertTrue(m.find());
			assertEquals(id, m.group(1));
			assertFalse(m.find(), ofd);
		}
	}

	/** an OFD whose custom data hold dept a, dept b and owner li, opened and saved: the saved OFD holds all three and its docid once */
	@Test
	void openedOfdKeepsCustomDataThatShareAName(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		for (String[] data : new String[][] { { "dept", "a" }, { "dept", "b" }, { "owner", "li" } }) {
			doc.getDocProperties().getAttributes().add(new CustomData(data[0], "string", data[1]));
		}
		File file = dir.resolve("custom.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(file);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("docid=" + doc.getDocProperties().getDocId() + " dept=a dept=b owner=li ", customData(saved));
	}

	/** custom data dept a, dept b and owner li given to the maker, saved as .uot, opened by the wrapper and saved: the OFD holds all three and the maker's docid once */
	@Test
	void uofOpenedKeepsCustomDataThatShareAName(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "custom".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		for (String[] data : new String[][] { { "dept", "a" }, { "dept", "b" }, { "owner", "li" } })
			maker.setDocInfo(data[0], data[1]);
		String id = maker.getEDFDocument().getDocProperties().getDocId();
		File uof = dir.resolve("custom.uot").toFile();
		assertTrue(maker.saveAsUOF(uof.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(uof.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("docid=" + id + " dept=a dept=b owner=li ", customData(saved));
	}

	/** custom data dept a, one without a name and owner li given to the maker, saved as OFD, opened by the wrapper and saved: dept keeps its value */
	@Test
	void customDataWithoutANameLeavesTheOneBeforeIt(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "custom".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		for (String[] data : new String[][] { { "dept", "a" }, { "", "stray" }, { "owner", "li" } })
			maker.setDocInfo(data[0], data[1]);
		String id = maker.getEDFDocument().getDocProperties().getDocId();
		File ofd = dir.resolve("custom.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(ofd.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("docid=" + id + " dept=a owner=li ", customData(saved));
	}

	/** the names and values of the custom data in an OFD's OFD.xml, in order */
	static String customData(File saved) throws Exception {
		try (ZipFile zip = new ZipFile(saved)) {
			String ofd = new String(zip.getInputStream(zip.getEntry("OFD.xml")).readAllBytes(), StandardCharsets.UTF_8);
			StringBuilder custom = new StringBuilder();
			for (Matcher m = Pattern.compile("Name=\"([^\"]*)\">([^<]*)<").matcher(ofd); m.find();) {
				custom.append(m.group(1)).append('=').append(m.group(2)).append(' ');
			}
			return custom.toString();
		}
	}

	/** an OFD whose first outline entry is collapsed, opened and saved: read back, it is still collapsed, the second expanded */
	@Test
	void collapsedOutlineEntryStaysCollapsedWhenSaved(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("outline.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages>"
						+ "<ofd:Outlines><ofd:OutlineElem Title=\"Shut\" Expanded=\"false\"/><ofd:OutlineElem Title=\"Open\"/></ofd:Outlines></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			Document2 doc = wrapper.getEDFDocument();
			assertEquals("Shut false, Open true", doc.getSheet2(0).getName4() + " " + doc.getSheet2(0).isVisible() + ", "
					+ doc.getSheet2(1).getName4() + " " + doc.getSheet2(1).isVisible(), "read " + i);
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
		}
	}

	/** an OFD whose outline entries go to its page with Type Fit and with FitR, opened and saved twice: each entry still goes to that page, as in the file */
	@Test
	void outlineEntryFittingItsPageKeepsItsPageWhenSaved(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("fit.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages>"
						+ "<ofd:Outlines><ofd:OutlineElem Title=\"第一章\"><ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:Goto><ofd:Dest Type=\"Fit\" PageID=\"2\"/></ofd:Goto></ofd:Action></ofd:Actions>"
						+ "</ofd:OutlineElem><ofd:OutlineElem Title=\"第二章\"><ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:Goto>"
						+ "<ofd:Dest Type=\"FitR\" PageID=\"2\" Left=\"10\" Top=\"20\" Right=\"100\" Bottom=\"200\"/></ofd:Goto></ofd:Action></ofd:Actions>"
						+ "</ofd:OutlineElem></ofd:Outlines></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
			try (ZipFile zip = new ZipFile(file)) {
				Matcher dest = Pattern.compile("<ofd:Dest([^>]*)>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")).readAllBytes(), StandardCharsets.UTF_8));
				assertTrue(dest.find());
				assertEquals(" PageID=\"2\" Type=\"Fit\"", dest.group(1), "save " + i);
				assertTrue(dest.find());
				assertEquals(" Bottom=\"200\" Left=\"10\" PageID=\"2\" Right=\"100\" Top=\"20\" Type=\"FitR\"", dest.group(1), "save " + i);
			}
		}
	}

	/** a page showing a foreground template without a ZOrder of its own, opened and saved: the saved page shows it in the foreground */
	@Test
	void pageKeepsItsTemplateInTheForegroundWhenSaved(@TempDir Path dir) throws Exception {
		File file = templateOfd(dir, " ZOrder=\"Foreground\"", "", "Pages/Page_0/Content.xml", "Pages/Page_1/Content.xml");
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			String page = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page.contains("<ofd:Template TemplateID=\"5\" ZOrder=\"Foreground\">"), page);
		}
	}

	/** an OFD of two A4 pages, each "page n" on template 5 (its TemplatePage with the given attributes), their content at the two BaseLocs */
	static File templateOfd(Path dir, String templateAttrs, String name, String... locs) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("template" + name + ".ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes><ofd:TemplatePage ID=\"5\" BaseLoc=\"Tpls/Tpl_0/Content.xml\"" + templateAttrs + "/></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"" + locs[0] + "\" ID=\"2\"/><ofd:Page BaseLoc=\"" + locs[1] + "\" ID=\"3\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + "><ofd:Fonts><ofd:Font ID=\"4\" FontName=\"SimSun\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Tpls/Tpl_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"6\"/></ofd:Content></ofd:Page>" },
				{ locs[0].startsWith("/") ? locs[0].substring(1) : "Doc_0/" + locs[0], templatePage(ns, 1) }, { locs[1].startsWith("/") ? locs[1].substring(1) : "Doc_0/" + locs[1], templatePage(ns, 2) } });
		return file;
	}

	static String templatePage(String ns, int n) {
		return "<ofd:Page" + ns + "><ofd:Template TemplateID=\"5\"/><ofd:Content><ofd:Layer ID=\"" + (6 + n) + "\"><ofd:TextObject ID=\"" + (8 + n)
				+ "\" Boundary=\"20 20 60 10\" Font=\"4\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\" DeltaX=\"3 3 3 3 3\">page " + n + "</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>";
	}

	/** the OFD opened with the wrapper, saved and read back */
	static Document2 openedAndSaved(Path dir, File file) throws Exception {
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		return EDFOFDRoundTripTest.read(saved);
	}

	/** the document has count pages, page n reading "page n" */
	static void assertPageTexts(Document2 back, int count) {
		assertEquals(count, back.getContext());
		for (int i = 0; i < count; i++) {
			assertEquals("page " + (i + 1), EDFOFDRoundTripTest.textOf((Page) back.getChild(i)).trim());
		}
	}

	/** an OFD whose template page has a Name besides its ID, opened and saved: both pages kept, each on its template */
	@Test
	void pagesOnANamedTemplateAreAllOpened(@TempDir Path dir) throws Exception {
		File file = templateOfd(dir, " Name=\"背景\"", "named", "Pages/Page_0/Content.xml", "Pages/Page_1/Content.xml");
		Document2 back = openedAndSaved(dir, file);
		assertEquals(2, back.getContext());
		for (int i = 0; i < 2; i++) {
			Page page = (Page) back.getChild(i);
			assertEquals("page " + (i + 1), EDFOFDRoundTripTest.textOf(page).trim());
			assertEquals(1, page.getTemplateCount());
		}
	}

	/** an OFD whose Pages name their content from the package root (BaseLoc="/Doc_0/Pages/..."), opened and saved: the saved OFD opens with both pages */
	@Test
	void pagesNamedFromThePackageRootAreSavedWhereTheDocumentNamesThem(@TempDir Path dir) throws Exception {
		File file = templateOfd(dir, "", "root", "/Doc_0/Pages/Page_0/Content.xml", "/Doc_0/Pages/Page_1/Content.xml");
		assertPageTexts(openedAndSaved(dir, file), 2);
	}

	/** an OFD whose page folders are numbered from 1 (Pages/Page_1, Pages/Page_2) opened, a two-page OFD appended and saved: four pages, each with its own text */
	@Test
	void pagesAppendedToAnOfdNumberedFromOneKeepTheirOwnContent(@TempDir Path dir) throws Exception {
		File file = templateOfd(dir, "", "fromOne", "Pages/Page_1/Content.xml", "Pages/Page_2/Content.xml");
		File second = dir.resolve("second.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(3)).writeToFile(second);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		assertTrue(wrapper.appendOFD(second.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertPageTexts(EDFOFDRoundTripTest.read(saved), 4);
	}

	/** an OFD whose pages are files in the document's own folder (BaseLoc="P1.xml"), opened and saved: the saved OFD opens with both pages */
	@Test
	void pagesInTheDocumentFolderAreSaved(@TempDir Path dir) throws Exception {
		File file = templateOfd(dir, "", "flat", "P1.xml", "P2.xml");
		assertPageTexts(openedAndSaved(dir, file), 2);
	}

	/** a PKCS#12 file holding an RSA key and its self-signed certificate */
	private static File makePfx(File file, String password) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair pair = kpg.generateKeyPair();
		X509Certificate cert = new CertificateManager().createSelfSignedCert("CN=dave,O=Ralleza,C=CN", 1, pair);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		ks.setKeyEntry("dave", pair.getPrivate(), password.toCharArray(), new Certificate[] { cert });
		try (OutputStream os = new FileOutputStream(file)) {
			ks.store(os, password.toCharArray());
		}
		return file;
	}

	/** an OFD holding an image and a media file signed: their data is read from the package */
	@Test
	void ofdWithImageIsSigned(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		((EmbeddedImage) doc.createResource(0, 2)).setFilePath(EDFOFDRoundTripTest.redPng(dir).getPath());
		((AudioAttribute) doc.createResource(0, 1)).setSource(EDFOFDRoundTripTest.redPng(dir).getPath());
		File source = dir.resolve("image.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(source);

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		assertEquals(1, wrapper.getEDFDocument().getImages().size());
		wrapper.addSignature("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12");
		File signed = dir.resolve("signed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(signed.getAbsolutePath()));
	}

	/** the text objects of an OFD made by the maker name fonts of its PublicRes; signed, it verifies */
	@Test
	void makerOfdNamesItsFontsAndVerifiesSigned(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "Fonts by id".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		File made = dir.resolve("made.ofd").toFile();
		assertTrue(maker.saveAsOFD(made.getAbsolutePath()));
		maker.finishWork();
		try (ZipFile zip = new ZipFile(made)) {
			String res = new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), StandardCharsets.UTF_8);
			String content = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher font = Pattern.compile("<ofd:TextObject [^>]*Font=\"([^\"]*)\"").matcher(content);
			assertTrue(font.find(), content);
			assertTrue(Pattern.compile("<ofd:Font [^>]*ID=\"" + Pattern.quote(font.group(1)) + "\"").matcher(res).find(), font.group(1) + " in " + res);
		}

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(made.getAbsolutePath()));
		wrapper.addSignature("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12");
		File signed = dir.resolve("signed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(signed.getAbsolutePath()));
	}

	@Test
	void signedAndSealedOfdVerifiesUntilChanged(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File seal = dir.resolve("seal.png").toFile();
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.RED);
		g.drawOval(2, 2, 36, 36);
		g.dispose();
		ImageIO.write(img, "png", seal);
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		wrapper.addSignature("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12");
		wrapper.addEleSeal("SHA1", "SHA1withRSA", new JceSigner(Files.readAllBytes(pfx.toPath()), "secret12"),
				pfx.getAbsolutePath(), "secret12", 1, seal.getAbsolutePath(), new float[] { 20, 20, 40, 40 });
		File signed = dir.resolve("signed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(signed.getAbsolutePath()));

		// the same package with the text of the first page changed after signing
		File changed = EDFOFDRoundTripTest.withEntryChanged(signed, dir.resolve("changed.ofd").toFile(),
				"Doc_0/Pages/Page_0/Content.xml", "page&#x20;1", "page&#x20;9");
		assertFalse(AbstractConverter.verfyOFDFile(changed.getAbsolutePath()));
	}

	/** a seal that fits a landscape page keeps the size asked for on it */
	@Test
	void sealOnALandscapePageKeepsItsSize(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File seal = dir.resolve("seal.png").toFile();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB), "png", seal);
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		for (int i = 0; i < 2; i++) {
			((Page) doc.getChild(i)).getStyle().setPageWidth(2338);
			((Page) doc.getChild(i)).getStyle().setPageHeight(1653);
		}
		File source = dir.resolve("wide.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(source);

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		Page page = (Page) wrapper.getEDFDocument().getChild(0);
		assertTrue(page.getWidth() > 290 && page.getHeight() < 215, page.getWidth() + "x" + page.getHeight());
		wrapper.addEleSeal("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12", 2, seal.getAbsolutePath(),
				new float[] { 20, 20, 240, 30 });
		SealImageInfo sii = (SealImageInfo) wrapper.getEDFDocument().getSignatures().get(0);
		RectangleF at = ((SealAttribute) sii.getAttributes().get(0)).getPosition();
		wrapper.finishWork();
		assertEquals(240f, at.getWidth());
		assertEquals(30f, at.getHeight());
	}

	/** an OFD the maker saved with an attached file, opened and sealed: the seal covers the attachment and verifies */
	@Test
	void openedOfdWithAnAttachmentIsSealed(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File seal = dir.resolve("seal.png").toFile();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB), "png", seal);
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);
		File note = dir.resolve("note.txt").toFile();
		Files.write(note.toPath(), "a note".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(source.getAbsolutePath()));
		maker.attachFile("n1", note.getAbsolutePath(), note.getAbsolutePath());
		File made = dir.resolve("made.ofd").toFile();
		assertTrue(maker.saveAsOFD(made.getAbsolutePath()));
		maker.finishWork();

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(made.getAbsolutePath()));
		wrapper.addEleSeal("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12", 3, seal.getAbsolutePath(),
				new float[] { 20, 20, 40, 40 });
		File sealed = dir.resolve("sealed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(sealed.getAbsolutePath()));
		wrapper.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(sealed.getAbsolutePath()));
		try (ZipFile zip = new ZipFile(sealed)) {
			String sign = new String(zip.getInputStream(zip.getEntry("Doc_0/Signs/Sign_0/Signature.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(sign.contains("FileRef=\"Doc_0/Attachs/note.txt\""), sign);
		}
	}

	static String documentXml(File ofd) throws Exception {
		try (ZipFile zip = new ZipFile(ofd)) {
			return new String(zip.getInputStream(zip.getEntry("Doc_0/Document.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** the TextObject of a 36 pt watermark "WM" added to a two-page A4 OFD, opened or appended, as saved on its first page */
	static String watermarked(Path dir, boolean open) throws Exception {
		return watermarked(dir, open, null, 2);
	}

	/** the same, in the colour given (null: the wrapper's grey) and turned 45 degrees where turn is 1 */
	static String watermarked(Path dir, boolean open, SpreadsheetColor color, int turn) throws Exception {
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(open ? wrapper.openOFD(source.getAbsolutePath()) : wrapper.appendOFD(source.getAbsolutePath()));
		wrapper.addWatermark("WM", null, 36, 1, color, turn, null);
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			String xml = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			int at = xml.indexOf(">WM<");
			return xml.substring(xml.lastIndexOf("<ofd:TextObject", at), at).replaceAll("\\s+", " ");
		}
	}

	/** a watermark on a wrapper that appended its OFD (none opened) is set 36 pt (12.7 mm) per character and centred, as on an opened one */
	@Test
	void watermarkOnAnAppendedOfdKeepsItsSizeAndPlace(@TempDir Path dir) throws Exception {
		String mark = watermarked(dir, false);
		assertTrue(mark.contains("Boundary=\"92.3") && mark.contains("DeltaX=\"12.7"), mark);
	}

	/** a 36 pt watermark prints its characters 36 pt (12.7 mm) high, as far apart as they are set */
	@Test
	void watermarkCharactersAreTheSizeAskedFor(@TempDir Path dir) throws Exception {
		String mark = watermarked(dir, true);
		assertTrue(mark.contains("Size=\"12.7\"") && mark.contains("DeltaX=\"12.7\""), mark);
	}

	/** a watermark in red turned 45 degrees is saved red and turned: its TextObject has a red FillColor and the turn as its CTM */
	@Test
	void turnedWatermarkIsSavedInItsColourAndTurned(@TempDir Path dir) throws Exception {
		String mark = watermarked(dir, true, new SpreadsheetColor(255, 255, 0, 0), 1);
		assertTrue(mark.contains("CTM=\"0.707 -0.707 0.707 0.707 0 0\"") && mark.matches(".*<ofd:FillColor [^>]*Value=\"255 0 0\".*"), mark);
	}

	/** permissions set on the wrapper are written to the saved OFD */
	@Test
	void permissionsAreSavedWithTheOfd(@TempDir Path dir) throws Exception {
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.appendOFD(source.getAbsolutePath()));
		for (String key : new String[] { "Edit", "Copy", "Export", "Printable" })
			wrapper.setPermissionInfo(key, "false");
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		String xml = documentXml(saved).replaceAll("\\s", "");
		for (String key : new String[] { "Edit", "Copy", "Export" })
			assertTrue(xml.contains("<ofd:" + key + ">false</ofd:" + key + ">"), key + " in " + xml);
		assertTrue(xml.contains("<ofd:PrintPrintable=\"false\">"), xml);
	}

	/** the print copies and the valid period set on the wrapper are saved, and kept by the next open and save */
	@Test
	void copiesAndValidPeriodAreSavedAndSavedAgain(@TempDir Path dir) throws Exception {
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.appendOFD(source.getAbsolutePath()));
		wrapper.setPermissionInfo("Printable", "true");
		wrapper.setPermissionInfo("PrintCopies", "3");
		wrapper.setPermissionInfo("ValidStart", "2020-01-01");
		wrapper.setPermissionInfo("ValidEnd", "2030-12-31");
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		EDFDocumentWrapper again = new EDFDocumentWrapper();
		again.prepareWork();
		assertTrue(again.openOFD(saved.getAbsolutePath()));
		File resaved = dir.resolve("resaved.ofd").toFile();
		assertTrue(again.saveAsOFD(resaved.getAbsolutePath()));
		again.finishWork();
		for (File ofd : new File[] { saved, resaved }) {
			String xml = documentXml(ofd);
			assertTrue(xml.contains("Copies=\"3\"") && xml.contains("StartDate=\"2020-01-01\"") && xml.contains("EndDate=\"2030-12-31\""), xml);
		}
	}

	/** a file attached by the maker is stored in its OFD, and again when that OFD is opened and saved */
	@Test
	void attachedFileIsSavedAndSavedAgain(@TempDir Path dir) throws Exception {
		String name = "note" + System.nanoTime() + ".txt";
		File note = dir.resolve(name).toFile();
		Files.write(note.toPath(), "attached note".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(note.getAbsolutePath()));
		maker.attachFile("note", "txt", note.getAbsolutePath());
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(saved.getAbsolutePath()));
		File resaved = dir.resolve("resaved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(resaved.getAbsolutePath()));
		wrapper.finishWork();
		for (File ofd : new File[] { saved, resaved }) {
			try (ZipFile zip = new ZipFile(ofd)) {
				ZipEntry entry = zip.getEntry("Doc_0/Attachs/" + name);
				assertTrue(entry != null, ofd.getName());
				assertEquals("attached note", new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}

	/** two files of one name, from two folders, attached by the maker: the OFD keeps each file for its attachment, also when opened and saved again */
	@Test
	void attachedFilesOfOneNameKeepEachItsOwnFile(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String folder : new String[] { "a", "b" }) {
			File note = Files.createDirectories(dir.resolve(folder)).resolve("note.txt").toFile();
			Files.write(note.toPath(), ("note " + folder).getBytes(StandardCharsets.UTF_8));
			assertTrue(maker.appendFile(note.getAbsolutePath()));
			maker.attachFile(folder, "txt", note.getAbsolutePath());
		}
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File resaved = dir.resolve("resaved.ofd").toFile();
		assertTrue(wrapper.openOFD(saved.getAbsolutePath()) && wrapper.saveAsOFD(resaved.getAbsolutePath()));
		wrapper.finishWork();
		for (File ofd : new File[] { saved, resaved }) {
			try (ZipFile zip = new ZipFile(ofd)) {
				Matcher attachment = Pattern.compile("<ofd:Attachment [^>]*Name=\"([^\"]*)\"[^>]*>\\s*<ofd:FileLoc>([^<]*)</ofd:FileLoc>")
						.matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Attachment.xml")).readAllBytes(), StandardCharsets.UTF_8));
				String files = "";
				while (attachment.find())
					files += attachment.group(1) + ": " + new String(zip.getInputStream(zip.getEntry("Doc_0/" + attachment.group(2))).readAllBytes(), StandardCharsets.UTF_8) + "; ";
				assertEquals("a: note a; b: note b; ", files, ofd.getName());
			}
		}
	}

	/** a file attached by the maker, its FileLoc then put on an indented line as an XML tool may: the OFD opened and saved keeps the file */
	@Test
	void attachedFileNamedOnAnIndentedLineIsSavedAgain(@TempDir Path dir) throws Exception {
		File note = dir.resolve("indented" + System.nanoTime() + ".txt").toFile();
		Files.write(note.toPath(), "attached note".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(note.getAbsolutePath()));
		maker.attachFile("note", "txt", note.getAbsolutePath());
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(maker.saveAsOFD(saved.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(EDFOFDRoundTripTest.indented(saved, "Attachment.xml", "FileLoc").getAbsolutePath()));
		File resaved = dir.resolve("resaved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(resaved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(resaved)) {
			ZipEntry entry = zip.getEntry("Doc_0/Attachs/" + note.getName());
			assertTrue(entry != null, resaved.getName());
			assertEquals("attached note", new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** an A3 OFD whose page has no Area of its own, saved by the maker as .uot; the wrapper opens the .uot, appends the OFD and saves: both pages A3 */
	@Test
	void ofdWithoutAreaAppendedToAnOpenedUotKeepsItsSize(@TempDir Path dir) throws Exception {
		String a3 = EDFDocumentMakerTest.a3WithoutArea(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(a3) && maker.saveAsUOF(a3 + ".uot"));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.openOFD(a3 + ".uot") && wrapper.appendOFD(a3) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Document2 back = EDFOFDRoundTripTest.read(saved);
		String sizes = "";
		for (int i = 0; i < back.getChildCount(); i++)
			sizes += String.format("%.0f x %.0f, ", ((Page) back.getChild(i)).getStyle().getPageWidth(), ((Page) back.getChild(i)).getStyle().getPageHeight());
		assertEquals("297 x 420, 297 x 420, ", sizes);
	}

	/** an A4 OFD whose page has no Area of its own, written as UOF 1 (in millimetres) with its page's 纸张 taken out, opened by the wrapper and saved: the page is A4 */
	@Test
	void uofPageWithoutPaperSizeIsOpenedOnA4(@TempDir Path dir) throws Exception {
		String a4 = dir.resolve("a4.ofd").toString(), uof = dir.resolve("a4.uof").toString();
		try (ZipFile in = new ZipFile(EDFDocumentMakerTest.a3WithoutArea(dir)); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a4))) {
			for (ZipEntry e : Collections.list(in.entries())) {
				out.putNextEntry(new ZipEntry(e.getName()));
				out.write(new String(in.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).replace("0 0 297 420", "0 0 210 297").getBytes(StandardCharsets.UTF_8));
			}
		}
		try (OutputStream out = new FileOutputStream(uof)) {
			new UofWriter(EDFOFDRoundTripTest.read(new File(a4))).writeTo(out);
		}
		// UofWriter writes the page's 纸张 since a13c273b; a file of another program or of before may leave it out
		Path file = Path.of(uof);
		Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replaceAll("<版:纸张[^>]*>\\s*</版:纸张>", "").getBytes(StandardCharsets.UTF_8));
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.openOFD(uof) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Page page = (Page) EDFOFDRoundTripTest.read(saved).getChild(0);
		assertEquals("210 x 297", String.format("%.0f x %.0f", page.getStyle().getPageWidth(), page.getStyle().getPageHeight()));
	}

	/** an OFD whose custom data hold dept with an empty value, opened and saved: dept is still empty */
	@Test
	void openedOfdKeepsAnEmptyCustomDataValue(@TempDir Path dir) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getDocProperties().getAttributes().add(new CustomData("dept", "string", ""));
		File file = dir.resolve("empty.ofd").toFile();
		new EDFOFDWriter(doc).writeToFile(file);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("docid=" + doc.getDocProperties().getDocId() + " dept= ", customData(saved));
	}

	/** the maker's OFD of a text file and an image, appended by the wrapper and saved: the saved OFD holds the font and the image its pages name */
	@Test
	void appendedOfdKeepsItsFontAndImage(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "text".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		File source = dir.resolve("image.ofd").toFile();
		assertTrue(maker.appendFile(txt.getAbsolutePath()) && maker.appendImage(EDFOFDRoundTripTest.redPng(dir).getPath()) && maker.saveAsOFD(source.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.appendOFD(source.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			String res = new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), StandardCharsets.UTF_8)
					+ new String(zip.getInputStream(zip.getEntry("Doc_0/DocumentRes.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertEquals("1 font, 1 image", res.split("<ofd:Font ").length - 1 + " font, " + (res.split("<ofd:MultiMedia ").length - 1) + " image");
		}
	}

	/** the maker's OFD of an image (saved after a .uot, which renames the image), opened by the wrapper, appended to itself (one DocID) and saved: the maker prints both pages */
	@Test
	void ofdAppendedToItselfKeepsItsImage(@TempDir Path dir) throws Exception {
		String ofd = dir.resolve("image.ofd").toString(), saved = dir.resolve("saved.ofd").toString();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendImage(EDFOFDRoundTripTest.redPng(dir).getPath()) && maker.saveAsUOF(ofd + ".uot") && maker.saveAsOFD(ofd));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(ofd) && wrapper.appendOFD(ofd) && wrapper.saveAsOFD(saved));
		wrapper.finishWork();
		maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(saved) && maker.saveAsPDF(saved + ".pdf"));
		maker.finishWork();
	}

	/** the maker's OFDs of a red and of a blue image; the wrapper opens the red one, appends the blue one and saves: the maker prints the second page blue */
	@Test
	void ofdAppendedToAnOpenedOfdKeepsItsOwnImage(@TempDir Path dir) throws Exception {
		BufferedImage blue = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = blue.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		File bluePng = dir.resolve("blue.png").toFile();
		ImageIO.write(blue, "png", bluePng);
		String red = dir.resolve("red.ofd").toString(), saved = dir.resolve("saved.ofd").toString();
		for (String[] job : new String[][] { { EDFOFDRoundTripTest.redPng(dir).getPath(), red }, { bluePng.getPath(), saved + ".blue.ofd" } }) {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendImage(job[0]) && maker.saveAsOFD(job[1]));
			maker.finishWork();
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(red) && wrapper.appendOFD(saved + ".blue.ofd") && wrapper.saveAsOFD(saved));
		wrapper.finishWork();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendOFD(saved) && maker.saveAsPDF(saved + ".pdf"));
		maker.finishWork();
		try (PDDocument pdf = PDDocument.load(new File(saved + ".pdf"))) {
			BufferedImage drawn = ((PDPage) pdf.getDocumentCatalog().getAllPages().get(1)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
			assertEquals(Color.BLUE.getRGB(), drawn.getRGB(drawn.getWidth() / 2, drawn.getHeight() / 2));
		}
	}

	/** an OFD in 黑体 opened by the wrapper, one in 楷体 appended and saved: the appended pages' text is still in 楷体 */
	@Test
	void ofdAppendedToAnOpenedOfdKeepsItsOwnFont(@TempDir Path dir) throws Exception {
		String[] fonts = { "黑体", "楷体" }, files = { dir.resolve("hei.ofd").toString(), dir.resolve("kai.ofd").toString() };
		for (int f = 0; f < 2; f++) {
			Document2 doc = EDFOFDRoundTripTest.twoPages(2 * f + 1);
			for (int i = 0; i < 2; i++)
				((TextObject) ((Layer) ((Page) doc.getChild(i)).getChild(0)).getChild(0)).getFontSet().setFont(doc.getFontByName(fonts[f]));
			new EDFOFDWriter(doc).writeToFile(new File(files[f]));
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.openOFD(files[0]) && wrapper.appendOFD(files[1]) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(2)).getChild(0);
		assertEquals("楷体", ((TextObject) layer.getChild(0)).getFontSet().getFillMode().getFontName());
	}

	/** the OFD whose path takes its 2.5 mm line from a DrawParam, appended to a fresh wrapper (1/200 inch) and saved: the path's line is still 2.5 mm */
	@Test
	void drawParamLineWidthOfAnAppendedOfdKeepsItsSize(@TempDir Path dir) throws Exception {
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.appendOFD(EDFOFDRoundTripTest.pathOfd(dir).getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(0)).getChild(0);
		assertEquals(2.5f, ((PathShape) layer.getChild(0)).getProperties().getLineWidth(), 0.001f);
	}

	/** the OFD whose rectangle is dashed 8 2 mm by its DrawParam, appended to a fresh wrapper (1/200 inch) and saved: the DrawParam's dashes are still 8 2 mm */
	@Test
	void drawParamDashesOfAnAppendedOfdKeepTheirSize(@TempDir Path dir) throws Exception {
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.appendOFD(EDFOFDRoundTripTest.pathOfd(dir).getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(0)).getChild(0);
		float[] dashes = ((ralleza.office.dom.model.LinkNode) ((PathShape) layer.getChild(3)).getProperties().getParent()).getProperties().getDashPattern();
		assertEquals("8.0 2.0", Math.round(dashes[0] * 1000) / 1000f + " " + Math.round(dashes[1] * 1000) / 1000f);
	}

	/** an OFD whose annotation's Appearance has Boundary 20 40 50 10 and its path 0 0 50 10 inside it, opened and saved twice: the path is at 20 40 on the page */
	@Test
	void openedOfdKeepsAnAnnotationAtItsAppearanceBoundary(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("annot.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"2\"><ofd:Annot ID=\"4\" Type=\"Highlight\"><ofd:Appearance Boundary=\"20 40 50 10\">"
						+ "<ofd:PathObject ID=\"5\" Boundary=\"0 0 50 10\" Fill=\"true\"><ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>"
						+ "</ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } });
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
			try (ZipFile zip = new ZipFile(file)) {
				Matcher box = Pattern.compile("<ofd:PathObject [^>]*Boundary=\"([^\"]*)\"")
						.matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Annotations.xml")).readAllBytes(), StandardCharsets.UTF_8));
				assertTrue(box.find());
				assertEquals("20 40 50 10", box.group(1), "save " + i);
			}
		}
	}

	/** an OFD whose square with a square hole is filled by the even-odd rule, opened and saved: the saved path keeps its Rule */
	@Test
	void openedOfdKeepsAPathsEvenOddRule(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("rule.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:PathObject ID=\"3\" Boundary=\"20 20 40 40\" Fill=\"true\" Rule=\"Even-Odd\">"
						+ "<ofd:AbbreviatedData>M 0 0 L 40 0 L 40 40 L 0 40 C M 10 10 L 30 10 L 30 30 L 10 30 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher path = Pattern.compile("<ofd:PathObject [^>]*>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(path.find());
			assertTrue(path.group().contains("Rule=\"Even-Odd\""), path.group());
		}
	}

	/** an OFD whose text objects have the IDs 7 and 8, opened and saved: the saved text objects keep their IDs */
	@Test
	void openedOfdKeepsItsTextObjectsIds(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"", text = "<ofd:TextObject ID=\"%d\" Boundary=\"10 %d 50 10\" Font=\"5\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\">T</ofd:TextCode></ofd:TextObject>";
		File file = dir.resolve("text.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea><ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"宋体\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + String.format(text, 7, 20) + String.format(text, 8, 40) + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher id = Pattern.compile("<ofd:TextObject [^>]*ID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			String ids = "";
			while (id.find())
				ids += id.group(1) + " ";
			assertEquals("7 8 ", ids);
		}
	}

	/** an OFD whose annotation's Appearance at 20 40 holds two paths, opened and saved twice from the same wrapper: both saves keep the paths at their places */
	@Test
	void annotationOfTwoObjectsStaysAtItsPlaceWhenSavedAgain(@TempDir Path dir) throws Exception {
		File file = annotationOfTwoPaths(dir, false);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		for (int i = 1; i <= 2; i++) {
			File saved = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
			assertEquals("20 40 50 10;30 70 50 10;", pathBoundaries(saved, "Doc_0/Annotations.xml"), "save " + i);
		}
		wrapper.finishWork();
	}

	/** the same OFD opened and saved: the annotation printed into the page's content keeps its paths at their places */
	@Test
	void annotationOfTwoObjectsIsPrintedIntoThePageAtItsPlace(@TempDir Path dir) throws Exception {
		File file = annotationOfTwoPaths(dir, false);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("20 40 50 10;30 70 50 10;", pathBoundaries(saved, "Doc_0/Pages/Page_0/Content.xml"));
	}

	/** an OFD whose page holds a path in a PageBlock nested in another and a CompositeObject, opened and saved: both paths and the composite object are kept */
	@Test
	void pageBlocksAndCompositeObjectsOfAPageAreKept(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String box = "<ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>";
		File file = dir.resolve("blocks.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:CompositeGraphicUnits><ofd:CompositeGraphicUnit ID=\"7\" Width=\"50\" Height=\"10\"><ofd:Content>"
						+ "<ofd:PathObject ID=\"8\" Boundary=\"0 0 50 10\" Fill=\"true\">" + box + "</ofd:Content></ofd:CompositeGraphicUnit></ofd:CompositeGraphicUnits></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:PageBlock ID=\"3\">"
						+ "<ofd:PathObject ID=\"4\" Boundary=\"20 40 50 10\" Fill=\"true\">" + box + "<ofd:PageBlock ID=\"5\">"
						+ "<ofd:PathObject ID=\"6\" Boundary=\"30 70 50 10\" Fill=\"true\">" + box + "</ofd:PageBlock></ofd:PageBlock>"
						+ "<ofd:CompositeObject ID=\"9\" Boundary=\"40 100 50 10\" ResourceID=\"7\"/></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		String part = "Doc_0/Pages/Page_0/Content.xml";
		assertEquals("20 40 50 10;30 70 50 10;", pathBoundaries(saved, part));
		try (ZipFile zip = new ZipFile(saved)) {
			assertTrue(new String(zip.getInputStream(zip.getEntry(part)).readAllBytes(), StandardCharsets.UTF_8)
					.matches("(?s).*<ofd:CompositeObject [^>]*Boundary=\"40 100 50 10\"[^>]*ResourceID=\"7\".*"));
		}
	}

	/** an OFD whose two CompositeObjects of one CompositeGraphicUnit have the IDs 9 and 6, opened and saved: the saved objects keep their IDs */
	@Test
	void openedOfdKeepsItsCompositeObjectsIds(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"", composite = "<ofd:CompositeObject ID=\"%d\" Boundary=\"40 %d 50 10\" ResourceID=\"7\"/>";
		File file = dir.resolve("composite.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:CompositeGraphicUnits><ofd:CompositeGraphicUnit ID=\"7\" Width=\"50\" Height=\"10\"><ofd:Content>"
						+ "<ofd:PathObject ID=\"8\" Boundary=\"0 0 50 10\" Fill=\"true\"><ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Content></ofd:CompositeGraphicUnit></ofd:CompositeGraphicUnits></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + String.format(composite, 9, 100) + String.format(composite, 6, 130) + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher id = Pattern.compile("<ofd:CompositeObject [^>]* ID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			String ids = "";
			while (id.find())
				ids += id.group(1) + " ";
			assertEquals("9 6 ", ids);
		}
	}

	/** the same OFD with the annotation's second path in a PageBlock nested in another, opened and saved: the annotation keeps both paths at their places */
	@Test
	void annotationWithNestedPageBlocksIsOpened(@TempDir Path dir) throws Exception {
		File file = annotationOfTwoPaths(dir, true);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()));
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals("20 40 50 10;30 70 50 10;", pathBoundaries(saved, "Doc_0/Annotations.xml"));
	}

	static String pathBoundaries(File ofd, String part) throws Exception {
		try (ZipFile zip = new ZipFile(ofd)) {
			Matcher box = Pattern.compile("<ofd:PathObject [^>]*Boundary=\"([^\"]*)\"")
					.matcher(new String(zip.getInputStream(zip.getEntry(part)).readAllBytes(), StandardCharsets.UTF_8));
			StringBuilder boxes = new StringBuilder();
			while (box.find())
				boxes.append(box.group(1)).append(';');
			return boxes.toString();
		}
	}

	/** an OFD whose annotation's Appearance Boundary is 20 40 60 40, holding paths at 0 0 50 10 and 10 30 50 10, the second in a PageBlock nested in another when asked */
	static File annotationOfTwoPaths(Path dir, boolean nested) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String box = "<ofd:AbbreviatedData>M 0 0 L 50 0 L 50 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>";
		File file = dir.resolve("annot.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" },
				{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"2\"><ofd:Annot ID=\"4\" Type=\"Highlight\"><ofd:Appearance Boundary=\"20 40 60 40\">"
						+ "<ofd:PathObject ID=\"5\" Boundary=\"0 0 50 10\" Fill=\"true\">" + box
						+ (nested ? "<ofd:PageBlock ID=\"7\"><ofd:PageBlock ID=\"8\">" : "")
						+ "<ofd:PathObject ID=\"6\" Boundary=\"10 30 50 10\" Fill=\"true\">" + box
						+ (nested ? "</ofd:PageBlock></ofd:PageBlock>" : "")
						+ "</ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } });
		return file;
	}

	/** an OFD whose page's ApplicationBox starts at 5 5 and its ContentBox at 15 10, opened and saved twice: the ContentBox is as in the file */
	@Test
	void openedOfdKeepsAContentBoxInsideAnOffsetApplicationBox(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("box.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Area><ofd:PhysicalBox>0 0 297 210</ofd:PhysicalBox><ofd:ApplicationBox>5 5 287 200</ofd:ApplicationBox>"
						+ "<ofd:ContentBox>15 10 260 180</ofd:ContentBox></ofd:Area><ofd:Content><ofd:Layer ID=\"1\"/></ofd:Content></ofd:Page>" } });
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
			try (ZipFile zip = new ZipFile(file)) {
				Matcher box = Pattern.compile("<ofd:ContentBox>([^<]*)</ofd:ContentBox>")
						.matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
				assertTrue(box.find());
				assertEquals("15 10 260 180", box.group(1).trim(), "save " + i);
			}
		}
	}

	/** an A4 OFD appended to a fresh wrapper (in 1/200 inch) and saved: its page's ApplicationBox is A4 in millimetres */
	@Test
	void appendedOfdPageKeepsItsApplicationBox(@TempDir Path dir) throws Exception {
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.appendOFD(EDFOFDRoundTripTest.pathOfd(dir).getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher box = Pattern.compile("<ofd:ApplicationBox>([^<]*)</ofd:ApplicationBox>")
					.matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(box.find());
			StringBuilder rounded = new StringBuilder();
			for (String v : box.group(1).trim().split("\\s+"))
				rounded.append(Math.round(Float.parseFloat(v))).append(' ');
			assertEquals("0 0 210 297 ", rounded.toString());
		}
	}

	/**
	 * an OFD whose PublicRes has a GRAY and an RGB space and an RGB space with a palette of red and green, its paths
	 * filled with grey 128 and blue by Value, green by Index 1 of the palette and blue by Value in the palette's space,
	 * opened and saved twice: each FillColor and the palette are as in the file
	 */
	@Test
	void openedOfdKeepsItsColoursByValueAndByPaletteIndex(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		String[] fills = { "ColorSpace=\"5\" Value=\"128\"", "ColorSpace=\"6\" Value=\"0 0 255\"", "ColorSpace=\"7\" Index=\"1\"", "ColorSpace=\"7\" Value=\"0 0 255\"" };
		StringBuilder paths = new StringBuilder();
		for (int i = 0; i < fills.length; i++)
			paths.append("<ofd:PathObject ID=\"" + (10 + i) + "\" Boundary=\"" + (20 + 30 * i) + " 20 20 20\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor " + fills[i] + "/>"
					+ "<ofd:AbbreviatedData>M 0 0 L 20 0 L 20 20 L 0 20 C</ofd:AbbreviatedData></ofd:PathObject>");
		File file = dir.resolve("colours.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>20</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:ColorSpaces><ofd:ColorSpace ID=\"5\" Type=\"GRAY\"/><ofd:ColorSpace ID=\"6\" Type=\"RGB\"/>"
						+ "<ofd:ColorSpace ID=\"7\" Type=\"RGB\"><ofd:Palette><ofd:CV>255 0 0</ofd:CV><ofd:CV>0 128 0</ofd:CV></ofd:Palette></ofd:ColorSpace></ofd:ColorSpaces></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + paths + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		for (int i = 1; i <= 2; i++) {
			EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
			wrapper.prepareWork();
			assertTrue(wrapper.openOFD(file.getAbsolutePath()));
			file = dir.resolve(i + ".ofd").toFile();
			assertTrue(wrapper.saveAsOFD(file.getAbsolutePath()));
			wrapper.finishWork();
			try (ZipFile zip = new ZipFile(file)) {
				StringBuilder saved = new StringBuilder();
				Matcher fill = Pattern.compile("<ofd:FillColor ([^>]*?)/>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
				while (fill.find())
					saved.append(fill.group(1)).append(';');
				Matcher cv = Pattern.compile("<ofd:CV>([^<]*)</ofd:CV>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), StandardCharsets.UTF_8));
				while (cv.find())
					saved.append(" CV ").append(cv.group(1));
				assertEquals(String.join(";", fills) + "; CV 255 0 0 CV 0 128 0", saved.toString(), "save " + i);
			}
		}
	}

	/** a text file under an outline entry, saved by the maker as .uot (the entry naming the texts' declared 宋体), opened and saved as OFD: its fonts are 宋体 alone */
	@Test
	void outlineFontOfAUotIsTheFontItsDeclarationNames(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("a.txt").toFile();
		Files.write(txt.toPath(), "hello outline\n".getBytes(StandardCharsets.UTF_8));
		String uot = dir.resolve("a.uot").toString();
		File ofd = dir.resolve("a.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		maker.addOutline("txt");
		assertTrue(maker.appendTXT(txt.getAbsolutePath()) && maker.saveAsUOF(uot));
		maker.finishWork();
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(uot) && wrapper.saveAsOFD(ofd.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(ofd)) {
			Matcher font = Pattern.compile("<ofd:Font [^>]*FontName=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), StandardCharsets.UTF_8));
			String fonts = "";
			while (font.find())
				fonts += font.group(1) + ";";
			assertEquals("宋体;", fonts);
		}
	}

	/** an OFD whose embedded font sets two texts on its first page and one on its second, appended by the wrapper and saved: PublicRes lists the font once, under the ID each text names, and the texts read back in the embedded font */
	@Test
	void embeddedFontOfSeveralTextsIsListedOnceWhenAppended(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"", text = "<ofd:TextObject ID=\"%d\" Boundary=\"10 %d 50 10\" Font=\"5\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\">T</ofd:TextCode></ofd:TextObject>";
		File source = dir.resolve("font.ofd").toFile();
		zip(source, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea><ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/><ofd:Page BaseLoc=\"Pages/Page_1/Content.xml\" ID=\"3\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"DejaVu Sans\" FamilyName=\"DejaVu Sans\"><ofd:FontFile>embedded.ttf</ofd:FontFile></ofd:Font></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">" + String.format(text, 8, 10) + String.format(text, 9, 30) + "</ofd:Layer></ofd:Content></ofd:Page>" },
				{ "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"4\">" + String.format(text, 10, 10) + "</ofd:Layer></ofd:Content></ofd:Page>" } });
		try (java.nio.file.FileSystem zipped = java.nio.file.FileSystems.newFileSystem(source.toPath())) {
			Files.copy(Path.of(office.util.FontKit.findFontFile("DejaVu Sans")), Files.createDirectories(zipped.getPath("Doc_0/Res")).resolve("embedded.ttf"));
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		File saved = dir.resolve("saved.ofd").toFile();
		assertTrue(wrapper.appendOFD(source.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		String declared = "", named = "";
		try (ZipFile zip = new ZipFile(saved)) {
			Matcher font = Pattern.compile("<ofd:Font [^>]*ID=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/PublicRes.xml")).readAllBytes(), StandardCharsets.UTF_8));
			while (font.find())
				declared += font.group(1) + " ";
			for (int i = 0; i < 2; i++) {
				Matcher texts = Pattern.compile("<ofd:TextObject [^>]*Font=\"([^\"]*)\"").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_" + i + "/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
				while (texts.find())
					named += texts.group(1) + " ";
			}
		}
		assertEquals(declared + declared + declared, named);
		Layer layer = (Layer) ((Page) EDFOFDRoundTripTest.read(saved).getChild(1)).getChild(0);
		assertTrue(((TextObject) layer.getChild(0)).getFontSet().getFillMode().isEmbedFileExists());
	}

	/** a PDF of two pages whose outline entries go to each page, converted with PdfUtil.createOfdFile, opened by the wrapper with that OFD appended and saved: the appended file's entries go to the appended pages */
	@Test
	void appendedOfdKeepsItsOutline(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("outline.pdf").toFile(), ofd = dir.resolve("outline.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		try (PDDocument doc = new PDDocument()) {
			org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline outline = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline();
			for (int i = 0; i < 2; i++) {
				PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
				doc.addPage(page);
				org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination dest = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination();
				dest.setPage(page);
				org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem item = new org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem();
				item.setTitle("page " + (i + 1));
				item.setDestination(dest);
				outline.appendChild(item);
			}
			doc.getDocumentCatalog().setDocumentOutline(outline);
			doc.save(pdf);
		}
		assertTrue(PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(ofd.getAbsolutePath()) && wrapper.appendOFD(ofd.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		Document2 back = EDFOFDRoundTripTest.read(saved);
		String entries = "", pages = "";
		for (int i = 0; i < back.getSheetCount2(); i++)
			entries += back.getSheet2(i).getName4() + " -> " + ((ralleza.office.dom.model.ShapeRef) ((ralleza.office.dom.model.Hyperlink) back.getSheet2(i).getOwner()).getBookmark()).getRefName() + "; ";
		for (int i = 0; i < back.getChildCount(); i++)
			pages += "page " + (i % 2 + 1) + " -> " + ((Page) back.getChild(i)).getName() + "; ";
		assertEquals(pages, entries);
	}

	/** an OFD of MaxUnitID 9 opened and the same OFD appended to it, saved: the saved MaxUnitID is no less than any ID of the package */
	@Test
	void maxUnitIdOfAnOpenedOfdCoversTheIdsOfAnAppendedOne(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("nine.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:PathObject ID=\"3\" Boundary=\"20 20 40 40\">"
						+ "<ofd:AbbreviatedData>M 0 0 L 40 40</ofd:AbbreviatedData></ofd:PathObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.appendOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		int max = 0, maxUnitId = -1;
		try (ZipFile zip = new ZipFile(saved)) {
			for (ZipEntry e : Collections.list(zip.entries())) {
				String xml = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
				Matcher id = Pattern.compile("<ofd:\\w+ [^>]*\\bID=\"(\\d+)\"").matcher(xml);
				while (id.find())
					max = Math.max(max, Integer.parseInt(id.group(1)));
				Matcher unit = Pattern.compile("<ofd:MaxUnitID>(\\d+)<").matcher(xml);
				if (unit.find())
					maxUnitId = Integer.parseInt(unit.group(1));
			}
		}
		assertTrue(max > 9 && maxUnitId >= max, "MaxUnitID " + maxUnitId + ", largest ID " + max);
	}

	/** an OFD whose extension names its text object by RefId, with an attached file: opened and saved, it keeps the file */
	@Test
	void openedOfdWithAnExtensionOfAnObjectKeepsItsAttachment(@TempDir Path dir) throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File file = dir.resolve("extension.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		zip(file, new String[][] {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot><ofd:Attachment>Doc_0/Attachment.xml</ofd:Attachment></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea><ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData>"
						+ "<ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Extensions>Extensions.xml</ofd:Extensions></ofd:Document>" },
				{ "Doc_0/Extensions.xml", "<ofd:Extensions" + ns + "><ofd:Extension AppName=\"Other\" RefId=\"8\"><ofd:Property Name=\"kind\">title</ofd:Property></ofd:Extension></ofd:Extensions>" },
				{ "Doc_0/Attachment.xml", "<ofd:Attachments" + ns + "><ofd:Attachment ID=\"9\" Name=\"note\" Format=\"txt\"><ofd:FileLoc>Attachs/note.txt</ofd:FileLoc></ofd:Attachment></ofd:Attachments>" },
				{ "Doc_0/Attachs/note.txt", "a note" },
				{ "Doc_0/PublicRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"5\" FontName=\"宋体\"/></ofd:Fonts></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"20 20 50 10\" Font=\"5\" Size=\"5\"><ofd:TextCode X=\"0\" Y=\"5\">T</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } });
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			ZipEntry note = zip.getEntry("Doc_0/Attachs/note.txt");
			assertTrue(note != null, "the attached file is saved");
			assertEquals("a note", new String(zip.getInputStream(note).readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** an opened OFD saved as an envelope for a certificate file (type 8): its recipient's key recovers the password from EncryptData, and the password opens the OFD */
	@Test
	void envelopeForACertificateFileOpensWithItsKey(@TempDir Path dir) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair pair = kpg.generateKeyPair();
		File cer = dir.resolve("erin.cer").toFile();
		Files.write(cer.toPath(), new CertificateManager().createSelfSignedCert("CN=erin,O=Ralleza,C=CN", 1, pair).getEncoded());
		File source = dir.resolve("two.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		File envelope = dir.resolve("two.env").toFile();
		assertTrue(wrapper.saveAsEnvelop(envelope.getAbsolutePath(), 8, cer.getAbsolutePath(), null, null, null));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(envelope)) {
			String xml = new String(zip.getInputStream(zip.getEntry("Envelope.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher data = Pattern.compile("<EncryptData>\\s*([^<]*?)\\s*</EncryptData>").matcher(xml);
			assertTrue(data.find() && !data.group(1).isEmpty(), xml);
			// as the JCE key writes it: the wrapped AES key's length, the key, then the password under it
			java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(data.group(1))));
			byte[] wrapped = new byte[in.readInt()];
			in.readFully(wrapped);
			javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA");
			rsa.init(javax.crypto.Cipher.UNWRAP_MODE, pair.getPrivate());
			javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES");
			aes.init(javax.crypto.Cipher.DECRYPT_MODE, rsa.unwrap(wrapped, "AES", javax.crypto.Cipher.SECRET_KEY));
			String password = new String(aes.doFinal(in.readAllBytes()), StandardCharsets.UTF_8);
			java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
			// read whole first: processStream takes a short read for the end, and an inflating stream may give one midway
			byte[] sealed = zip.getInputStream(zip.getEntry("_Content.dat")).readAllBytes();
			ralleza.util.CryptoUtil.processStream(new java.io.ByteArrayInputStream(sealed), plain, ralleza.util.CryptoUtil.createDecryptCipher(password));
			try (java.util.zip.ZipInputStream ofd = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(plain.toByteArray()))) {
				assertEquals("OFD.xml", ofd.getNextEntry().getName());
			}
		}
	}

	/** a signed OFD opened and saved again, and opened and sealed a second time: each verifies, its MaxUnitID as signed */
	@Test
	void signedOfdOpenedAndSavedOrSealedAgainVerifies(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File seal = dir.resolve("seal.png").toFile();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB), "png", seal);
		File source = dir.resolve("source.ofd").toFile(), signed = dir.resolve("signed.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		wrapper.addSignature("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12");
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();

		File saved = dir.resolve("saved.ofd").toFile(), sealed = dir.resolve("sealed.ofd").toFile();
		wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(signed.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(signed.getAbsolutePath()));
		wrapper.addEleSeal("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12", 1, seal.getAbsolutePath(),
				new float[] { 20, 20, 40, 40 });
		assertTrue(wrapper.saveAsOFD(sealed.getAbsolutePath()));
		wrapper.finishWork();
		assertEquals(documentXml(signed), documentXml(saved));
		assertTrue(AbstractConverter.verfyOFDFile(saved.getAbsolutePath()));
		assertTrue(AbstractConverter.verfyOFDFile(sealed.getAbsolutePath()));
	}

	/** the maker's document with a cover, sealed on every page through the wrapper as a conversion job seals it: the seal covers the cover's content */
	@Test
	void sealOnEveryPageCoversTheCover(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File seal = dir.resolve("seal.png").toFile();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB), "png", seal);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String text : new String[] { "Front", "Memo" }) {
			File txt = dir.resolve(text + ".txt").toFile();
			Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
			assertTrue(text.equals("Front") ? maker.appendFileAsCover(txt.getAbsolutePath()) : maker.appendTXT(txt.getAbsolutePath()));
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(maker.getEDFDocument()));
		wrapper.addEleSeal("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12", 3, seal.getAbsolutePath(),
				new float[] { 20, 20, 40, 40 });
		File sealed = dir.resolve("sealed.ofd").toFile(), changed = dir.resolve("changed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(sealed.getAbsolutePath()));
		wrapper.finishWork();
		maker.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(sealed.getAbsolutePath()));

		// the same package with the cover's text changed after sealing
		try (ZipFile zip = new ZipFile(sealed); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(changed))) {
			for (ZipEntry entry : Collections.list(zip.entries())) {
				String xml = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1);
				if (entry.getName().equals("Doc_0/Cover/Content.xml")) {
					assertTrue(xml.contains("Front"), xml);
					xml = xml.replace("Front", "Frost");
				}
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(xml.getBytes(StandardCharsets.ISO_8859_1));
				out.closeEntry();
			}
		}
		assertFalse(AbstractConverter.verfyOFDFile(changed.getAbsolutePath()));
	}

	/** an OFD opened, given a text watermark and then signed, as a conversion job with a Watermark and a Signature does: the saved OFD verifies */
	@Test
	void watermarkThenSignatureVerifies(@TempDir Path dir) throws Exception {
		File pfx = makePfx(dir.resolve("dave.pfx").toFile(), "secret12");
		File source = dir.resolve("source.ofd").toFile(), signed = dir.resolve("signed.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		wrapper.addWatermark("WM", null, 36, 1, null, 2, null);
		wrapper.addSignature("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12");
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();
		assertTrue(AbstractConverter.verfyOFDFile(signed.getAbsolutePath()));
	}

	/** an image watermark of 80 x 40 mm turned 30 degrees on an opened OFD is saved turned, not skewed: its CTM is the scale, then the turn */
	@Test
	void turnedImageWatermarkIsSavedTurned(@TempDir Path dir) throws Exception {
		File source = dir.resolve("source.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages(1)).writeToFile(source);
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		wrapper.addImageWatermark(EDFOFDRoundTripTest.redPng(dir).getAbsolutePath(), new float[] { 80, 40 }, 30, 5, null);
		assertTrue(wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			String xml = new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<ofd:ImageObject [^>]*CTM=\"([^\"]*)\"").matcher(xml);
			assertTrue(m.find(), xml);
			assertEquals("69.282 40 -20 34.641 0 0", m.group(1));
		}
	}
}
