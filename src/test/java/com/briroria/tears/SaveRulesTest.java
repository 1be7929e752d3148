/*
 * Checks how SaveManager lists and deletes save slots. A slot is a directory holding savedata.168:
 * one per directory under games/, made here through LauncherTest.writeSlot with given metadata
 * text, plus an old slot whose savedata.168 sits directly in the files directory. The listing is
 * expected to keep only directories with a save file, newest file first, whether or not their
 * metadata can be read.
 */
package com.briroria.tears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {

    @Test
    public void listsSlotsWithASaveNewestFirstTheOldRootSlotIncluded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The metadata uses unquoted keys, yet the slot is expected to read as valid with
        // disposition 3 and species 2.
        File older = LauncherTest.writeSlot("a0000000000000000000000000000000", "{playerDisposition:3,playerSpecies:2}");
        // Metadata that cannot be parsed still leaves the slot listed, marked invalid.
        File newer = LauncherTest.writeSlot("b0000000000000000000000000000000", "not json");
        // A slot directory with no save file, which the listing must skip.
        File empty = new File(context.getFilesDir(), "games/c0000000000000000000000000000000");
        assertTrue(empty.mkdirs());
        File root = context.getFilesDir();
        // One byte is enough: only the file's presence and modification time matter here.
        try (FileOutputStream out = new FileOutputStream(new File(root, "savedata.168"))) {
            out.write(1);
        }
        // Times 1,000,000, 2,000,000 and 3,000,000 ms put the slots in the expected order: newer,
        // root, older.
        assertTrue(new File(older, "savedata.168").setLastModified(1_000_000L));
        assertTrue(new File(root, "savedata.168").setLastModified(2_000_000L));
        assertTrue(new File(newer, "savedata.168").setLastModified(3_000_000L));

        List<GamePlayMetadata> slots = SaveManager.getInstance().listSaveStates(context);

        assertEquals(3, slots.size());
        assertEquals(newer, slots.get(0).getSaveDirectory());
        assertFalse("unreadable metadata", slots.get(0).isValidMetadata());
        assertEquals(root, slots.get(1).getSaveDirectory());
        assertFalse("no metadata", slots.get(1).isValidMetadata());
        assertEquals(older, slots.get(2).getSaveDirectory());
        assertTrue(slots.get(2).isValidMetadata());
        assertEquals(3, slots.get(2).getPlayerDisposition());
        assertEquals(2, slots.get(2).getPlayerSpecies());
    }

    @Test
    public void deletingTheOldRootSlotRemovesOnlyItsFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File slot = LauncherTest.writeSlot("d0000000000000000000000000000000", "{}");
        File root = context.getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(root, "savedata.168"))) {
            out.write(1);
        }
        // Passing the files directory as the slot must delete only its savedata.168, not the
        // games/ tree below it.
        SaveManager.getInstance().removeSaveState(context, root);
        assertFalse(new File(root, "savedata.168").exists());
        assertTrue("the slots under games/ stay", new File(slot, "savedata.168").exists());
    }
}
