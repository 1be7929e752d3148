package com.elrilio.spl.widget;

import android.os.Parcel;
import android.view.View;

/**
 * The saved state of a split pane layout, read back from a parcel.
 */
class SplitPaneLayout$SavedState extends View.BaseSavedState {

    SplitPaneLayout$SavedState(Parcel source) {
        super(source);
    }
}
