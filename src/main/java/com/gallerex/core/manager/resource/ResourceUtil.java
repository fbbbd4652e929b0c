package com.gallerex.core.manager.resource;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Looks resources up by name: ids, colours, strings, drawables, layouts, styleables and the
 * fonts in assets. An unknown name gives 0 (or null for a styleable).
 */
public class ResourceUtil {

    /**
     * The families of texts that getLocalizedString is asked for.
     */
    public enum ResourceType {
        BSSide, OrderNote, Symbol
    }

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * The colour value of the named colour resource.
     */
    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getColorId(context, name));
    }

    /**
     * The text of the named string of the given family; the name itself when there is none.
     */
    public static String getLocalizedString(Context context, ResourceType type, String name) {
        int id = getStringId(context, name);
        return id == 0 ? name : context.getString(id);
    }

    /**
     * A font from assets ("fonts/X.ttf"), loaded once.
     */
    public static synchronized Typeface getTypeface(Context context, String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }

    /**
     * The attribute array R.styleable.name.
     */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = getStyleableField(context, name);
        return value instanceof int[] ? (int[]) value : null;
    }

    /**
     * The index R.styleable.styleable_attr of an attribute in its array.
     */
    public static int getStyleableIndex(Context context, String styleable, String attr) {
        Object value = getStyleableField(context, styleable + "_" + attr);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object getStyleableField(Context context, String fieldName) {
        try {
            Field field = Class.forName(context.getPackageName() + ".R$styleable").getField(fieldName);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
