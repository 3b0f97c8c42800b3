/*
 * Holder that cannot be instantiated, keeping one package-visible, non-final ParserFactory created
 * at class load.
 */
package app.office;

class ParserFactoryHolder {

	private ParserFactoryHolder() {
	}
	
	static ParserFactory factory = new ParserFactory();
}
