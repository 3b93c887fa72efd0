package com.torvevia.customds.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Flattens a nested Map of strings, nulls, lists of strings and maps into a one-level
 * Map<String,String> whose keys spell the path with the marker strings below, and rebuilds the
 * nested form from it. Markers are found as plain substrings, so keys or values containing them
 * are read as markers. All methods lock on the class, and nested calls re-enter the same lock.
 */
public class ParamsSerializer
{
    // Define all private members
    //
    private static final String VALUE_IDENTIFIER        = "#%pv*";
    private static final String LIST_IDENTIFIER         = "#%pl*";
    private static final String MAP_IDENTIFIER          = "#%pm*";
    private static final String NULL_IDENTIFIER         = "#%pnl*";
    private static final String EMPTYLIST_IDENTIFIER    = "#%pel*";
    private static final String EMPTYMAP_IDENTIFIER     = "#%pem*";
    private static final String PREFIX_START_IDENTIFIER = "#%pst*";
    private static final String PREFIX_END_IDENTIFIER   = "#%pen*";

    // Types supported
    private static final int NULL_TYPE          = 0;
    private static final int STRING_TYPE        = 1;
    private static final int LIST_TYPE          = 2;
    private static final int MAP_TYPE           = 3;
    private static final int SIMPLE_TYPE        = 4;
    private static final int UNSUPPORTED_TYPE   = 5;
    
    /**
     * Serializes the Map object and returns a single level
     * string type Map
     * 
     * @param nestedMap
     * @return
     */
    public static synchronized Map<String, String> serialize(Map<String, ?> nestedMap)
    {
        // Starts with an empty prefix, so top-level keys carry no prefix section: {"a":"x"}
        // becomes "a#%pv*" = "x".
        return serialize(nestedMap, null, "");
    }

    /**
     * Recursive method which does a depth first search
     * for all objects in the nested map and serializes
     * it to a Map containg (key value) pairs 
     * The supported types are a nested map structure
     * where the value objects being representable as 
     * strings
     * 
     * @param nestedMap
     * @return
     */
    private static synchronized Map<String, String> serialize(Map<String, ?> nestedMap, Map<String, String> serializedMap, String prefix)
    {
        // If Nested Map is null return null
        if(nestedMap == null)
        {
            return null;
        }
        
        // Holds all values in it's serialized form
        Map<String, String> newMap = null;
        
        // Recursive calls pass the shared output map, so every nesting level writes into one flat
        // map and the prefix is used as given. The prefix markers are added only on a first call
        // with a non-empty prefix.
        if(serializedMap == null)
        {
            if(prefix == null)
            {
                prefix = "";
            }
                
            if(!prefix.equals(""))
            {
                prefix = PREFIX_START_IDENTIFIER + prefix + PREFIX_END_IDENTIFIER;
            }
            
            newMap = new HashMap<String, String>();
        }
        else
        {
            newMap = serializedMap;
        }

        // Get the iterator and read it element by element
        // serializing where possible
        Iterator<?> iterator = nestedMap.entrySet().iterator();
        int objectType = NULL_TYPE;
        
        while(iterator.hasNext())
        {
            StringBuffer key = new StringBuffer();
            Map.Entry<?,?> entry = (Map.Entry<?,?>) iterator.next();
                
            // Get the actual key present in it's string type
            Object mKey = entry.getKey();
            String actualKey = null;
            
            // A null or non-String key aborts the whole call. Entries already written are lost
            // with it, since the map is never returned to the caller.
            if(mKey == null)
            {
                // throw error
                throw new NullPointerException("Source Map contains null key");
            }
            
            if(mKey instanceof String)
            {
                actualKey = (String) mKey;
            }
            else
            {
                // throw error                
                throw new IllegalArgumentException("Source Map contains non-string value as it's key");
            }
            
            StringBuffer actualKeyBuffer = new StringBuffer();
            
            // Check value type. If List or Map then store separately
            Object mValue = entry.getValue();
            // mValue is typed Object, so this calls the Object overload, which never yields
            // SIMPLE_TYPE. Values other than null, String, List or Map reach the default branch
            // and throw.
            objectType = getObjectType(mValue);            
            
            switch(objectType)
            {
                case NULL_TYPE:
                    actualKeyBuffer.append(prefix)
                                   .append(actualKey)
                                   .append(VALUE_IDENTIFIER);
                    
                    add(newMap, actualKeyBuffer.toString(), NULL_IDENTIFIER);
                    break;

                case STRING_TYPE:
                    actualKeyBuffer.append(prefix)
                                   .append(actualKey)
                                   .append(VALUE_IDENTIFIER);
                
                    add(newMap, actualKeyBuffer.toString(), mValue.toString());
                    break;

                case LIST_TYPE:
                    key.append(prefix)
                       .append(actualKey)
                       .append(LIST_IDENTIFIER);
                    
                    // store in an array index by index
                    List<?> valueList = (List<?>) entry.getValue();
                    
                    // In case the list item is 0 i.e. empty list, this has
                    // to be taken care of. Since an empty list cannot be retrieved
                    // later without knowing it was an empty one. So handling this 
                    // case 
                    if(valueList.size() == 0)
                    {
                        // An empty list still needs an entry. It is written as "l#%pl*#%pv*" with
                        // the empty-list marker as its value, which deserialize recognises and
                        // does not add as an element.
                        key.append(VALUE_IDENTIFIER);
                        add(newMap, key.toString(), EMPTYLIST_IDENTIFIER);
                        break;
                    }
                    else
                    {   
                        // A non-String element throws after the earlier elements have already been
                        // written.
                        for(int i = 0; i < valueList.size(); i++)
                        {
                            Object listValue = valueList.get(i);
                        
                            if(listValue == null)
                            {
                                // The same buffer is extended for each element, so the keys grow
                                // cumulatively: ["x","y"] under "l" gives "l#%pl*0#%pv*" and
                                // "l#%pl*0#%pv*1#%pv*". Each key is still distinct, and
                                // deserialize reads only the part before the list marker.
                                key.append(i).append(VALUE_IDENTIFIER);
                                add(newMap, key.toString(), NULL_IDENTIFIER);
                            }
                            else if(listValue instanceof String)
                            {
                                key.append(i).append(VALUE_IDENTIFIER);
                                add(newMap, key.toString(), (String) listValue);
                            }
                            else
                            {
                                // throw error
                                throw new IllegalArgumentException("Source Map contains non-string value in the list collection");
                            }
                        }
                    }
                    break;

                case MAP_TYPE:
                    // The full path so far becomes the inner prefix: {"a":{"b":{"c":"x"}}} yields
                    // "a#%pm*b#%pm*c#%pv*" = "x". An empty map has no entries to carry its key, so
                    // the bare "a#%pm*" is written with the empty-map marker instead.
                    key.append(prefix)
                       .append(actualKey)
                       .append(MAP_IDENTIFIER);
                
                    // recursively go to the map
                    // Before (key, value) pairs are added.
                    Map<String,?> map = (Map<String,?>) entry.getValue();
                    
                    // check to see if the MAP is size 0
                    if(map.size() == 0)
                    {
                        // add the key with the EMPTY MAP IDENTIFIER
                        add(newMap, key.toString(), EMPTYMAP_IDENTIFIER);
                    }
                    else
                    {
                        serialize(map, newMap, key.toString());
                    }
                    break;
                    
                default:

                    // throw error
                    throw new IllegalArgumentException("Source Map contains non-supported type for it's value object");
            }

        }

        return newMap;
    }

    /**
     * Deserializes a serialized map and returns an actual 
     * nested map containing objects of type String, List,
     * null and Map.
     * 
     * @param serializedMap
     * @return
     */
    public static synchronized Map<String, Object> deserialize(Map<String, String> serializedMap)
    {
        if(serializedMap == null)
        {
            return null;
        }

        // A list is rebuilt by appending elements in key order: each element's key extends the key
        // of the element before it, so the elements come back in their original order.
        Map<String, Object> deserializedMap = new HashMap<String, Object>();
        
        // Now go through each string type key in the serialized map and 
        // deserialize the same. If necessary construct the required 
        // hierarchy.
        Iterator<?> iter = new TreeMap<String, String>(serializedMap).entrySet().iterator();
        
        while(iter.hasNext())
        {
            Map.Entry<?,?> entry = (Map.Entry<?,?>) iter.next();
            
            Object mKey = entry.getKey();
            String key = null;
            
            if(mKey == null)
            {
                // throw error
                throw new NullPointerException("Source Map contains null key");
            }
            
            if(mKey instanceof String)
            {
                key = (String) mKey;
            }
            else
            {
                // throw error                
                throw new IllegalArgumentException("Source Map contains non-string value as it's key");
            }

            int prefixStartIndex = key.indexOf(PREFIX_START_IDENTIFIER);
            // Removes the start/end prefix section from the key: "#%pst*p#%pen*a#%pv*" becomes
            // "a#%pv*".
            if(prefixStartIndex > -1) 
            {
                int prefixEndIndex = key.indexOf(PREFIX_END_IDENTIFIER);
                key = key.substring(0, prefixStartIndex) + key.substring(prefixEndIndex + PREFIX_END_IDENTIFIER.length());
            }
            
            // Check the type of value
            Object mValue = entry.getValue();
            String value = null;
            String actualKey = null;
            String trail = null;
 
            if(mValue != null)
            {
                value = mValue.toString();
                
                // Any value equal to the null marker becomes null. This covers both null values
                // and null list elements.
                if(value.equals(NULL_IDENTIFIER))
                {
                    value = null;
                }
            }

            // Also check for the type so that they can be parsed accordingly.
            switch(getObjectType(key))
            {
                // Keys with no marker are copied through unchanged, so a plain unserialized map
                // passes through as it is.
                case SIMPLE_TYPE:
                    // Fully formed String. Add directly to string map. Process next value
                    deserializedMap.put(key, value);
                    break;

                case STRING_TYPE: 
                    // Extract actual key and add to string map. Process next value
                    actualKey = key.substring(0, key.indexOf(VALUE_IDENTIFIER));
                    
                    deserializedMap.put(actualKey, value);
                    break;

                case LIST_TYPE:
                    // Retrieve actual key first and check accordingly. If this is 
                    // the first time create and add to the probable list of items 
                    // Otherwise just add to the list.
                    actualKey = key.substring(0, key.indexOf(LIST_IDENTIFIER));
                    
                    Object oList = deserializedMap.get(actualKey);
                    List<String> list = null;

                    if(oList == null)
                    {
                        list = new ArrayList<String>();
                    }
                    else if(oList instanceof ArrayList<?>)
                    {
                        list = (ArrayList<String>) oList;
                    }
                    else
                    {
                        // continue to the next. Should throw a exception
                        break;
                    }

                    // Ignore the empty list identifer in this case
                    // It will not be added to the list
                    if(value == null || !value.equals(EMPTYLIST_IDENTIFIER))
                    {
                        // add the value (as is)
                        list.add(value);
                    }
                    
                    // now again add the list back to the
                    // actual key in the deserialized map
                    deserializedMap.put(actualKey, list);
                    break;
                    
                case MAP_TYPE:
                    // Get the actual key and the remaining substring of the original key. This is 
                    // required to construct the entire hierarchy
                    int start = key.indexOf(MAP_IDENTIFIER);
                    
                    actualKey = key.substring(0, start);
                    
                    Object oMap = deserializedMap.get(actualKey);
                    HashMap<String, Object> hMap = null;
                    
                    if(oMap == null)
                    {
                        hMap = new HashMap<String, Object>();

                        // add this new map with it's actual key to the
                        // serialized map, else the next time we traverse
                        // we will not be pointing to the same map
                        deserializedMap.put(actualKey, hMap);
                    }
                    else if(oMap instanceof HashMap<?,?>)
                    {
                        hMap = (HashMap<String, Object>) oMap;
                    }
                    else
                    {
                        // continue to the next. Should throw a exception
                        break;
                    }
                    
                    // The identifiers representing an empty MAP or a 
                    // NULL VALUE MAP should not get constructed
                    if(value != null && value.equals(EMPTYMAP_IDENTIFIER) && key.length() <= (start + MAP_IDENTIFIER.length()))
                    {
                        // Only a key that ends right at the map marker and carries the empty-map
                        // value stops here, leaving an empty map under actualKey. A longer key
                        // such as "m#%pm*n#%pm*" with that value goes on, so constructMap creates
                        // the inner empty map "n".
                        break;
                    }

                    trail = key.substring((start + MAP_IDENTIFIER.length()), key.length());
                    
                    // An empty trail with any value other than the empty-map marker leaves the map
                    // as created, with no entries.
                    if(!trail.equals(""))
                    {
                        // call the construct map method
                        constructMap(hMap, trail, value);
                    }
                    break;

                default:
                    // throw an exception
                    throw new IllegalArgumentException("Source Map contains non-supported type for it's key object");
            }
        }

        return deserializedMap;
    }
    
    
    /**
     * Constructs the map from the key provided into the
     * deserializedMap passed as a parameter. 
     * 
     * @param deserializedMap
     * @param nKey
     * @param value
     */
    @SuppressWarnings("unchecked")
    private static synchronized void constructMap(Map<String, Object> deserializedMap, String nKey, String value)
    {
        // Mirrors the key handling of deserialize for one level below a map, recursing once per
        // map marker left in the trail.
        int type = getObjectType(nKey);
        int start = -1;
        String actualKey = null;
        String trail = null; 
        
        switch(type)
        {
            case STRING_TYPE:
                // Extract actual key and add to string map. Process next value
                actualKey = nKey.substring(0, nKey.indexOf(VALUE_IDENTIFIER));
                deserializedMap.put(actualKey, value);
                break;

            case LIST_TYPE:
                // Retrieve actual key first and check accordingly. If this is 
                // the first time create and add to the probable list of items 
                // Otherwise just add to the list.
                actualKey = nKey.substring(0, nKey.indexOf(LIST_IDENTIFIER));
                
                // Check if the List Map contains the actual key
                Object oList = deserializedMap.get(actualKey);
                List<String> list = null;
                
                if(oList == null)
                {
                    list = new ArrayList<String>();
                }
                else if(oList instanceof ArrayList<?>)
                {
                    list = (ArrayList<String>) oList;
                }
                else
                {
                    // continue to the next. Should throw a exception
                    break;
                }

                // add the string to the list and assosciate it to the actual key
                // The empty list identifier is not added to the list
                if(value == null || !value.equals(EMPTYLIST_IDENTIFIER))
                {
                    list.add(value);
                }
                deserializedMap.put(actualKey, list);
                break;
                
            case MAP_TYPE:
                // Get the actual key and the remaining substring of the original key. This is 
                // required to construct the entire hierarchy
                start = nKey.indexOf(MAP_IDENTIFIER); 
                actualKey = nKey.substring(0, start);

                trail = nKey.substring((start + MAP_IDENTIFIER.length()), nKey.length());

                // check if the deserialized Map contains the actual key
                Object oMap = deserializedMap.get(actualKey);

                // The inner map is registered before recursing, so later keys with the same path
                // reach it. When it already exists but is not a HashMap, or when the trail is
                // empty, nothing is written.
                if(oMap == null)
                {
                    Map<String, Object> hMap = new HashMap<String, Object>();

                    // add this new map with it's actual key to the deserialized
                    // map or else the next time we traverse we will not be 
                    // pointing to the same map
                    deserializedMap.put(actualKey, hMap);
                    
                    // If this is the first time the map is getting created
                    // the trail may or may not contain another variable like
                    // LIST or another MAP. However, for the VALUE the pointer
                    // would have to started with this MAP and pointed at the key
                    if(!trail.equals(""))
                    {
                        // call the construct map method
                        constructMap(hMap, trail, value);
                    }
                }
                else if((!trail.equals("")) && (oMap instanceof HashMap<?,?>))
                {
                    // call the constructMap recursively
                    constructMap((HashMap<String, Object>) oMap, trail, value);
                }
                break;

            case SIMPLE_TYPE:
                // Fully formed String. Add directly to string map. Process next value
                deserializedMap.put(nKey, value);
                break;
            
            default:
                // throw an exception
                throw new IllegalArgumentException("Source Map contains non-supported type for it's key object");
        }
    }

    
    
    /**
     * Returns the object type supported. If the object is not 
     * one of the supported types then returns "unsupported type"
     * 
     * @param object
     * @return
     */
    private static int getObjectType(Object object)
    {
        int objectType = NULL_TYPE;

        if(object == null)
        {
            // null type
            objectType = NULL_TYPE;
        }
        else if(object instanceof String)
        {
            // String type
            objectType = STRING_TYPE;
        }
        else if(object instanceof List<?>)
        {
            // List type
            objectType = LIST_TYPE;
        }
        else if(object instanceof Map<?,?>)
        {
            // Map Type
            objectType = MAP_TYPE;
        }
        else
        {
            // unsupported type
            objectType = UNSUPPORTED_TYPE;
        }

        return objectType;
    }
    
    /**
     * Returns the type of theactual key that was embedded 
     * into serialization. 
     * 
     * @param key
     * @return
     */
    private static int getObjectType(String key)
    {
        // The checks run map, then list, then value marker, and that order matters. A nested key
        // such as "m#%pm*l#%pl*0#%pv*" holds all three markers, so it must be read as a map entry
        // first. Its trail is then resolved one level at a time.
        int type = SIMPLE_TYPE;
        int index = key.indexOf(MAP_IDENTIFIER);

        if(index > -1)
        {
            type = MAP_TYPE;
        }
        else
        {
            // check for a LIST
            index = key.indexOf(LIST_IDENTIFIER);
            
            if(index > -1)
            {
                type = LIST_TYPE;
            }
            else
            {
                // check for a STRING
                index = key.indexOf(VALUE_IDENTIFIER);
                
                if(index > -1)
                {
                    type = STRING_TYPE;
                }
                else
                {
                    type = SIMPLE_TYPE;
                }
            }
        }

        return type;
    }
    
    /**
     * put replaces any earlier value under the same key.
     */
    private static final synchronized void add(Map<String, String> serializedMap, String actualKey, String value)
    {
        serializedMap.put(actualKey, value);
    }
}
