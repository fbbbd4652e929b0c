/*
 * Converts the values of an object into a JSONObject keyed by each field's JSON key, or into a
 * MsgPackObject keyed by each field's integer key code, following an array of field definitions.
 * toJson and toMsgPack use the same dispatch on field type, and every value lookup goes through
 * the owning BasePacket. Nested object and map fields recurse. An alter field is resolved to its
 * selected object, whose keys are merged into the current level. Array elements are encoded by
 * their element field's kind, and packet values are handed to the packet's own toJson or
 * toMsgPackObj. After the declared fields, the entries of a MapFieldObject are appended.
 */
package pkt.codec;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pkt.codec.msgpack.InvalidMsgPackDataException;
import pkt.def.XType;
import pkt.def.fields.AlterField;
import pkt.def.fields.ArrayField;
import pkt.def.fields.BaseField;
import pkt.def.fields.BooleanField;
import pkt.def.fields.BytesField;
import pkt.def.fields.DoubleField;
import pkt.def.fields.ElementValueField;
import pkt.def.fields.FloatField;
import pkt.def.fields.IntField;
import pkt.def.fields.LongField;
import pkt.def.fields.MapField;
import pkt.def.fields.ObjectField;
import pkt.def.fields.PacketField;
import pkt.def.fields.PtField;
import pkt.def.fields.StringField;
import pkt.fields.AlterFieldObject;
import pkt.fields.ArrayFieldObject;
import pkt.fields.MapFieldObject;
import pkt.java.BasePacket;

import share.log.FLog;

public class Encoder {

    /**
     * Every omission check, pt read, field value read and alter selection in both methods asks
     * this packet, so obj must be one its getters understand.
     */
    BasePacket m_basePacket;

    public Encoder(BasePacket bp) {
        m_basePacket = bp;
    }

    // Convert the field values of obj into a JSONObject
    public JSONObject toJson(BaseField[] fields, Object obj) throws JSONException {
        JSONObject ret = new JSONObject();

        for (BaseField field : fields) {
            // An omitted field produces no key at all rather than a null entry.
            if (m_basePacket.isOmit(field, obj)) {
                continue;
            }
            Object fval;
            // A pt field takes its value from the packet itself, whatever obj is.
            if (field.isPt()) {
                fval = m_basePacket.get_pt();
            } else {
                fval = m_basePacket.getFieldValue(field, obj);
            }

            if (field instanceof IntField) {
                // Scalars are stored unconverted under the JSON key; org.json's put removes the
                // key instead when the value is null.
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof LongField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof FloatField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof DoubleField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof BooleanField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof BytesField) {
                // JSON has no binary type, so bytes are written as a base64 string;
                // EqualUtil.isEqual treats such a string as equal to the original bytes.
                byte[] bss = (byte[]) fval;
                String base64Str = CodecUtil.base64(bss);
                ret.put(field.getJsonKey(), base64Str);
            } else if (field instanceof StringField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof PtField) {
                ret.put(field.getJsonKey(), fval);
            } else if (field instanceof AlterField) {
                // An alter field writes no key of its own: the object chosen by getSelectField is
                // encoded with that object's field list and then spliced into this level.
                AlterField altField = (AlterField) field;
                AlterFieldObject o = (AlterFieldObject) fval;
                ObjectField selected = m_basePacket.getSelectField(altField, o);
                JSONObject sub = null;
                if (selected != null) {
                    sub = toJson(selected.getFields(), o.m_objSelect);
                } else {
                    FLog.assertFalse("AlterField can't find selected object");
                }
                // Keys are copied one by one into ret, so a selected key with the same name as an
                // earlier field replaces that field's value.
                Iterator<String> itr = sub.keys();
                while (itr.hasNext()) {
                    String key = itr.next();
                    ret.put(key, sub.get(key));
                }
            } else if (field instanceof ObjectField || field instanceof MapField) {
                // The MapField case also goes through the ObjectField cast; its extra map entries
                // are added by the MapFieldObject block at the end of the recursive call.
                JSONObject sub = toJson(((ObjectField) field).getFields(), fval);
                ret.put(field.getJsonKey(), sub);
            } else if (field instanceof ArrayField) {
                ArrayField arf = (ArrayField) field;
                ArrayFieldObject arfObj = (ArrayFieldObject) fval;
                BaseField elmField = arf.getElementField();
                int size = arfObj.size();
                String the_array_field_name = field.getJsonKey();
                JSONArray the_array = new JSONArray();
                if (elmField instanceof ElementValueField) {
                    // 1. Element Field is a plain value
                    for (int i = 0; i < size; i++) {
                        Object valObj = arfObj.get(i);
                        // Plain elements go through XType.getCompliantValue before entering the
                        // JSONArray, unlike scalar fields at the top level.
                        the_array.put(XType.getCompliantValue(valObj));
                    }
                    ret.put(the_array_field_name, the_array);
                } else if (elmField instanceof ObjectField) {
                    // 2. Element Field is ObjectField
                    for (int i = 0; i < size; i++) {
                        Object elemObj = arfObj.get(i);
                        // Inside the object-element branch, alter elements are resolved to their
                        // selected object first; other elements encode with the element field's
                        // own field list.
                        if (elmField instanceof AlterField) {
                            AlterField altField = (AlterField) elmField;
                            AlterFieldObject element_fieldObj = (AlterFieldObject) elemObj;
                            ObjectField selected = m_basePacket.getSelectField(altField, element_fieldObj);
                            if (selected != null) {
                                JSONObject selectedObj = toJson(selected.getFields(), element_fieldObj.m_objSelect);
                                // Elements are appended in index order, so array order in the JSON
                                // matches the ArrayFieldObject.
                                the_array.put(selectedObj);
                            } else {
                                FLog.assertFalse("AlterField can't find select object");
                            }
                        } else {
                            // expect ObjectField
                            JSONObject elemJson = toJson(((ObjectField) elmField).getFields(), elemObj);
                            the_array.put(elemJson);
                        }
                    }
                    ret.put(the_array_field_name, the_array);
                } else if (elmField instanceof PacketField) {
                    // 3. Element Field is Packet
                    for (int i = 0; i < size; i++) {
                        // Packet elements serialize themselves through their own toJson, not
                        // through this encoder's field walk.
                        BasePacket ele3 = (BasePacket) arfObj.get(i);
                        // expect PacketField
                        JSONObject subJson = ele3.toJson();
                        the_array.put(subJson);
                    }
                    ret.put(the_array_field_name, the_array);
                } else {
                    FLog.assertFalse("Error! ArrayField should not see Element Fielde, elmField=" + elmField);
                }
            } else if (field instanceof PacketField) {
                // A packet-valued field nests the packet's own JSON under the field's key.
                BasePacket superPacket = (BasePacket) fval;
                JSONObject obj2 = superPacket.toJson();
                ret.put(field.getJsonKey(), obj2);
            } else if (field instanceof ElementValueField) {
                // Element value fields are expected only as array element fields; at this level
                // they are reported and nothing is written for them.
                FLog.assertFalse("Error! should nots see ElementValueField, f=" + field);

            } else {
                FLog.assertFalse("Error! should not see Field, f=" + field);
            }
        }

        // Map entries come after the declared fields, with keys converted by toString, so key 7
        // becomes "7". A key equal to a declared field's JSON key overwrites that value.
        if (obj instanceof MapFieldObject) {
            MapFieldObject mapObj = (MapFieldObject) obj;
            Object[] keys = mapObj.keys();
            for (Object keyObj : keys) {
                Object valObj = mapObj.get(keyObj);
                Object val = XType.getCompliantValue(valObj);
                ret.put(keyObj.toString(), val);
            }
        }

        return ret;
    }

    // ===========================================================
    // Convert to MsgPackObject
    // ===========================================================
    // Convert the field values of obj into a MsgPackObject
    public MsgPackObject toMsgPack(BaseField[] fields, Object obj) throws InvalidMsgPackDataException {

        // Fields are dispatched as in toJson, but keys are the fields' integer key codes and
        // values are passed without base64 or compliance conversion.
        MsgPackObject msgp = new MsgPackObject();

        for (BaseField field : fields) {
            if (m_basePacket.isOmit(field, obj)) {
                continue;
            }
            Object fval;
            if (field.isPt()) {
                fval = m_basePacket.get_pt();
            } else {
                fval = m_basePacket.getFieldValue(field, obj);
            }

            if (field instanceof IntField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof LongField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof FloatField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof DoubleField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof BooleanField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof BytesField) {
                // Byte arrays stay binary, since MessagePack can hold raw bytes.
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof StringField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof PtField) {
                msgp.put(field.getKeyCode(), fval);
            } else if (field instanceof AlterField) {
                AlterField altField = (AlterField) field;
                AlterFieldObject o = (AlterFieldObject) fval;
                ObjectField selected = m_basePacket.getSelectField(altField, o);
                MsgPackObject sub = null;
                if (selected != null) {
                    sub = toMsgPack(selected.getFields(), o.m_objSelect);
                } else {
                    FLog.assertFalse("AlterField can't find select object");
                }

                // As in toJson, the selected object's entries are merged into this level under
                // their own key codes instead of being nested.
                for (Object key : sub.keySet()) {
                    msgp.put(key, sub.get(key));
                }
            } else if (field instanceof ObjectField || field instanceof MapField) {
                MsgPackObject sub = toMsgPack(((ObjectField) field).getFields(), fval);
                msgp.put(field.getKeyCode(), sub);
            } else if (field instanceof ArrayField) {
                ArrayField arf = (ArrayField) field;
                ArrayFieldObject arfObj = (ArrayFieldObject) fval;
                BaseField elmField = arf.getElementField();
                int size = arfObj.size();
                ArrayList array = new ArrayList();
                if (elmField instanceof ElementValueField) {
                    // 1. Element Field is a plain value
                    for (int i = 0; i < size; i++) {
                        Object elemObj = arfObj.get(i);
                        // Plain elements are added as they are, without the
                        // XType.getCompliantValue step used for JSON.
                        array.add(elemObj);
                    }
                    msgp.put(field.getKeyCode(), array);
                } else if (elmField instanceof ObjectField) {
                    // 2. Element Field is ObjectField
                    for (int i = 0; i < size; i++) {
                        Object elemObj = arfObj.get(i);
                        if (elmField instanceof AlterField) {
                            AlterField altField = (AlterField) elmField;
                            AlterFieldObject element_fieldObj = (AlterFieldObject) elemObj;
                            ObjectField selected = m_basePacket.getSelectField(altField, element_fieldObj);
                            if (selected != null) {
                                MsgPackObject sub = toMsgPack(selected.getFields(), element_fieldObj.m_objSelect);
                                array.add(sub);
                            } else {
                                FLog.assertFalse("AlterField can't find select object");
                            }
                        } else {
                            // expect ObjectField
                            MsgPackObject sub = toMsgPack(((ObjectField) elmField).getFields(), elemObj);
                            array.add(sub);
                        }
                    }
                    msgp.put(field.getKeyCode(), array);
                } else if (elmField instanceof PacketField) {
                    // 3. Element Field is Packet
                    for (int i = 0; i < size; i++) {
                        BasePacket ele3 = (BasePacket) arfObj.get(i);
                        // expect PacketField
                        MsgPackObject sub = ele3.toMsgPackObj();
                        array.add(sub);
                    }
                    msgp.put(field.getKeyCode(), array);
                } else {
                    FLog.assertFalse("Error! ArrayField should not see Element Fielde, elmField=" + elmField);
                }
            } else if (field instanceof PacketField) {
                BasePacket superPacket = (BasePacket) fval;
                // The nested packet's MsgPackObject is stored under the field's key code.
                msgp.put(field.getKeyCode(), superPacket.toMsgPackObj());
            } else if (field instanceof ElementValueField) {
                FLog.assertFalse("Error! should not see ElementValueField, f=" + field);

            } else {
                FLog.assertFalse("Error! should not see Field, f=" + field);
            }
        }

        // Map entries keep their original key objects rather than being turned into strings as in
        // toJson.
        if (obj instanceof MapFieldObject) {
            MapFieldObject mapObj = (MapFieldObject) obj;
            Object[] keys = mapObj.keys();
            for (Object keyObj : keys) {
                Object valObj = mapObj.get(keyObj);
                msgp.put(keyObj, valObj);
            }
        }

        return msgp;
    }
}
