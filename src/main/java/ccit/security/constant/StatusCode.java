/*
 * Holds the library's integer status codes and their English message strings as public constants;
 * zero marks success and every failure code is negative. Codes and messages pair only by their
 * shared name prefix, since no lookup from one to the other is defined here.
 */
package ccit.security.constant;

public class StatusCode {
	public final static int SUCCEED_CODE = 0;				//成功'
	/**
	 * Failure codes from here through DECRYPT_FAIL_CODE run in steps of one, starting one above
	 * Integer.MIN_VALUE.
	 */
	public final static int OPERATION_FAIL_CODE = -2147483647;		//操作失败'

	public final static int BUFFER_TOO_SMALL_CODE = -2147483646;				//BUFFER太小
	public final static int SOCKET_ERROR_CODE = -2147483645;				//SOCKET错误
	public final static int PARAMETER_ERROR_CODE = -2147483644;				//错误的参数值
	public final static int UNSUPPORTED_ALGORITHM_CODE = -2147483643;			//不支持此算法
	public final static int UNSUPPORTED_MODULUS_CODE = -2147483642;			//不支持此密钥模长
	public final static int VERIFY_FAIL_CODE = -2147483641;					//验签失败
	public final static int DECRYPT_FAIL_CODE = -2147483640;				//解密失败
	/**
	 * A second run of codes in steps of one starts here and continues through SIGN_FAIL_CODE and
	 * the four extra codes.
	 */
	public final static int CA_ERROR_CODE = -2147450879;            //ca错误
	public final static int SIGN_FAIL_CODE = -2147450878;					//签名失败

	/**
	 * These four continue that run but have no matching message constant below.
	 */
	public final static int EXTRA_ERROR_CODE_1 = -2147450877;
	public final static int EXTRA_ERROR_CODE_2 = -2147450876;
	public final static int EXTRA_ERROR_CODE_3 = -2147450875;
	public final static int EXTRA_ERROR_CODE_4 = -2147450874;

	public final static String SUCCEED_MESSAGE = "Succeed";
	public final static String OPERATION_FAIL_MESSAGE = "Operation Fail!";
	public final static String BUFFER_TOO_SMALL_MESSAGE = "Buffer too small";
	public final static String SOCKET_ERROR_MESSAGE = "Socket Error";
	public final static String PARAMETER_ERROR_MESSAGE = "Parameter Error";
	public final static String UNSUPPORTED_ALGORITHM_MESSAGE = "Don't Support Your Algorithms";
	public final static String UNSUPPORTED_MODULUS_MESSAGE = "Don't Support Your Modulus Length!";
	public final static String VERIFY_FAIL_MESSAGE = "Verify Fail";
	public final static String DECRYPT_FAIL_MESSAGE = "Decrypt Fail";
	public final static String CA_ERROR_MESSAGE = "Ca Error";
	public final static String SIGN_FAIL_MESSAGE = "Sign Fail!";	


}
