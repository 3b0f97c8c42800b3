/*
 * Drives the key-record dialog on the event dispatch thread through SwingDriver.onEdt. Records
 * from FrmKeyManagerTest are shown with showRecord, edited through the dialog's own components and
 * read back with buildRecord. Values leave the lambdas through final arrays, since lambdas can
 * only capture effectively final locals, and are asserted afterwards, outside the lambda.
 */
package ralleza.security.mgr;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cert.security.CardInfoBean;

class FrmKeyInfoTest {

	@BeforeAll
	static void display() {
		// A failed assumption skips every test in the class on a headless machine instead of
		// failing it.
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
	}

	@Test
	void showsEditsAndRebuildsOneRecord() throws Exception {
		CardInfoBean key = FrmKeyManagerTest.holder(FrmKeyManagerTest.key("7", "grace", "挂失"));
		final FrmKeyInfo[] dialog = new FrmKeyInfo[1];
		final CardInfoBean[] built = new CardInfoBean[2];
		SwingDriver.onEdt(() -> {
			dialog[0] = new FrmKeyInfo();
			dialog[0].showRecord(key);
			dialog[0].setVisible(true);
			// Built before any edit, so built[0] shows only what showRecord put on screen.
			built[0] = dialog[0].buildRecord();
			// the holder is edited on screen and the key renewed for five years
			SwingDriver.find(dialog[0], JTextField.class, f -> "grace".equals(f.getText())).setText("grace hopper");
			SwingDriver.button(dialog[0], "续办证书").doClick();
			// The years box is found by its first item and must be enabled once the button above
			// has been clicked.
			JComboBox years = SwingDriver.find(dialog[0], JComboBox.class, c -> "1年".equals(c.getItemAt(0)));
			assertTrue(years.isEnabled());
			years.setSelectedItem("5年");
			built[1] = dialog[0].buildRecord();
			dialog[0].dispose();
		});
		// buildRecord adds a "-" to the issuer and puts the status given to key() in the email
		// slot.
		assertEquals(key.getIssuer() + "-", built[0].getIssuer());
		assertEquals("挂失", built[0].getEmail());
		assertEquals(key.getSubject(), built[0].getSubject());
		assertEquals("Ralleza CA", built[0].getValidFrom());
		assertEquals("MIGfMA0", built[0].getPhone());
		assertEquals("CN-Beijing-Haidian-Ralleza-grace hopper-grace@ralleza.cn-", built[1].getIssuer());
		assertEquals("21041231000000", built[1].getSubject());
	}

	/** a key whose holder has no email, as the dialog builds it and the XML file gives it back, is shown and rebuilt */
	@Test
	void showsAKeyWithoutEmail() throws Exception {
		CardInfoBean key = FrmKeyManagerTest.key("8", "erin", "挂失");
		final CardInfoBean[] built = new CardInfoBean[2];
		SwingDriver.onEdt(() -> {
			FrmKeyInfo dialog = new FrmKeyInfo();
			String[] issuers = { "CN-Beijing-Haidian-Ralleza-erin--", "CN-Beijing-Haidian-Ralleza-erin-" };
			// One dialog serves both issuers, so the second showRecord replaces what the first one
			// showed.
			for (int i = 0; i < issuers.length; i++) {
				key.setIssuer(issuers[i]);
				dialog.showRecord(key);
				built[i] = dialog.buildRecord();
			}
			dialog.dispose();
		});
		assertEquals("CN-Beijing-Haidian-Ralleza-erin--", built[0].getIssuer());
		assertEquals("CN-Beijing-Haidian-Ralleza-erin--", built[1].getIssuer());
	}

	@Test
	void aRecordWithoutStatusIsBuiltWithAnEmptyStatus() throws Exception {
		// an empty status field: buildRecord has no status to take
		SwingDriver.onEdt(() -> {
			FrmKeyInfo dialog = new FrmKeyInfo();
			// A fresh dialog with no record shown gives an empty string, not null.
			assertEquals("", dialog.buildRecord().getEmail());
			dialog.dispose();
		});
	}
}
