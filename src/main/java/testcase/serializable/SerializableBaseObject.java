/*
 * Serializable class with one public int, saved by default serialization.
 */
package testcase.serializable;

import java.io.Serializable;

public class SerializableBaseObject implements Serializable {
	public int member0;
}
