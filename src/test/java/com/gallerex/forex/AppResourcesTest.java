/*
 * Checks, by reflection, that each static field of each nested class of AppResources equals the
 * field of the same name in the matching R$type class. R_TYPE turns a nested class's simple name
 * into that R suffix, and a nested class missing from it is itself reported. Int and int[] fields
 * are compared by value, while fields of another shared type are only checked to exist. Every
 * mismatch goes into one list, so a single run reports them all.
 */
package com.gallerex.forex;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * AppResources keeps its own copy of the ids that aapt writes into R. Every constant of every
 * nested class must equal the R field of the same name in the R class of its resource type.
 */
public class AppResourcesTest {

    /**
     * Key is the nested class's simple name, value the suffix put after "com.gallerex.forex.R$";
     * e.g. StringRes looks up R$array and Id looks up R$id.
     */
    private static final Map<String, String> R_TYPE = new HashMap<>();

    static {
        R_TYPE.put("Styleable", "styleable");
        R_TYPE.put("StyleResources", "style");
        R_TYPE.put("StringIds", "string");
        R_TYPE.put("Layout", "layout");
        R_TYPE.put("Id", "id");
        R_TYPE.put("drawable", "drawable");
        R_TYPE.put("StringRes", "array");
        R_TYPE.put("AnimRes", "anim");
        R_TYPE.put("ColorRes", "color");
        R_TYPE.put("DimenRes", "dimen");
    }

    @Test
    public void everyConstantEqualsTheRFieldOfTheSameName() throws Exception {
        List<String> faults = new ArrayList<>();
        int checked = 0;
        for (Class<?> nested : AppResources.class.getDeclaredClasses()) {
            String type = R_TYPE.get(nested.getSimpleName());
            if (type == null) {
                faults.add("no R type known for AppResources." + nested.getSimpleName());
                continue;
            }
            // A mapped type with no R class throws ClassNotFoundException here and fails the test
            // at once instead of being listed.
            Class<?> r = Class.forName("com.gallerex.forex.R$" + type);
            for (Field field : nested.getDeclaredFields()) {
                // Only static fields are read with getInt(null) and get(null) below, so instance
                // fields are passed over.
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = nested.getSimpleName() + "." + field.getName();
                Field rField;
                try {
                    // getField finds public fields only, so an R field that is not public is
                    // reported as missing.
                    rField = r.getField(field.getName());
                } catch (NoSuchFieldException e) {
                    faults.add(name + ": no R." + type + "." + field.getName());
                    continue;
                }
                // Counted once the R field exists, whether or not its value then matches.
                checked++;
                if (field.getType() != rField.getType()) {
                    faults.add(name + ": type " + field.getType() + ", R has " + rField.getType());
                } else if (field.getType() == int.class) {
                    if (field.getInt(null) != rField.getInt(null)) {
                        // Both ids are printed as eight hex digits, so the differing bytes line
                        // up.
                        faults.add(String.format("%s: 0x%08x, R has 0x%08x", name, field.getInt(null), rField.getInt(null)));
                    }
                } else if (field.getType() == int[].class) {
                    if (!Arrays.equals((int[]) field.get(null), (int[]) rField.get(null))) {
                        faults.add(name + ": " + Arrays.toString((int[]) field.get(null)) + ", R has "
                                + Arrays.toString((int[]) rField.get(null)));
                    }
                }
            }
        }
        // Faults are checked first, so their joined list is the failure message.
        assertTrue(String.join("\n", faults), faults.isEmpty());
        // Guards against a run that found no R field at all and so compared nothing.
        assertTrue("no constants checked", checked > 0);
    }
}
