/*
 * Stand-in for the Firebase Realtime Database client, whose package is not served here and whose
 * server can't be had: one in-memory tree for the whole process. Writes land in it at once, and
 * listeners hear of them later on the main looper, as the real client delivers its events.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    /**
     * Needs no initialised FirebaseApp, unlike the library's getInstance, which throws without
     * one.
     */
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Inner nodes are sorted maps of child key to node; leaves are strings, numbers, booleans. */
    private Object root;
    private long lastPushId;
    private final List<Registration> registrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A key that sorts after every key pushed before it. */
    String pushId() {
        return String.format("-%019d", ++lastPushId);
    }

    /**
     * No server is involved, so a write is never refused or reverted. The library's writes can be
     * rejected by security rules after they are applied locally.
     */
    void set(String path, Object value) {
        Object before = root;
        root = put(root, segments(path), 0, value);
        for (Registration r : new ArrayList<>(registrations)) {
            Object was = get(before, r.path), now = get(root, r.path);
            if (!Objects.equals(was, now)) {
                fire(r, was, now);
            }
        }
    }

    void listen(String path, Object listener, boolean children) {
        Registration r = new Registration(path, listener, children);
        registrations.add(r);
        fire(r, null, get(root, path));
    }

    void unlisten(String path, Object listener, boolean children) {
        for (Registration r : registrations) {
            if (r.path.equals(path) && r.listener == listener && r.children == children) {
                registrations.remove(r);
                return;
            }
        }
    }

    /**
     * Never raises onChildMoved or onCancelled. The library raises these when a child changes sort
     * position or the server denies the listener.
     */
    private void fire(final Registration r, Object before, final Object after) {
        if (!r.children) {
            final ValueEventListener listener = (ValueEventListener) r.listener;
            post(r, new Runnable() {
                public void run() {
                    listener.onDataChange(snapshot(r.path, after));
                }
            });
            return;
        }
        final ChildEventListener listener = (ChildEventListener) r.listener;
        Map<String, Object> was = children(before), now = children(after);
        for (final Map.Entry<String, Object> child : was.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                post(r, new Runnable() {
                    public void run() {
                        listener.onChildRemoved(snapshot(r.path + "/" + child.getKey(), child.getValue()));
                    }
                });
            }
        }
        String previous = null;
        for (final Map.Entry<String, Object> child : now.entrySet()) {
            final boolean added = !was.containsKey(child.getKey());
            final String previousKey = previous;
            if (added || !was.get(child.getKey()).equals(child.getValue())) {
                post(r, new Runnable() {
                    public void run() {
                        DataSnapshot snapshot = snapshot(r.path + "/" + child.getKey(), child.getValue());
                        if (added) {
                            listener.onChildAdded(snapshot, previousKey);
                        } else {
                            listener.onChildChanged(snapshot, previousKey);
                        }
                    }
                });
            }
            previous = child.getKey();
        }
    }

    /** Runs the event on the main looper unless the listener was removed in the meantime. */
    private void post(final Registration r, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (registrations.contains(r)) {
                    event.run();
                }
            }
        });
    }

    private DataSnapshot snapshot(String path, Object value) {
        return new DataSnapshot(new DatabaseReference(this, path), value);
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    private static Object get(Object node, String path) {
        for (String key : segments(path)) {
            node = children(node).get(key);
        }
        return node;
    }

    /** The tree with value at path, copying the nodes on the way so that earlier trees stay. */
    private static Object put(Object node, String[] path, int depth, Object value) {
        if (depth == path.length) {
            return value;
        }
        // TreeMap orders keys as plain strings. The library puts keys that parse as 32-bit
        // integers first, in numeric order, so numeric keys and previous-child names order
        // differently here.
        TreeMap<String, Object> copy = new TreeMap<>(children(node));
        Object child = put(copy.get(path[depth]), path, depth + 1, value);
        if (child == null) {
            copy.remove(path[depth]);
        } else {
            copy.put(path[depth], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static class Registration {
        final String path;
        final Object listener;
        final boolean children;

        Registration(String path, Object listener, boolean children) {
            this.path = path;
            this.listener = listener;
            this.children = children;
        }
    }
}
