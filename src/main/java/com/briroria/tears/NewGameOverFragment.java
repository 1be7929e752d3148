/*
 * Fills the game-over screen from a GameOverData read from the host activity's intent extra "god".
 * The explanation text depends on the game-over type, the summary is rendered from HTML, and the
 * continue button gets a ContinueClickListener bound to this fragment.
 */
package com.briroria.tears;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.engine.GameOverData;
import com.briroria.tears.engine.GameOverData.GameOverType;

public class NewGameOverFragment extends Fragment {


    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root parameters are not resolved against a parent
        // here.
        View mainView = inflater.inflate(R.layout.game_over_activity2, null);

        // This fresh object is kept only if reading or casting the extra throws; that exception is
        // logged.
        GameOverData godata = new GameOverData();
        try {
            godata = (GameOverData) getActivity().getIntent().getSerializableExtra("god");
        } catch (Exception e) {
            DebugLog.exception(e);
        }

        // set message.
        TextView messageTextView = (TextView) mainView.findViewById(R.id.game_over_explain_text);
        // Only townDestroyed picks town_destroyed; every other type shows death_of_past.
        messageTextView.setText(godata.getGameOverType() == GameOverType.townDestroyed ? R.string.town_destroyed : R.string.death_of_past);

        godata.getScore();

        // Summary.
        TextView summaryTextView = (TextView) mainView.findViewById(R.id.game_over_summary_text);
        // The summary text is parsed as HTML, so its markup is shown as formatting.
        summaryTextView.setText(Html.fromHtml(godata.getSummary()));

        mainView.findViewById(R.id.game_over_continue_button).setOnClickListener(new ContinueClickListener(this));
        return mainView;
    }

}
