/*
 * Serializable subclass adding a String field, with a fixed serialVersionUID.
 */
package testcase.serializable;

public class SerializableObject extends SerializableBaseObject {
	private static final long serialVersionUID = 1L;
	
	public String member1;
}
