/*
 * Exposes a native machine-code lookup through one lazily created instance. The holder class is
 * initialized only on the first getInstance call, and that is when the constructor loads the
 * library.
 */
package ralleza.office.jni;

/**
 * 客户端机器识别码
 */
public class JMachineCode {
	//使用单件模式
	JMachineCode(){
		// Because this name has no dot, JniLibrary.extract adds an architecture folder and the OS
		// extension. The load result is ignored.
		JniLibrary.loadLibrary("MachineCode","");
	}

	private static class MachineCodeHolder{
		 public static final JMachineCode INSTANCE=new JMachineCode();
		 private MachineCodeHolder(){}
	}

	public static JMachineCode getInstance(){

		return  MachineCodeHolder.INSTANCE;

	}

	public native String getMachineCode() ;

	public static void main(String[] args){
		//调用静态内部类方式获取单例实例
		JMachineCode instance=JMachineCode.getInstance();//单例模式
		String t=instance.getMachineCode();
		System.out.println(t);
		t=instance.getMachineCode();
		System.out.println(t);
		t=instance.getMachineCode();
		System.out.println(t);

	}
}
