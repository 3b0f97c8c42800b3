/*
 * Carries a name, an integer status, a message and an arbitrary data object, each with a plain
 * getter and setter and no checks.
 */
package ralleza.paper;

public class ConfigNode {
	public static final int KIND_NONE=1;
	public static final int KIND_SINGLE= 1;
	public static final int KIND_DOUBLE=2;
	public static final int KIND_TRIPLE=3;
	public static final int KIND_QUAD=4;
	private int status=0;
	private String name="Unkown";
	private String message="Unkown Envent, you should use another constractor";
	private Object data;
	/**
	 * Sets status to -1, a fixed name, an empty message and null data; the other two constructors
	 * set only the name (and data), so status stays 0 and message keeps its field default.
	 */
	public ConfigNode(){
		this.setData(null);
		this.setStatus(0-1);
		this.setName("无操作");
		this.setMessage("");
	}
	public ConfigNode(String name){
		this.name=name;
	}
	
	public ConfigNode(String name,Object data){
		this.name=name;
		this.data=data;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public int getStatus() {
		return status;
	}
	public String getName() {
		return name;
	}
	public String getMessage() {
		return message;
	}
	public Object getData() {
		return data;
	}

	

}
