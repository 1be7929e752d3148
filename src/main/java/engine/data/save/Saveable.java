package engine.data.save;

import com.lantafen.serialization.SaveData;

/**
 * A part whose state is written to and read back from the save bundle.
 */
public interface Saveable {
    void restore(SaveData saveData);

    SaveData save();
}
