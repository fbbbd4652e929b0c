/*
 * Parses assets/menu.xml with a pull parser in the constructor and keeps each Item as a
 * MenuItemData keyed by its ViewID in a LinkedHashMap, so iteration follows file order.
 * getMenuItems hands out that same map, and getMenuItem gives null for an unknown id.
 */
package com.gallerex.common.menu;

import android.content.Context;
import android.util.Xml;

import com.gallerex.common.menu.data.MenuItemData;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * The screen menu, read once from assets/menu.xml: one Item element a screen, its attributes the
 * item's values in file order. An attribute an item leaves out reads as "".
 */
public class LocalDataManager {
    /**
     * Attributes are looked up by these exact names with no namespace; any other attribute on an
     * Item is dropped.
     */
    static final String[] KEYS = {"ViewID", "FragmentName", "OrientFragmentName", "Title", "TabIcon", "IsAddTab",
            "IsNeedLogin", "IsAddHistory", "ScreenSize", "IsRotatable", "IsFade"};

    private final LinkedHashMap<Integer, MenuItemData> menuItems = new LinkedHashMap<>();

    public LocalDataManager(Context context) {
        try {
            InputStream in = context.getAssets().open("menu.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "Item".equals(parser.getName())) {
                        MenuItemData item = new MenuItemData();
                        for (String key : KEYS) {
                            String value = parser.getAttributeValue(null, key);
                            item.getParams().put(key, value == null ? "" : value);
                        }
                        item.setTitle(item.getValue("Title"));
                        // getId parses ViewID, so an Item without one throws NumberFormatException
                        // here and the catch below ends the parse, keeping only earlier items. A
                        // repeated ViewID replaces the earlier item but keeps its first place in
                        // the order.
                        menuItems.put(item.getId(), item);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // A missing or malformed file leaves the menu empty or partly filled instead of
            // failing construction.
            e.printStackTrace();
        }
    }

    public LinkedHashMap<Integer, MenuItemData> getMenuItems() {
        return menuItems;
    }

    public MenuItemData getMenuItem(int viewId) {
        return menuItems.get(viewId);
    }
}
