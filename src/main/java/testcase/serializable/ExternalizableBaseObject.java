/*
 * Serializes as exactly one int, written and read by hand through Externalizable.
 */
package testcase.serializable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ExternalizableBaseObject implements Externalizable {
	
	public int member0;
	
	/**
	 * Externalization needs this public no-argument constructor to create the instance before
	 * readExternal runs.
	 */
	public ExternalizableBaseObject() {
		
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		this.member0 = input.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeInt(this.member0);
	}
}
