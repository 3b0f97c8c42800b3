/*
 * Writes a circle shape as a relatively positioned div holding an inline script that draws the
 * circle in the browser. The script defines createSVGVML and circle for one of two paths. If
 * document.createElementNS exists, it builds an svg element and adds an outlined circle to it.
 * Otherwise, if document.createStyleSheet exists, it registers the VML namespace and adds an oval.
 * The script then calls createSVGVML on the div and circle with the scaled size and foreground
 * color. Output happens only for a non-null element whose graph type is 13.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.GraphShape;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

public class SvgCircleWriter extends HtmlElementWriter implements HtmlWriter {

    /**
     * Creates a writer for the given shape.
     * @param element The GraphShape object.
     */
    public SvgCircleWriter(GraphShape element) {
        super(element);
    }

    /**
     * Writes the shape as a div with an SVG/VML circle script.
     * @param w the target writer
     * @param level the indentation level
     * @exception java.io.IOException
     */
    @Override
    public void write(Writer w, int level) throws IOException {
        if ((this.element == null) || (((GraphShape) this.element).getGraphType() != 13)) {
            return;
        }
        super.writeIndent(w, level);
        // This id must match the one passed to getElementById near the end, because the script
        // attaches its drawing to this div.
        w.write("<div id='" + this.element.getId() + "' ");
        super.writeNewline(w);
        super.writeIndent(w, level + 1);
        // The style from buildStyle is followed by position:relative, so the absolutely positioned
        // VML oval is placed within this div.
        w.write("style='" + super.buildStyle() + "position:relative;" + "'>");

        // Script lines end with an explicit CRLF instead of going through writeNewline.
        final String DELI = "\r\n";
        super.writeNewline(w);
        super.writeIndent(w, level + 2);

        //ouput js codes 
        w.write("<script type='text/javascript'>" + DELI);
        super.writeIndent(w, level + 2);
        // cont is the container that both versions of circle append to. createSVGVML sets it, so
        // it must run before circle.
        w.write("var cont;" + DELI);
        super.writeIndent(w, level + 2);
        // circle starts as an empty function and is replaced by whichever branch below applies.
        w.write("var circle = new Function();" + DELI);
        super.writeIndent(w, level + 2);
        w.write("if (document.createElementNS) {" + DELI);
        super.writeIndent(w, level + 2);
        w.write("svgNS = \"http://www.w3.org/2000/svg\";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("svg = document.createElementNS(svgNS, \"svg\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("SVG = (svg.x != null);" + DELI);
        super.writeIndent(w, level + 2);
        w.write("createSVGVML = function(o, antialias) {" + DELI);
        super.writeIndent(w, level + 2);
        w.write("cont = document.createElementNS(svgNS, \"svg\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.appendChild(cont);" + DELI);
        super.writeIndent(w, level + 2);
        w.write("svgAntialias = antialias;}" + DELI);
        super.writeIndent(w, level + 2);
        w.write("circle = function(width, height, color) {" + DELI);

        super.writeIndent(w, level + 2);
        w.write("var o = document.createElementNS(svgNS, \"circle\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"shape-rendering\", false);" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"stroke-width\", \"2px\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"stroke-color\", color);" + DELI);
        super.writeIndent(w, level + 2);
        // The radius is half the height, rounded, and the centre sits 2px in from half the width
        // and half the height. For example, width 40 and height 30 give r 15, cx 22px and cy 17px.
        w.write("o.setAttribute(\"r\", Math.round(height / 2));" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"cx\", (width / 2 + 2) + \"px\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"cy\", (height / 2 + 2) + \"px\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"stroke\", color);" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.setAttribute(\"fill\", \"none\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.style.cursor = \"pointer\";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("cont.appendChild(o);" + DELI);
        super.writeIndent(w, level + 2);
        w.write("}} else if (document.createStyleSheet) {" + DELI);

        super.writeIndent(w, level + 2);
        w.write("createSVGVML = function(o, antialias) {" + DELI);
        super.writeIndent(w, level + 2);
        w.write("document.namespaces.add(\"v\", \"urn:schemas-microsoft-com:vml\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("var style = document.createStyleSheet();" + DELI);
        super.writeIndent(w, level + 2);
        // The four backslashes in the Java source become two in the script, and the string literal
        // turns those into one. The resulting selector v\:* escapes the colon of the VML prefix.
        w.write("style.addRule('v\\\\:*', \"behavior: url(#default#VML);\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("style.addRule('v\\\\:*', \"antialias: \" + antialias + \";\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("cont = o;}" + DELI);
        super.writeIndent(w, level + 2);
        w.write("circle = function(width, height, color) {" + DELI);
        super.writeIndent(w, level + 2);
        w.write("var o = document.createElement(\"v:oval\");" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.style.position = \"absolute\";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.style.cursor = \"pointer\";" + DELI);
        super.writeIndent(w, level + 2);
        // Only the VML path takes its stroke weight from the line fill mode; the SVG path always
        // uses 2px.
        w.write("o.strokeweight = " + ((GraphShape) this.element).getLineProperties().getFillMode() + ";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.strokeColor = color;" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.style.width = width + \"px\";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("o.style.height = height + \"px\";" + DELI);
        super.writeIndent(w, level + 2);
        w.write("cont.appendChild(o);" + DELI);
        super.writeIndent(w, level + 2);
        // The finally block clears the local reference after the oval has been returned.
        w.write("try {return o;} finally {o = null;}}}" + DELI);
        super.writeIndent(w, level + 2);
        // Finds the div written above by the same element id.
        w.write("createSVGVML(document.getElementById(\"" + this.element.getId() + "\"));" + DELI);
        // The size is scaled by defaultSize and rounded to whole pixels, so with a scale of 1 a
        // width of 10.6 becomes 11.
        int width = Math.round(this.element.getWidth() * HtmlElementWriter.defaultSize);
        int height = Math.round(this.element.getHeight() * HtmlElementWriter.defaultSize);
        super.writeIndent(w, level + 2);
        // The foreground color goes into the script as a double-quoted hex string.
        w.write("circle(" + width + ", " + height + ", \"" + this.element.newWrapper().getForeground().toHexString() + "\");" + DELI);
        super.writeIndent(w, level + 1);
        w.write("</script>");
        w.write("</div>");
        super.writeNewline(w);
    }
}
