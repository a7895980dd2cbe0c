/*
 * Holds a display name, a value and an integer code, set once in the constructor and read through
 * getters with no setters.
 */
package unnamed;

/**
 * 带名字的值
 * 
 *
 */
public class LabelledValue {
	String name;
	String value;
	int code;
	
	public LabelledValue(int code, String name, String value) {
		super();
		this.name = name;
		this.value = value;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getCode() {
		return code;
	}

}
