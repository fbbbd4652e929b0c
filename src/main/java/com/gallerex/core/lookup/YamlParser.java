package com.gallerex.core.lookup;

import org.yaml.snakeyaml.Yaml;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * parser to get data from yaml file
 * 
 * */
public class YamlParser {
    /**
     * data collection
     * */
    protected HashMap<Object, Object> data;

    protected Yaml parser = new Yaml();

    /**
     * Get the data of the {@code key}.
     * 
     * @param key the key for data
     * @return data 
     */
    public Object get(Object key) {
        return data.get(key);
    }

    /**
     * Load yaml data from a reader.
     */
    public void load(Reader reader) {
        data = (HashMap<Object, Object>) parser.load(reader);
    }

    /**
     * Load data from a string of yaml.
     */
    public void load(String str) {
        data = (HashMap<Object, Object>) parser.load(str);
    }

    /**
     * Returns the keys of the node reached by the given key path.
     */
    public Object[] keys(ArrayList<Object> keys) {
        return keys(data, keys, 0);
    }

    protected Object[] keys(HashMap<Object, Object> node, ArrayList<Object> keys, int level) {
        Object value = null;
        try {
            if (level >= keys.size())
                value = node.keySet().toArray();
            else
                {
                Object key = keys.get(level);
                if (node.keySet().contains(key))
                    {
                        value = keys((HashMap<Object, Object>) node.get(key), keys, level + 1);
                    }
                else
                    value = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return (Object[]) value;
    }

    /**
     * Returns the value reached by the given key path, or null if there is none.
     */
    public Object getValue(ArrayList<Object> keys) {
        return getValue(data, keys, 0);
    }

    protected Object getValue(HashMap<Object, Object> node, ArrayList<Object> keys, int level) {
        Object value = null;
        try {
            if (level >= keys.size())
                value = null;
            else
                {
                Object key = keys.get(level);
                if (level == keys.size() - 1)
                    {
                        if (node.keySet().contains(key))
                            {
                                value = node.get(key);
                            }
                        else
                            value = null;
                    }
                else
                    {
                        if (node.keySet().contains(key))
                            value = getValue((HashMap<Object, Object>) node.get(key), keys, level + 1);
                        else
                            value = null;
                    }
            }
        } catch (Exception e) {
            value = null;
        }
        return value;
    }

    public Object[] keys(String path) {
        ArrayList<Object> paths = parsePath(path);
        return keys(paths);
    }

    public Object getValue(String path) {
        if(path == null)
            return null;
        
        ArrayList<Object> paths = parsePath(path);
        return getValue(paths);
    }

    /**
     * Splits a comma-separated path; numeric parts become Integer keys.
     */
    protected ArrayList<Object> parsePath(String path) {
        ArrayList<Object> paths = new ArrayList<Object>();
        
        if(path != null)
            {
                String[] nodes = path.split(",");
                int index;
                for (String node : nodes) {
                    if (node.equals(""))
                        continue; // in case of "1,2,3" or ",1,2,3,"
                    try {
                        index = Integer.valueOf(node);
                        paths.add(index);
                    } catch (NumberFormatException e) {
                        paths.add(node);
                    }
                }
            }
        return paths;
    }

}
