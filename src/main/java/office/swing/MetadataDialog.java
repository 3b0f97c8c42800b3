/*
 * Builds a Swing editor for a document's archival metadata: a list on the left picks one of seven
 * pages, and the page is shown on the right. Pages and controls are built lazily by getters and
 * cached in fields, so collectors and fillers can reach any control even if its page was never
 * shown. On OK, twelve collectors run in a fixed order; each appends CustomData entries to the
 * shared xmlList or returns null after a warning, and only a full pass writes the list to the
 * document. Entry names are "M<number>_" plus a label's text without its last character, and the
 * fill methods match stored names against those same suffixes. In clear mode, flagged by
 * bCleardata, OK sets the document's metadata to null instead.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.CustomData;

/**
 * 元数据对话框
 */
public class MetadataDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Root panel of the content pane. It is built once by getMainPanel with a 10-pixel empty
     * margin and holds only the split pane.
     */
    private JPanel jPanelMain = null; // 主面板

    private JScrollPane jScrollPane = null;

    /**
     * Left-hand menu of seven aspect names. The selected index, 0 to 6, is the page number that
     * showRightPanel understands. It is package-visible, so listeners in this package can reach
     * it.
     */
    @SuppressWarnings("rawtypes")
    JList jAspectList = null; // 方面分组

    /**
     * Page 0 of the right-hand area. It stacks the aggregation-level box above the source box,
     * using absolute positions.
     */
    private JPanel jPanelGroup = null; // 层次与来源页面

    /**
     * This label's text, like that of every label used by a collector, is also a data key: the
     * collectors drop the last character (the full-width colon) and prefix "M<number>_". Here
     * "聚合层次：" becomes "M1_聚合层次". Editing the text changes the stored names and breaks the fixed
     * strings that the fill methods compare against.
     */
    private JLabel hierarchyLabel = new JLabel("聚合层次：");

    private JLabel pageNoLabel = new JLabel("页号：");

    private JLabel docNoLabel = new JLabel("文档序号：");

    private JLabel frameNoLabel = new JLabel("馆编件号：");

    private JLabel officeNoLabel = new JLabel("室编件号：");

    private JLabel frameFileNoLabel = new JLabel("馆编案卷号：");

    private JLabel officeFileNoLabel = new JLabel("室编案卷号：");

    private JLabel typeLabel = new JLabel("类别号：");

    private JLabel orgOrIssueLabel = new JLabel("机构或问题：");

    private JLabel retentionLabel = new JLabel("保管期限：");

    /**
     * Empty label that getArchivePanel places at (321, 164) beside the retention combo and hides.
     * It is package-visible, so code outside this class can read or change it.
     */
    JLabel blankLabel = new JLabel();

    private JLabel yearLabel = new JLabel("年度：");

    private JLabel catalogNoLabel = new JLabel("目录号：");

    private JLabel fondsNoLabel = new JLabel("全宗号：");

    private JLabel archiveNoLabel = new JLabel("档号：");

    private JLabel edocNoLabel = new JLabel("电子文件号：");

    /**
     * Titled "来源" box on page 0. It holds four label/field rows spaced 30 pixels apart, from y=20
     * to y=110.
     */
    private JPanel sourcePanel = null; // 来源

    /**
     * Aggregation level ("文件" or "案卷"). Several collectors on other pages read it to decide which
     * fields are required, so it links page 0 to pages 3 and 4.
     */
    @SuppressWarnings("rawtypes")
    private JComboBox levelCombo = null;

    private JLabel jLabelarchiveName = new JLabel("立档单位名称：");

    private JLabel jLabelholdname = new JLabel("全宗名称：");

    private JLabel jLabelframeCode = new JLabel("档案馆代码：");

    private JLabel jLabelframeName = new JLabel("档案馆名称：");

    /**
     * The text fields from here to pageNoField start as null. Each is created on first call to its
     * getter, which also fixes its bounds, so always use the getter rather than the field.
     */
    private JTextField shelfNameField = null;

    private JTextField shelfCodeField = null;

    private JTextField fondsNameField = null;

    private JTextField archiveUnitField = null;

    private JTextField edocNoField = null;

    private JTextField archiveNoField = null;

    private JTextField fondsNoField = null;

    private JTextField yearField = null;

    private JTextField catalogNoField = null;

    private JTextField orgField = null;

    /**
     * Retention-period choices. The last item, "[其他]", makes the collector read
     * retentionOtherField instead of the selected item. It is package-visible for the listeners
     * built in this package.
     */
    @SuppressWarnings("rawtypes")
    JComboBox retentionCombo = null;

    private JTextField categoryField = null;

    private JTextField roomVolField = null;

    private JTextField shelfVolField = null;

    private JTextField roomPieceField = null;

    private JTextField shelfPieceField = null;

    private JTextField docSeqField = null;

    private JTextField pageNoField = null;

    /**
     * Free-text retention period. It is written only when retentionCombo shows "[其他]", and
     * fillArchiveNo makes it visible when a stored value matches no list item.
     */
    private JTextField retentionOtherField = null;

    /**
     * The page panels below are created once and reused. showRightPanel detaches and re-adds them,
     * so anything typed into their controls survives switching pages.
     */
    private JPanel formPage = null; // 形式特征

    private JPanel archivePanel = null; // 档案号

    private JPanel electronicPage = null; // 电子与数字化属性

    private JPanel storagePage = null; // 存储位置与权限管理

    private JPanel entityPage = null; // 实体数据

    // 机构人员实体
    private JPanel orgPersonPanel;

    private JLabel orgPersonTypeLabel = new JLabel("机构人员类型：");

    @SuppressWarnings("rawtypes")
    private JComboBox orgPersonTypeCombo;

    private JLabel orgPersonNameLabel = new JLabel("机构人员名称：");

    private JTextField orgPersonNameField;

    private JLabel orgCodeLabel = new JLabel("组织机构代码：");

    private JTextField orgCodeField;

    private JLabel positionLabel = new JLabel("人员职位：");

    private JTextField positionField;

    // 业务实体
    private JPanel businessPanel;

    private JLabel businessStatusLabel = new JLabel("业务状态：");

    @SuppressWarnings("rawtypes")
    private JComboBox businessStatusCombo;

    private JLabel businessActionLabel = new JLabel("业务行为：");

    @SuppressWarnings("rawtypes")
    JComboBox businessActionCombo;

    private JLabel actionTimeLabel = new JLabel("行为时间：");

    /**
     * Date-only spinner for the business action time. collectBusinessData reads its value as a
     * Date, and fillBusiness sets it from a "yyyy-MM-dd" string.
     */
    private JSpinner actionTimeSpinner;

    private JLabel actionBasisLabel = new JLabel("行为依据：");

    private JTextField actionBasisField;

    private JLabel actionDescLabel = new JLabel("行为描述：");

    private JTextField actionDescField;

    // 实体关系
    private JPanel relationPanel;

    private JLabel entityIdLabel = new JLabel("实体标识符：");

    private JTextField entityIdField;

    private JLabel relationTypeLabel = new JLabel("关系类型：");

    @SuppressWarnings("rawtypes")
    private JComboBox relationTypeCombo;

    private JLabel relationLabel = new JLabel("关系：");

    @SuppressWarnings("rawtypes")
    private JComboBox relationCombo;

    private JLabel relationDescLabel = new JLabel("关系描述：");

    private JTextField relationDescField;

    // 存储位置
    private JPanel storagePanel;

    private JLabel jIcoLabelWLAddress = new JLabel("当前位置：");

    private JTextField jTextWLAddress;

    private JLabel jIcoLabelLPJZBH = new JLabel("脱机载体编号：");

    private JTextField jTextLpjzbh;

    private JLabel jIcoLabelLAjzCm = new JLabel("脱机载体存址：");

    private JTextField jTextLjzCm;

    private JLabel jIcoLabelMini = new JLabel("缩微号：");

    private JTextField jTextLSwh;

    // 权限管理
    private JPanel permissionPanel;

    private JLabel jIcoLabelSerialNumber = new JLabel("知识产权说明：");

    private JTextField jTextFieldSerSerialNumber;

    private JLabel jIcoLabelPartInPerson = new JLabel("授权对象：");

    private JTextField jTextPartInPerson;

    private JLabel jIcoLabelType = new JLabel("授权行为：");

    @SuppressWarnings("rawtypes")
    JComboBox authorizationActionCombo;

    private JLabel jIcoLabelDesc = new JLabel("控制标识：");

    @SuppressWarnings("rawtypes")
    JComboBox controlFlagCombo;

    // 电子属性
    private JPanel electronicPropsPanel;

    private JLabel jLabelformatInfo = new JLabel("格式信息：");

    private JTextField jTextformatInfo;

    private JLabel jLabelCompurerName = new JLabel("计算机文件名：");

    private JTextField jTextCompurerName;

    private JLabel jLabelCompurerSize = new JLabel("计算机文件大小：");

    private JTextField jTextComputerSize;

    private JLabel jLabelWriterProcedure = new JLabel("文档创建程序：");

    private JTextField jTextWriterProcedure;

    private JLabel jLabelInfoSystemDesc = new JLabel("信息系统描述：");

    private JTextField jTextInfoSystemDesc;

    // 数字化属性
    private JPanel digitalPropsPanel;

    private JLabel jLabelStyle = new JLabel("数字化对象形态：");

    private JTextField jTextStyle;

    private JLabel jLabelresolution = new JLabel("扫描分辨率：");

    private JTextField jTextFieldResolution;

    private JLabel jLabelScanColour = new JLabel("扫描色彩模式：");

    @SuppressWarnings("rawtypes")
    private JComboBox jTextScanColour;

    private JLabel jLabelCompressionProgram = new JLabel("图像压缩方案：");

    private JTextField jTextCompressionProgram;

    // 电子签名
    private JPanel signaturePanel;

    private JLabel jPanelLabelRuler = new JLabel("签名规则：");

    private JTextField jTextFieldRuler;

    private JLabel jLabelScribing = new JLabel("签名时间：");

    /**
     * Date-only spinner for the signature time. It is read and written in "yyyy-MM-dd" form, the
     * same format as actionTimeSpinner.
     */
    private JSpinner jTextFieldScribing;

    private JLabel jLabelsignatory = new JLabel("签名人：");

    private JTextField jTextFieldsignatory;

    private JLabel jLabelSignatureDate = new JLabel("签名结果：");

    private JTextField jTextFieldxinxiAbstract;

    private JLabel jLabelCertificate = new JLabel("证书：");

    private JLabel jLabelVITD = new JLabel("证书引证：");

    private JTextField jTextFieldCertificate;

    private JTextField jTextFieldVITD;

    private JLabel jLabelAbstractResult = new JLabel("签名算法标识：");

    /**
     * Signature-algorithm choices. Besides the fixed entries it can gain one extra item, which
     * fillSignature inserts before the trailing "[其他]" when a stored value is not in the list.
     */
    @SuppressWarnings("rawtypes")
    private JComboBox jtextZhaiyao;

    // 形式特征
    private JPanel formFeaturePanel;

    private JLabel fileCombinationLabel = new JLabel("文件组合类型：");

    @SuppressWarnings("rawtypes")
    private JComboBox fileCombinationCombo;

    private JLabel pieceCountLabel = new JLabel("件数：");

    private JTextField pieceCountField;

    private JLabel pageCountLabel = new JLabel("页数：");

    private JTextField pageCountField;

    private JLabel languageLabel = new JLabel("语种：");

    private JTextField languageField;

    private JLabel manuscriptLabel = new JLabel("稿本：");

    @SuppressWarnings("rawtypes")
    private JComboBox manuscriptCombo;

    // 内容描述
    private JPanel contentPage = null;

    private JPanel contentPanel = null;

    private JLabel jLabelTitle = new JLabel("题名：");

    private JTextField jTextTitle = null;

    private JLabel jLabelParallelTitle = new JLabel("并列题名：");

    private JTextField jTextParallelTitle = null;

    private JLabel jLabelSubTitle = new JLabel("副题名：");

    private JTextField jTextSubTitle = null;

    private JLabel jLabelDescribeTitle = new JLabel("说明题名文字：");

    private JTextField jTextDescribeTitle = null;

    private JLabel jLabelSubjectWord = new JLabel("主题词：");

    private JTextField jTextSubjectWord = null;

    private JLabel jLabelKeyword = new JLabel("关键词：");

    private JTextField jTextKeyword = null;

    private JLabel jLabelPersonTitle = new JLabel("人名：");

    private JTextField jTextPersonTitle = null;

    private JLabel jLabelAbstract = new JLabel("摘要：");

    private JTextField jTextAbstract = null;

    private JLabel jLabelclassNo = new JLabel("分类号：");

    private JTextField jTextclassNo = null;

    private JLabel jLabelfileNum = new JLabel("文件编号：");

    private JTextField jTextfileNum = null;

    private JLabel jLabelResponsible = new JLabel("责任者：");

    private JTextField jTextResponsible = null;

    private JLabel jLabelDate = new JLabel("日期：");

    private JTextField jTextDate = null;

    private JLabel jLabelFileStyle = new JLabel("文种：");

    /**
     * Empty label placed right of the "other" field on the file-style row and hidden when the
     * content panel is built. It is package-visible for the item listeners.
     */
    JLabel jLabelDengORtiJian = new JLabel();

    @SuppressWarnings("rawtypes")
    private JComboBox jTextFileStyle = null;

    private JTextField jTextOther = null;

    private JLabel jLabelDjcd = new JLabel("紧急程度：");

    @SuppressWarnings("rawtypes")
    private JComboBox jTextDjcd = null;

    private JTextField jTextHJ = null;

    /**
     * Empty label on the urgency row, at x=333 and y=371. Like jLabelDengORtiJian, it is hidden
     * when the content panel is built.
     */
    JLabel jLabelhaoJin = new JLabel();

    private JLabel jLabelZs = new JLabel("主送：");

    private JTextField jTextFieldZs = null;

    private JLabel jLabelCs = new JLabel("抄送：");

    private JTextField jTextFieldCs = null;

    private JLabel jLabelSecurity = new JLabel("密级：");

    @SuppressWarnings("rawtypes")
    private JComboBox jTextSecurityLabel = null;

    private JLabel jLabelBmqx = new JLabel("保密期限：");

    private JTextField jTextBmqx = null;

    /**
     * Extra input and "添加" button for the business action. Both are hidden at creation and sit to
     * the right of the action combo on the same row.
     */
    private JTextField businessOtherField = null;

    private JButton businessAddButton = null;

    /**
     * Document whose metadata this dialog edits. fillMatemanData reads its metadata list once
     * during construction, and onOk replaces it with the collected list or with null.
     */
    private Document2 document = null;

    // 判断是否是清除所有元数据的模式
    boolean bCleardata = false;

    /**
     * The fields key, value and frameName are package-visible, so listeners in this package can
     * reach them.
     */
    String key;

    String value;

    String frameName;

    /**
     * These listener fields are created by field initializers, which run after BaseDialog's
     * constructor but before the constructor body assigns document. Each listener therefore
     * receives this dialog while the dialog is still being built.
     */
    MouseListener listener = new ComboboxListener(this);

    MouseListener listener_two = new ComboboxListenerTwo(this);

    MouseListener listener_five = new AddItemClickAdapter(this);

    MouseListener listener_six = new AddSecondItemClickAdapter(this);

    MouseListener listener_seven = new AddThirdItemClickAdapter(this);

    MouseListener listener_eight = new AddFourthItemClickAdapter(this);

    /**
     * List shared by all collectors, each of which appends to it. onOk starts each press with a
     * fresh list, so entries from a stopped earlier pass are never saved.
     */
    @SuppressWarnings("rawtypes")
    private List xmlList = new ArrayList<>(0);

    /**
     * Registered on businessActionCombo after its items are added. Filling the combo at creation
     * therefore does not notify it.
     */
    ItemListener businessActionItemListener = new OtherOptionListener(this);

    private JTextField relationOtherField = null;

    private JButton relationAddButton = null;

    private JTextField authorizationOtherField = null;

    private JButton authorizationAddButton = null;

    private JTextField controlOtherField = null;

    private JButton controlAddButton = null;

    private JTextField manuscriptOtherField = null;

    private JButton manuscriptAddButton = null;

    /**
     * Relation, authorization, control-flag and signature-algorithm listeners. Each is attached to
     * its combo only after that combo's items are added.
     */
    ItemListener relationItemListener = new SecondOtherOptionListener(this);

    ItemListener authorizationItemListener = new ThirdOtherOptionListener(this);

    ItemListener controlFlagItemListener = new FourthOtherOptionListener(this);

    ItemListener signatureAlgorithmItemListener = new FifthOtherOptionListener(this);

    /**
     * One key listener shared by the year, piece-count and page-count fields. One instance serves
     * all three because it is bound only to this dialog.
     */
    KeyListener digitOnlyKeyListener = new DigitOnlyKeyListener(this);

    /**
     * Attached to manuscriptCombo after its seven items are added.
     */
    ItemListener manuscriptItemListener = new ManuscriptItemListener(this);

    private JPanel archivePage = null; // 档案号页面

    private JTextField signatureOtherField = null;

    private JButton signatureAddButton = null;

    // 必填项标记 (*)
    private JLabel requiredMark1;

    private JLabel requiredMark2;

    private JLabel requiredMark3;

    private JLabel requiredMark4;

    private JLabel requiredMark5;

    private JLabel requiredMark6;

    private JLabel requiredMark7;

    private JLabel requiredMark8;

    private JLabel requiredMark9;

    private JLabel requiredMark10;

    private JLabel requiredMark11;

    private JLabel requiredMark12;

    private JLabel requiredMark13;

    private JLabel requiredMark14;

    /**
     * Divides the aspect list from the page area. It is disabled, so the user cannot drag the
     * divider.
     */
    private JSplitPane splitPane;

    /**
     * Container whose only child is the current page. It has a BorderLayout and is refilled by
     * showRightPanel.
     */
    private JPanel rightPanel;

    /**
     * Top box of page 0, titled "层次与来源". It holds only the aggregation-level label and combo.
     */
    private JPanel levelPanel;

    /**
     * Passes the component and the fixed arguments true and 3 to BaseDialog, keeps the document,
     * and then builds and fills the interface. document must be set before initialized(), because
     * the last step of initialized() reads its metadata.
     */
    public MetadataDialog(JComponent component, Document2 document) {
        super(component, true, 3);
        this.document = document;
        initialized();
    }

    /**
     * 初始化主面板
     */
    private void initialized() {
        // A fixed 623×595 size, with resizing turned off, matches the absolute bounds used by
        // every page; most pages are 392 pixels wide plus margins and the list column.
        this.setTitle("档案元数据");
        this.setSize(623, 595);
        this.setResizable(false);
        this.setLocationRelativeTo(null);
        this.getContentPane().add(this.getMainPanel());

        // 清除所有元数据按钮
        JButton clearAllButton = new JButton("清空所有元数据");
        // The clear button goes into the base dialog's left panel, not into this dialog's own
        // panels. Its listener is a DeleteAllDataListener bound to this dialog.
        clearAllButton.addActionListener(new DeleteAllDataListener(this));
        this.getLeftPanel().add(clearAllButton);

        // Selecting index 0 and then showing page 0 keeps the highlighted list entry and the
        // visible page in step when the dialog opens.
        this.getHierarchyList().setSelectedIndex(0);
        this.showRightPanel(0);
        // Filling runs last, after the UI exists. Each fill method uses the lazy getters, so
        // controls on pages not yet shown are created and filled here.
        this.fillMatemanData();
    }

    /**
     * 创建主面板
     *
     * @return JPanel
     */
    private JPanel getMainPanel() {
        // Built once. The BorderLayout lets the split pane take the whole area inside the 10-pixel
        // border.
        if (jPanelMain == null) {
            jPanelMain = new JPanel();
            jPanelMain.setLayout(new BorderLayout());
            jPanelMain.setBorder(new EmptyBorder(10, 10, 10, 10));
            jPanelMain.add(getSplitPane());
        }
        return jPanelMain;
    }

    /**
     * 创建主面板左边的JScrollPane面板
     *
     * @return jScrollPane
     */
    private JScrollPane getJScrollPane() {
        // Created once. The scroll pane has no border and shows the aspect list as its view.
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setBounds(new Rectangle(20, 17, 145, 465));
            jScrollPane.setBorder(BorderFactory.createEmptyBorder());
            jScrollPane.setViewportView(getHierarchyList());
        }
        return jScrollPane;
    }

    /**
     * 创建方面分组列表，作为菜单在左侧显示
     *
     * @return JList
     */
    @SuppressWarnings("rawtypes")
    private JList getHierarchyList() {
        // The array order defines page numbers: "层次与来源" is 0 and "实体数据" is 6, matching the cases
        // in showRightPanel.
        if (jAspectList == null) {
            String[] str = {"层次与来源", "档案号", "内容描述", "形势特征", "电子与数字化属性",
                    "存储位置与权限管理", "实体数据"};
            jAspectList = new JList<>(str);
            // A fixed preferred size of 160×200 keeps the list from asking the split pane for more
            // width.
            jAspectList.setPreferredSize(new Dimension(160, 200));
            jAspectList.setBorder(BorderFactory.createEmptyBorder());
            // The list reacts to mouse presses through a ListPressListener that receives this
            // dialog. No selection listener is registered here.
            jAspectList.addMouseListener(new ListPressListener(this));
        }
        return jAspectList;
    }

    // 显示右边面板
    public void showRightPanel(int i) {
        // Replaces whatever page is showing with page i. An index outside 0–6 leaves the right
        // panel empty, because the default case adds nothing after removeAll.
        JPanel jaspectDetailPanel = this.getRightPanel();
        if (jaspectDetailPanel.getComponentCount() > 0) {
            // removeAll only detaches the page. The cached page keeps its controls and their
            // contents, so the user's input is kept when the page is shown again.
            jaspectDetailPanel.removeAll();
        }
        jaspectDetailPanel.repaint();
        // The layout is reset on each call so that the page added next fills the whole panel
        // through BorderLayout.CENTER.
        jaspectDetailPanel.setLayout(new BorderLayout());
        switch (i) {
        case 0:
            jaspectDetailPanel.add(this.getLevelPanel(), BorderLayout.CENTER);
            break;
        case 1:
            jaspectDetailPanel.add(this.getArchivePage(), BorderLayout.CENTER);
            break;
        case 2:
            jaspectDetailPanel.add(this.getContentPage(), BorderLayout.CENTER);
            break;
        case 3:
            jaspectDetailPanel.add(this.getFormPage(), BorderLayout.CENTER);
            break;
        case 4:
            jaspectDetailPanel.add(this.getElectronicPage(), BorderLayout.CENTER);
            break;
        case 5:
            jaspectDetailPanel.add(this.getStoragePage(), BorderLayout.CENTER);
            break;
        case 6:
            jaspectDetailPanel.add(this.getEntityPage(), BorderLayout.CENTER);
            break;
        default:
            break;
        }
        // revalidate lays out the new child and repaint clears any leftover pixels; without them
        // the old page can stay drawn until the next resize.
        jaspectDetailPanel.revalidate();
        jaspectDetailPanel.repaint();
    }

    // 形式特征
    private JPanel getFormPage() {
        // Page 3 uses a null layout and holds one form-feature box at fixed bounds (10, 7, 392,
        // 175).
        if (formPage == null) {
            formPage = new JPanel();
            formPage.setLayout(null);
            formPage.add(this.getFormFeaturePanel(), null);
        }
        return formPage;
    }

    // 层次与来源
    private JPanel getLevelPanel() {
        // Page 0: the source box at y=72 sits below the aggregation box, which runs from y=7 to
        // y=65.
        if (jPanelGroup == null) {
            jPanelGroup = new JPanel();
            jPanelGroup.setLayout(null);
            jPanelGroup.add(this.getSourcePanel(), null);
            jPanelGroup.add(this.getAggregationHierarchy());
        }
        return jPanelGroup;
    }

    /**
     * 档案号面板
     *
     * @return JPanel
     */
    private JPanel getArchivePanel() {
        // Rows are 30 pixels apart, from the electronic file number at y=20 to the page number at
        // y=410. That fits inside the 445-pixel-high titled box: 410 + 24 = 434.
        if (archivePanel == null) {
            pageNoLabel.setBounds(new Rectangle(10, 410, 80, 24));
            docNoLabel.setBounds(new Rectangle(10, 380, 80, 24));
            frameNoLabel.setBounds(new Rectangle(10, 350, 80, 24));
            officeNoLabel.setBounds(new Rectangle(10, 320, 80, 24));
            frameFileNoLabel.setBounds(new Rectangle(10, 290, 80, 24));
            officeFileNoLabel.setBounds(new Rectangle(10, 260, 80, 24));
            typeLabel.setBounds(new Rectangle(10, 230, 80, 24));
            orgOrIssueLabel.setBounds(new Rectangle(10, 200, 80, 24));
            retentionLabel.setBounds(new Rectangle(10, 170, 80, 24));
            yearLabel.setBounds(new Rectangle(10, 140, 80, 24));
            catalogNoLabel.setBounds(new Rectangle(10, 110, 80, 24));
            fondsNoLabel.setBounds(new Rectangle(10, 80, 80, 24));
            archiveNoLabel.setBounds(new Rectangle(10, 50, 80, 24));
            edocNoLabel.setBounds(new Rectangle(10, 20, 80, 24));
            // Placed right of the retention combo and the other field on the y=164–170 band, and
            // hidden at once.
            blankLabel.setBounds(new Rectangle(321, 164, 90, 24));
            blankLabel.setVisible(false);
            archivePanel = new JPanel();
            archivePanel.setLayout(null);
            archivePanel.setBounds(new Rectangle(10, 7, 392, 445));
            archivePanel.setBorder(BorderFactory.createTitledBorder("档案号"));
            archivePanel.add(edocNoLabel, null);
            archivePanel.add(this.getEdocNoField(), null);
            archivePanel.add(archiveNoLabel, null);
            archivePanel.add(this.getArchiveNoField(), null);
            archivePanel.add(fondsNoLabel, null);
            archivePanel.add(this.getFondsNoField(), null);
            archivePanel.add(catalogNoLabel, null);
            archivePanel.add(this.getCatalogNoField(), null);
            archivePanel.add(yearLabel, null);
            archivePanel.add(this.getYearField(), null);
            archivePanel.add(retentionLabel, null);
            archivePanel.add(this.getRetentionCombo(), null);
            archivePanel.add(orgOrIssueLabel, null);
            archivePanel.add(this.getOrgField(), null);
            archivePanel.add(typeLabel, null);
            archivePanel.add(this.getCategoryField(), null);
            archivePanel.add(officeFileNoLabel, null);
            archivePanel.add(this.getRoomVolField(), null);
            archivePanel.add(frameFileNoLabel, null);
            archivePanel.add(this.getShelfVolField(), null);
            archivePanel.add(officeNoLabel, null);
            archivePanel.add(this.getRoomPieceField(), null);
            archivePanel.add(frameNoLabel, null);
            archivePanel.add(this.getShelfPieceField(), null);
            archivePanel.add(docNoLabel, null);
            archivePanel.add(this.getDocSeqField(), null);
            archivePanel.add(pageNoLabel, null);
            archivePanel.add(this.getPageNoField(), null);
            // The retention "other" field shares the combo's row at x=231. It starts hidden
            // because the default retention item is "永久".
            archivePanel.add(this.getRetentionOtherField(), null);
            archivePanel.add(blankLabel, null);
            // Marks 2, 3 and 4 sit at y=20, 50 and 140, next to the electronic file number, the
            // archive number and the year. These are the three fields that collectArchiveNoData
            // refuses to save empty.
            archivePanel.add(getRequiredMark2());
            archivePanel.add(getRequiredMark3());
            archivePanel.add(getRequiredMark4());
        }
        return archivePanel;
    }

    /**
     * 聚合层次
     *
     * @return JComboBox
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getLevelCombo() {
        // Items are added before any listener exists, so "文件" at index 0 becomes the default. With
        // that default, collectElectronicData requires the file name and file size.
        if (levelCombo == null) {
            levelCombo = new JComboBox<>();
            levelCombo.setBounds(110, 20, 147, 24);
            levelCombo.addItem("文件");
            levelCombo.addItem("案卷");
        }
        return levelCombo;
    }

    /**
     * 来源
     *
     * @return JPanel
     */
    private JPanel getSourcePanel() {
        // Rows run from the archive name at y=20 to the archive unit name at y=110. The box starts
        // at y=72 on page 0, just below the aggregation box.
        if (sourcePanel == null) {
            jLabelarchiveName.setBounds(new Rectangle(10, 110, 90, 24));
            jLabelholdname.setBounds(new Rectangle(10, 80, 90, 24));
            jLabelframeCode.setBounds(new Rectangle(10, 50, 90, 24));
            jLabelframeName.setBounds(new Rectangle(10, 20, 90, 24));
            sourcePanel = new JPanel();
            sourcePanel.setLayout(null);
            sourcePanel.setBorder(BorderFactory.createTitledBorder("来源"));
            sourcePanel.setBounds(new Rectangle(10, 72, 392, 146));
            sourcePanel.add(jLabelframeName, null);
            sourcePanel.add(this.getShelfNameField(), null);
            sourcePanel.add(jLabelframeCode, null);
            sourcePanel.add(this.getShelfCodeField(), null);
            sourcePanel.add(jLabelholdname, null);
            sourcePanel.add(this.getFondsNameField(), null);
            sourcePanel.add(jLabelarchiveName, null);
            sourcePanel.add(this.getArchiveUnitField(), null);
            // Mark 1 at (355, 110) flags the archive unit name. It is the only source field that
            // getAggregationHierarchyCombobox requires.
            sourcePanel.add(getRequiredMark1());
        }
        return sourcePanel;
    }

    // 档案馆名称
    final JTextField getShelfNameField() {
        // Optional. getAggregationHierarchyCombobox stores it as M3 only when its trimmed text is
        // not empty.
        if (shelfNameField == null) {
            shelfNameField = new JTextField();
            shelfNameField.setBounds(new Rectangle(110, 20, 245, 24));
        }
        return shelfNameField;
    }

    // 档案馆代码
    final JTextField getShelfCodeField() {
        if (shelfCodeField == null) {
            shelfCodeField = new JTextField();
            shelfCodeField.setBounds(new Rectangle(110, 50, 245, 24));
        }
        return shelfCodeField;
    }

    // 全宗名称
    final JTextField getFondsNameField() {
        if (fondsNameField == null) {
            fondsNameField = new JTextField();
            fondsNameField.setBounds(new Rectangle(110, 80, 245, 24));
        }
        return fondsNameField;
    }

    // 立档单位名称
    final JTextField getArchiveUnitField() {
        if (archiveUnitField == null) {
            archiveUnitField = new JTextField();
            // The tooltip marks this field as required, which getAggregationHierarchyCombobox
            // enforces with a warning.
            archiveUnitField.setToolTipText("【必填】构成档案（电子文件）全宗的国家机构、社会组织或个人的名称");
            archiveUnitField.setBounds(new Rectangle(110, 110, 245, 24));
        }
        return archiveUnitField;
    }

    final JTextField getEdocNoField() {
        if (edocNoField == null) {
            edocNoField = new JTextField();
            edocNoField.setBounds(new Rectangle(110, 20, 245, 24));
        }
        return edocNoField;
    }

    final JTextField getArchiveNoField() {
        if (archiveNoField == null) {
            archiveNoField = new JTextField();
            archiveNoField.setBounds(new Rectangle(110, 50, 245, 24));
        }
        return archiveNoField;
    }

    final JTextField getFondsNoField() {
        if (fondsNoField == null) {
            fondsNoField = new JTextField();
            fondsNoField.setBounds(new Rectangle(110, 80, 245, 24));
        }
        return fondsNoField;
    }

    final JTextField getCatalogNoField() {
        if (catalogNoField == null) {
            catalogNoField = new JTextField();
            catalogNoField.setBounds(new Rectangle(110, 110, 245, 24));
        }
        return catalogNoField;
    }

    final JTextField getYearField() {
        if (yearField == null) {
            yearField = new JTextField();
            yearField.setBounds(new Rectangle(110, 140, 245, 24));
            // The shared digit-only key listener is attached here. collectArchiveNoData stores
            // this value with type "数值".
            yearField.addKeyListener(digitOnlyKeyListener);
        }
        return yearField;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getRetentionCombo() {
        // Retention period. If none of the first five items applies, "[其他]" sends the collector to
        // retentionOtherField.
        if (retentionCombo == null) {
            retentionCombo = new JComboBox<>();
            retentionCombo.setBounds(new Rectangle(110, 170, 110, 24));
            // The listener is added before the items. Adding the first item to an empty combo
            // selects it, so the listener already receives a selection event for "永久" during
            // creation.
            retentionCombo.addItemListener(new OtherTextToggleListener(this));
            retentionCombo.addItem("永久");
            retentionCombo.addItem("长期");
            retentionCombo.addItem("短期");
            retentionCombo.addItem("30年");
            retentionCombo.addItem("10年");
            retentionCombo.addItem("[其他]");
        }
        return retentionCombo;
    }

    final JTextField getOrgField() {
        if (orgField == null) {
            orgField = new JTextField();
            orgField.setBounds(new Rectangle(110, 200, 245, 24));
        }
        return orgField;
    }

    final JTextField getCategoryField() {
        if (categoryField == null) {
            categoryField = new JTextField();
            categoryField.setBounds(new Rectangle(110, 230, 245, 24));
        }
        return categoryField;
    }

    final JTextField getRoomVolField() {
        if (roomVolField == null) {
            roomVolField = new JTextField();
            roomVolField.setBounds(new Rectangle(110, 260, 245, 24));
        }
        return roomVolField;
    }

    final JTextField getShelfVolField() {
        if (shelfVolField == null) {
            shelfVolField = new JTextField();
            shelfVolField.setBounds(new Rectangle(110, 290, 245, 24));
        }
        return shelfVolField;
    }

    final JTextField getRoomPieceField() {
        if (roomPieceField == null) {
            roomPieceField = new JTextField();
            roomPieceField.setBounds(new Rectangle(110, 320, 245, 24));
        }
        return roomPieceField;
    }

    final JTextField getShelfPieceField() {
        if (shelfPieceField == null) {
            shelfPieceField = new JTextField();
            shelfPieceField.setBounds(new Rectangle(110, 350, 245, 24));
        }
        return shelfPieceField;
    }

    final JTextField getDocSeqField() {
        if (docSeqField == null) {
            docSeqField = new JTextField();
            docSeqField.setBounds(new Rectangle(110, 380, 245, 24));
        }
        return docSeqField;
    }

    final JTextField getPageNoField() {
        if (pageNoField == null) {
            pageNoField = new JTextField();
            pageNoField.setBounds(new Rectangle(110, 410, 245, 24));
        }
        return pageNoField;
    }

    // 保管期限选择“[其他]”时的输入框
    final JTextField getRetentionOtherField() {
        // Placed at (231, 170), right of the 110-pixel retention combo, which ends at x=220. It
        // starts hidden until "[其他]" is chosen or fillArchiveNo needs it.
        if (retentionOtherField == null) {
            retentionOtherField = new JTextField();
            retentionOtherField.setBounds(new Rectangle(231, 170, 90, 24));
            retentionOtherField.setVisible(false);
            // Focus listener that watches this field for a required value when focus changes. It
            // receives this dialog.
            retentionOtherField.addFocusListener(new RequiredFieldFocusListener(this));
        }
        return retentionOtherField;
    }

    // 实体数据
    private JPanel getEntityPage() {
        // Page 6 stacks the organisation/person box (y=7), the business box (y=150) and the
        // relation box (y=325) at fixed positions.
        if (entityPage == null) {
            entityPage = new JPanel();
            entityPage.setLayout(null);
            entityPage.add(this.getOrgPersonPanel(), null);
            entityPage.add(this.getBusinessPanel(), null);
            entityPage.add(this.getRelationPanel(), null);
        }
        return entityPage;
    }

    // 存储位置与权限管理
    private JPanel getStoragePage() {
        // Page 5 holds the storage box at y=7 and the permission box at y=160.
        if (storagePage == null) {
            storagePage = new JPanel();
            storagePage.setLayout(null);
            storagePage.add(this.getStoragePanel(), null);
            storagePage.add(this.getPermissionPanel(), null);
        }
        return storagePage;
    }

    // 电子与数字化属性
    private JPanel getElectronicPage() {
        // Page 4 stacks the electronic (y=7), digital (y=163) and signature (y=294) boxes; they
        // end at y=504.
        if (electronicPage == null) {
            electronicPage = new JPanel();
            electronicPage.setLayout(null);
            electronicPage.add(this.getElectronicPropsPanel());
            electronicPage.add(this.getDigitalPropsPanel());
            electronicPage.add(this.getSignaturePanel());
        }
        return electronicPage;
    }

    // 内容描述
    private JPanel getContentPage() {
        // Page 2 has one box, 488 pixels high: the tallest page, holding eighteen label rows.
        if (contentPage == null) {
            contentPage = new JPanel();
            contentPage.setLayout(null);
            contentPage.add(this.getContentPanel(), null);
        }
        return contentPage;
    }

    /**
     * 内容描述面板
     *
     * @return JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            // Content rows are 27 pixels apart, tighter than the 30 used elsewhere, so eighteen
            // rows fit: the title at y=20, then 47, 74 and so on, down to security at y=452.
            jLabelBmqx.setBounds(new Rectangle(202, 452, 66, 24));
            jLabelSecurity.setBounds(new Rectangle(10, 452, 90, 24));
            jLabelCs.setBounds(new Rectangle(10, 425, 90, 24));
            jLabelZs.setBounds(new Rectangle(10, 398, 90, 24));
            jLabelDjcd.setBounds(new Rectangle(10, 371, 90, 24));
            jLabelFileStyle.setBounds(new Rectangle(10, 344, 90, 24));
            jLabelDate.setBounds(new Rectangle(10, 317, 90, 24));
            jLabelResponsible.setBounds(new Rectangle(10, 290, 90, 24));
            jLabelfileNum.setBounds(new Rectangle(10, 263, 90, 24));
            jLabelclassNo.setBounds(new Rectangle(10, 236, 90, 24));
            jLabelAbstract.setBounds(new Rectangle(10, 209, 90, 24));
            jLabelPersonTitle.setBounds(new Rectangle(10, 182, 90, 24));
            jLabelKeyword.setBounds(new Rectangle(10, 155, 90, 24));
            jLabelSubjectWord.setBounds(new Rectangle(10, 128, 90, 24));
            jLabelDescribeTitle.setBounds(new Rectangle(10, 101, 90, 24));
            jLabelSubTitle.setBounds(new Rectangle(10, 74, 90, 24));
            jLabelParallelTitle.setBounds(new Rectangle(10, 47, 90, 24));
            jLabelTitle.setBounds(new Rectangle(10, 20, 90, 24));
            // The two hidden labels sit at x=333 beside the file-style and urgency "other" fields
            // on rows y=344 and y=371.
            jLabelDengORtiJian.setBounds(new Rectangle(333, 344, 90, 24));
            jLabelDengORtiJian.setVisible(false);
            jLabelhaoJin.setBounds(new Rectangle(333, 371, 90, 24));
            jLabelhaoJin.setVisible(false);
            contentPanel = new JPanel();
            contentPanel.setLayout(null);
            contentPanel.setBounds(new Rectangle(10, 7, 392, 488));
            contentPanel.setBorder(BorderFactory.createTitledBorder("内容描述"));
            contentPanel.add(jLabelTitle, null);
            contentPanel.add(this.getLabelTitleDivide(), null);
            contentPanel.add(jLabelParallelTitle, null);
            contentPanel.add(this.getParallelTitle(), null);
            contentPanel.add(jLabelSubTitle, null);
            contentPanel.add(this.getSubTitleDivide(), null);
            contentPanel.add(jLabelDescribeTitle, null);
            contentPanel.add(this.getDescribeTitle(), null);
            contentPanel.add(jLabelSubjectWord, null);
            contentPanel.add(this.getSubjectWordDivide(), null);
            contentPanel.add(jLabelKeyword, null);
            contentPanel.add(this.getKeywordDivide(), null);
            contentPanel.add(jLabelPersonTitle, null);
            contentPanel.add(this.getPersonDivide(), null);
            contentPanel.add(jLabelAbstract, null);
            contentPanel.add(this.getAbstract(), null);
            contentPanel.add(jLabelclassNo, null);
            contentPanel.add(this.getClassNo(), null);
            contentPanel.add(jLabelfileNum, null);
            contentPanel.add(this.getFileNum(), null);
            contentPanel.add(jLabelResponsible, null);
            contentPanel.add(this.getResponsible(), null);
            contentPanel.add(jLabelDate, null);
            contentPanel.add(this.getDate(), null);
            contentPanel.add(jLabelFileStyle, null);
            contentPanel.add(this.getJtextFileStyle(), null);
            contentPanel.add(jLabelDjcd, null);
            contentPanel.add(this.getJTextDjcd(), null);
            contentPanel.add(jLabelZs, null);
            contentPanel.add(this.getJTextfieldZs(), null);
            contentPanel.add(jLabelCs, null);
            contentPanel.add(this.getJTextfieldCs(), null);
            contentPanel.add(jLabelSecurity, null);
            contentPanel.add(this.getJTextSecurityLabel(), null);
            contentPanel.add(jLabelBmqx, null);
            contentPanel.add(this.getBmqx(), null);
            contentPanel.add(this.getJTextOther(), null);
            contentPanel.add(jLabelDengORtiJian, null);
            contentPanel.add(this.getJTextHJ(), null);
            contentPanel.add(jLabelhaoJin, null);
            // Mark 5 at (358, 20) flags the title, the only field that collectContentData
            // requires.
            contentPanel.add(getRequiredMark5());
        }
        return contentPanel;
    }

    /**
     * Title field. The tooltip marks it required, and collectContentData stops the save with
     * "题名不能为空" when it is blank.
     */
    final JTextField getLabelTitleDivide() {
        if (jTextTitle == null) {
            jTextTitle = new JTextField();
            jTextTitle.setToolTipText("【必填】是表达电子文件中心内容和形式特征的名称");
            jTextTitle.setBounds(new Rectangle(110, 20, 245, 24));
        }
        return jTextTitle;
    }

    final JTextField getParallelTitle() {
        if (jTextParallelTitle == null) {
            jTextParallelTitle = new JTextField();
            jTextParallelTitle.setBounds(new Rectangle(110, 47, 245, 24));
        }
        return jTextParallelTitle;
    }

    final JTextField getSubTitleDivide() {
        if (jTextSubTitle == null) {
            jTextSubTitle = new JTextField();
            jTextSubTitle.setBounds(new Rectangle(110, 74, 245, 24));
        }
        return jTextSubTitle;
    }

    final JTextField getDescribeTitle() {
        if (jTextDescribeTitle == null) {
            jTextDescribeTitle = new JTextField();
            jTextDescribeTitle.setBounds(new Rectangle(110, 101, 245, 24));
        }
        return jTextDescribeTitle;
    }

    final JTextField getSubjectWordDivide() {
        if (jTextSubjectWord == null) {
            jTextSubjectWord = new JTextField();
            jTextSubjectWord.setBounds(new Rectangle(110, 128, 245, 24));
        }
        return jTextSubjectWord;
    }

    final JTextField getKeywordDivide() {
        if (jTextKeyword == null) {
            jTextKeyword = new JTextField();
            jTextKeyword.setBounds(new Rectangle(110, 155, 245, 24));
        }
        return jTextKeyword;
    }

    final JTextField getPersonDivide() {
        if (jTextPersonTitle == null) {
            jTextPersonTitle = new JTextField();
            jTextPersonTitle.setBounds(new Rectangle(110, 182, 245, 24));
        }
        return jTextPersonTitle;
    }

    final JTextField getAbstract() {
        if (jTextAbstract == null) {
            jTextAbstract = new JTextField();
            jTextAbstract.setBounds(new Rectangle(110, 209, 245, 24));
        }
        return jTextAbstract;
    }

    final JTextField getClassNo() {
        if (jTextclassNo == null) {
            jTextclassNo = new JTextField();
            jTextclassNo.setBounds(new Rectangle(110, 236, 245, 24));
        }
        return jTextclassNo;
    }

    final JTextField getFileNum() {
        if (jTextfileNum == null) {
            jTextfileNum = new JTextField();
            jTextfileNum.setBounds(new Rectangle(110, 263, 245, 24));
        }
        return jTextfileNum;
    }

    final JTextField getResponsible() {
        if (jTextResponsible == null) {
            jTextResponsible = new JTextField();
            jTextResponsible.setBounds(new Rectangle(110, 290, 245, 24));
        }
        return jTextResponsible;
    }

    final JTextField getDate() {
        if (jTextDate == null) {
            jTextDate = new JTextField();
            jTextDate.setBounds(new Rectangle(110, 317, 245, 24));
        }
        return jTextDate;
    }

    // 文种
    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getJtextFileStyle() {
        // File style (文种). The listener is added before the items, so it also sees the automatic
        // selection of "命令(令)". The last item, "[其他]", makes collectContentData read jTextOther
        // instead.
        if (jTextFileStyle == null) {
            jTextFileStyle = new JComboBox<>();
            jTextFileStyle.setBounds(new Rectangle(110, 344, 122, 24));
            jTextFileStyle.addItemListener(new OtherChoiceListener(this));
            jTextFileStyle.addItem("命令(令)");
            jTextFileStyle.addItem("决定");
            jTextFileStyle.addItem("公告");
            jTextFileStyle.addItem("通告");
            jTextFileStyle.addItem("通知");
            jTextFileStyle.addItem("通报");
            jTextFileStyle.addItem("议案");
            jTextFileStyle.addItem("报告");
            jTextFileStyle.addItem("请示");
            jTextFileStyle.addItem("批复");
            jTextFileStyle.addItem("意见");
            jTextFileStyle.addItem("函");
            jTextFileStyle.addItem("会议纪要");
            jTextFileStyle.addItem("指示");
            jTextFileStyle.addItem("决议");
            jTextFileStyle.addItem("公报");
            jTextFileStyle.addItem("条例");
            jTextFileStyle.addItem("规定");
            jTextFileStyle.addItem("[其他]");
        }
        return jTextFileStyle;
    }

    // 紧急程度
    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getJTextDjcd() {
        // Urgency (紧急程度). As with file style, the listener precedes the items, and "[其他]" sends
        // collectContentData to jTextHJ.
        if (jTextDjcd == null) {
            jTextDjcd = new JComboBox<>();
            jTextDjcd.setBounds(new Rectangle(110, 371, 122, 24));
            jTextDjcd.addItemListener(new SecondOtherChoiceListener(this));
            jTextDjcd.addItem("特提");
            jTextDjcd.addItem("特急");
            jTextDjcd.addItem("加急");
            jTextDjcd.addItem("平急");
            jTextDjcd.addItem("急件");
            jTextDjcd.addItem("[其他]");
        }
        return jTextDjcd;
    }

    // 主送
    final JTextField getJTextfieldZs() {
        if (jTextFieldZs == null) {
            jTextFieldZs = new JTextField();
            jTextFieldZs.setBounds(new Rectangle(110, 398, 245, 24));
        }
        return jTextFieldZs;
    }

    // 抄送
    final JTextField getJTextfieldCs() {
        if (jTextFieldCs == null) {
            jTextFieldCs = new JTextField();
            jTextFieldCs.setBounds(new Rectangle(110, 425, 245, 24));
        }
        return jTextFieldCs;
    }

    // 密级
    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getJTextSecurityLabel() {
        // Security level. There is no "[其他]" item and no listener, so only these five values can
        // be chosen; fillContent can select only a stored value that matches one of them.
        if (jTextSecurityLabel == null) {
            jTextSecurityLabel = new JComboBox<>();
            jTextSecurityLabel.setBounds(new Rectangle(110, 452, 88, 24));
            jTextSecurityLabel.addItem("公开");
            jTextSecurityLabel.addItem("限制");
            jTextSecurityLabel.addItem("秘密");
            jTextSecurityLabel.addItem("机密");
            jTextSecurityLabel.addItem("绝密");
        }
        return jTextSecurityLabel;
    }

    // 保密期限
    final JTextField getBmqx() {
        if (jTextBmqx == null) {
            jTextBmqx = new JTextField();
            // Shares the security row: the label is at x=202 and the field at x=268, width 82,
            // after the 88-pixel combo.
            jTextBmqx.setBounds(new Rectangle(268, 452, 82, 24));
        }
        return jTextBmqx;
    }

    // 文种选择“[其他]”时的输入框
    final JTextField getJTextOther() {
        // Unlike the business, relation and other add-on fields, this field is not hidden here. It
        // sits at (242, 344) to the right of the 122-pixel file-style combo.
        if (jTextOther == null) {
            jTextOther = new JTextField();
            jTextOther.setBounds(new Rectangle(242, 344, 90, 24));
            // Focus listener that watches this field for a required value when focus changes. It
            // receives this dialog.
            jTextOther.addFocusListener(new RequiredFieldFocusListener(this));
        }
        return jTextOther;
    }

    // 紧急程度选择“[其他]”时的输入框
    final JTextField getJTextHJ() {
        if (jTextHJ == null) {
            jTextHJ = new JTextField();
            jTextHJ.setBounds(new Rectangle(242, 371, 90, 24));
            // Uses the second focus-listener class, so the urgency field is handled apart from the
            // file-style and retention "other" fields.
            jTextHJ.addFocusListener(new SecondRequiredFieldFocusListener(this));
        }
        return jTextHJ;
    }

    final JTextField getBusinessOtherField() {
        if (businessOtherField == null) {
            businessOtherField = new JTextField();
            // Hidden at creation. getBusinessPanel hides it again before adding it, so it stays
            // hidden even if the getter ran earlier.
            businessOtherField.setVisible(false);
            businessOtherField.setBounds(new Rectangle(227, 50, 90, 24));
        }
        return businessOtherField;
    }

    final JButton getBusinessAddButton() {
        if (businessAddButton == null) {
            businessAddButton = new JButton();
            businessAddButton.setText("添加");
            businessAddButton.setVisible(false);
            businessAddButton.setBounds(new Rectangle(319, 50, 60, 24));
            // The button acts through a mouse listener, not an ActionListener, so it reacts to
            // clicks but not to keyboard activation.
            businessAddButton.addMouseListener(listener);
        }
        return businessAddButton;
    }

    /**
     * Relation "other" field at (234, 84), 83 pixels wide, beside the 120-pixel relation combo on
     * the y=84 row.
     */
    final JTextField getRelationOtherField() {
        if (relationOtherField == null) {
            relationOtherField = new JTextField();
            relationOtherField.setVisible(false);
            relationOtherField.setBounds(new Rectangle(234, 84, 83, 24));
        }
        return relationOtherField;
    }

    final JButton getRelationAddButton() {
        if (relationAddButton == null) {
            relationAddButton = new JButton();
            relationAddButton.setText("添加");
            relationAddButton.setVisible(false);
            relationAddButton.setBounds(new Rectangle(319, 84, 60, 24));
            // listener_two serves relation additions, and the authorization, control, manuscript
            // and signature buttons each get a listener of their own class.
            relationAddButton.addMouseListener(listener_two);
        }
        return relationAddButton;
    }

    final JTextField getAuthorizationOtherField() {
        if (authorizationOtherField == null) {
            authorizationOtherField = new JTextField();
            authorizationOtherField.setVisible(false);
            // Same row as the authorization combo (y=84). Its button sits at x=319, just past the
            // field's right edge at 227 + 90 = 317.
            authorizationOtherField.setBounds(new Rectangle(227, 84, 90, 24));
        }
        return authorizationOtherField;
    }

    final JButton getAuthorizationAddButton() {
        if (authorizationAddButton == null) {
            authorizationAddButton = new JButton();
            authorizationAddButton.setText("添加");
            authorizationAddButton.setVisible(false);
            authorizationAddButton.setBounds(new Rectangle(319, 84, 60, 24));
            authorizationAddButton.addMouseListener(listener_five);
        }
        return authorizationAddButton;
    }

    final JTextField getControlOtherField() {
        if (controlOtherField == null) {
            controlOtherField = new JTextField();
            controlOtherField.setVisible(false);
            // Control-flag "other" field on the y=114 row, directly below the authorization pair.
            controlOtherField.setBounds(new Rectangle(227, 114, 90, 24));
        }
        return controlOtherField;
    }

    final JButton getControlAddButton() {
        if (controlAddButton == null) {
            controlAddButton = new JButton();
            controlAddButton.setText("添加");
            controlAddButton.setVisible(false);
            controlAddButton.setBounds(new Rectangle(319, 114, 60, 24));
            controlAddButton.addMouseListener(listener_six);
        }
        return controlAddButton;
    }

    final JTextField getManuscriptOtherField() {
        if (manuscriptOtherField == null) {
            manuscriptOtherField = new JTextField();
            manuscriptOtherField.setVisible(false);
            // Manuscript "other" field on the y=140 row of the form-feature box.
            manuscriptOtherField.setBounds(new Rectangle(227, 140, 90, 24));
        }
        return manuscriptOtherField;
    }

    final JButton getManuscriptAddButton() {
        if (manuscriptAddButton == null) {
            manuscriptAddButton = new JButton();
            manuscriptAddButton.setText("添加");
            manuscriptAddButton.setVisible(false);
            manuscriptAddButton.setBounds(new Rectangle(319, 140, 60, 24));
            manuscriptAddButton.addMouseListener(listener_seven);
        }
        return manuscriptAddButton;
    }

    // 档案号
    private JPanel getArchivePage() {
        // Page 1 holds only the archive-number box, which starts at (10, 7).
        if (archivePage == null) {
            archivePage = new JPanel();
            archivePage.setLayout(null);
            archivePage.add(this.getArchivePanel(), null);
        }
        return archivePage;
    }

    final JTextField getSignatureOtherField() {
        if (signatureOtherField == null) {
            signatureOtherField = new JTextField();
            signatureOtherField.setVisible(false);
            // Signature-algorithm "other" field on the y=176 row, beside the 118-pixel algorithm
            // combo.
            signatureOtherField.setBounds(new Rectangle(234, 176, 85, 24));
        }
        return signatureOtherField;
    }

    final JButton getSignatureAddButton() {
        if (signatureAddButton == null) {
            signatureAddButton = new JButton();
            signatureAddButton.setText("添加");
            signatureAddButton.setVisible(false);
            signatureAddButton.setBounds(new Rectangle(320, 176, 60, 24));
            // Hidden at creation. getSignaturePanel adds it without hiding it again, so the
            // getter's setVisible(false) decides its start state.
            signatureAddButton.addMouseListener(listener_eight);
        }
        return signatureAddButton;
    }

    /**
     * Saves only when every collector succeeds, and they run in this fixed order. Each collector
     * appends to xmlList, and returns null after showing its own warning when a required value is
     * missing. The first null stops the save, leaves the dialog open, and does not touch the
     * document's metadata. Each press collects into a new list, so a press after such a warning
     * does not keep what the stopped one collected.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onOk(ActionEvent event) {
        // 清除模式下直接清空所有元数据
        if (bCleardata) {
            // The cast gives the null argument the static type List when clear mode removes all
            // metadata. No collector runs, so the field contents are ignored.
            document.getDocInfo().setMetadata((List) null);
            setVisible(false);
            return;
        }
        // A fresh list each press. The collectors append directly to xmlList, so reusing the old
        // list would keep entries from an earlier, stopped attempt.
        xmlList = new ArrayList<>(0);
        if (getAggregationHierarchyCombobox() == null) {
            return;
        }
        if (collectArchiveNoData() == null) {
            return;
        }
        if (collectContentData() == null) {
            return;
        }
        if (collectFormData() == null) {
            return;
        }
        if (collectElectronicData() == null) {
            return;
        }
        if (collectDigitalData() == null) {
            return;
        }
        if (collectSignatureData() == null) {
            return;
        }
        if (collectStorageData() == null) {
            return;
        }
        if (collectPermissionData() == null) {
            return;
        }
        if (collectOrgPersonData() == null) {
            return;
        }
        if (collectBusinessData() == null) {
            return;
        }
        if (collectRelationData() == null) {
            return;
        }
        // The saved list keeps collector order: the M1 level entry comes first and the relation
        // entries last.
        document.getDocInfo().setMetadata(xmlList);
        setVisible(false);
    }

    /**
     * 收集层次与来源，校验必填项
     *
     * @return xmlList，校验失败时返回 null
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List getAggregationHierarchyCombobox() {
        // The CustomData objects are built with three nulls and then given a name, a type and a
        // value through setters.
        CustomData resources = new CustomData(null, null, null);
        // Worked name: "聚合层次：" has length 5, substring(0, 4) gives "聚合层次", and the name is
        // "M1_聚合层次". fillLevelSource compares against that exact suffix.
        resources.setName("M1_" + hierarchyLabel.getText().substring(0, hierarchyLabel.getText().length() - 1));
        resources.setType("字符");
        // The level is always recorded. The combo is filled at creation and always has a
        // selection, so this entry has no emptiness check.
        resources.setValue(getLevelCombo().getSelectedItem().toString());
        xmlList.add(resources);
        // Each optional source field is trimmed and added only when not empty. For example, "  X
        // " is stored as "X", and a field holding only spaces adds nothing.
        if (getShelfNameField().getText().trim().length() > 0) {
            CustomData resources1 = new CustomData(null, null, null);
            resources1.setName("M3_" + jLabelframeName.getText().substring(0, jLabelframeName.getText().length() - 1));
            resources1.setType("字符");
            resources1.setValue(getShelfNameField().getText().trim());
            xmlList.add(resources1);
        }
        if (getShelfCodeField().getText().trim().length() > 0) {
            CustomData resources1 = new CustomData(null, null, null);
            resources1.setName("M4_" + jLabelframeCode.getText().substring(0, jLabelframeCode.getText().length() - 1));
            resources1.setType("字符");
            resources1.setValue(getShelfCodeField().getText().trim());
            xmlList.add(resources1);
        }
        if (getFondsNameField().getText().trim().length() > 0) {
            CustomData resources1 = new CustomData(null, null, null);
            resources1.setName("M5_" + jLabelholdname.getText().substring(0, jLabelholdname.getText().length() - 1));
            resources1.setType("字符");
            resources1.setValue(getFondsNameField().getText().trim());
            xmlList.add(resources1);
        }
        // The archive unit name is checked last. The M1, M3, M4 and M5 entries are already
        // appended when its absence stops the save, but onOk discards the list then.
        if (getArchiveUnitField().getText().trim().length() > 0) {
            CustomData resources1 = new CustomData(null, null, null);
            resources1.setName("M6_" + jLabelarchiveName.getText().substring(0, jLabelarchiveName.getText().length() - 1));
            resources1.setType("字符");
            resources1.setValue(getArchiveUnitField().getText().trim());
            xmlList.add(resources1);
            return xmlList;
        }
        // With a null parent the warning is centered on screen. It blocks until dismissed, and
        // then null tells onOk to stop.
        JOptionPane.showMessageDialog(null, "立档单位名称不能为空", "提示", JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 档案号
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectArchiveNoData() {
        // Three nested required checks: electronic file number, then archive number, then year.
        // Each failure shows its own message, so only the first missing field is reported.
        if (getEdocNoField().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M7_" + edocNoLabel.getText().substring(0, edocNoLabel.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getEdocNoField().getText().trim());
            xmlList.add(data1);
            if (getArchiveNoField().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M8_" + archiveNoLabel.getText().substring(0, archiveNoLabel.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getArchiveNoField().getText().trim());
                xmlList.add(data2);
                // The fonds number (M9) and catalog number (M10) are optional and are considered
                // only once both outer required fields are present.
                if (getFondsNoField().getText().trim().length() > 0) {
                    CustomData data3 = new CustomData(null, null, null);
                    data3.setName("M9_" + fondsNoLabel.getText().substring(0, fondsNoLabel.getText().length() - 1));
                    data3.setType("字符");
                    data3.setValue(getFondsNoField().getText().trim());
                    xmlList.add(data3);
                }
                if (getCatalogNoField().getText().trim().length() > 0) {
                    CustomData data3 = new CustomData(null, null, null);
                    data3.setName("M10_" + catalogNoLabel.getText().substring(0, catalogNoLabel.getText().length() - 1));
                    data3.setType("字符");
                    data3.setValue(getCatalogNoField().getText().trim());
                    xmlList.add(data3);
                }
                // The year gates the rest of the archive page: the retention period and M13–M20
                // are collected only when a year was entered.
                if (getYearField().getText().trim().length() > 0) {
                    CustomData data3 = new CustomData(null, null, null);
                    data3.setName("M11_" + yearLabel.getText().substring(0, yearLabel.getText().length() - 1));
                    // The year is stored with type "数值". The digit-only key listener on the field
                    // is the only restriction shown on its content.
                    data3.setType("数值");
                    data3.setValue(getYearField().getText().trim());
                    xmlList.add(data3);
                    // "[其他]" swaps the value source to the free-text field. Both branches use the
                    // name M12, so the saved entry looks the same whichever branch ran.
                    if (getRetentionCombo().getSelectedItem().equals("[其他]")) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M12_" + retentionLabel.getText().substring(0, retentionLabel.getText().length() - 1));
                        data4.setType("字符");
                        // The other-field text is stored even when it is blank. This path makes no
                        // emptiness check, unlike the optional fields.
                        data4.setValue(getRetentionOtherField().getText().trim());
                        xmlList.add(data4);
                    } else {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M12_" + retentionLabel.getText().substring(0, retentionLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getRetentionCombo().getSelectedItem().toString());
                        xmlList.add(data4);
                    }
                    if (getOrgField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M13_" + orgOrIssueLabel.getText().substring(0, orgOrIssueLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getOrgField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getCategoryField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M14_" + typeLabel.getText().substring(0, typeLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getCategoryField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getRoomVolField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M15_" + officeFileNoLabel.getText().substring(0, officeFileNoLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getRoomVolField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getShelfVolField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M16_" + frameFileNoLabel.getText().substring(0, frameFileNoLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getShelfVolField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getRoomPieceField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M17_" + officeNoLabel.getText().substring(0, officeNoLabel.getText().length() - 1));
                        // The room and shelf piece numbers (M17, M18) are typed "数值", while the
                        // room and shelf volume numbers and the document sequence are typed "字符".
                        data4.setType("数值");
                        data4.setValue(getRoomPieceField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getShelfPieceField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M18_" + frameNoLabel.getText().substring(0, frameNoLabel.getText().length() - 1));
                        data4.setType("数值");
                        data4.setValue(getShelfPieceField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getDocSeqField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M19_" + docNoLabel.getText().substring(0, docNoLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getDocSeqField().getText().trim());
                        xmlList.add(data4);
                    }
                    if (getPageNoField().getText().trim().length() > 0) {
                        CustomData data4 = new CustomData(null, null, null);
                        data4.setName("M20_" + pageNoLabel.getText().substring(0, pageNoLabel.getText().length() - 1));
                        data4.setType("字符");
                        data4.setValue(getPageNoField().getText().trim());
                        xmlList.add(data4);
                    }
                    return xmlList;
                }
                // A missing year is reported only after the electronic file number and archive
                // number have passed, and those two entries are already appended.
                JOptionPane.showMessageDialog(null, "年度不能为空", "提示", JOptionPane.WARNING_MESSAGE);
                return null;
            }
            JOptionPane.showMessageDialog(null, "档号不能为空", "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        JOptionPane.showMessageDialog(null, "电子文件号不能为空", "提示", JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 内容描述
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectContentData() {
        // The title is the single required content field. Everything else on the page is collected
        // only when the title is present, and the collector returns null otherwise.
        if (getLabelTitleDivide().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M22_" + jLabelTitle.getText().substring(0, jLabelTitle.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getLabelTitleDivide().getText().trim());
            xmlList.add(data1);
            if (getParallelTitle().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M23_" + jLabelParallelTitle.getText().substring(0, jLabelParallelTitle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getParallelTitle().getText().trim());
                xmlList.add(data2);
            }
            if (getSubTitleDivide().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M24_" + jLabelSubTitle.getText().substring(0, jLabelSubTitle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getSubTitleDivide().getText().trim());
                xmlList.add(data2);
            }
            if (getDescribeTitle().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M25_" + jLabelDescribeTitle.getText().substring(0, jLabelDescribeTitle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getDescribeTitle().getText().trim());
                xmlList.add(data2);
            }
            if (getSubjectWordDivide().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M26_" + jLabelSubjectWord.getText().substring(0, jLabelSubjectWord.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getSubjectWordDivide().getText().trim());
                xmlList.add(data2);
            }
            if (getKeywordDivide().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M27_" + jLabelKeyword.getText().substring(0, jLabelKeyword.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getKeywordDivide().getText().trim());
                xmlList.add(data2);
            }
            if (getPersonDivide().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M28_" + jLabelPersonTitle.getText().substring(0, jLabelPersonTitle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getPersonDivide().getText().trim());
                xmlList.add(data2);
            }
            if (getAbstract().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M29_" + jLabelAbstract.getText().substring(0, jLabelAbstract.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getAbstract().getText().trim());
                xmlList.add(data2);
            }
            if (getClassNo().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M30_" + jLabelclassNo.getText().substring(0, jLabelclassNo.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getClassNo().getText().trim());
                xmlList.add(data2);
            }
            if (getFileNum().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M31_" + jLabelfileNum.getText().substring(0, jLabelfileNum.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getFileNum().getText().trim());
                xmlList.add(data2);
            }
            if (getResponsible().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M32_" + jLabelResponsible.getText().substring(0, jLabelResponsible.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getResponsible().getText().trim());
                xmlList.add(data2);
            }
            if (getDate().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M33_" + jLabelDate.getText().substring(0, jLabelDate.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getDate().getText().trim());
                xmlList.add(data2);
            }
            // File style always yields an M34 entry: the "other" text when "[其他]" is chosen,
            // otherwise the selected item's text, for example "通知".
            if (getJtextFileStyle().getSelectedItem().equals("[其他]")) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M34_" + jLabelFileStyle.getText().substring(0, jLabelFileStyle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextOther().getText().trim());
                xmlList.add(data2);
            } else {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M34_" + jLabelFileStyle.getText().substring(0, jLabelFileStyle.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJtextFileStyle().getSelectedItem().toString());
                xmlList.add(data2);
            }
            // Urgency follows the same rule: M35 holds jTextHJ's trimmed text when "[其他]" is
            // selected, otherwise the chosen item such as "特急".
            if (getJTextDjcd().getSelectedItem().equals("[其他]")) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M35_" + jLabelDjcd.getText().substring(0, jLabelDjcd.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextHJ().getText().trim());
                xmlList.add(data2);
            } else {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M35_" + jLabelDjcd.getText().substring(0, jLabelDjcd.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextDjcd().getSelectedItem().toString());
                xmlList.add(data2);
            }
            if (getJTextfieldZs().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M36_" + jLabelZs.getText().substring(0, jLabelZs.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextfieldZs().getText().trim());
                xmlList.add(data2);
            }
            if (getJTextfieldCs().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M37_" + jLabelCs.getText().substring(0, jLabelCs.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextfieldCs().getText().trim());
                xmlList.add(data2);
            }
            // Checks for a selection, not for text. With the five fixed items there is always a
            // selection, so M38 is always written, "公开" by default.
            if (getJTextSecurityLabel().getSelectedIndex() >= 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M38_" + jLabelSecurity.getText().substring(0, jLabelSecurity.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextSecurityLabel().getSelectedItem().toString());
                xmlList.add(data2);
            }
            if (getBmqx().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M39_" + jLabelBmqx.getText().substring(0, jLabelBmqx.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getBmqx().getText().trim());
                xmlList.add(data2);
            }
            return xmlList;
        }
        JOptionPane.showMessageDialog(null, "题名不能为空", "提示", JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 形式特征
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectFormData() {
        // File combination type (M41) is always recorded from its two-item combo, "单件" by default.
        CustomData data1 = new CustomData(null, null, null);
        data1.setName("M41_" + fileCombinationLabel.getText().substring(0, fileCombinationLabel.getText().length() - 1));
        data1.setType("字符");
        data1.setValue(getFileCombinationCombo().getSelectedItem().toString());
        xmlList.add(data1);
        // Piece count is optional for the "文件" level but required for "案卷". The check reads
        // levelCombo from page 0.
        if (getPieceCountField().getText().trim().length() > 0) {
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M42_" + pieceCountLabel.getText().substring(0, pieceCountLabel.getText().length() - 1));
            data2.setType("数值");
            data2.setValue(getPieceCountField().getText().trim());
            xmlList.add(data2);
        } else if (getLevelCombo().getSelectedItem().equals("案卷")) {
            // Reached only when the piece count is blank. With level "案卷" the save stops, and the
            // message includes the label's full text, colon included.
            JOptionPane.showMessageDialog(null,
                    "当聚合层次的值为“案卷”时，" + pieceCountLabel.getText() + "元素必填", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // Page count is required at either level. Language and manuscript are collected only
        // inside this branch, after the page count passes.
        if (getPageCountField().getText().trim().length() > 0) {
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M43_" + pageCountLabel.getText().substring(0, pageCountLabel.getText().length() - 1));
            data2.setType("数值");
            data2.setValue(getPageCountField().getText().trim());
            xmlList.add(data2);
            // The language field starts as "汉语", so M44 is written unless the user clears it.
            if (getLanguageField().getText().trim().length() > 0) {
                CustomData data3 = new CustomData(null, null, null);
                data3.setName("M44_" + languageLabel.getText().substring(0, languageLabel.getText().length() - 1));
                data3.setType("字符");
                data3.setValue(getLanguageField().getText().trim());
                xmlList.add(data3);
            }
            // "[其他]" is accepted as a selection but refused on save. The user must pick a real
            // item, or one added through the add button, before the form passes.
            if (getManuscriptCombo().getSelectedItem().equals("[其他]")) {
                JOptionPane.showMessageDialog(null,
                        manuscriptLabel.getText().substring(0, manuscriptLabel.getText().length() - 1)
                                + "不能选择为“其他”，请重新选择",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return null;
            }
            CustomData data3 = new CustomData(null, null, null);
            data3.setName("M45_" + manuscriptLabel.getText().substring(0, manuscriptLabel.getText().length() - 1));
            data3.setType("字符");
            data3.setValue(getManuscriptCombo().getSelectedItem().toString());
            xmlList.add(data3);
            return xmlList;
        }
        // A blank page count stops the save whatever the level. The message names both levels for
        // that reason.
        JOptionPane.showMessageDialog(null,
                "当聚合层次的值为“案卷”或“文件”时，" + pageCountLabel.getText() + "元素必填", "提示",
                JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 电子属性
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectElectronicData() {
        // Format info (M47), creating program (M50) and system description (M51) are optional. The
        // file name and size are required only at the "文件" level.
        if (getJTextformatInfo().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M47_" + jLabelformatInfo.getText().substring(0, jLabelformatInfo.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextformatInfo().getText().trim());
            xmlList.add(data1);
        }
        if (getJTextCompurerName().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M48_" + jLabelCompurerName.getText().substring(0, jLabelCompurerName.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextCompurerName().getText().trim());
            xmlList.add(data1);
        } else if (getLevelCombo().getSelectedItem().equals("文件")) {
            JOptionPane.showMessageDialog(null,
                    "当聚合层次的值为“文件”时，"
                            + jLabelCompurerName.getText().substring(0, jLabelCompurerName.getText().length() - 1)
                            + "元素必填",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        if (getJTextComputerSize().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M49_" + jLabelCompurerSize.getText().substring(0, jLabelCompurerSize.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextComputerSize().getText().trim());
            xmlList.add(data1);
        } else if (getLevelCombo().getSelectedItem().equals("文件")) {
            JOptionPane.showMessageDialog(null,
                    "当聚合层次的值为“文件”时，"
                            + jLabelCompurerSize.getText().substring(0, jLabelCompurerSize.getText().length() - 1)
                            + "元素必填",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        if (getJTextWriterProcedure().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M50_" + jLabelWriterProcedure.getText().substring(0, jLabelWriterProcedure.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextWriterProcedure().getText().trim());
            xmlList.add(data1);
        }
        if (getJTextInfoSystemDesc().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M51_" + jLabelInfoSystemDesc.getText().substring(0, jLabelInfoSystemDesc.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextInfoSystemDesc().getText().trim());
            xmlList.add(data1);
        }
        return xmlList;
    }

    // 数字化属性
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectDigitalData() {
        // The object form (M53) and compression scheme (M56) are optional. The resolution's
        // requirement depends on the business action chosen on page 6.
        if (getJTextStyle().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M53_" + jLabelStyle.getText().substring(0, jLabelStyle.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextStyle().getText().trim());
            xmlList.add(data1);
        }
        if (getJTextFieldResolution().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M54_" + jLabelresolution.getText().substring(0, jLabelresolution.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextFieldResolution().getText().trim());
            xmlList.add(data1);
        } else if (getBusinessActionCombo().getSelectedItem().equals("扫描")
                || getBusinessActionCombo().getSelectedItem().equals("缩微")) {
            JOptionPane.showMessageDialog(null,
                    "当电子文件由扫描或缩微影像转换形成时，"
                            + jLabelresolution.getText().substring(0, jLabelresolution.getText().length() - 1)
                            + "元素必填",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // Scan colour mode (M55) is always stored, "黑白二值" by default, even for documents that were
        // never scanned.
        CustomData data1 = new CustomData(null, null, null);
        data1.setName("M55_" + jLabelScanColour.getText().substring(0, jLabelScanColour.getText().length() - 1));
        data1.setType("字符");
        data1.setValue(getJTextScanColour().getSelectedItem().toString());
        xmlList.add(data1);
        if (getJTextCompressionProgram().getText().trim().length() > 0) {
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M56_" + jLabelCompressionProgram.getText().substring(0, jLabelCompressionProgram.getText().length() - 1));
            data2.setType("字符");
            data2.setValue(getJTextCompressionProgram().getText().trim());
            xmlList.add(data2);
        }
        return xmlList;
    }

    // 电子签名
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectSignatureData() {
        // A non-empty signature rule turns on the signature chain. The time is always recorded,
        // the signer is optional, and the signature result and certificate are required in turn.
        if (getJTextFieldRuler().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M58_" + jPanelLabelRuler.getText().substring(0, jPanelLabelRuler.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextFieldRuler().getText().trim());
            xmlList.add(data1);
            String s = "";
            String dateText;
            try {
                // The spinner value is cast to Date and formatted as "yyyy-MM-dd", so 12 April
                // 2012 at any hour is saved as "2012-04-12". A failed cast or a null value lands
                // in the catch.
                Date date = (Date) getJTextFieldScribing().getValue();
                dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null,
                        jLabelScribing.getText().substring(0, jLabelScribing.getText().length() - 1)
                                + "格式错误！正确格式例如：1985-04-12T10:15:30",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return null;
            }
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M59_" + jLabelScribing.getText().substring(0, jLabelScribing.getText().length() - 1));
            // Typed "日期时间", although only the date part is kept. collectBusinessData stores its
            // own date with type "字符".
            data2.setType("日期时间");
            data2.setValue(dateText);
            xmlList.add(data2);
            if (getJTextFieldsignatory().getText().trim().length() > 0) {
                CustomData data3 = new CustomData(null, null, null);
                data3.setName("M60_" + jLabelsignatory.getText().substring(0, jLabelsignatory.getText().length() - 1));
                data3.setType("字符");
                data3.setValue(getJTextFieldsignatory().getText().trim());
                xmlList.add(data3);
            }
            // The signature result must be present before the certificate is checked, and the
            // certificate before the citation and algorithm.
            if (getJTextFieldxinxiAbstract().getText().trim().length() > 0) {
                CustomData data3 = new CustomData(null, null, null);
                data3.setName("M61_" + jLabelSignatureDate.getText().substring(0, jLabelSignatureDate.getText().length() - 1));
                data3.setType("字符");
                data3.setValue(getJTextFieldxinxiAbstract().getText().trim());
                xmlList.add(data3);
                // With a certificate present, the citation (M63) is optional. The algorithm is
                // always written, but it cannot be "[其他]".
                if (getJTextFieldCertificate().getText().trim().length() > 0) {
                    CustomData data4 = new CustomData(null, null, null);
                    data4.setName("M62_" + jLabelCertificate.getText().substring(0, jLabelCertificate.getText().length() - 1));
                    data4.setType("字符");
                    data4.setValue(getJTextFieldCertificate().getText().trim());
                    xmlList.add(data4);
                    if (getJTextFieldVITD().getText().trim().length() > 0) {
                        CustomData data5 = new CustomData(null, null, null);
                        data5.setName("M63_" + jLabelVITD.getText().substring(0, jLabelVITD.getText().length() - 1));
                        data5.setType("字符");
                        data5.setValue(getJTextFieldVITD().getText().trim());
                        xmlList.add(data5);
                    }
                    // As with the manuscript, "[其他]" is refused at save time. M58–M63 are already
                    // appended when this stops the save.
                    if (getJtextZhaiyao().getSelectedItem().equals("[其他]")) {
                        JOptionPane.showMessageDialog(null,
                                jLabelAbstractResult.getText().substring(0, jLabelAbstractResult.getText().length() - 1)
                                        + "不能选为“其他”，请重新选择",
                                "提示", JOptionPane.WARNING_MESSAGE);
                        return null;
                    }
                    CustomData data5 = new CustomData(null, null, null);
                    data5.setName("M64_" + jLabelAbstractResult.getText().substring(0, jLabelAbstractResult.getText().length() - 1));
                    data5.setType("字符");
                    data5.setValue(getJtextZhaiyao().getSelectedItem().toString());
                    xmlList.add(data5);
                    return xmlList;
                }
                JOptionPane.showMessageDialog(null,
                        "当选用电子签名元素时，"
                                + jLabelCertificate.getText().substring(0, jLabelCertificate.getText().length() - 1)
                                + "元素必填",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return null;
            }
            JOptionPane.showMessageDialog(null,
                    "当选用电子签名元素时，"
                            + jLabelSignatureDate.getText().substring(0, jLabelSignatureDate.getText().length() - 1)
                            + "元素必填",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // With the rule blank, the signature section is skipped only if the signer, result,
        // certificate and citation are all blank. The spinner and the algorithm combo are not
        // checked, because they always hold a value.
        if (getJTextFieldsignatory().getText().trim().length() == 0
                && getJTextFieldxinxiAbstract().getText().trim().length() == 0
                && getJTextFieldCertificate().getText().trim().length() == 0
                && getJTextFieldVITD().getText().trim().length() == 0) {
            return xmlList;
        }
        // Reached when the rule is blank but some other signature text was typed. This enforces
        // that the rule comes with any signature data.
        JOptionPane.showMessageDialog(null,
                "当选用电子签名元素时，"
                        + jPanelLabelRuler.getText().substring(0, jPanelLabelRuler.getText().length() - 1)
                        + "元素必填",
                "提示", JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 存储位置
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectStorageData() {
        // The current location is optional and is collected before the required offline carrier
        // number is checked.
        if (getJTextWLAddress().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M66_" + jIcoLabelWLAddress.getText().substring(0, jIcoLabelWLAddress.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextWLAddress().getText().trim());
            xmlList.add(data1);
        }
        // The offline carrier number is required. The carrier address (M68) and microfilm number
        // (M69) are gathered only when it is present.
        if (getJTextLpjzbh().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M67_" + jIcoLabelLPJZBH.getText().substring(0, jIcoLabelLPJZBH.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getJTextLpjzbh().getText().trim());
            xmlList.add(data1);
            if (getJTextLjzCm().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M68_" + jIcoLabelLAjzCm.getText().substring(0, jIcoLabelLAjzCm.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextLjzCm().getText().trim());
                xmlList.add(data2);
            }
            if (getJTextLSwh().getText().trim().length() > 0) {
                CustomData data2 = new CustomData(null, null, null);
                data2.setName("M69_" + jIcoLabelMini.getText().substring(0, jIcoLabelMini.getText().length() - 1));
                data2.setType("字符");
                data2.setValue(getJTextLSwh().getText().trim());
                xmlList.add(data2);
            }
            return xmlList;
        }
        // The message is built from the label, for example "脱机载体编号为必填项", so it follows any change
        // to the label text.
        JOptionPane.showMessageDialog(null,
                jIcoLabelLPJZBH.getText().substring(0, jIcoLabelLPJZBH.getText().length() - 1) + "为必填项", "提示",
                JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 权限管理
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectPermissionData() {
        // The rights statement (M71) and authorized party (M72) are optional. The two combos below
        // always yield entries unless set to "[其他]".
        if (getTextFieldSerSerialNumber().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M71_" + jIcoLabelSerialNumber.getText().substring(0, jIcoLabelSerialNumber.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getTextFieldSerSerialNumber().getText().trim());
            xmlList.add(data1);
        }
        if (getTextPartInPerson().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M72_" + jIcoLabelPartInPerson.getText().substring(0, jIcoLabelPartInPerson.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getTextPartInPerson().getText().trim());
            xmlList.add(data1);
        }
        // "[其他]" for the authorization action stops the save. M71 and M72 may already be in the
        // list, but onOk discards it.
        if (getAuthorizationActionCombo().getSelectedItem().equals("[其他]")) {
            JOptionPane.showMessageDialog(null,
                    jIcoLabelType.getText().substring(0, jIcoLabelType.getText().length() - 1)
                            + "不能选为“其他”，请重新选择",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        CustomData data1 = new CustomData(null, null, null);
        data1.setName("M73_" + jIcoLabelType.getText().substring(0, jIcoLabelType.getText().length() - 1));
        data1.setType("字符");
        data1.setValue(getAuthorizationActionCombo().getSelectedItem().toString());
        xmlList.add(data1);
        // The control flag is checked after the authorization action has been appended, so the
        // first refusal shown is always the authorization one.
        if (getControlFlagCombo().getSelectedItem().equals("[其他]")) {
            JOptionPane.showMessageDialog(null,
                    jIcoLabelDesc.getText().substring(0, jIcoLabelDesc.getText().length() - 1)
                            + "不能选为“其他”，请重新选择",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        CustomData data2 = new CustomData(null, null, null);
        data2.setName("M74_" + jIcoLabelDesc.getText().substring(0, jIcoLabelDesc.getText().length() - 1));
        data2.setType("字符");
        data2.setValue(getControlFlagCombo().getSelectedItem().toString());
        xmlList.add(data2);
        return xmlList;
    }

    // 机构人员实体
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectOrgPersonData() {
        // The organisation/person type (M76) is always stored; "单位" is the default.
        CustomData data1 = new CustomData(null, null, null);
        data1.setName("M76_" + orgPersonTypeLabel.getText().substring(0, orgPersonTypeLabel.getText().length() - 1));
        data1.setType("字符");
        data1.setValue(getOrgPersonTypeCombo().getSelectedItem().toString());
        xmlList.add(data1);
        // The name is required. The organisation code (M78) and position (M79) are stored only
        // alongside a name.
        if (getOrgPersonNameField().getText().trim().length() > 0) {
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M77_" + orgPersonNameLabel.getText().substring(0, orgPersonNameLabel.getText().length() - 1));
            data2.setType("字符");
            data2.setValue(getOrgPersonNameField().getText().trim());
            xmlList.add(data2);
            if (getOrgCodeField().getText().trim().length() > 0) {
                CustomData data3 = new CustomData(null, null, null);
                data3.setName("M78_" + orgCodeLabel.getText().substring(0, orgCodeLabel.getText().length() - 1));
                data3.setType("字符");
                data3.setValue(getOrgCodeField().getText().trim());
                xmlList.add(data3);
            }
            if (getPositionField().getText().trim().length() > 0) {
                CustomData data3 = new CustomData(null, null, null);
                data3.setName("M79_" + positionLabel.getText().substring(0, positionLabel.getText().length() - 1));
                data3.setType("字符");
                data3.setValue(getPositionField().getText().trim());
                xmlList.add(data3);
            }
            return xmlList;
        }
        JOptionPane.showMessageDialog(null,
                orgPersonNameLabel.getText().substring(0, orgPersonNameLabel.getText().length() - 1) + "为必填项", "提示",
                JOptionPane.WARNING_MESSAGE);
        return null;
    }

    // 业务实体
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectBusinessData() {
        // The business status (M80) is always stored; "历史行为" is the default.
        CustomData data1 = new CustomData(null, null, null);
        data1.setName("M80_" + businessStatusLabel.getText().substring(0, businessStatusLabel.getText().length() - 1));
        data1.setType("字符");
        data1.setValue(getBusinessStatusCombo().getSelectedItem().toString());
        xmlList.add(data1);
        // "[其他]" as the business action is refused. An action added to the list before "[其他]" is
        // accepted.
        if (getBusinessActionCombo().getSelectedItem().equals("[其他]")) {
            JOptionPane.showMessageDialog(null,
                    businessActionLabel.getText().substring(0, businessActionLabel.getText().length() - 1)
                            + "不能选为“其他”，请重新选择",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        CustomData data2 = new CustomData(null, null, null);
        data2.setName("M81_" + businessActionLabel.getText().substring(0, businessActionLabel.getText().length() - 1));
        data2.setType("字符");
        data2.setValue(getBusinessActionCombo().getSelectedItem().toString());
        xmlList.add(data2);
        String s = "";
        String dateText;
        try {
            // Same conversion as the signature time: any failure to cast or format the spinner
            // value shows the warning and stops the save.
            Date date = (Date) getActionTimeSpinner().getValue();
            dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,
                    actionTimeLabel.getText().substring(0, actionTimeLabel.getText().length() - 1)
                            + "格式错误!正确格式例如：1985-04-12T10:15:30",
                    "提示", JOptionPane.WARNING_MESSAGE);
            return null;
        }
        CustomData data3 = new CustomData(null, null, null);
        data3.setName("M82_" + actionTimeLabel.getText().substring(0, actionTimeLabel.getText().length() - 1));
        // Unlike the signature time's "日期时间", the action time is typed "字符", but its value has the
        // same "yyyy-MM-dd" form.
        data3.setType("字符");
        data3.setValue(dateText);
        xmlList.add(data3);
        if (getActionBasisField().getText().trim().length() > 0) {
            CustomData data4 = new CustomData(null, null, null);
            data4.setName("M83_" + actionBasisLabel.getText().substring(0, actionBasisLabel.getText().length() - 1));
            data4.setType("字符");
            data4.setValue(getActionBasisField().getText().trim());
            xmlList.add(data4);
        }
        if (getActionDescField().getText().trim().length() > 0) {
            CustomData data4 = new CustomData(null, null, null);
            data4.setName("M84_" + actionDescLabel.getText().substring(0, actionDescLabel.getText().length() - 1));
            data4.setType("字符");
            data4.setValue(getActionDescField().getText().trim());
            xmlList.add(data4);
        }
        return xmlList;
    }

    // 实体关系
    @SuppressWarnings({"rawtypes", "unchecked"})
    private List collectRelationData() {
        // The entity identifier is required. The relation type (M86) and relation (M87) are
        // recorded only when it is present, and the description (M88) is optional.
        if (getEntityIdField().getText().trim().length() > 0) {
            CustomData data1 = new CustomData(null, null, null);
            data1.setName("M85_" + entityIdLabel.getText().substring(0, entityIdLabel.getText().length() - 1));
            data1.setType("字符");
            data1.setValue(getEntityIdField().getText().trim());
            xmlList.add(data1);
            CustomData data2 = new CustomData(null, null, null);
            data2.setName("M86_" + relationTypeLabel.getText().substring(0, relationTypeLabel.getText().length() - 1));
            data2.setType("字符");
            data2.setValue(getRelationTypeCombo().getSelectedItem().toString());
            xmlList.add(data2);
            // The relation type is appended before this check, so a refused "[其他]" relation leaves
            // M85 and M86 in a list that onOk then discards.
            if (getRelationCombo().getSelectedItem().equals("[其他]")) {
                JOptionPane.showMessageDialog(null,
                        relationLabel.getText().substring(0, relationLabel.getText().length() - 1)
                                + "不能选为“其他”，请重新选择",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return null;
            }
            CustomData data3 = new CustomData(null, null, null);
            data3.setName("M87_" + relationLabel.getText().substring(0, relationLabel.getText().length() - 1));
            data3.setType("字符");
            data3.setValue(getRelationCombo().getSelectedItem().toString());
            xmlList.add(data3);
            if (getRelationDescField().getText().trim().length() > 0) {
                CustomData data4 = new CustomData(null, null, null);
                data4.setName("M88_" + relationDescLabel.getText().substring(0, relationDescLabel.getText().length() - 1));
                data4.setType("字符");
                data4.setValue(getRelationDescField().getText().trim());
                xmlList.add(data4);
            }
            return xmlList;
        }
        JOptionPane.showMessageDialog(null,
                entityIdLabel.getText().substring(0, entityIdLabel.getText().length() - 1) + "为必填项", "提示",
                JOptionPane.WARNING_MESSAGE);
        return null;
    }

    /**
     * 用文档中已有的元数据填充界面
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fillMatemanData() {
        // Reads the document's stored list once. A null list leaves every control at its built-in
        // default.
        List list = document.getDocInfo().getMetadata();
        if (list == null) {
            return;
        }
        if (list.size() < 0) {
            return;
        }
        // Each element is cast to CustomData. An element of another type would fail with a
        // ClassCastException.
        for (CustomData data : (List<CustomData>) list) {
            fillData(data);
        }
    }

    /**
     * Every entry is offered to all twelve fillers. Each filler returns after its first matching
     * name, and entries whose names match none are ignored.
     */
    private void fillData(CustomData data) {
        fillLevelSource(data);
        fillArchiveNo(data);
        fillContent(data);
        fillForm(data);
        fillElectronic(data);
        fillDigital(data);
        fillSignature(data);
        fillStorage(data);
        fillPermission(data);
        fillOrgPerson(data);
        fillBusiness(data);
        fillRelation(data);
    }

    private void fillLevelSource(CustomData data) {
        // endsWith, not equals, is used, so a stored name carrying a prefix before "M1_聚合层次" still
        // matches.
        if (data.getName().endsWith("M1_聚合层次")) {
            // On a non-editable combo, setSelectedItem with a value that is not in the list leaves
            // the selection unchanged, so an unknown level keeps "文件".
            getLevelCombo().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M3_档案馆名称")) {
            getShelfNameField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M4_档案馆代码")) {
            getShelfCodeField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M5_全宗名称")) {
            getFondsNameField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M6_立档单位名称")) {
            getArchiveUnitField().setText(data.getValue());
            return;
        }
    }

    private void fillArchiveNo(CustomData data) {
        if (data.getName().endsWith("M7_电子文件号")) {
            getEdocNoField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M8_档号")) {
            getArchiveNoField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M9_全宗号")) {
            getFondsNoField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M10_目录号")) {
            getCatalogNoField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M11_年度")) {
            getYearField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M12_保管期限")) {
            // The loop selects each retention item in turn to compare it. Every selection change
            // can fire the combo's item listener, and the loop leaves "[其他]", the last item,
            // selected.
            int notFound = 1;
            for (int index = 0; index < getRetentionCombo().getItemCount(); index++) {
                getRetentionCombo().setSelectedIndex(index);
                if (getRetentionCombo().getSelectedItem().equals(data.getValue())) {
                    notFound = 0;
                }
            }
            // Worked case: a stored "5年" matches no item, so "[其他]" is selected, the other field
            // is shown and it receives "5年". The collector reads that field back for the same
            // value.
            if (notFound != 0) {
                getRetentionCombo().setSelectedItem("[其他]");
                getRetentionOtherField().setVisible(true);
                getRetentionOtherField().setText(data.getValue());
            } else {
                // On a match the loop has left "[其他]" selected, so this call moves the selection
                // back to the stored item, for example "30年".
                getRetentionCombo().setSelectedItem(data.getValue());
            }
            return;
        }
        if (data.getName().endsWith("M13_机构或问题")) {
            getOrgField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M14_类别号")) {
            getCategoryField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M15_室编案卷号")) {
            getRoomVolField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M16_馆编案卷号")) {
            getShelfVolField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M17_室编件号")) {
            getRoomPieceField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M18_馆编件号")) {
            getShelfPieceField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M19_文档序号")) {
            getDocSeqField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M20_页号")) {
            getPageNoField().setText(data.getValue());
            return;
        }
    }

    private void fillContent(CustomData data) {
        if (data.getName().endsWith("M22_题名")) {
            getLabelTitleDivide().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M23_并列题名")) {
            getParallelTitle().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M24_副题名")) {
            getSubTitleDivide().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M25_说明题名文字")) {
            getDescribeTitle().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M26_主题词")) {
            getSubjectWordDivide().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M27_关键词")) {
            getKeywordDivide().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M28_人名")) {
            getPersonDivide().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M29_摘要")) {
            getAbstract().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M30_分类号")) {
            getClassNo().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M31_文件编号")) {
            getFileNum().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M32_责任者")) {
            getResponsible().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M33_日期")) {
            getDate().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M34_文种")) {
            int notFound = 1;
            // Same scan as for retention: file-style values not in the list end up under "[其他]"
            // with the text in jTextOther.
            for (int index = 0; index < getJtextFileStyle().getItemCount(); index++) {
                getJtextFileStyle().setSelectedIndex(index);
                if (getJtextFileStyle().getSelectedItem().equals(data.getValue())) {
                    notFound = 0;
                }
            }
            if (notFound != 0) {
                getJtextFileStyle().setSelectedItem("[其他]");
                getJTextOther().setVisible(true);
                getJTextOther().setText(data.getValue());
            } else {
                getJtextFileStyle().setSelectedItem(data.getValue());
            }
            return;
        }
        if (data.getName().endsWith("M35_紧急程度")) {
            int notFound = 1;
            // Urgency uses the same scan. An unmatched value such as "特快" makes "[其他]" the
            // selection and is written into jTextHJ, which is shown.
            for (int index = 0; index < getJTextDjcd().getItemCount(); index++) {
                getJTextDjcd().setSelectedIndex(index);
                if (getJTextDjcd().getSelectedItem().equals(data.getValue())) {
                    notFound = 0;
                }
            }
            if (notFound != 0) {
                getJTextDjcd().setSelectedItem("[其他]");
                getJTextHJ().setVisible(true);
                getJTextHJ().setText(data.getValue());
            } else {
                getJTextDjcd().setSelectedItem(data.getValue());
            }
            return;
        }
        if (data.getName().endsWith("M36_主送")) {
            getJTextfieldZs().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M37_抄送")) {
            getJTextfieldCs().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M38_密级")) {
            // A stored security level outside the five fixed items leaves the combo on its current
            // selection, because the combo is not editable.
            getJTextSecurityLabel().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M39_保密期限")) {
            getBmqx().setText(data.getValue());
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillForm(CustomData data) {
        if (data.getName().endsWith("M41_文件组合类型")) {
            getFileCombinationCombo().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M42_件数")) {
            getPieceCountField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M43_页数")) {
            getPageCountField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M44_语种")) {
            getLanguageField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M45_稿本")) {
            // The manuscript match is found with getItemAt and no selection changes. After a
            // failed search index equals the item count, 7 for the built-in list.
            int found = 0;
            int index;
            for (index = 0; index < getManuscriptCombo().getItemCount(); index++) {
                if (data.getValue().equals(getManuscriptCombo().getItemAt(index))) {
                    found = 1;
                    break;
                }
            }
            // 值不在下拉项中时，插入到“[其他]”之前
            if (found == 0) {
                // Worked case: the value "手稿" is absent, so index is 7, the insert goes to
                // position 6 and shifts "[其他]" to 7. The next call then selects the new item.
                getManuscriptCombo().insertItemAt(data.getValue(), index - 1);
            }
            getManuscriptCombo().setSelectedItem(data.getValue());
            return;
        }
    }

    private void fillElectronic(CustomData data) {
        if (data.getName().endsWith("M47_格式信息")) {
            getJTextformatInfo().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M48_计算机文件名")) {
            getJTextCompurerName().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M49_计算机文件大小")) {
            getJTextComputerSize().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M50_文档创建程序")) {
            getJTextWriterProcedure().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M51_信息系统描述")) {
            getJTextInfoSystemDesc().setText(data.getValue());
            return;
        }
    }

    private void fillDigital(CustomData data) {
        if (data.getName().endsWith("M53_数字化对象形态")) {
            getJTextStyle().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M54_扫描分辨率")) {
            getJTextFieldResolution().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M55_扫描色彩模式")) {
            getJTextScanColour().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M56_图像压缩方案")) {
            getJTextCompressionProgram().setText(data.getValue());
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillSignature(CustomData data) {
        if (data.getName().endsWith("M58_签名规则")) {
            getJTextFieldRuler().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M59_签名时间")) {
            try {
                // Parses "yyyy-MM-dd" into a local-midnight Date. A value that does not start in
                // that form raises ParseException.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.getValue());
                getJTextFieldScribing().setValue(date);
            } catch (ParseException e) {
                // On a parse error the error is only logged, so the spinner keeps its current
                // value, the date on which its SpinnerDateModel was created.
                log.error(e.getMessage());
            }
            return;
        }
        if (data.getName().endsWith("M60_签名人")) {
            getJTextFieldsignatory().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M61_签名结果")) {
            getJTextFieldxinxiAbstract().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M62_证书")) {
            getJTextFieldCertificate().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M63_证书引证")) {
            getJTextFieldVITD().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M64_签名算法标识")) {
            // Same insert-before-last logic as the manuscript. With the six built-in items a
            // missing value goes to index 5, just before "[其他]".
            int found = 0;
            int index;
            for (index = 0; index < getJtextZhaiyao().getItemCount(); index++) {
                if (getJtextZhaiyao().getItemAt(index).equals(data.getValue())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                getJtextZhaiyao().insertItemAt(data.getValue(), index - 1);
            }
            getJtextZhaiyao().setSelectedItem(data.getValue());
            return;
        }
    }

    private void fillStorage(CustomData data) {
        if (data.getName().endsWith("M66_当前位置")) {
            getJTextWLAddress().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M67_脱机载体编号")) {
            getJTextLpjzbh().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M68_脱机载体存址")) {
            getJTextLjzCm().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M69_缩微号")) {
            getJTextLSwh().setText(data.getValue());
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillPermission(CustomData data) {
        if (data.getName().endsWith("M71_知识产权说明")) {
            getTextFieldSerSerialNumber().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M72_授权对象")) {
            getTextPartInPerson().setText(data.getValue());
            return;
        }
        // Authorization action: with five built-in items, a missing value is inserted at index 4,
        // before "[其他]", and then selected.
        if (data.getName().endsWith("M73_授权行为")) {
            int found = 0;
            int index;
            for (index = 0; index < getAuthorizationActionCombo().getItemCount(); index++) {
                if (getAuthorizationActionCombo().getItemAt(index).equals(data.getValue())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                getAuthorizationActionCombo().insertItemAt(data.getValue(), index - 1);
            }
            getAuthorizationActionCombo().setSelectedItem(data.getValue());
            return;
        }
        // Control flag: three built-in items, so an unknown stored flag lands at index 2 and
        // pushes "[其他]" to index 3.
        if (data.getName().endsWith("M74_控制标识")) {
            int found = 0;
            int index;
            for (index = 0; index < getControlFlagCombo().getItemCount(); index++) {
                if (getControlFlagCombo().getItemAt(index).equals(data.getValue())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                getControlFlagCombo().insertItemAt(data.getValue(), index - 1);
            }
            getControlFlagCombo().setSelectedItem(data.getValue());
            return;
        }
    }

    private void fillOrgPerson(CustomData data) {
        if (data.getName().endsWith("M76_机构人员类型")) {
            // Organisation/person type uses a plain setSelectedItem, so a stored value outside
            // "单位", "内设机构" and "个人" is not shown.
            getOrgPersonTypeCombo().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M77_机构人员名称")) {
            getOrgPersonNameField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M78_组织机构代码")) {
            getOrgCodeField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M79_人员职位")) {
            getPositionField().setText(data.getValue());
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillBusiness(CustomData data) {
        if (data.getName().endsWith("M80_业务状态")) {
            getBusinessStatusCombo().setSelectedItem(data.getValue());
            return;
        }
        // Business action: the list has 47 built-in items, so an absent value is inserted at index
        // 46, before "[其他]". Matching is exact, so "重新标识 " needs its trailing space to match.
        if (data.getName().endsWith("M81_业务行为")) {
            int found = 0;
            int index;
            for (index = 0; index < getBusinessActionCombo().getItemCount(); index++) {
                if (getBusinessActionCombo().getItemAt(index).equals(data.getValue())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                getBusinessActionCombo().insertItemAt(data.getValue(), index - 1);
            }
            getBusinessActionCombo().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M82_行为时间")) {
            try {
                // Same parsing as the signature time. The action time stays at its model's
                // creation date if the stored text cannot be parsed.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.getValue());
                getActionTimeSpinner().setValue(date);
            } catch (ParseException e) {
                // Unlike fillSignature, this logs the exception object itself rather than its
                // message.
                log.error(e);
            }
            return;
        }
        if (data.getName().endsWith("M83_行为依据")) {
            getActionBasisField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M84_行为描述")) {
            getActionDescField().setText(data.getValue());
            return;
        }
    }

    @SuppressWarnings("unchecked")
    private void fillRelation(CustomData data) {
        if (data.getName().endsWith("M85_实体标识符")) {
            getEntityIdField().setText(data.getValue());
            return;
        }
        if (data.getName().endsWith("M86_关系类型")) {
            // The relation type has no "[其他]" and no insertion, so only one of its fixed pairs can
            // be restored.
            getRelationTypeCombo().setSelectedItem(data.getValue());
            return;
        }
        // Relation: 15 built-in items, so an unmatched stored relation is inserted at index 14 and
        // selected ahead of "[其他]".
        if (data.getName().endsWith("M87_关系")) {
            int found = 0;
            int index;
            for (index = 0; index < getRelationCombo().getItemCount(); index++) {
                if (getRelationCombo().getItemAt(index).equals(data.getValue())) {
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                getRelationCombo().insertItemAt(data.getValue(), index - 1);
            }
            getRelationCombo().setSelectedItem(data.getValue());
            return;
        }
        if (data.getName().endsWith("M88_关系描述")) {
            getRelationDescField().setText(data.getValue());
            return;
        }
    }

    // 机构人员实体元数据
    private JPanel getOrgPersonPanel() {
        // Rows run 30 pixels apart from y=20 to y=110 inside a 142-pixel-high box at the top of
        // page 6.
        if (orgPersonPanel == null) {
            orgPersonPanel = new JPanel();
            orgPersonPanel.setBorder(new TitledBorder(null, "机构人员实体元数据",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            orgPersonPanel.setBounds(10, 7, 392, 142);
            orgPersonPanel.setLayout(null);
            orgPersonTypeLabel.setBounds(10, 20, 92, 24);
            orgPersonPanel.add(orgPersonTypeLabel, null);
            orgPersonPanel.add(getOrgPersonTypeCombo(), null);
            orgPersonNameLabel.setBounds(10, 50, 92, 24);
            orgPersonPanel.add(orgPersonNameLabel, null);
            orgPersonPanel.add(getOrgPersonNameField(), null);
            orgCodeLabel.setBounds(10, 80, 92, 24);
            orgPersonPanel.add(orgCodeLabel, null);
            orgPersonPanel.add(getOrgCodeField(), null);
            positionLabel.setBounds(10, 110, 92, 24);
            orgPersonPanel.add(positionLabel, null);
            orgPersonPanel.add(getPositionField(), null);
            // Mark 12 at (355, 50) flags the organisation/person name, which collectOrgPersonData
            // requires.
            orgPersonPanel.add(getRequiredMark12());
        }
        return orgPersonPanel;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getOrgPersonTypeCombo() {
        if (orgPersonTypeCombo == null) {
            orgPersonTypeCombo = new JComboBox<>();
            orgPersonTypeCombo.setBounds(110, 20, 110, 24);
            orgPersonTypeCombo.addItem("单位");
            orgPersonTypeCombo.addItem("内设机构");
            orgPersonTypeCombo.addItem("个人");
        }
        return orgPersonTypeCombo;
    }

    final JTextField getOrgPersonNameField() {
        if (orgPersonNameField == null) {
            orgPersonNameField = new JTextField();
            orgPersonNameField.setBounds(110, 50, 245, 24);
        }
        return orgPersonNameField;
    }

    final JTextField getOrgCodeField() {
        if (orgCodeField == null) {
            orgCodeField = new JTextField();
            orgCodeField.setBounds(110, 80, 245, 24);
        }
        return orgCodeField;
    }

    final JTextField getPositionField() {
        if (positionField == null) {
            positionField = new JTextField();
            positionField.setBounds(110, 110, 245, 24);
        }
        return positionField;
    }

    // 业务实体元数据
    private JPanel getBusinessPanel() {
        // The business box sits at y=150 with five rows from y=20 to y=140. The add-on field and
        // button share the action row at y=50.
        if (businessPanel == null) {
            businessPanel = new JPanel();
            businessPanel.setBorder(new TitledBorder(null, "业务实体元数据",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            businessPanel.setBounds(10, 150, 392, 172);
            businessPanel.setLayout(null);
            businessStatusLabel.setBounds(10, 20, 92, 24);
            businessPanel.add(businessStatusLabel, null);
            businessPanel.add(getBusinessStatusCombo());
            businessActionLabel.setBounds(10, 50, 92, 24);
            businessPanel.add(businessActionLabel, null);
            businessPanel.add(getBusinessActionCombo(), null);
            actionTimeLabel.setBounds(10, 80, 92, 24);
            businessPanel.add(actionTimeLabel, null);
            businessPanel.add(getActionTimeSpinner(), null);
            actionBasisLabel.setBounds(10, 110, 92, 24);
            businessPanel.add(actionBasisLabel, null);
            businessPanel.add(getActionBasisField(), null);
            actionDescLabel.setBounds(10, 140, 92, 24);
            businessPanel.add(actionDescLabel, null);
            businessPanel.add(getActionDescField(), null);
            // Hidden again here, even though the getters already hide them, so a getter called
            // earlier by a listener cannot leave them shown.
            getBusinessOtherField().setVisible(false);
            getBusinessAddButton().setVisible(false);
            businessPanel.add(getBusinessOtherField(), null);
            businessPanel.add(getBusinessAddButton(), null);
            // Mark 13 at (240, 80) sits just past the 120-pixel action-time spinner (110 + 120 =
            // 230), not at the usual x=355.
            businessPanel.add(getRequiredMark13());
        }
        return businessPanel;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getBusinessStatusCombo() {
        if (businessStatusCombo == null) {
            businessStatusCombo = new JComboBox<>();
            businessStatusCombo.setBounds(110, 20, 110, 24);
            businessStatusCombo.addItem("历史行为");
            businessStatusCombo.addItem("计划任务");
        }
        return businessStatusCombo;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getBusinessActionCombo() {
        // Item order matters only for display and for where fillBusiness inserts stored values.
        // "扫描" and "缩微" are the two actions that make collectDigitalData require a resolution.
        if (businessActionCombo == null) {
            businessActionCombo = new JComboBox<>();
            businessActionCombo.setBounds(110, 50, 120, 24);
            businessActionCombo.addItem("草拟");
            businessActionCombo.addItem("审核");
            businessActionCombo.addItem("签发");
            businessActionCombo.addItem("会签");
            businessActionCombo.addItem("复核");
            businessActionCombo.addItem("缮印");
            businessActionCombo.addItem("用印");
            businessActionCombo.addItem("登记");
            businessActionCombo.addItem("分发");
            businessActionCombo.addItem("签收");
            businessActionCombo.addItem("拟办");
            businessActionCombo.addItem("批办");
            businessActionCombo.addItem("承办");
            businessActionCombo.addItem("催办");
            businessActionCombo.addItem("价值鉴定");
            businessActionCombo.addItem("整理");
            businessActionCombo.addItem("立卷");
            businessActionCombo.addItem("归档");
            businessActionCombo.addItem("检查");
            businessActionCombo.addItem("移交");
            businessActionCombo.addItem("接收");
            businessActionCombo.addItem("案卷调整");
            businessActionCombo.addItem("归档文件调整");
            businessActionCombo.addItem("真实性、完整性、有效性鉴定");
            businessActionCombo.addItem("格式检测");
            businessActionCombo.addItem("封装");
            businessActionCombo.addItem("划控");
            businessActionCombo.addItem("划控审批");
            businessActionCombo.addItem("升降解密");
            businessActionCombo.addItem("升降解密审批");
            businessActionCombo.addItem("重新标识 ");
            businessActionCombo.addItem("拷贝");
            businessActionCombo.addItem("缩微");
            businessActionCombo.addItem("扫描");
            businessActionCombo.addItem("载体迁移");
            businessActionCombo.addItem("平台迁移");
            businessActionCombo.addItem("格式转换");
            businessActionCombo.addItem("公布");
            businessActionCombo.addItem("公布审批");
            businessActionCombo.addItem("销毁");
            businessActionCombo.addItem("销毁审批");
            businessActionCombo.addItem("监销");
            businessActionCombo.addItem("备份");
            businessActionCombo.addItem("存储");
            businessActionCombo.addItem("利用");
            businessActionCombo.addItem("利用审批");
            businessActionCombo.addItem("[其他]");
            // Attached after all 47 items, so filling the list does not notify the listener; only
            // later selection changes do.
            businessActionCombo.addItemListener(businessActionItemListener);
        }
        return businessActionCombo;
    }

    final JSpinner getActionTimeSpinner() {
        if (actionTimeSpinner == null) {
            actionTimeSpinner = new JSpinner();
            actionTimeSpinner.setBounds(110, 80, 120, 24);
            // The SpinnerDateModel created with no arguments starts at the current date and time,
            // which is what an unfilled spinner saves on OK.
            SpinnerDateModel model = new SpinnerDateModel();
            // With DAY_OF_MONTH as the calendar field, each arrow press moves the date by one day.
            model.setCalendarField(Calendar.DAY_OF_MONTH);
            actionTimeSpinner.setModel(model);
            // The editor shows and accepts only "yyyy-MM-dd", matching the format that the
            // collectors write and the fillers parse.
            JSpinner.DateEditor editor = new JSpinner.DateEditor(actionTimeSpinner, "yyyy-MM-dd");
            actionTimeSpinner.setEditor(editor);
            actionTimeSpinner.setToolTipText("行为时间例如：2012-04-12");
        }
        return actionTimeSpinner;
    }

    final JTextField getActionBasisField() {
        if (actionBasisField == null) {
            actionBasisField = new JTextField();
            actionBasisField.setBounds(110, 110, 245, 24);
        }
        return actionBasisField;
    }

    final JTextField getActionDescField() {
        if (actionDescField == null) {
            actionDescField = new JTextField();
            actionDescField.setBounds(110, 140, 245, 24);
        }
        return actionDescField;
    }

    // 实体关系元数据
    private JPanel getRelationPanel() {
        // The relation box starts at y=325 and is 144 pixels high. The add-on field and button are
        // on the relation row at y=84.
        if (relationPanel == null) {
            relationPanel = new JPanel();
            relationPanel.setBorder(new TitledBorder(null, "实体关系元数据",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            relationPanel.setBounds(10, 325, 392, 144);
            relationPanel.setLayout(null);
            entityIdLabel.setBounds(10, 24, 92, 24);
            relationPanel.add(entityIdLabel, null);
            relationPanel.add(getEntityIdField(), null);
            relationTypeLabel.setBounds(10, 54, 92, 24);
            relationPanel.add(relationTypeLabel, null);
            relationPanel.add(getRelationTypeCombo(), null);
            relationLabel.setBounds(10, 84, 92, 24);
            relationPanel.add(relationLabel, null);
            relationPanel.add(getRelationCombo(), null);
            relationDescLabel.setBounds(10, 110, 92, 24);
            relationPanel.add(relationDescLabel, null);
            relationPanel.add(getRelationDescField(), null);
            getRelationOtherField().setVisible(false);
            getRelationAddButton().setVisible(false);
            relationPanel.add(getRelationOtherField(), null);
            relationPanel.add(getRelationAddButton(), null);
            // Mark 14 at (355, 24) flags the entity identifier, which collectRelationData
            // requires.
            relationPanel.add(getRequiredMark14());
        }
        return relationPanel;
    }

    final JTextField getEntityIdField() {
        if (entityIdField == null) {
            entityIdField = new JTextField();
            entityIdField.setBounds(110, 24, 245, 24);
        }
        return entityIdField;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getRelationTypeCombo() {
        // Relation types are fixed pairs with no "[其他]" entry, so this combo has neither an add-on
        // field nor a listener.
        if (relationTypeCombo == null) {
            relationTypeCombo = new JComboBox<>();
            relationTypeCombo.setBounds(110, 54, 150, 24);
            relationTypeCombo.addItem("文件—文件");
            relationTypeCombo.addItem("文件—案卷");
            relationTypeCombo.addItem("案卷—文件");
            relationTypeCombo.addItem("案卷—案卷");
            relationTypeCombo.addItem("文件—单位");
            relationTypeCombo.addItem("文件—内设机构");
            relationTypeCombo.addItem("文件—个人");
            relationTypeCombo.addItem("案卷—单位");
            relationTypeCombo.addItem("案卷—内设机构");
            relationTypeCombo.addItem("案卷—个人");
            relationTypeCombo.addItem("文档—单位");
            relationTypeCombo.addItem("文档—内设机构");
            relationTypeCombo.addItem("文档—个人");
            relationTypeCombo.addItem("文件—业务");
            relationTypeCombo.addItem("案卷—业务");
            relationTypeCombo.addItem("文档—业务");
            relationTypeCombo.addItem("单位—业务");
            relationTypeCombo.addItem("内设机构—业务");
            relationTypeCombo.addItem("个人—业务");
            relationTypeCombo.addItem("文档—文档");
            relationTypeCombo.addItem("文档—文件");
            relationTypeCombo.addItem("文件—文档");
            relationTypeCombo.addItem("个人—内设机构");
            relationTypeCombo.addItem("内设机构—单位");
            relationTypeCombo.addItem("个人—单位");
            relationTypeCombo.addItem("业务—文件—机构人员 ");
            relationTypeCombo.addItem("业务—案卷—机构人员");
            relationTypeCombo.addItem("业务—文档—机构人员");
        }
        return relationTypeCombo;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getRelationCombo() {
        // The relation combo ends with "[其他]". collectRelationData refuses it and fillRelation
        // inserts unknown stored values before it.
        if (relationCombo == null) {
            relationCombo = new JComboBox<>();
            relationCombo.setBounds(110, 84, 120, 24);
            relationCombo.addItem("转发/被转发");
            relationCombo.addItem("来文/复文");
            relationCombo.addItem("正文/附件");
            relationCombo.addItem("新版本/旧版本");
            relationCombo.addItem("包含/被包含");
            relationCombo.addItem("前/后");
            relationCombo.addItem("替代/被替代");
            relationCombo.addItem("参考/被参考");
            relationCombo.addItem("参见/被参见");
            relationCombo.addItem("引用/被引用");
            relationCombo.addItem("操控/被操控");
            relationCombo.addItem("完成/被完成");
            relationCombo.addItem("形成/被形成");
            relationCombo.addItem("隶属/被隶属");
            relationCombo.addItem("[其他]");
            relationCombo.addItemListener(relationItemListener);
        }
        return relationCombo;
    }

    final JTextField getRelationDescField() {
        if (relationDescField == null) {
            relationDescField = new JTextField();
            relationDescField.setBounds(110, 110, 245, 24);
        }
        return relationDescField;
    }

    // 存储位置
    private JPanel getStoragePanel() {
        // The storage box is on page 5 at y=7. Its four rows, 30 pixels apart, use 100-pixel
        // labels.
        if (storagePanel == null) {
            storagePanel = new JPanel();
            storagePanel.setBorder(new TitledBorder(null, "存储位置",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            storagePanel.setBounds(10, 7, 392, 143);
            storagePanel.setLayout(null);
            jIcoLabelWLAddress.setBounds(10, 20, 100, 24);
            storagePanel.add(jIcoLabelWLAddress, null);
            storagePanel.add(getJTextWLAddress(), null);
            jIcoLabelLPJZBH.setBounds(10, 50, 100, 24);
            storagePanel.add(jIcoLabelLPJZBH, null);
            storagePanel.add(getJTextLpjzbh(), null);
            jIcoLabelLAjzCm.setBounds(10, 80, 100, 24);
            storagePanel.add(jIcoLabelLAjzCm, null);
            storagePanel.add(getJTextLjzCm(), null);
            jIcoLabelMini.setBounds(10, 110, 100, 24);
            storagePanel.add(jIcoLabelMini, null);
            storagePanel.add(getJTextLSwh(), null);
            // Mark 11 at (358, 50) flags the offline carrier number row, the field that
            // collectStorageData requires.
            storagePanel.add(getRequiredMark11());
        }
        return storagePanel;
    }

    final JTextField getJTextWLAddress() {
        if (jTextWLAddress == null) {
            jTextWLAddress = new JTextField();
            jTextWLAddress.setBounds(110, 20, 245, 24);
            // setColumns affects only the preferred width. Under the null layout the fixed
            // 245-pixel bounds decide the size.
            jTextWLAddress.setColumns(10);
        }
        return jTextWLAddress;
    }

    final JTextField getJTextLpjzbh() {
        if (jTextLpjzbh == null) {
            jTextLpjzbh = new JTextField();
            jTextLpjzbh.setBounds(110, 50, 245, 24);
        }
        return jTextLpjzbh;
    }

    final JTextField getJTextLjzCm() {
        if (jTextLjzCm == null) {
            jTextLjzCm = new JTextField();
            jTextLjzCm.setBounds(110, 80, 245, 24);
        }
        return jTextLjzCm;
    }

    final JTextField getJTextLSwh() {
        if (jTextLSwh == null) {
            jTextLSwh = new JTextField();
            jTextLSwh.setBounds(110, 110, 245, 24);
        }
        return jTextLSwh;
    }

    // 权限管理
    private JPanel getPermissionPanel() {
        // The permission box starts at y=160. Two combo/add-on pairs share the rows y=84 and y=114
        // with their combos.
        if (permissionPanel == null) {
            permissionPanel = new JPanel();
            permissionPanel.setBorder(new TitledBorder(null, "权限管理",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            permissionPanel.setBounds(10, 160, 392, 148);
            permissionPanel.setLayout(null);
            jIcoLabelSerialNumber.setBounds(10, 24, 100, 24);
            permissionPanel.add(jIcoLabelSerialNumber, null);
            permissionPanel.add(getTextFieldSerSerialNumber(), null);
            jIcoLabelPartInPerson.setBounds(10, 54, 100, 24);
            permissionPanel.add(jIcoLabelPartInPerson, null);
            permissionPanel.add(getTextPartInPerson(), null);
            jIcoLabelType.setBounds(10, 84, 100, 24);
            permissionPanel.add(jIcoLabelType, null);
            permissionPanel.add(getAuthorizationActionCombo(), null);
            jIcoLabelDesc.setBounds(10, 114, 100, 24);
            permissionPanel.add(jIcoLabelDesc, null);
            permissionPanel.add(getControlFlagCombo(), null);
            // The add-on fields and buttons are hidden before being added, so only the listeners
            // can make them appear.
            getAuthorizationOtherField().setVisible(false);
            getAuthorizationAddButton().setVisible(false);
            permissionPanel.add(getAuthorizationOtherField(), null);
            permissionPanel.add(getAuthorizationAddButton(), null);
            getControlOtherField().setVisible(false);
            getControlAddButton().setVisible(false);
            permissionPanel.add(getControlOtherField(), null);
            permissionPanel.add(getControlAddButton(), null);
        }
        return permissionPanel;
    }

    final JTextField getTextFieldSerSerialNumber() {
        if (jTextFieldSerSerialNumber == null) {
            jTextFieldSerSerialNumber = new JTextField();
            jTextFieldSerSerialNumber.setBounds(110, 24, 245, 24);
        }
        return jTextFieldSerSerialNumber;
    }

    final JTextField getTextPartInPerson() {
        if (jTextPartInPerson == null) {
            jTextPartInPerson = new JTextField();
            jTextPartInPerson.setBounds(110, 54, 245, 24);
        }
        return jTextPartInPerson;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getAuthorizationActionCombo() {
        // Authorization actions end with "[其他]". The item listener is attached after the items, so
        // building the combo does not notify it.
        if (authorizationActionCombo == null) {
            authorizationActionCombo = new JComboBox<>();
            authorizationActionCombo.setBounds(110, 84, 110, 24);
            authorizationActionCombo.addItem("公布");
            authorizationActionCombo.addItem("复制");
            authorizationActionCombo.addItem("浏览");
            authorizationActionCombo.addItem("解密");
            authorizationActionCombo.addItem("[其他]");
            authorizationActionCombo.addItemListener(authorizationItemListener);
        }
        return authorizationActionCombo;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getControlFlagCombo() {
        // The control flag offers "开放" and "控制" plus "[其他]". The listener is attached after the
        // items.
        if (controlFlagCombo == null) {
            controlFlagCombo = new JComboBox<>();
            controlFlagCombo.setBounds(110, 114, 110, 24);
            controlFlagCombo.addItem("开放");
            controlFlagCombo.addItem("控制");
            controlFlagCombo.addItem("[其他]");
            controlFlagCombo.addItemListener(controlFlagItemListener);
        }
        return controlFlagCombo;
    }

    // 电子属性
    private JPanel getElectronicPropsPanel() {
        // The electronic box rows are 26 pixels apart, from y=20 to y=124, inside a 156-pixel-high
        // box.
        if (electronicPropsPanel == null) {
            electronicPropsPanel = new JPanel();
            electronicPropsPanel.setBorder(new TitledBorder(null, "电子属性",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            electronicPropsPanel.setBounds(10, 7, 392, 156);
            electronicPropsPanel.setLayout(null);
            jLabelformatInfo.setBounds(10, 20, 100, 24);
            electronicPropsPanel.add(jLabelformatInfo, null);
            electronicPropsPanel.add(getJTextformatInfo(), null);
            jLabelCompurerName.setBounds(10, 46, 100, 24);
            electronicPropsPanel.add(jLabelCompurerName, null);
            electronicPropsPanel.add(getJTextCompurerName(), null);
            jLabelCompurerSize.setBounds(10, 72, 100, 24);
            electronicPropsPanel.add(jLabelCompurerSize, null);
            electronicPropsPanel.add(getJTextComputerSize(), null);
            jLabelWriterProcedure.setBounds(10, 98, 100, 24);
            electronicPropsPanel.add(jLabelWriterProcedure, null);
            electronicPropsPanel.add(getJTextWriterProcedure(), null);
            jLabelInfoSystemDesc.setBounds(10, 124, 100, 24);
            electronicPropsPanel.add(jLabelInfoSystemDesc, null);
            electronicPropsPanel.add(getJTextInfoSystemDesc(), null);
        }
        return electronicPropsPanel;
    }

    final JTextField getJTextformatInfo() {
        if (jTextformatInfo == null) {
            jTextformatInfo = new JTextField();
            jTextformatInfo.setBounds(110, 20, 245, 24);
        }
        return jTextformatInfo;
    }

    final JTextField getJTextCompurerName() {
        if (jTextCompurerName == null) {
            jTextCompurerName = new JTextField();
            jTextCompurerName.setBounds(110, 46, 245, 24);
        }
        return jTextCompurerName;
    }

    final JTextField getJTextComputerSize() {
        if (jTextComputerSize == null) {
            jTextComputerSize = new JTextField();
            jTextComputerSize.setBounds(110, 72, 245, 24);
        }
        return jTextComputerSize;
    }

    final JTextField getJTextWriterProcedure() {
        if (jTextWriterProcedure == null) {
            jTextWriterProcedure = new JTextField();
            jTextWriterProcedure.setBounds(110, 98, 245, 24);
        }
        return jTextWriterProcedure;
    }

    final JTextField getJTextInfoSystemDesc() {
        if (jTextInfoSystemDesc == null) {
            jTextInfoSystemDesc = new JTextField();
            jTextInfoSystemDesc.setBounds(110, 124, 245, 24);
        }
        return jTextInfoSystemDesc;
    }

    // 数字化属性
    private JPanel getDigitalPropsPanel() {
        // The digital box starts at y=163, directly below the electronic box, which ends there: 7
        // + 156 = 163.
        if (digitalPropsPanel == null) {
            digitalPropsPanel = new JPanel();
            digitalPropsPanel.setBorder(new TitledBorder(null, "数字化属性",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            digitalPropsPanel.setBounds(10, 163, 392, 130);
            digitalPropsPanel.setLayout(null);
            jLabelStyle.setBounds(10, 20, 100, 24);
            digitalPropsPanel.add(jLabelStyle, null);
            digitalPropsPanel.add(getJTextStyle(), null);
            jLabelresolution.setBounds(10, 46, 100, 24);
            digitalPropsPanel.add(jLabelresolution, null);
            digitalPropsPanel.add(getJTextFieldResolution(), null);
            jLabelScanColour.setBounds(10, 72, 100, 24);
            digitalPropsPanel.add(jLabelScanColour, null);
            digitalPropsPanel.add(getJTextScanColour(), null);
            jLabelCompressionProgram.setBounds(10, 98, 100, 24);
            digitalPropsPanel.add(jLabelCompressionProgram, null);
            digitalPropsPanel.add(getJTextCompressionProgram(), null);
            // Mark 8 at (358, 46) sits on the resolution row. That field is required only for
            // scanned or microfilmed documents.
            digitalPropsPanel.add(getRequiredMark8());
        }
        return digitalPropsPanel;
    }

    final JTextField getJTextStyle() {
        if (jTextStyle == null) {
            jTextStyle = new JTextField();
            jTextStyle.setBounds(110, 20, 245, 24);
        }
        return jTextStyle;
    }

    final JTextField getJTextFieldResolution() {
        if (jTextFieldResolution == null) {
            jTextFieldResolution = new JTextField();
            jTextFieldResolution.setBounds(110, 46, 245, 24);
        }
        return jTextFieldResolution;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getJTextScanColour() {
        // The scan colour has three fixed modes and no "[其他]". collectDigitalData always stores
        // the selected one.
        if (jTextScanColour == null) {
            jTextScanColour = new JComboBox<>();
            jTextScanColour.setBounds(110, 72, 120, 24);
            jTextScanColour.addItem("黑白二值");
            jTextScanColour.addItem("灰度");
            jTextScanColour.addItem("彩色");
        }
        return jTextScanColour;
    }

    final JTextField getJTextCompressionProgram() {
        if (jTextCompressionProgram == null) {
            jTextCompressionProgram = new JTextField();
            jTextCompressionProgram.setBounds(110, 98, 245, 24);
        }
        return jTextCompressionProgram;
    }

    // 电子签名
    private JPanel getSignaturePanel() {
        // The signature box runs from y=294 to y=504, seven rows 26 pixels apart, the last being
        // the algorithm combo at y=176.
        if (signaturePanel == null) {
            signaturePanel = new JPanel();
            signaturePanel.setBorder(new TitledBorder(null, "电子签名",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            signaturePanel.setBounds(10, 294, 392, 210);
            signaturePanel.setLayout(null);
            jPanelLabelRuler.setBounds(10, 20, 100, 24);
            signaturePanel.add(jPanelLabelRuler, null);
            signaturePanel.add(getJTextFieldRuler(), null);
            jLabelScribing.setBounds(10, 46, 100, 24);
            signaturePanel.add(jLabelScribing, null);
            signaturePanel.add(getJTextFieldScribing(), null);
            jLabelsignatory.setBounds(10, 72, 100, 24);
            signaturePanel.add(jLabelsignatory, null);
            signaturePanel.add(getJTextFieldsignatory(), null);
            jLabelSignatureDate.setBounds(10, 98, 100, 24);
            signaturePanel.add(jLabelSignatureDate, null);
            signaturePanel.add(getJTextFieldxinxiAbstract(), null);
            jLabelCertificate.setBounds(10, 124, 100, 24);
            signaturePanel.add(jLabelCertificate, null);
            signaturePanel.add(getJTextFieldCertificate(), null);
            jLabelVITD.setBounds(10, 150, 100, 24);
            signaturePanel.add(jLabelVITD, null);
            signaturePanel.add(getJTextFieldVITD(), null);
            jLabelAbstractResult.setBounds(10, 176, 100, 24);
            signaturePanel.add(jLabelAbstractResult, null);
            signaturePanel.add(getJtextZhaiyao(), null);
            // The signature add-on pair is added without being hidden again here. Their getters
            // already set them invisible.
            signaturePanel.add(getSignatureOtherField(), null);
            signaturePanel.add(getSignatureAddButton(), null);
            // Marks 9 and 10 at y=98 and y=124 flag the signature result and certificate, which
            // are required once a signature rule is entered.
            signaturePanel.add(getRequiredMark9());
            signaturePanel.add(getRequiredMark10());
        }
        return signaturePanel;
    }

    final JTextField getJTextFieldRuler() {
        if (jTextFieldRuler == null) {
            jTextFieldRuler = new JTextField();
            jTextFieldRuler.setBounds(110, 20, 245, 24);
        }
        return jTextFieldRuler;
    }

    final JSpinner getJTextFieldScribing() {
        if (jTextFieldScribing == null) {
            jTextFieldScribing = new JSpinner();
            jTextFieldScribing.setBounds(110, 46, 118, 24);
            SpinnerDateModel model = new SpinnerDateModel();
            model.setCalendarField(Calendar.DAY_OF_MONTH);
            jTextFieldScribing.setModel(model);
            JSpinner.DateEditor editor = new JSpinner.DateEditor(jTextFieldScribing, "yyyy-MM-dd");
            jTextFieldScribing.setEditor(editor);
            jTextFieldScribing.setToolTipText("签名时间，例如：2012-04-12");
        }
        return jTextFieldScribing;
    }

    final JTextField getJTextFieldsignatory() {
        if (jTextFieldsignatory == null) {
            jTextFieldsignatory = new JTextField();
            jTextFieldsignatory.setBounds(110, 72, 245, 24);
        }
        return jTextFieldsignatory;
    }

    final JTextField getJTextFieldxinxiAbstract() {
        if (jTextFieldxinxiAbstract == null) {
            jTextFieldxinxiAbstract = new JTextField();
            jTextFieldxinxiAbstract.setBounds(110, 98, 245, 24);
        }
        return jTextFieldxinxiAbstract;
    }

    final JTextField getJTextFieldCertificate() {
        if (jTextFieldCertificate == null) {
            jTextFieldCertificate = new JTextField();
            jTextFieldCertificate.setBounds(110, 124, 245, 24);
        }
        return jTextFieldCertificate;
    }

    final JTextField getJTextFieldVITD() {
        if (jTextFieldVITD == null) {
            jTextFieldVITD = new JTextField();
            jTextFieldVITD.setBounds(110, 150, 245, 24);
        }
        return jTextFieldVITD;
    }

    // 签名算法标识
    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getJtextZhaiyao() {
        // The combo holds a fixed list of five identifier strings plus "[其他]". A stored value
        // outside the list is inserted before "[其他]" by fillSignature.
        if (jtextZhaiyao == null) {
            jtextZhaiyao = new JComboBox<>();
            jtextZhaiyao.setBounds(110, 176, 118, 24);
            jtextZhaiyao.addItem("1.2.840.113549.1.1.4");
            jtextZhaiyao.addItem("1.2.840.113549.1.1.5");
            jtextZhaiyao.addItem("1.2.840.113549.1.1.11");
            jtextZhaiyao.addItem("1.2.840.113549.1.1.13");
            jtextZhaiyao.addItem("1.2.840.10040.4.3");
            jtextZhaiyao.addItem("[其他]");
            jtextZhaiyao.addItemListener(signatureAlgorithmItemListener);
        }
        return jtextZhaiyao;
    }

    // 形式特征
    private JPanel getFormFeaturePanel() {
        // The form-feature box has five rows, 30 pixels apart, from y=20 to y=140. The manuscript
        // add-on pair shares the last row.
        if (formFeaturePanel == null) {
            formFeaturePanel = new JPanel();
            formFeaturePanel.setBorder(new TitledBorder(null, "形式特征",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            formFeaturePanel.setBounds(10, 7, 392, 175);
            formFeaturePanel.setLayout(null);
            fileCombinationLabel.setBounds(10, 20, 90, 24);
            formFeaturePanel.add(fileCombinationLabel, null);
            formFeaturePanel.add(getFileCombinationCombo(), null);
            pieceCountLabel.setBounds(10, 50, 90, 24);
            formFeaturePanel.add(pieceCountLabel, null);
            formFeaturePanel.add(getPieceCountField(), null);
            pageCountLabel.setBounds(10, 80, 90, 24);
            formFeaturePanel.add(pageCountLabel, null);
            formFeaturePanel.add(getPageCountField(), null);
            languageLabel.setBounds(10, 110, 90, 24);
            formFeaturePanel.add(languageLabel, null);
            formFeaturePanel.add(getLanguageField(), null);
            manuscriptLabel.setBounds(10, 140, 90, 20);
            formFeaturePanel.add(manuscriptLabel, null);
            formFeaturePanel.add(getManuscriptCombo(), null);
            getManuscriptOtherField().setVisible(false);
            getManuscriptAddButton().setVisible(false);
            formFeaturePanel.add(getManuscriptOtherField(), null);
            formFeaturePanel.add(getManuscriptAddButton(), null);
            // Marks 6 and 7 at y=50 and y=80 flag the piece count, required for "案卷", and the page
            // count, required at either level.
            formFeaturePanel.add(getRequiredMark6());
            formFeaturePanel.add(getRequiredMark7());
        }
        return formFeaturePanel;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getFileCombinationCombo() {
        if (fileCombinationCombo == null) {
            fileCombinationCombo = new JComboBox<>();
            fileCombinationCombo.setBounds(110, 20, 110, 24);
            // The file combination type has two fixed items and no listener. "单件" is the default
            // that collectFormData stores.
            fileCombinationCombo.addItem("单件");
            fileCombinationCombo.addItem("组合文件");
        }
        return fileCombinationCombo;
    }

    final JTextField getPieceCountField() {
        if (pieceCountField == null) {
            pieceCountField = new JTextField();
            pieceCountField.setToolTipText("当聚合层次的值为“案卷”时，本元素必选");
            pieceCountField.setBounds(110, 50, 245, 24);
            // Digit-only input, and the value is stored as "数值". The tooltip says the field is
            // required when the level is "案卷".
            pieceCountField.addKeyListener(digitOnlyKeyListener);
        }
        return pieceCountField;
    }

    final JTextField getPageCountField() {
        if (pageCountField == null) {
            pageCountField = new JTextField();
            pageCountField.setBounds(110, 80, 245, 24);
            pageCountField.addKeyListener(digitOnlyKeyListener);
        }
        return pageCountField;
    }

    final JTextField getLanguageField() {
        if (languageField == null) {
            languageField = new JTextField();
            // Pre-filled with "汉语", so a new document saves a language entry unless the user
            // clears the field.
            languageField.setText("汉语");
            languageField.setBounds(110, 110, 245, 24);
        }
        return languageField;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    final JComboBox getManuscriptCombo() {
        // The manuscript list ends with "[其他]", which collectFormData refuses. The item listener
        // is attached after the seven items.
        if (manuscriptCombo == null) {
            manuscriptCombo = new JComboBox<>();
            manuscriptCombo.setBounds(110, 140, 110, 24);
            manuscriptCombo.addItem("草稿");
            manuscriptCombo.addItem("定稿");
            manuscriptCombo.addItem("正本");
            manuscriptCombo.addItem("副本");
            manuscriptCombo.addItem("试行本");
            manuscriptCombo.addItem("修订本");
            manuscriptCombo.addItem("[其他]");
            manuscriptCombo.addItemListener(manuscriptItemListener);
        }
        return manuscriptCombo;
    }

    /**
     * Each mark getter builds a red "(*)" label once at fixed bounds inside its parent box. The
     * same label cannot be added to two boxes.
     */
    private JLabel getRequiredMark1() {
        if (requiredMark1 == null) {
            requiredMark1 = new JLabel("(*)");
            requiredMark1.setForeground(Color.RED);
            requiredMark1.setBounds(355, 110, 31, 24);
        }
        return requiredMark1;
    }

    private JLabel getRequiredMark2() {
        if (requiredMark2 == null) {
            requiredMark2 = new JLabel("(*)");
            requiredMark2.setForeground(Color.RED);
            requiredMark2.setBounds(355, 20, 24, 24);
        }
        return requiredMark2;
    }

    private JLabel getRequiredMark3() {
        if (requiredMark3 == null) {
            requiredMark3 = new JLabel("(*)");
            requiredMark3.setForeground(Color.RED);
            requiredMark3.setBounds(355, 50, 24, 24);
        }
        return requiredMark3;
    }

    private JLabel getRequiredMark4() {
        if (requiredMark4 == null) {
            requiredMark4 = new JLabel("(*)");
            requiredMark4.setForeground(Color.RED);
            requiredMark4.setBounds(355, 140, 24, 24);
        }
        return requiredMark4;
    }

    private JLabel getRequiredMark5() {
        if (requiredMark5 == null) {
            requiredMark5 = new JLabel("(*)");
            requiredMark5.setForeground(Color.RED);
            requiredMark5.setBounds(358, 20, 25, 24);
        }
        return requiredMark5;
    }

    private JLabel getRequiredMark6() {
        if (requiredMark6 == null) {
            requiredMark6 = new JLabel("(*)");
            requiredMark6.setForeground(Color.RED);
            requiredMark6.setBounds(358, 50, 24, 24);
        }
        return requiredMark6;
    }

    private JLabel getRequiredMark7() {
        if (requiredMark7 == null) {
            requiredMark7 = new JLabel("(*)");
            requiredMark7.setForeground(Color.RED);
            requiredMark7.setBounds(358, 80, 24, 24);
        }
        return requiredMark7;
    }

    private JLabel getRequiredMark8() {
        if (requiredMark8 == null) {
            requiredMark8 = new JLabel("(*)");
            requiredMark8.setForeground(Color.RED);
            requiredMark8.setBounds(358, 46, 24, 24);
        }
        return requiredMark8;
    }

    private JLabel getRequiredMark9() {
        if (requiredMark9 == null) {
            requiredMark9 = new JLabel("(*)");
            requiredMark9.setForeground(Color.RED);
            requiredMark9.setBounds(358, 98, 24, 24);
        }
        return requiredMark9;
    }

    private JLabel getRequiredMark10() {
        if (requiredMark10 == null) {
            requiredMark10 = new JLabel("(*)");
            requiredMark10.setForeground(Color.RED);
            requiredMark10.setBounds(358, 124, 24, 24);
        }
        return requiredMark10;
    }

    private JLabel getRequiredMark11() {
        if (requiredMark11 == null) {
            requiredMark11 = new JLabel("(*)");
            requiredMark11.setForeground(Color.RED);
            requiredMark11.setBounds(358, 50, 24, 24);
        }
        return requiredMark11;
    }

    private JLabel getRequiredMark12() {
        if (requiredMark12 == null) {
            requiredMark12 = new JLabel("(*)");
            requiredMark12.setForeground(Color.RED);
            requiredMark12.setBounds(355, 50, 30, 24);
        }
        return requiredMark12;
    }

    private JLabel getRequiredMark13() {
        if (requiredMark13 == null) {
            requiredMark13 = new JLabel("(*)");
            requiredMark13.setForeground(Color.RED);
            // Mark 13 is the one placed at x=240: it follows the 120-pixel action-time spinner
            // rather than a 245-pixel text field.
            requiredMark13.setBounds(240, 80, 30, 24);
        }
        return requiredMark13;
    }

    private JLabel getRequiredMark14() {
        if (requiredMark14 == null) {
            requiredMark14 = new JLabel("(*)");
            requiredMark14.setForeground(Color.RED);
            requiredMark14.setBounds(355, 24, 30, 24);
        }
        return requiredMark14;
    }

    /**
     * 左侧列表与右侧详细页面的分割面板
     *
     * @return JSplitPane
     */
    private JSplitPane getSplitPane() {
        // Created once, with the aspect list on the left and the page container on the right.
        if (splitPane == null) {
            splitPane = new JSplitPane();
            // Disabling the split pane keeps the divider where it is placed. The child components
            // still accept input.
            splitPane.setEnabled(false);
            // A resize weight of 0.2 gives 20% of any extra width to the list side and 80% to the
            // pages.
            splitPane.setResizeWeight(0.2f);
            splitPane.setLeftComponent(this.getJScrollPane());
            splitPane.setRightComponent(this.getRightPanel());
        }
        return splitPane;
    }

    /**
     * 右边的详细页面容器
     *
     * @return JPanel
     */
    private JPanel getRightPanel() {
        // The bounds set here give way to the split pane's layout. The preferred 400×200 size asks
        // for width enough for the 392-pixel boxes plus their 10-pixel offset.
        if (rightPanel == null) {
            rightPanel = new JPanel();
            rightPanel.setBounds(250, 52, 289, 294);
            rightPanel.setPreferredSize(new Dimension(400, 200));
            rightPanel.setLayout(new BorderLayout());
        }
        return rightPanel;
    }

    /**
     * 聚合层次面板
     *
     * @return JPanel
     */
    private JPanel getAggregationHierarchy() {
        // The aggregation box is 58 pixels high and holds one row at y=20, so the source box can
        // start just below, at y=72.
        if (levelPanel == null) {
            levelPanel = new JPanel();
            levelPanel.setBorder(new TitledBorder(null, "层次与来源",
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            levelPanel.setBounds(10, 7, 392, 58);
            levelPanel.setLayout(null);
            hierarchyLabel.setBounds(10, 20, 90, 24);
            levelPanel.add(hierarchyLabel);
            levelPanel.add(this.getLevelCombo());
        }
        return levelPanel;
    }
}
