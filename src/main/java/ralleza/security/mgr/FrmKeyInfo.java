/*
 * Shows one key record in a fixed-size dialog with four tabs: personal details, certificate
 * details, dates, and security. Every text field is read-only; only the status combo and the
 * renewal controls take input. showRecord spreads a CardInfoBean over the fields, splitting its
 * issuer on '-' into six parts. buildRecord gathers the fields back into a new bean, joining those
 * parts with '-' and, when renewal is selected, moving the year of the valid date forward. Every
 * component is made once by its lazy getter, so both methods work on the instances the constructor
 * placed. The OK button does nothing until setConfirmListener attaches a listener, and Cancel only
 * hides the dialog.
 */
package ralleza.security.mgr;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import cert.security.CardInfoBean;

public class FrmKeyInfo extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel contentPanel;
	private JTabbedPane tabbedPane;
	private JPanel personalPanel;
	private JLabel holderLabel;
	private JTextField holderField;
	private JLabel countryLabel;
	private JTextField countryField;
	private JLabel locationLabel;
	private JTextField locationField;
	private JLabel provinceLabel;
	private JTextField provinceField;
	private JLabel orgLabel;
	private JTextField orgField;
	private JLabel emailLabel;
	private JTextField emailField;
	private JPanel certPanel;
	private JLabel serialLabel;
	private JTextField serialField;
	private JLabel certNumberLabel;
	private JTextField certNumberField;
	private JLabel hardwareNoLabel;
	private JTextField hardwareNoField;
	private JLabel typeLabel;
	private JTextField typeField;
	private JLabel hardwareModelLabel;
	private JTextField hardwareModelField;
	private JPanel datePanel;
	private JLabel validDateLabel;
	private JTextField validDateField;
	private JLabel effectiveDateLabel;
	private JTextField effectiveDateField;
	private JLabel signDateLabel;
	private JTextField signDateField;
	private JLabel signUnitLabel;
	private JTextField signUnitField;
	private JPanel securityPanel;
	private JLabel statusLabel;
	private JLabel publicKeyLabel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JComboBox statusCombo;
	private JLabel renewLabel;
	private JComboBox renewCombo;
	private JRadioButton renewCheckBox;
	private JScrollPane scrollPane;
	private JTextArea keyInfoArea;
	/**
	 * Kept only to hand to the OK button; it stays null until setConfirmListener is called.
	 */
	private KeyInfoActionListener confirmListener;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the Swing event thread, where Swing components are to be
		// created and used.
		EventQueue.invokeLater(new KeyInfoLauncher());
	}

	public FrmKeyInfo(){
		// An ownerless, non-modal dialog, so setVisible(true) returns at once instead of blocking.
		this(null, false);
	}
	/**
	 * Create the dialog.
	 */
	public FrmKeyInfo(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("Key信息");
		// Closing the window frees the dialog, whereas Cancel only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// The size is fixed at 323 by 309 pixels; the tabs place components at absolute positions
		// reaching x 246 and y 178, which would not reflow, so the dialog is also made
		// non-resizable.
		setBounds(100, 100, 323, 309);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPanel);
		// Calling getTabbedPane here builds every tab and component through the lazy getters, so
		// showRecord and buildRecord later find them already made and placed.
		contentPanel.add(getTabbedPane(),BorderLayout.CENTER);
		contentPanel.add(getButtonPanel(),BorderLayout.SOUTH);
		setResizable(false);
	}
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			tabbedPane.addTab("个人信息", null, getPersonalPanel(), null);
			tabbedPane.addTab("证书信息", null, getCertPanel(), null);
			tabbedPane.addTab("证书日期", null, getDatePanel(),null);
			tabbedPane.addTab("证书安全", null, getSecurityPanel(),null);
		}
		return tabbedPane;
	}
	private JPanel getPersonalPanel() {
		if (personalPanel == null) {
			personalPanel = new JPanel();
			// With a null layout, each child is placed only by its own setBounds: labels at x 10
			// and width 76, fields at x 96 and width 150, and rows 30 pixels apart from y 10.
			personalPanel.setLayout(null);
			personalPanel.add(getHolderLabel());
			personalPanel.add(getHolderField());
			personalPanel.add(getCountryLabel());
			personalPanel.add(getCountryField());
			personalPanel.add(getLocationLabel());
			personalPanel.add(getLocationField());
			personalPanel.add(getProvinceLabel());
			personalPanel.add(getProvinceField());
			personalPanel.add(getOrgLabel());
			personalPanel.add(getOrgField());
			personalPanel.add(getEmailLabel());
			personalPanel.add(getEmailField());
		}
		return personalPanel;
	}
	/**
	 * Each getter of this kind makes its component on the first call and returns the same instance
	 * afterwards, with the field acting as the cache.
	 */
	private JLabel getHolderLabel() {
		if (holderLabel == null) {
			holderLabel = new JLabel("持有人：");
			holderLabel.setBounds(10, 10, 76, 20);
		}
		return holderLabel;
	}
	private JTextField getHolderField() {
		if (holderField == null) {
			holderField = new JTextField();
			// Not editable: personal details arrive through showRecord and go back unchanged
			// through buildRecord.
			holderField.setEditable(false);
			holderField.setBounds(96, 10, 150, 20);
			holderField.setColumns(10);
		}
		return holderField;
	}
	private JLabel getCountryLabel() {
		if (countryLabel == null) {
			countryLabel = new JLabel("国  家：");
			countryLabel.setBounds(10, 40, 76, 20);
		}
		return countryLabel;
	}
	private JTextField getCountryField() {
		if (countryField == null) {
			countryField = new JTextField();
			countryField.setEditable(false);
			countryField.setBounds(96, 40, 150, 20);
			countryField.setColumns(10);
		}
		return countryField;
	}
	private JLabel getLocationLabel() {
		if (locationLabel == null) {
			locationLabel = new JLabel("地  点：");
			locationLabel.setBounds(10, 70, 76, 20);
		}
		return locationLabel;
	}
	private JTextField getLocationField() {
		if (locationField == null) {
			locationField = new JTextField();
			locationField.setEditable(false);
			locationField.setBounds(96, 70, 150, 20);
			locationField.setColumns(10);
		}
		return locationField;
	}
	private JLabel getProvinceLabel() {
		if (provinceLabel == null) {
			provinceLabel = new JLabel("省  份：");
			provinceLabel.setBounds(10, 100, 76, 20);
		}
		return provinceLabel;
	}
	private JTextField getProvinceField() {
		if (provinceField == null) {
			provinceField = new JTextField();
			provinceField.setEditable(false);
			provinceField.setBounds(96, 100, 150, 20);
			provinceField.setColumns(10);
		}
		return provinceField;
	}
	private JLabel getOrgLabel() {
		if (orgLabel == null) {
			orgLabel = new JLabel("组  织：");
			orgLabel.setBounds(10, 130, 76, 20);
		}
		return orgLabel;
	}
	private JTextField getOrgField() {
		if (orgField == null) {
			orgField = new JTextField();
			orgField.setEditable(false);
			orgField.setBounds(96, 130, 150, 20);
			orgField.setColumns(10);
		}
		return orgField;
	}
	private JLabel getEmailLabel() {
		if (emailLabel == null) {
			emailLabel = new JLabel("邮  箱：");
			emailLabel.setBounds(10, 160, 76, 20);
		}
		return emailLabel;
	}
	private JTextField getEmailField() {
		if (emailField == null) {
			emailField = new JTextField();
			emailField.setEditable(false);
			emailField.setBounds(96, 160, 150, 20);
			emailField.setColumns(10);
		}
		return emailField;
	}
	private JPanel getCertPanel() {
		if (certPanel == null) {
			certPanel = new JPanel();
			// Rows are added in a different order from how they appear; with a null layout only
			// setBounds decides position, so from top to bottom they show serial, type,
			// certificate number, hardware number and hardware model (y 10 to 130).
			certPanel.setLayout(null);
			certPanel.add(getSerialLabel());
			certPanel.add(getSerialField());
			certPanel.add(getCertNumberLabel());
			certPanel.add(getCertNumberField());
			certPanel.add(getHardwareNoLabel());
			certPanel.add(getHardwareNoField());
			certPanel.add(getTypeLabel());
			certPanel.add(getTypeField());
			certPanel.add(getHardwareModelLabel());
			certPanel.add(getHardwareModelField());
		}
		return certPanel;
	}
	private JLabel getSerialLabel() {
		if (serialLabel == null) {
			serialLabel = new JLabel("序号：");
			serialLabel.setBounds(10, 10, 76, 20);
		}
		return serialLabel;
	}
	private JTextField getSerialField() {
		if (serialField == null) {
			serialField = new JTextField();
			serialField.setEditable(false);
			serialField.setBounds(96, 10, 150, 20);
			serialField.setColumns(10);
		}
		return serialField;
	}
	private JLabel getCertNumberLabel() {
		if (certNumberLabel == null) {
			certNumberLabel = new JLabel("证书编号：");
			certNumberLabel.setBounds(10, 70, 76, 20);	
		}
		return certNumberLabel;
	}
	private JTextField getCertNumberField() {
		if (certNumberField == null) {
			certNumberField = new JTextField();
			certNumberField.setEditable(false);
			certNumberField.setBounds(96, 70, 150, 20);
			certNumberField.setColumns(10);
		}
		return certNumberField;
	}
	private JLabel getHardwareNoLabel() {
		if (hardwareNoLabel == null) {
			hardwareNoLabel = new JLabel("硬件编号：");
			hardwareNoLabel.setBounds(10, 100, 76, 20);
		}
		return hardwareNoLabel;
	}
	private JTextField getHardwareNoField() {
		if (hardwareNoField == null) {
			hardwareNoField = new JTextField();
			hardwareNoField.setEditable(false);
			hardwareNoField.setBounds(96, 100, 150, 20);
			hardwareNoField.setColumns(10);
		}
		return hardwareNoField;
	}
	private JLabel getTypeLabel() {
		if (typeLabel == null) {
			typeLabel = new JLabel("类型：");
			typeLabel.setBounds(10, 40, 76, 20);
		}
		return typeLabel;
	}
	private JTextField getTypeField() {
		if (typeField == null) {
			typeField = new JTextField();
			typeField.setEditable(false);
			typeField.setBounds(96, 40, 150, 20);
			typeField.setColumns(10);
		}
		return typeField;
	}
	private JLabel getHardwareModelLabel() {
		if (hardwareModelLabel == null) {
			hardwareModelLabel = new JLabel("硬件型号：");
			hardwareModelLabel.setBounds(10, 130, 76, 20);
		}
		return hardwareModelLabel;
	}
	private JTextField getHardwareModelField() {
		if (hardwareModelField == null) {
			hardwareModelField = new JTextField();
			hardwareModelField.setEditable(false);
			hardwareModelField.setBounds(96, 130, 150, 20);
			hardwareModelField.setColumns(10);
		}
		return hardwareModelField;
	}
	private JPanel getDatePanel() {
		if (datePanel == null) {
			datePanel = new JPanel();
			datePanel.setLayout(null);
			datePanel.add(getValidDateLabel());
			datePanel.add(getValidDateField());
			datePanel.add(getEffectiveDateLabel());
			datePanel.add(getEffectiveDateField());
			datePanel.add(getSignDateLabel());
			datePanel.add(getSignDateField());
			datePanel.add(getSignUnitLabel());
			datePanel.add(getSignUnitField());
			// The renewal controls sit below the four date rows, with the radio button at y 132
			// and the years combo at y 158.
			datePanel.add(getRenewLabel());
			datePanel.add(getRenewCombo());
			datePanel.add(getRenewCheckBox());
		}
		return datePanel;
	}
	private JLabel getValidDateLabel() {
		if (validDateLabel == null) {
			validDateLabel = new JLabel("有效日期：");
			validDateLabel.setBounds(10, 10, 76, 20);
		}
		return validDateLabel;
	}
	private JTextField getValidDateField() {
		if (validDateField == null) {
			validDateField = new JTextField();
			validDateField.setEditable(false);
			validDateField.setBounds(96, 10, 150, 20);
			validDateField.setColumns(10);
		}
		return validDateField;
	}
	private JLabel getEffectiveDateLabel() {
		if (effectiveDateLabel == null) {
			effectiveDateLabel = new JLabel("生效日期：");
			effectiveDateLabel.setBounds(10, 40, 76, 20);
		}
		return effectiveDateLabel;
	}
	private JTextField getEffectiveDateField() {
		if (effectiveDateField == null) {
			effectiveDateField = new JTextField();
			effectiveDateField.setEditable(false);
			effectiveDateField.setBounds(96, 40, 150, 20);
			effectiveDateField.setColumns(10);
		}
		return effectiveDateField;
	}
	private JLabel getSignDateLabel() {
		if (signDateLabel == null) {
			signDateLabel = new JLabel("签发日期：");
			signDateLabel.setBounds(10, 70, 76, 20);
		}
		return signDateLabel;
	}
	private JTextField getSignDateField() {
		if (signDateField == null) {
			signDateField = new JTextField();
			signDateField.setEditable(false);
			signDateField.setBounds(96, 70, 150, 20);
			signDateField.setColumns(10);
		}
		return signDateField;
	}
	private JLabel getSignUnitLabel() {
		if (signUnitLabel == null) {
			signUnitLabel = new JLabel("签发单位：");
			signUnitLabel.setBounds(10, 100, 76, 20);
		}
		return signUnitLabel;
	}
	private JTextField getSignUnitField() {
		if (signUnitField == null) {
			signUnitField = new JTextField();
			signUnitField.setEditable(false);
			signUnitField.setBounds(96, 100, 150, 20);
			signUnitField.setColumns(10);
		}
		return signUnitField;
	}
	private JPanel getSecurityPanel() {
		if (securityPanel == null) {
			securityPanel = new JPanel();
			securityPanel.setLayout(null);
			securityPanel.add(getStatusLabel());
			securityPanel.add(getPublicKeyLabel());
			securityPanel.add(getStatusCombo());
			securityPanel.add(getScrollPane());
		}
		return securityPanel;
	}
	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel("当前状态：");
			statusLabel.setBounds(10, 10, 76, 20);
		}
		return statusLabel;
	}
	private JLabel getPublicKeyLabel() {
		if (publicKeyLabel == null) {
			publicKeyLabel = new JLabel("公钥信息：");
			publicKeyLabel.setBounds(10, 40, 76, 20);
		}
		return publicKeyLabel;
	}
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getOkButton());
			buttonPanel.add(getCancelButton());
		}
		return buttonPanel;
	}
	public JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("确定");
		}
		return okButton;
	}
	private KeyInfoActionListener getConfirmListener() {
		return confirmListener;
	}
	public void setConfirmListener(KeyInfoActionListener confirmListener) {
		this.confirmListener = confirmListener;
		// Each call adds one more listener to the OK button and removes none, so two calls make a
		// single click notify both listeners.
		this.getOkButton().addActionListener(this.getConfirmListener());
	}
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton("取消");
			// Runs once, because the getter builds the button only once, so Cancel carries exactly
			// one CancelListener.
			cancelButton.addActionListener(new CancelListener(this));
		}
		return cancelButton;
	}
	
	/**
	 * The starting index of -1 leaves no status chosen, and buildRecord then writes an empty
	 * status for a record that never set one.
	 */
	private JComboBox getStatusCombo() {
		if (statusCombo == null) {
			statusCombo = new JComboBox();
			statusCombo.setModel(new DefaultComboBoxModel(new String[] {"在用", "挂失", "吊销", "过期"}));
			statusCombo.setBounds(96, 10, 150, 20);
			statusCombo.setSelectedIndex(-1);
		}
		return statusCombo;
	}
	private JLabel getRenewLabel() {
		if (renewLabel == null) {
			renewLabel = new JLabel("续办年限：");
			renewLabel.setBounds(10, 158, 76, 20);
		}
		return renewLabel;
	}
	/**
	 * Package-visible rather than private, because RenewToggleListener reads both renewal
	 * controls.
	 */
	final JComboBox getRenewCombo() {
		if (renewCombo == null) {
			renewCombo = new JComboBox();
			// DefaultComboBoxModel starts on its first entry, so without a choice a renewal is one
			// year; these texts must match the ones computeRenewedDate compares against.
			renewCombo.setModel(new DefaultComboBoxModel(new String[] {"1年", "3年", "5年", "10年"}));
			// Disabled until the renew radio button is selected, matching the button's initial
			// unselected state.
			renewCombo.setEnabled(false);
			renewCombo.setBounds(96, 158, 150, 20);
		}
		return renewCombo;
	}
	final JRadioButton getRenewCheckBox() {
		if (renewCheckBox == null) {
			// A lone radio button outside any ButtonGroup, so each click toggles it on or off.
			renewCheckBox = new JRadioButton("续办证书");
			renewCheckBox.setBounds(10, 132, 87, 20);
			renewCheckBox.addActionListener(new RenewToggleListener(this));
		}
		return renewCheckBox;
	}
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setBounds(96, 40, 150, 136);
			scrollPane.setViewportView(getKeyInfoArea());
		}
		return scrollPane;
	}
	private JTextArea getKeyInfoArea() {
		if (keyInfoArea == null) {
			keyInfoArea = new JTextArea();
			// Wrapping keeps long public-key text within the 150-pixel column instead of scrolling
			// sideways.
			keyInfoArea.setLineWrap(true);
			keyInfoArea.setEditable(false);
		}
		return keyInfoArea;
	}
	/**
	 * Works on the valid date shown in the dialog, not on a bean; a years text matching none of
	 * the four choices adds 0.
	 */
	private String computeRenewedDate(Object renewYears){
		String orignialDate = this.getValidDateField().getText();
		StringBuffer result = new StringBuffer(orignialDate);
		int diffYears = 0;
		if("1年".equals(renewYears)){
			diffYears = 1;
		}else if("3年".equals(renewYears)){
			diffYears = 3;
		}else if("5年".equals(renewYears)){
			diffYears = 5;
		}else if("10年".equals(renewYears)){
			diffYears = 10;
		}
		// The first four characters are read as a year and replaced by the sum: 1999 with "3年"
		// becomes 2002 and the rest of the text stays. Fewer than four characters throws
		// StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and leading
		// zeros or a sum above 9999 change the text's length.
		result.replace(0, 4, String.valueOf(Integer.parseInt(orignialDate.substring(0,4))+diffYears));
		return result.toString();
	}
	
	public void showRecord(CardInfoBean item){
		// an empty email at the end is kept, as XmlKeyStorage splits the issuer
		String[] issuers = item.getIssuer().split("-", -1);
		// Parts come in the order country, location, province, organisation, holder, email, which
		// is the order buildRecord joins them. An issuer with fewer than five '-' has no
		// issuers[5] and throws ArrayIndexOutOfBoundsException, and a '-' inside any part shifts
		// every part after it.
		this.getHolderField().setText(issuers[4]);
		this.getCountryField().setText(issuers[0]);
		this.getLocationField().setText(issuers[1]);
		this.getProvinceField().setText(issuers[2]);
		this.getOrgField().setText(issuers[3]);
		this.getEmailField().setText(issuers[5]);
		
		// Each field reads the getter whose matching setter buildRecord fills, so the
		// field-to-bean pairing here and in buildRecord must change together.
		this.getSerialField().setText(item.getCardNo());
		this.getTypeField().setText(item.getKeySerial());
		this.getCertNumberField().setText(item.getPin());
		this.getHardwareNoField().setText(item.getCertificate());
		this.getHardwareModelField().setText(item.getContainerName());
		
		// The valid date travels in the bean's subject, the status in its email and the public-key
		// text in its phone.
		this.getValidDateField().setText(item.getSubject());
		this.getEffectiveDateField().setText(item.getSerialNumber());
		this.getSignDateField().setText(item.getValidTo());
		this.getSignUnitField().setText(item.getValidFrom());
		// The combo is not editable, so a stored status that matches none of the four choices
		// leaves the previous selection in place.
		this.getStatusCombo().setSelectedItem(item.getEmail());
		this.getKeyInfoArea().setText(item.getPhone());
	}
	
	/**
	 * Returns a new bean on each call, built only from the components; the bean given to
	 * showRecord is not changed.
	 */
	public CardInfoBean buildRecord(){
		CardInfoBean result = new CardInfoBean();
		
		StringBuffer issuer = new StringBuffer();
		issuer.append(this.getCountryField().getText()+"-");
		issuer.append(this.getLocationField().getText()+"-");
		issuer.append(this.getProvinceField().getText()+"-");
		issuer.append(this.getOrgField().getText()+"-");
		issuer.append(this.getHolderField().getText()+"-");
		// Unlike parseKeyFile, this adds a '-' after the email too. Parts c, l, p, o, h, e give
		// "c-l-p-o-h-e-", which showRecord splits with limit -1 into seven parts, the last one
		// empty.
		issuer.append(this.getEmailField().getText()+"-");
		result.setIssuer(issuer.toString());
		
		result.setCardNo(this.getSerialField().getText());
		result.setPin(this.getCertNumberField().getText());
		result.setCertificate(this.getHardwareNoField().getText());
		result.setContainerName(this.getHardwareModelField().getText());
		result.setKeySerial(this.getTypeField().getText());
		
		// On renewal only the returned record's valid date moves; the field on screen keeps the
		// old date.
		if(this.getRenewCheckBox().isSelected()){
			result.setSubject(this.computeRenewedDate(this.getRenewCombo().getSelectedItem()));
		}else{
			result.setSubject(this.getValidDateField().getText());
		}
		result.setSerialNumber(this.getEffectiveDateField().getText());
		result.setValidTo(this.getSignDateField().getText());
		result.setValidFrom(this.getSignUnitField().getText());
		result.setEmail(this.getStatusCombo().getSelectedItem() == null ? "" : this.getStatusCombo().getSelectedItem().toString());
		result.setPhone(this.getKeyInfoArea().getText());
		return result;
	}
}
