/*
 * PdfPage.getRenderedImage schedules this through SwingUtilities.invokeLater with graphics on the
 * cached page image. It scales media-box units to the page's view size and draws the page. Its
 * finally block disposes the graphics, clears the rendering flag so a later paint can schedule
 * again, and releases the pending tasks.
 */
package ralleza.office.pdf.layout;

import java.awt.Graphics2D;
import java.io.IOException;

import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

// 在事件线程中把页面绘制到图片上，然后释放页面的等待任务
class RenderTask implements Runnable {
    final Graphics2D graphics;

    final PdfPage page;

    RenderTask(PdfPage page, Graphics2D graphics) {
        this.page = page;
        this.graphics = graphics;
    }

    @Override
    public void run(){
        try {

            PDRectangle pageSize = page.page.findMediaBox();

            // A media box 612 units wide shown 306 pixels wide gives xScale 0.5.
            float xScale = page.getWidth() / pageSize.getWidth();
            float yScale = page.getHeight() / pageSize.getHeight();
            graphics.scale(xScale, yScale);

            new PageDrawer().drawPage(graphics, page.page, page.page
                    .findMediaBox().createDimension());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            graphics.dispose();
            page.rendering = false;
            page.releaseTasks();
        }
        // the view showed the blank image meanwhile: draw it again with the page
        if (page.getComponent() != null)
            page.getComponent().repaint();
    }
    
}
