/*
 * Base of the two style kinds: stores the code, name, properties and owning sheet given to the
 * constructor; subclasses add only their type.
 */
package ralleza.office.rtf;

abstract class Style {
    String name;

    ParagraphProps properties;

    int code;

    final StyleSheet sheet;

    Style(StyleSheet styleSheet, int code, String name, ParagraphProps props) {
        sheet = styleSheet;
        this.code = code;
        this.name = name;
        this.properties = props;
    }

    String getName() {
        return name;
    }

    ParagraphProps getProperties() {
        return properties;
    }
}
