/*
 * Exposes a JSONObject as a DMap keyed by the fields' JSON key strings, with values wrapped by
 * DValue.object2DValue. The JSONObject constructor shares the given object, so a remove through
 * this map changes it. cloneMap reparses the serialized text, which gives the copy its own object.
 */
package pkt.codec;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import pkt.def.fields.BaseField;

import share.log.FLog;

class JsonDMap extends DMap<String> {
    JSONObject m_json;

    JsonDMap(String jsonString) {
        try {
            // On invalid text the error is logged and m_json is left empty.
            m_json = new JSONObject(jsonString);
        } catch (JSONException e) {
            FLog.assertException(e);
            m_json = new JSONObject();
        }
    }

    JsonDMap(JSONObject jsonObj) {
        m_json = jsonObj;
    }

    @Override
    public JsonDMap cloneMap() {
        // Going through toString and a new parse gives a structurally separate copy, so removes on
        // the clone leave this map intact.
        return new JsonDMap(m_json.toString());
    }

    @Override
    public String[] keys() {
        ArrayList<String> ret = new ArrayList<String>();
        Iterator<String> itr = m_json.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            ret.add(key);
        }
        return ret.toArray(new String[0]);
    }

    @Override
    public int size() {
        return m_json.length();
    }

    @Override
    public DValue get_byKey(String key) {
        // opt returns null for a missing key, and that null is passed to object2DValue.
        Object valObj = m_json.opt(key);
        return DValue.object2DValue(valObj);
    }

    @Override
    public DValue get(BaseField field) {
        return get_byKey(field.getJsonKey());
    }

    @Override
    public void remove(BaseField field) {
        String key = field.getJsonKey();
        m_json.remove(key);
    }
}
