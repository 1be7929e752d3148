/*
 * Robolectric tests of the launcher activity. writeSlot lays a saved game out under games/ in the
 * app's files directory, as a folder holding a save file and a metadata JSON file, and the
 * launcher lists it as a row after the fresh-slot row. The tests check the text of the rows, the
 * splash that a tap hides, deleting a slot from its row menu, and the about screen the system
 * button opens with its tabs. They also check that the journal button opens no dialog, toast or
 * activity. The list is read after idling the main looper.
 */
package com.briroria.tears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** A slot as the game leaves it: a save file and its plain metadata. */
    static File writeSlot(String name, String metadataJson) throws Exception {
        File slot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games/" + name);
        // mkdirs also creates the games folder when this is the first slot.
        slot.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(slot, "savedata.168"))) {
            // The save file is a single byte: the rows here are built from the metadata, and
            // GameScreenTest uses the byte as an unreadable save.
            out.write(1);
        }
        try (FileOutputStream out = new FileOutputStream(new File(slot, "metadata.168"))) {
            // The JSON is written as UTF-8 bytes, exactly as given, keys unquoted.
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
            // There are two rows: the fresh slot and the one saved game.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(Messages.translate("새로운모험시작"),
                    ((TextView) list.getChildAt(0).findViewById(R.id.info_text)).getText().toString());
            View saved = list.getChildAt(1);
            // The large text is the label for the disposition value over the name for the species
            // value, both taken from the metadata's numbers.
            assertEquals(SkillCatalog.labelOf(3) + "\n" + SkillCatalog.nameOf(2),
                    ((TextView) saved.findViewById(R.id.info_text_large)).getText().toString());
            // The small text is the save file's last-modified time, formatted in the default
            // locale and time zone.
            assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(new File(slot, "savedata.168").lastModified())),
                    ((TextView) saved.findViewById(R.id.info_text_small)).getText().toString());

            ViewGroup root = (ViewGroup) c.get().findViewById(android.R.id.content);
            // The splash is the last child of the content's first child, so it is drawn on top of
            // the list.
            View splash = ((ViewGroup) root.getChildAt(0)).getChildAt(((ViewGroup) root.getChildAt(0)).getChildCount() - 1);
            assertTrue(splash instanceof SplashView);
            assertEquals(View.VISIBLE, splash.getVisibility());
            splash.performClick();
            assertEquals(View.GONE, splash.getVisibility());

            c.pause().resume();
            // After the resume, the games folder holds exactly two entries: the saved slot and one
            // folder for the fresh slot.
            assertEquals("the saved game and one fresh slot", 2, slot.getParentFile().list().length);
        }
    }

    @Test
    public void deletingAGameFromItsRowMenuRemovesItsFolderAndLeavesTheFreshSlot() throws Exception {
        File slot = writeSlot("fedcba9876543210fedcba9876543210", "{playerDisposition:1,playerSpecies:0}");
        try (ActivityController<TearsLauncherActivity> c = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = c.get().findViewById(R.id.gameList);
            // Each saved row has its own menu button, which opens a PopupMenu whose first item
            // deletes the slot.
            list.getChildAt(1).findViewById(R.id.game_data_menu).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            assertEquals(Messages.translate("게임데이터삭제"), menu.getMenu().getItem(0).getTitle().toString());
            // The popup is not shown as a view, so its click listener is called directly with the
            // first item.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(slot.exists());
            assertEquals(1, list.getAdapter().getItemCount());
            // The one row left uses the new-game layout.
            assertEquals(R.layout.view_new_game, list.getAdapter().getItemViewType(0));
        }
    }

    @Test
    public void systemOpensAboutWithUpdatesAndLicensesAndCloseReturns() {
        Intent about;
        try (ActivityController<TearsLauncherActivity> c = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            c.get().findViewById(R.id.btnSystem).performClick();
            // The about screen's intent is only recorded, then used to build that activity on its
            // own.
            about = shadowOf(c.get()).getNextStartedActivity();
        }
        try (ActivityController<NewAppAboutActivity> c = Robolectric.buildActivity(NewAppAboutActivity.class, about).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            NewAppAboutActivity a = c.get();
            TextView text = a.findViewById(R.id.tvContents);
            // The first tab's text is compared with a string resource fetched by its numeric id.
            assertEquals(a.getString(2131624002), text.getText().toString());
            ViewGroup window = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup tabs = (ViewGroup) window.getChildAt(0);
            assertEquals("Licenses", ((TextView) tabs.getChildAt(2)).getText().toString());
            tabs.getChildAt(2).performClick();
            text = a.findViewById(R.id.tvContents);
            // The licenses resource is HTML, so both sides are compared as the plain text that
            // Html.fromHtml gives.
            assertEquals(android.text.Html.fromHtml(a.getString(R.string.licenses), 0).toString(), text.getText().toString());
            // The close button is the window's last child.
            View close = window.getChildAt(window.getChildCount() - 1);
            assertEquals(Messages.translate("닫기"), ((TextView) close).getText().toString());
            close.performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void journalDoesNothingWhileTheServerIsSwitchedOff() {
        try (ActivityController<TearsLauncherActivity> c = Robolectric.buildActivity(TearsLauncherActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            c.get().findViewById(R.id.btnJournal).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog is the same object as before the click, so the click opened none.
            assertTrue(ShadowDialog.getLatestDialog() == before);
            assertNull(ShadowToast.getLatestToast());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            assertFalse(c.get().isFinishing());
        }
    }
}
