/*
 * A Swing window for exercising the page cache. It fills the shared PageCache.instance with
 * stub-backed entries, then lets buttons delete, fetch, insert, regenerate and clear them, and
 * prints the cache order into a text area. Each listener class receives this frame and reaches its
 * package-private fields directly, so the text fields, output area, entry owner and pool are state
 * they all share. Each mutating action that passes its input checks ends with refreshView, which
 * rebuilds the whole text from the order list. The frame is fully built in the constructor, and
 * main only makes it visible.
 */
package test.view;

import ralleza.office.view.cache.CacheEntry;
import ralleza.office.view.cache.EntryOwner;
import ralleza.office.view.cache.NodeList2;
import ralleza.office.view.cache.PageCache;
import ralleza.office.view.cache.StubNode;
import ralleza.office.view.wordprocessing.LineView;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * <p>
 * 一个测试和演示PageCache的一个测试界面
 */
public class PoolFrameTest {
    JTextField lineField;

    JTextField positionField;

    JTextArea outputArea;

    JTextField indexField;

    JTextField sizeField;

    private JFrame frame;

    /**
     * Owns every entry created by fillPool and InsertListener. clearCache on it is how
     * ClearListener and resetPool empty the pool.
     */
    EntryOwner cache = new EntryOwner();

    /**
     * Captured once at construction. resetPool calls PageCache.getInstance but does not reassign
     * this field, and refreshView reads PageCache.instance directly for the order.
     */
    PageCache pool = PageCache.instance;

    /**
     * Exceptions from building the UI are printed rather than rethrown, so a failure in the
     * constructor leaves no window shown.
     */
    public static void main(String[] args) {
        try {
            PoolFrameTest test = new PoolFrameTest();
            test.frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PoolFrameTest() {
        initUi();
    }

    private void initUi() {
        frame = new JFrame();
        frame.setBounds(100, 100, 500, 555);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel panel = new JPanel();
        frame.getContentPane().add(panel);
        // With a null layout, each component below is placed only by its setBounds pixel
        // rectangle.
        panel.setLayout(null);

        sizeField = new JTextField();
        sizeField.setBounds(86, 8, 46, 21);
        panel.add(sizeField);
        // Starts at 20 to match the startup fill, so pressing generate without editing rebuilds
        // the same size.
        sizeField.setText("20");

        indexField = new JTextField();
        indexField.setBounds(86, 38, 46, 21);
        panel.add(indexField);

        JLabel poolSizeLabel = new JLabel();
        poolSizeLabel.setText("对象池大小");
        poolSizeLabel.setBounds(10, 12, 70, 15);
        panel.add(poolSizeLabel);

        JLabel objectLabel = new JLabel();
        objectLabel.setText("指定的对象");
        objectLabel.setBounds(10, 40, 70, 15);
        panel.add(objectLabel);

        JButton deleteButton = new JButton();
        deleteButton.addMouseListener(new DeleteListener(this));
        deleteButton.setText("删除");
        deleteButton.setBounds(138, 35, 60, 25);
        panel.add(deleteButton);

        JButton clearButton = new JButton();
        clearButton.addMouseListener(new ClearListener(this));
        clearButton.setText("清空");
        clearButton.setBounds(204, 5, 60, 25);
        panel.add(clearButton);

        JButton lastButton = new JButton();
        lastButton.setText("最后一个");
        lastButton.setBounds(204, 35, 82, 25);
        panel.add(lastButton);
        lastButton.addMouseListener(new LastItemListener(this));

        JButton getButton = new JButton();
        getButton.addMouseListener(new GetListener(this));
        getButton.setText("取得");
        getButton.setBounds(296, 35, 60, 25);
        panel.add(getButton);

        JButton deleteOldestButton = new JButton();
        deleteOldestButton
                 .addMouseListener(new DeleteOldestListener(this));
        deleteOldestButton.setText("删除最久示用的N个");
        deleteOldestButton.setBounds(362, 36, 130, 23);
        panel.add(deleteOldestButton);

        positionField = new JTextField();
        positionField.setBounds(39, 65, 38, 20);
        panel.add(positionField);

        JLabel inLabel = new JLabel();
        inLabel.setText("在第");
        inLabel.setBounds(10, 67, 30, 15);
        panel.add(inLabel);

        JLabel insertLabel = new JLabel();
        insertLabel.setText("个位置插入");
        insertLabel.setBounds(86, 67, 70, 18);
        panel.add(insertLabel);

        lineField = new JTextField();
        lineField.setBounds(148, 66, 50, 20);
        panel.add(lineField);

        JButton insertButton = new JButton();
        insertButton.addMouseListener(new InsertListener(this));
        insertButton.setText("执行插入");
        insertButton.setBounds(204, 66, 82, 23);
        panel.add(insertButton);

        JButton generateButton = new JButton();
        generateButton.addMouseListener(new GenerateListener(this));
        generateButton.setText("生成");
        generateButton.setBounds(138, 6, 62, 23);
        panel.add(generateButton);

        JButton showButton = new JButton();
        showButton.addMouseListener(new ShowListener(this));
        showButton.setText("显示");
        showButton.setBounds(273, 6, 67, 23);
        panel.add(showButton);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(400, 400));
        scrollPane.setBounds(10, 107, 472, 378);
        panel.add(scrollPane);

        outputArea = new JTextArea();
        scrollPane.setViewportView(outputArea);
        Rectangle r = new Rectangle();
        r.height = 300;
        r.width = 300;
        r.x = 0;
        r.y = 0;
        outputArea.scrollRectToVisible(r);
        outputArea.setLineWrap(true);
        outputArea.addMouseListener(new OutputClickListener(this));

        // Fills and renders 20 entries before main shows the frame, so the window opens with
        // content.
        fillPool(20);
        refreshView();
    }

    /**
     * <p>
     * 清除当前的数据，重新填充对象池
     */
    public void resetPool(int poolSize) {
        // The owner is cleared before getInstance and the refill, so the new entries attach to an
        // emptied owner.
        cache.clearCache();
        PageCache.getInstance(500, false);
        fillPool(poolSize);
    }

    /**
     * Creates poolSize stub nodes with adjacent 1000-wide offset ranges, where entry i spans
     * i*1000 to (i+1)*1000; for example, entry 3 covers 3000 to 4000 and is labelled line3. Each
     * entry is owned by and attached to cache. Zero or a negative size adds nothing.
     */
    private void fillPool(int poolSize) {
        long interval = 1000;
        for (int i = 0; i < poolSize; i++) {
            StubNode model = new StubNode();
            // i is widened to long before multiplying by interval, so large indices do not
            // overflow int.
            model.setStartOffset(i * interval);
            model.setEndOffset((i + 1) * interval);
            model.setLabel("line" + i);
            CacheEntry en = PageCache.createEntry(model, 32);
            en.setOwner(cache);
            cache.attach(en);
        }
    }

    /**
     * Clears the output area, then writes one line per position in the page cache's order. Each
     * line holds the index, the key, and the section names of the entry and of its prev and next
     * neighbours, with null for a missing neighbour.
     */
    final void refreshView() {
        outputArea.setText("");
        NodeList2 ol = PageCache.instance.getOrder();
        for (int i = 0; i < ol.getCount(); i++) {
            Object key = ol.valueAt(0);
            // Entries are fetched with an Integer key and the same 32 used elsewhere. Their
            // values, and those of their neighbours, are cast to LineView to read section names.
            CacheEntry entry = pool.getOrCreate((Integer) key,
                    null, 32);
            outputArea.append("序号  => " + i + "  键值：" + key + "  => " + "  当前是："
                    + ((LineView) entry.value).getModel().getSectionName());
            outputArea.append("    前一个：");
            if (entry.prev != null) {
                outputArea.append(((LineView) entry.prev.value)
                        .getModel().getSectionName());
            } else
                outputArea.append("null");
            outputArea.append("   后一个：");
            if (entry.next != null) {
                outputArea.append(((LineView) entry.next.value)
                        .getModel().getSectionName());
            } else
            	outputArea.append("null");
            outputArea.append("\n");
        }
    }
}
