/*
 * Stand-in for the TWAIN scanning SDK (a commercial SDK that no registry serves; the scanner is a
 * device). A source delivers, at once, a blank (white) page of its frame at its resolution; with
 * no frame set, a letter page (8.5 x 11 inches).
 */
package SK.gnome.twain;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.util.Arrays;

public class TwainSource implements ImageProducer {

	private final String name;
	private double resolution = 100;
	private double width = 8.5;
	private double length = 11;

	TwainSource(String name) {
		this.name = name;
	}

	public void setVisible(boolean visible) {
	}

	public void setTransferCount(int count) {
	}

	public void setAutoFeed(boolean autoFeed) {
	}

	public void setBehaviorMask(int mask) {
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
	}

	public void setContrast(double contrast) {
	}

	public void setUnits(int units) {
	}

	public void setFrame(double left, double top, double right, double bottom) {
		width = right - left;
		length = bottom - top;
	}

	public String toString() {
		return name;
	}

	public void addConsumer(ImageConsumer ic) {
		int w = (int) Math.round(width * resolution);
		int h = (int) Math.round(length * resolution);
		ic.setDimensions(w, h);
		ic.setColorModel(ColorModel.getRGBdefault());
		ic.setHints(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES | ImageConsumer.SINGLEPASS
				| ImageConsumer.SINGLEFRAME);
		int[] row = new int[w];
		Arrays.fill(row, 0xFFFFFFFF);
		for (int y = 0; y < h; y++)
			ic.setPixels(0, y, w, 1, ColorModel.getRGBdefault(), row, 0, w);
		ic.imageComplete(ImageConsumer.STATICIMAGEDONE);
	}

	public boolean isConsumer(ImageConsumer ic) {
		return false;
	}

	public void removeConsumer(ImageConsumer ic) {
	}

	public void startProduction(ImageConsumer ic) {
		addConsumer(ic);
	}

	public void requestTopDownLeftRightResend(ImageConsumer ic) {
		addConsumer(ic);
	}
}
