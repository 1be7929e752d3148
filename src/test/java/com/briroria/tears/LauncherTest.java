package com.briroria.tears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lantafen.dungeon.obj.catalog.SkillCatalog;
import com.lantafen.gdx.Messages;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** A slot as the game leaves it: a save file and its plain metadata. */
    static File writeSlot(String name, String metadataJson) throws Exception {
        File slot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games/" + name);
        slot.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(slot, "savedata.168"))) {
            out.write(1);
        }
        try (FileOutputStream out = new FileOutputStream(new File(slot, "metadata.168"))) {
            out.write(metadataJson.getBytes("UTF-8"));
        }
        return slot;
    }

    @Test
    public void showsFreshSlotFirstThenSavedGamesAndTapHidesSplash() throws Exception {
        File slot = writeSlot("0123456789abcdef0123456789abcdef", "{playerDisposition:3,playerSpecies:2}");
        try (ActivityController<TearsLauncherActivity> c = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = c.get().findViewById(R.id.gameList);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(Messages.translate("새로운모험시작"),
                    ((TextView) list.getChildAt(0).findViewById(R.id.info_text)).getText().toString());
            View saved = list.getChildAt(1);
            assertEquals(SkillCatalog.labelOf(3) + "\n" + SkillCatalog.nameOf(2),
                    ((TextView) saved.findViewById(R.id.info_text_large)).getText().toString());
            assertEquals(new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").format(new Date(new File(slot, "savedata.168").lastModified())),
                    ((TextView) saved.findViewById(R.id.info_text_small)).getText().toString());

            ViewGroup root = (ViewGroup) c.get().findViewById(android.R.id.content);
            View splash = ((ViewGroup) root.getChildAt(0)).getChildAt(((ViewGroup) root.getChildAt(0)).getChildCount() - 1);
            assertTrue(splash instanceof SplashView);
            assertEquals(View.VISIBLE, splash.getVisibility());
            splash.performClick();
            assertEquals(View.GONE, splash.getVisibility());
        }
    }
}
