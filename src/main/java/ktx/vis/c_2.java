/*
 * A final TabbedPane subclass that adds no behavior of its own.
 */
package ktx.vis;

import com.kotcrab.vis.ui.widget.tabbedpane.TabbedPane;

public final class c_2 extends TabbedPane {}
