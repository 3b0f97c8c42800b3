/*
 * Target format or operation; with a file type it keys the pool lookup.
 */
package ralleza.convert.pool;

/**
 * 转换动作: 目标格式或操作.
 */
public enum ConvertAction {
	toEDF, toPDF, toXPS, toOFD, signature
}
