package app.office.dom;

import ralleza.office.dom.field.TableRow;

public class RowElement extends TableRow {
}
