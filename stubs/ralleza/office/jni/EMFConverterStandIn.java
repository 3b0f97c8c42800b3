package ralleza.office.jni;

import java.io.File;

import javax.imageio.ImageIO;

import office.util.ImageUtils;

/**
 * Stand-in for the native EMF converter library (jemfconverter.dll, libjemfconverter.so, reached through JNI,
 * not available here): an EMF picture is rendered with FreeHEP's EMF renderer (ImageUtils.renderEmf) and written
 * as BMP or GIF; a WMF picture, which FreeHEP's EMF reader can't read, is reported as not converted.
 */
class EMFConverterStandIn extends JEMFConverter {

	public boolean convert2BMP(String emfFile, String targetFile) {
		return convert(emfFile, targetFile, "bmp");
	}

	public boolean convert2GIF(String emfFile, String targetFile) {
		return convert(emfFile, targetFile, "gif");
	}

	private static boolean convert(String emfFile, String targetFile, String format) {
		try {
			return ImageIO.write(ImageUtils.renderEmf(emfFile), format, new File(targetFile));
		} catch (Exception e) {
			return false;
		}
	}
}
