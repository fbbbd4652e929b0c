package com.gallerex.common.menu.data;

import java.util.HashMap;

/**
 * One screen of the menu: its attributes (ViewID, FragmentName, OrientFragmentName, Title,
 * TabIcon, IsAddTab, IsNeedLogin, IsAddHistory, ScreenSize, IsRotatable, IsFade) by name.
 */
public class MenuItemData {
    private String title;
    private HashMap<String, String> params = new HashMap<>();

    public int getId() {
        return Integer.parseInt(params.get("ViewID"));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public String getValue(String key) {
        return params.get(key);
    }

    public boolean isRotatable() {
        return "Y".equals(params.get("IsRotatable"));
    }

    public boolean isFadeTransition() {
        return "Y".equals(params.get("IsFade"));
    }
}
