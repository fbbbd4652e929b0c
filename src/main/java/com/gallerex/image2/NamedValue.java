/*
 * A name/value pair that sorts by name, usable where an HTTP NameValuePair is expected.
 */
package com.gallerex.image2;

import org.apache.http.NameValuePair;

public class NamedValue implements Comparable, NameValuePair {

    private String name;
    private String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public int compareByName(NamedValue other) {
        return name.compareTo(other.name);
    }

    public String getRawName() {
        return name;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing against any other type throws ClassCastException.
        return compareByName((NamedValue) o);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

}
