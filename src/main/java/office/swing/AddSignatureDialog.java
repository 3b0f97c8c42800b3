/*
 * Dialog that lets the user pick a signing key provider, a digest algorithm and a signature
 * algorithm, then signs through an injected OfficeAction. Its six controls are created lazily by
 * the getters and placed at fixed bounds on a null-layout root panel, in three label-and-combo
 * rows. On OK, onOk may first confirm a repeat signature, then checks the selections, logs in to
 * the chosen key, marks the document modified and runs the action with the choices as temporary
 * parameters. If setAction was never called, OK only closes the dialog.
 */
package office.swing;

import ralleza.defs.NameValue;
import ralleza.office.ctrl.OfficeAction;
import cert.security.ISignatureKey;
import cert.security.KeyProviderRegistry;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * 添加签名窗.
 */
public class AddSignatureDialog extends BaseDialog 
{

	private static final long serialVersionUID = 1L;
	private JPanel             contentPanel5 = null;
	private JLabel             keyLabel;
	private JComboBox          keyCombo;
	private JLabel             digestLabel;
	private JComboBox          digestCombo;
	private JLabel             signAlgLabel; 
	private JComboBox          signAlgCombo;
	/**
	 * Document flagged through setModified3(true) just before the signing action runs.
	 */
	private ralleza.office.dom.model.Document2  progressHolder = null;
	
	
	/**
	 * 模式:1-文档已有签名.
	 */
	byte    mode = (byte)0;
	/**
	 * When null, onOk skips key login and signing and simply disposes the dialog.
	 */
	private OfficeAction      action;
	
	/**
	 * 默认构造函数.
	 *@param  jc 父组件
	 */
	public AddSignatureDialog(JComponent jc,ralleza.office.dom.model.Document2  progressHolder) 
	{
		super(jc,true,3);
		this.progressHolder = progressHolder;
		initDialog();
	}

	private void initDialog() 
	{
		setSize(310, 179);
		setResizable(false);
		setContentPane(getRootPanel());
		setTitle("添加签名");
		// The getters return, in order, the key label, key combo, digest label, digest combo,
		// algorithm label and algorithm combo, whatever their names suggest.
		getRootPanel().add(getBottomPanel());
		getRootPanel().add(getApplyButton());
		getRootPanel().add(getOkButton());
		getRootPanel().add(getYesButton());
		getRootPanel().add(getNoButton());
		getRootPanel().add(getCancelButton());

	}

	private JPanel getRootPanel() {
		if (contentPanel5 == null) {
			contentPanel5 = new JPanel();
			// With a null layout nothing is positioned automatically, so every getter below sets
			// explicit bounds on its component.
			contentPanel5.setLayout(null);
			contentPanel5.setSize(new java.awt.Dimension(476,364));
		}
		return contentPanel5;
	}
	
	private JLabel getBottomPanel()
	{
		if(keyLabel==null)
		{
			keyLabel = new JLabel("请选择签名需要的Key：");
			keyLabel.setBounds(10, 10, 155, 25);
		}
		return keyLabel;
	}

	private JComboBox getApplyButton() 
	{
		if(keyCombo==null)
		{
			keyCombo = new JComboBox();
			// The combo shows each NameValue's name, while onOk reads getValue() as the provider
			// id handed to KeyProviderRegistry, for example "JCE" for the first entry.
			keyCombo.setModel(new DefaultComboBoxModel(
									new NameValue[]{new NameValue("JCE软实现","JCE"),
											new NameValue("CAPICOM实现(格尔)","CAPICOM"),
											new NameValue("USBKEY(飞天)","FEITIAN")}));
			keyCombo.setBounds(170, 10, 120, 25);
		}
		return keyCombo;
	}
	
	private JLabel getOkButton()
	{
		if(digestLabel==null)
		{
			digestLabel = new JLabel("签名保护对象的摘要算法：");
			// Rows are spaced 34 pixels apart, giving y positions of 10, 44 and 78 for the three
			// rows.
			digestLabel.setBounds(10, 10+34, 155, 25);
		}
		return digestLabel;
	}

	private JComboBox getYesButton() 
	{
		if(digestCombo==null)
		{
			digestCombo = new JComboBox();
			digestCombo.addItem("MD5");
			digestCombo.addItem("SHA-256");
			digestCombo.addItem("MD2");
			digestCombo.addItem("SHA-1");
			digestCombo.addItem("SHA-384");
			digestCombo.addItem("SHA-512");
			// The selected string is passed unchanged as the "digest" parameter, so it must be a
			// name the signing action understands.
			digestCombo.setSelectedItem("SHA-256");
			digestCombo.setBounds(170, 10+34, 120, 25);
		}
		return digestCombo;
	}
	
	private JLabel getNoButton()
	{
		if(signAlgLabel==null)
		{
			signAlgLabel = new JLabel("签名算法：");
			signAlgLabel.setBounds(10, 10+34+34, 155, 25);
		}
		return signAlgLabel;
	}

	private JComboBox getCancelButton() 
	{
		if(signAlgCombo==null)
		{
			signAlgCombo = new JComboBox();
			signAlgCombo.addItem("SHA1withRSA");
			signAlgCombo.addItem("MD2withRSA");
			signAlgCombo.addItem("MD5withRSA");
			signAlgCombo.addItem("SHA256withRSA");
			signAlgCombo.addItem("SHA384withRSA");
			signAlgCombo.addItem("SHA512withRSA");
			signAlgCombo.setSelectedItem("SHA256withRSA");
			signAlgCombo.setBounds(170, 10+34+34, 120, 25);
		}
		return signAlgCombo;
	}

	
	/**
	 * 设置执行签名的动作.
	 * @param ac 签名动作
	 */
	public void setAction(OfficeAction ac) 
	{
		this.action = ac;
	}
	
	@Override
	protected void onOk(ActionEvent e) 
	{
		// With mode 1, any answer other than Yes, including closing the prompt, disposes the
		// dialog without signing.
		if(mode==1) //有签名
		{
			int res = JOptionPane.showConfirmDialog(null, "该文档已经存在签名，是否再添加签名?","签名提示",
			 		JOptionPane.YES_NO_OPTION);
			if (res != JOptionPane.YES_OPTION) 
			{
				dispose();
				return;
			}
		}
		// The cast holds because the key combo's model is built only from NameValue items.
		String keySel = ((NameValue)getApplyButton().getSelectedItem()).getValue();
		String digestSel = getYesButton().getSelectedItem().toString();
		// An empty choice shows a warning and returns without disposing, so the user can correct
		// it.
		if(digestSel==null||digestSel.trim().length()<1)
		{
			JOptionPane.showMessageDialog(null,"签名保护对象的摘要算法不能为空!","提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		String algSel = getCancelButton().getSelectedItem().toString();
		if(algSel==null||algSel.trim().length()<1)
		{
			JOptionPane.showMessageDialog(null,"签名算法不能为空!","提示",JOptionPane.WARNING_MESSAGE);
			return;
		}
		ISignatureKey iskey = null;
		if(action != null)
		{
			iskey = KeyProviderRegistry.getSignatureKey(keySel);
			try
			{
				// JCE and CAPICOM ask for their own password; only the USB key takes the one asked here.
				String pin = null;
				// Cancelling the password prompt returns with the dialog still open; for every
				// other provider the pin stays null.
				if ("FEITIAN".equals(keySel))
				{
					JPasswordField pwdField = new JPasswordField();
					int pwdRes = JOptionPane.showConfirmDialog(null, pwdField, "请输入Key密码",
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
					if (pwdRes != JOptionPane.OK_OPTION)
					{
						return;
					}
					pin = new String(pwdField.getPassword());
				}
				// A false login result is reported as a wrong password and keeps the dialog open
				// for another try.
				if(!iskey.login(pin,1))
				{
					JOptionPane.showMessageDialog(null, "密码错误!", "提示", JOptionPane.WARNING_MESSAGE);
					return;
				}
			}catch(Exception ex)
			{
				// Any exception from the password prompt or login is reported as the key not being
				// inserted, and the dialog stays open.
				JOptionPane.showMessageDialog(null, "Key未插入!", "提示", JOptionPane.WARNING_MESSAGE);
				log.error(ex.getMessage(),ex);
				return;
			}
			
			progressHolder.setModified3(true);
			// The four parameters live on the shared action only for the duration of appAction and
			// are removed right after, so a later use of the same action does not see stale
			// values.
			action.addParameter("digest",digestSel);
			action.addParameter("provider",keySel);
			action.addParameter("signalg",algSel);
			action.addParameter("key",iskey);
			action.appAction();
			action.removeParameter("digest");
			action.removeParameter("provider");
			action.removeParameter("signalg");
			action.removeParameter("key");
		}
		// Reached after a successful signing and also when no action was set.
		dispose();
	}
	

}
