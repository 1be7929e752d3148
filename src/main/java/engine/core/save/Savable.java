package engine.core.save;

import com.lantafen.serialization.SaveData;

/**
 * A part whose state is written to and read back from the save bundle.
 */
public interface Savable {
    void restore(SaveData saveData);

    SaveData toSaveData();
}
