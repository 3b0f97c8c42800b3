package ralleza.office.dom.document;

public class TabSetting extends TabPosition {
}
