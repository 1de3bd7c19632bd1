/*
 * Builds the category buttons of the other-apps screen from the app's group number, the value
 * returned by getSize.
 */
package app.util;

import app.model.AppIcon;
import app.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the other-apps screen.
 */
public class EntryUtils {

    /**
     * Groups of the apps table, each shown as a button named boton_categoria_N.
     */
    public static final int groupCount = 2;

    /**
     * One item a group: id is the group number, name the button's background. The app's own group
     * comes first.
     */
    public static List<Item> listItems(AppIcon app) {
        List<Item> items = new ArrayList<Item>();
        // The app's group comes first even if it lies outside 1..groupCount. For example, getSize
        // 2 gives items 2 then 1.
        items.add(new Item(app.getSize(), "boton_categoria_" + app.getSize()));
        for (int group = 1; group <= groupCount; group++) {
            // Skipping the app's own group keeps it from appearing twice.
            if (group != app.getSize()) {
                items.add(new Item(group, "boton_categoria_" + group));
            }
        }
        return items;
    }
}
