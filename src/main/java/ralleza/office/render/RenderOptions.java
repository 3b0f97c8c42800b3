package ralleza.office.render;

public class RenderOptions {
	public void onImageLoaded() {
	}

	public void release() {
	}

	public void reset() {
	}

}
