/*
 * Part of the Firebase Realtime Database stand-in: one node of the in-memory tree, holding
 * either a leaf value or children ordered by key.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

final class Node {
    Object value;
    final TreeMap<String, Node> children = new TreeMap<>();

    Node child(String key, boolean create) {
        Node node = children.get(key);
        if (node == null && create) {
            node = new Node();
            children.put(key, node);
        }
        return node;
    }

    /** Replaces this node's content; a map becomes children, null empties the node. */
    void set(Object newValue) {
        children.clear();
        value = null;
        if (newValue instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) newValue).entrySet()) {
                child(String.valueOf(entry.getKey()), true).set(entry.getValue());
            }
        } else {
            value = newValue;
        }
    }
}
