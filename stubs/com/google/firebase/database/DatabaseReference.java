/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one path of the
 * in-memory tree, written through setValue.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString.matches(".*[.#$\\[\\]].*")) {
            throw new DatabaseException("Invalid path: " + pathString
                    + ". Paths must not contain '.', '#', '$', '[', or ']'");
        }
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** A new child whose key sorts after every child pushed before it. */
    public DatabaseReference push() {
        // Keys come from a counter here, not the library's time-based, partly random 20-character
        // push IDs. Both sort in push order.
        return child(database.pushId());
    }

    /** Stores the value, a bean by its getter properties; null removes what is there. */
    public void setValue(Object value) {
        database.set(path, toTree(value));
    }

    String getKey() {
        String[] segments = FirebaseDatabase.segments(path);
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putChild(node, entry.getKey().toString(), entry.getValue());
                }
            } else {
                // Beans are read only through getters here. The library also stores public fields.
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && getter.getParameterTypes().length == 0
                            && getter.getDeclaringClass() != Object.class) {
                        String key = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                        putChild(node, key, getter.invoke(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't store " + value.getClass().getName() + ": " + e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }
}
