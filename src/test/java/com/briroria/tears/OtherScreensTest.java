/*
 * Starts the settings, about, intro and game-over screens directly under Robolectric and checks
 * the text they show and the screens they open or finish. host builds a bare FragmentActivity and
 * attaches a fragment synchronously, so each fragment test can look up views as soon as it
 * returns. The sound test shares the static Configuration.SOUND_ENABLED with the running program
 * and puts it back to false when done.
 */
package com.briroria.tears;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.briroria.tears.engine.Configuration;
import com.briroria.tears.engine.GameOverData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The other version's screens, started directly: nothing in the launcher leads to them. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * The intent, possibly null, becomes the host activity's intent, which is how the game-over
     * test hands its data to the fragment.
     */
    private static FragmentActivity host(Fragment fragment, Intent intent) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // commitNow runs the transaction before returning, so the fragment's views exist for
        // findViewById at once; a plain commit would leave them unbuilt until the looper ran.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    @Test
    public void soundCheckboxIsStoredAndReadBackWhenTheScreenOpensAgain() {
        // A known starting value makes the unchecked box and the single click turning it on
        // meaningful.
        Configuration.SOUND_ENABLED = false;
        try (ActivityController<ConfigurationActivity> c = Robolectric.buildActivity(ConfigurationActivity.class).setup()) {
            CheckBoxPreference sound = (CheckBoxPreference) c.get().findPreference("sound.enabled");
            assertEquals(c.get().getString(R.string.sound), sound.getTitle().toString());
            assertFalse(sound.isChecked());
            ListView list = c.get().getListView();
            // A click on the list's first row toggles the sound checkbox.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertTrue(sound.isChecked());
            // The pause comes before the check below that expects Configuration.SOUND_ENABLED
            // true, so the value is expected to be stored by then.
            c.pause();
        }
        assertTrue(Configuration.SOUND_ENABLED);
        // A second, fresh screen must show the box checked, read back from what the first one
        // stored.
        try (ActivityController<ConfigurationActivity> c = Robolectric.buildActivity(ConfigurationActivity.class).setup()) {
            assertTrue(((CheckBoxPreference) c.get().findPreference("sound.enabled")).isChecked());
        } finally {
            // The static is reset even on failure so other tests start with sound off.
            Configuration.SOUND_ENABLED = false;
        }
    }

    @Test
    public void aboutShowsItsTextOpensALicenceLinkAndCloses() {
        // the launcher sets libGDX's files first in the running program; the footer's word comes from them
        Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
        try (ActivityController<AppAboutActivity> c = Robolectric.buildActivity(AppAboutActivity.class).setup()) {
            // Idling the main looper runs the work the screen posts, so its text is set before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            AppAboutActivity a = c.get();
            TextView text = a.findViewById(R.id.tvContents);
            assertEquals(Html.fromHtml(a.getString(R.string.acidratears_about), 0).toString(), text.getText().toString());
            // The content view's first child is the screen's window layout; its first child holds
            // the tabs.
            ViewGroup window = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup tabs = (ViewGroup) window.getChildAt(0);
            // The third tab is expected to show text with a link, since a URLSpan is read from it
            // below.
            tabs.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Robolectric's text layout (without native graphics, which Arm Linux lacks) maps no
            // touch to a character, so the first link is chosen and opened from the keyboard.
            text = a.findViewById(R.id.tvContents);
            // With links made clickable, a D-pad press moves the selection onto the first link and
            // Enter clicks it.
            text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Spanned shown = (Spanned) text.getText();
            URLSpan link = shown.getSpans(0, shown.length(), URLSpan.class)[0];
            // A clicked URLSpan starts an ACTION_VIEW intent whose data is the span's URL.
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link.getURL(), opened.getDataString());

            // The window layout's last child closes the screen.
            window.getChildAt(window.getChildCount() - 1).performClick();
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void introShowsTheEngineVersionItsButtonOpensAboutAndATapGoesToTheSaveList() {
        NewIntroFragment intro = new NewIntroFragment();
        FragmentActivity a = host(intro, null);
        assertEquals("engine version " + Configuration.ENGINE_VERSION,
                ((TextView) a.findViewById(R.id.engine_version_text)).getText().toString());

        a.findViewById(R.id.about_button).performClick();
        assertEquals(AppAboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening About leaves the intro running.
        assertFalse(a.isFinishing());

        // A tap anywhere on the fragment's root view leaves the intro.
        intro.getView().performClick();
        assertEquals(TearsLauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameOverTellsTheCauseShowsTheSummaryAndContinuesToTheSaveList() {
        GameOverData data = new GameOverData();
        data.setGameOverType(GameOverData.GameOverType.townDestroyed);
        // The summary holds HTML; the expected text has the bold tags stripped, so it must be
        // rendered as HTML and not shown raw.
        data.setSummary("<b>Floor 3</b>");
        FragmentActivity a = host(new NewGameOverFragment(), new Intent().putExtra("god", data));
        assertEquals(a.getString(R.string.town_destroyed),
                ((TextView) a.findViewById(R.id.game_over_explain_text)).getText().toString());
        assertEquals("Floor 3", ((TextView) a.findViewById(R.id.game_over_summary_text)).getText().toString());

        a.findViewById(R.id.game_over_continue_button).performClick();
        assertEquals(TearsLauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
