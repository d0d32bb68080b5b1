package com.velvetec.precheck.network.object;

import com.velvetec.precheck.util.LogHelper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class helps automate parsing json with same structure in-between.
 * It will go through each field inside the descendant class for matching and do actions automatically.
 * With arrays it also does a recursive matching for inner objects.
 *
 * <b>Note:</b>
 * In order to be able for this class to work well, the field name in the descendant class and its json
 * string has to be identical.
 * Any class or private inner class which inherits from this class have to be static, since they need a
 * default constructor for the construction recreation.
 */
public abstract class BaseJson {
    private static final String TAG = "PreCheckSDK.BaseJson";
    private static final String REDUNDANT_FIELD_PREFIX = "shadow$";

    public BaseJson() {
    }

    /**
     * Construct new instance from a json string. Throw JSONException if cannot parse.
     * @param jsonString
     * @throws JSONException
     */
    public BaseJson(String jsonString) throws JSONException {
        try {
            // Runs before the subclass's field initializers, so a subclass field with an
            // initializer would overwrite the parsed value. Fields filled this way should have no
            // initializer.
            fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Get all the declared fields from the descendant in inheritance context
     * @param subClass the descendant class
     * @return The list of all fields declared in the descendant and its parents
     */
    private List<Field> getAllFields (Class<?> subClass) {
        // Create a list for holding the field
        List<Field> fieldList = new ArrayList<> (Arrays.asList (subClass.getDeclaredFields ()));
        // get superClass
        Class<?> superClass = subClass.getSuperclass ();
        if (superClass != null) {
            fieldList.addAll (getAllFields (superClass));
        }
        return fieldList;
    }

    /**
     * Look for the field with the same name in a class and all of its parents
     * @param cls the class to look for field
     * @param field The target field name
     * @return The field with the same name or null if anything happens
     */
    private Field getField (Class<?> cls, String field) {
        // Walks from the subclass upward, so the nearest declaration of a name wins. A name found
        // nowhere up to Object gives null.
        while (cls != null) {
            try {
                return cls.getDeclaredField (field);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass ();
            }
        }
        return null;
    }

    /**
     * This is called to parse all the declared fields inside a JSONObject
     * The field has to have the same name as the json attribute name
     * @param jsonObject the json to be parsed
     */
    public void fromJson(JSONObject jsonObject) {
        // Each key is handled on its own, and a failure is logged without stopping the rest. A key
        // with no matching field makes getField return null, and the resulting exception is
        // logged, so unknown keys are skipped.
        Iterator dataKeys = jsonObject.keys();
        // Iterate over all data keys, set it to values of the same-declared-type object field
        // Recursively construct sub-declared-type object field and fill it up
        while (dataKeys.hasNext()) {
            String dataKey = (String) dataKeys.next ();
            try {
                // Get the value for the same-name field
                Object tempObject = jsonObject.get (dataKey);
                // Retrieve the corresponding field by name
                Field field = getField (getClass (), dataKey);
                // JSON null clears the field. For a primitive field the set throws, the exception
                // is logged and the old value stays.
                if (tempObject == JSONObject.NULL) {
                    field.setAccessible (true);
                    field.set (this, null);
                } else if (tempObject instanceof JSONArray) {
                    field.setAccessible (true);
                    //"fieldType" is the expected object type for the field
                    Class<?> fieldType = field.getType ();
                    // Only Java array fields are filled from a JSON array. A List field is logged
                    // here and left unchanged.
                    if (fieldType.isArray ()) {
                        JSONArray tempArray = (JSONArray) tempObject;
                        //Expect the element type to inherit from BaseJson
                        Class<?> componentType = fieldType.getComponentType();
                        // getConstructor finds only a public no-arg constructor. Without one, such
                        // as on a non-static inner class, the whole field is skipped.
                        Constructor<?> cons = componentType.getConstructor();
                        Object objects = Array.newInstance(componentType, tempArray.length());
                        for (int index=0; index<tempArray.length (); index++) {
                            Object object = tempArray.get (index);
                            // Elements that are not objects leave their slot null. For example,
                            // [{...}, 5] gives an array of length 2 whose second entry is null.
                            if (object instanceof JSONObject) {
                                Object instance = cons.newInstance();
                                //Parse the inner object in JSONArray
                                if (instance instanceof BaseJson) {
                                    BaseJson instanceObj = (BaseJson) instance;
                                    instanceObj.fromJson ((JSONObject) object);
                                }
                                Array.set(objects, index, instance);
                            }
                        }
                        field.set (this, objects);
                    } else {
                        LogHelper.e (TAG,"fromJson - Invalid argument. Expects an array for field " + dataKey + "but receives " + fieldType.getName ());
                    }

                } else if (tempObject instanceof JSONObject) {
                    field.setAccessible (true);
                    Constructor<?> cons = field.getType ().getConstructor();
                    Object instance = cons.newInstance();
                    // If the field type does not extend BaseJson, the instance is discarded and
                    // the field is left untouched.
                    if (instance instanceof BaseJson) {
                        BaseJson instanceObj = (BaseJson) instance;
                        instanceObj.fromJson ((JSONObject) tempObject);
                        field.set (this, instance);
                    }
                } else {
                    field.setAccessible (true);
                    // Numeric values may arrive as other number types or as strings
                    if (field.getType () == float.class || field.getType () == Float.class) {
                        if (tempObject instanceof Double) {
                            field.set (this, ((Double) tempObject).floatValue ());
                        } else if (tempObject instanceof String) {
                            field.set (this, Float.parseFloat ((String) tempObject));
                        } else {
                            field.set (this, tempObject);
                        }
                    } else if (field.getType () == int.class || field.getType () == Integer.class) {
                        // org.json gives Long for values outside int range, and intValue keeps the
                        // low 32 bits. For example, 4294967297 becomes 1.
                        if (tempObject instanceof Long) {
                            field.set (this, ((Long) tempObject).intValue ());
                        } else if (tempObject instanceof String) {
                            field.set (this, Integer.parseInt ((String) tempObject));
                        } else {
                            field.set (this, tempObject);
                        }
                    } else {
                        // Any other value is set as-is. If the types don't match, the set throws,
                        // the error is logged and the field keeps its value.
                        field.set (this, tempObject);
                    }
                }
            } catch (IllegalAccessException illegalAccessException) {
                LogHelper.e (TAG,"fromJson - Cannot access field " + dataKey + " of the class " + getClass().getName(), illegalAccessException);
            } catch (Exception e) {
                LogHelper.e (TAG,"fromJson - Error happened while parsing field: " + dataKey, e);
            }
        }
    }

    /**
     * This is called to format all the declared fields of a child class to a JSONObject
     * It will check the current field and parsed them accordingly
     * @return the json formed object
     */
    public JSONObject toJson() {
        JSONObject propertyDatas = new JSONObject();
        for (Field field : getAllFields(getClass())) {
            // Skips constants such as TAG so they are not serialized.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }

            field.setAccessible(true);
            String datakey = null;
            try {
                Object object = field.get(this);
                datakey = field.getName();
                // Fields whose names start with this prefix are left out of the output.
                if(datakey.startsWith(REDUNDANT_FIELD_PREFIX)){
                    continue;
                }
                if(object instanceof BaseJson){
                    propertyDatas.put(datakey, ((BaseJson) object).toJson());
                } else if (object != null && (object.getClass ().isArray () || object instanceof List)) {
                    int count = object.getClass ().isArray () ? Array.getLength (object) : ((List<?>) object).size();
                    JSONArray tempArray = new JSONArray ();
                    for (int index=0; index<count; index++) {
                        Object tempObject = null;
                        if (object.getClass ().isArray ()) {
                            tempObject = Array.get (object, index);
                        } else {
                            tempObject = ((List<?>) object).get (index);
                        }
                        if (tempObject instanceof BaseJson) {
                            tempArray.put (((BaseJson) tempObject).toJson ());
                        } else {
                            tempArray.put (tempObject);
                        }
                    }
                    propertyDatas.put (datakey, tempArray);
                } else {
                    // org.json removes the key when the value is null, so null fields are absent
                    // from the output rather than written as null.
                    propertyDatas.put(datakey, object);
                }

            } catch (IllegalAccessException illegalAccessException) {
                LogHelper.e (TAG,"toJson - Cannot access field "+ datakey + " of the class " + getClass().getName(), illegalAccessException);
            } catch (JSONException e) {
                LogHelper.e (TAG,e.getMessage(), e);
            }
        }
        return propertyDatas;
    }
}
