/*
 * Keeps a title and its ActionItems in the order they were added, so the first add is index 0.
 * getItem throws from the list for an index outside 0 to size() - 1.
 */
package menu;

import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of menu entries.
 */
public class Menu {
    private final String title;
    private final List<ActionItem> items = new ArrayList<>();

    public Menu(String title) {
        this.title = title;
    }

    public void add(ActionItem item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public String getTitle() {
        return title;
    }

    public ActionItem getItem(int index) {
        return items.get(index);
    }
}
