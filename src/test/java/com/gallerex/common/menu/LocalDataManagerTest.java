/*
 * Loads the app's shipped menu through LocalDataManager and checks its items: which ones become
 * tabs and in what order, how left-out attributes read, and that every fragment name resolves to a
 * class. Items are looked up by numeric id and expose their attributes as strings through
 * getValue.
 */
package com.gallerex.common.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.menu.data.MenuItemData;
import com.gallerex.fragments.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen menu shipped in assets/menu.xml, as LocalDataManager reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

    /**
     * Built on the Robolectric application, so the menu is read from that application's assets.
     */
    private final LocalDataManager menu = new LocalDataManager(RuntimeEnvironment.getApplication());

    @Test
    public void tabsComeInMenuOrderWithTitlesAndIcons() {
        List<Integer> tabs = new ArrayList<>();
        // The tab order asserted below relies on getMenuItems() returning values in menu order,
        // not in id order.
        for (MenuItemData item : menu.getMenuItems().values()) {
            // getValue returns "" for a missing attribute, as the next test shows, so equals here
            // never meets null.
            if (item.getValue("IsAddTab").equals("Y")) {
                tabs.add(item.getId());
                assertTrue(item.getValue("Title").startsWith("menu_"));
                assertTrue(item.getValue("TabIcon").startsWith("tab_"));
                assertEquals("M", item.getValue("ScreenSize"));
            }
        }
        assertEquals(Arrays.asList(99995, 99994, 99992, 99993, 99980), tabs);
        assertEquals("Fragment_Portfolio_Multiple", menu.getMenuItem(99995).getValue("FragmentName"));
    }

    @Test
    public void attributesAnItemLeavesOutReadEmpty() {
        MenuItemData download = menu.getMenuItem(99996);
        // An attribute the item leaves out reads as an empty string.
        assertEquals("", download.getValue("IsAddTab"));
        assertEquals("", download.getValue("Title"));
        assertEquals("N", download.getValue("IsAddHistory"));
        assertTrue(menu.getMenuItem(80005).isRotatable());
        // An unknown id gives null rather than an empty item.
        assertEquals(null, menu.getMenuItem(12345));
    }

    @Test
    public void everyScreenNamesAFragmentClass() {
        // Problems are collected instead of asserted one by one, so a single failure lists every
        // bad item.
        List<String> missing = new ArrayList<>();
        for (MenuItemData item : menu.getMenuItems().values()) {
            for (String key : new String[] {"FragmentName", "OrientFragmentName"}) {
                String name = item.getValue(key);
                // Items without a fragment of this kind are skipped.
                if (name.isEmpty()) {
                    continue;
                }
                try {
                    // Names are resolved under the com.gallerex.fragments package, and the class
                    // must also extend BaseFragment.
                    Class<?> type = Class.forName("com.gallerex.fragments." + name);
                    if (!BaseFragment.class.isAssignableFrom(type)) {
                        missing.add(item.getId() + " " + name + " is no BaseFragment");
                    }
                } catch (ClassNotFoundException e) {
                    missing.add(item.getId() + " " + name);
                }
            }
        }
        // Comparing with an empty list makes a failure print every collected entry.
        assertEquals(new ArrayList<String>(), missing);
    }
}
