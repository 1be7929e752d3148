package state;

import com.lantafen.serialization.SaveData;

/**
 * Something whose state goes into a save and comes back from it.
 */
public interface StateOwner {
    SaveData saveState();

    void loadState(SaveData state);
}
