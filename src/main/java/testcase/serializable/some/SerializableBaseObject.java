/*
 * Same simple name as testcase.serializable.SerializableBaseObject, but a distinct class.
 */
package testcase.serializable.some;

import java.io.Serializable;

public class SerializableBaseObject implements Serializable {
	public int member0;
}
