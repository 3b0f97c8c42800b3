/*
 * Enclosed-character field: a symbol such as O, □, △ or ◇ drawn over text. getResultElement builds
 * a three-run code on its first call and caches it: \o\ac( after the type name, then the symbol at
 * fontSize, then ",text)" at 0.7 of that size. setResultElement reads symbol, size and text run
 * back from a paragraph with the same layout. getSymbolType maps the symbol to a number from 1 to
 * 4.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class OverstrikeField extends Field2 {
	private char symbol = 'O';
	private Sentence symbolRun = null;
	private boolean shown = false;
	private float fontSize = 12;

	public OverstrikeField() {
		super(25);
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public char getSymbol() {
		return symbol;
	}

	public void setSymbol(char symbol) {
		this.symbol = symbol;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	@Override
	public void update(TextDocument doc, UndoGroup undoGroup) {
	}

	@Override
	public void setResultElement(Paragraph2 element) {
		// Only a paragraph whose first child reads "eq \o\ac(" (any case) is parsed; any other
		// layout leaves all fields unchanged.
		if ("eq \\o\\ac(".equalsIgnoreCase(((PageSection) element.getChild(0)).getPlainText())) {
			Sentence run = (Sentence) element.getChild(1);
			fontSize = run.createState().getFontSize();
			symbol = run.getText().charAt(0);
			PageSection sr = (PageSection) element.getChild(2);
			String text = sr.getPlainText();
			symbolRun = new Sentence();
			symbolRun.getAttributes().appendChild(sr.getAttributes());
			TextString node = new TextString();
			// Strips the first and last characters of the third run, e.g. ",字)" gives 字; the new
			// run takes that run's attributes.
			node.setText(text.substring(1, text.length() - 1));
			symbolRun.addNode(node);
		}
	}

	Paragraph2 cache = null;

	@Override
	public Paragraph2 getResultElement() {
		if (cache == null) {
			cache = new Paragraph2();
			Sentence run = new Sentence();
			cache.insertNodeAt(0, run);
			TextString node = new TextString();
			run.addNode(node);
			node.setText(getTypeName());
			node.appendText(" \\o\\ac(", null);

			run = new Sentence();
			cache.insertNodeAt(1, run);
			run.createState().setFontSize(fontSize);
			node = new TextString();
			run.addNode(node);
			node.setText(symbol + "");

			run = new Sentence();
			cache.insertNodeAt(2, run);
			// Smaller size for the enclosed text, e.g. 12 gives 8.4.
			run.createState().setFontSize(0.7f * fontSize);
			node = new TextString();
			run.addNode(node);
			// The enclosed text comes from the start mark's text when the cache is first built.
			node.setText("," + getStartMark().getText() + ")");
			super.setResultElement(cache);
		}
		return cache;
	}

	public Sentence getSymbolRun() {
		return symbolRun;
	}

	public int getSymbolType() {
		char symbo = getSymbol();
		// Both the letter O and ○ give 1, as does any unlisted symbol.
		if (symbo == 'O' || symbo == '○') {
			return 1;
		}
		if (symbo == '□') {
			return 2;
		}
		if (symbo == '△') {
			return 3;
		}
		if (symbo == '◇') {
			return 4;
		}
		return 1;
	}

}
