package ralleza.office.parser.impl;

/**
 * 地址的类型：非法、HTML、文件或其他
 */
enum BaseEDFParser$URLType { 
	/**
	 * ILLEGAL, HTML, FILE and OTHER are the address kinds; OTHER is for anything not matched by
	 * the first three.
	 */
	ILLEGAL, HTML, FILE, OTHER
}
