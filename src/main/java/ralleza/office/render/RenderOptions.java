package ralleza.office.render;

/**
 * Callback of a render pass: drawing code that loads an image in the background calls back when
 * it is ready, and the holder of rendered data is told to drop or reset it. Each call is optional
 * for an implementer.
 */
public interface RenderOptions {

	/**
	 * An image that was still loading when it was first drawn is now available.
	 */
	default void onImageLoaded() {
	}

	/**
	 * Drops the data kept for rendering.
	 */
	default void release() {
	}

	/**
	 * Clears cached rendering state so the next pass starts afresh.
	 */
	default void reset() {
	}
}
