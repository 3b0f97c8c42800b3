/*
 * Thrown when no pool is registered for a type and action, or its class cannot be loaded.
 */
package ralleza.convert.pool;

/**
 * 没有登记该类型和动作的转换器池
 */
public class PoolNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public PoolNotFoundException(String message) {
		super(message);
	}
}
