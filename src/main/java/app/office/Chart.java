package app.office;

/**
 * A Chart is a sheet with a series property
 */
public interface Chart extends Sheet {
	/**
	 * Set the series property
	 *
	 * @param width the series property
	 */
	void setSeriesProperty(Property width);

	/**
	 * Get the series property
	 * @return the series property
	 */
	Property getSeriesProperty();
}
