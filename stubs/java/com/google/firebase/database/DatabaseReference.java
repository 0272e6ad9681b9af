/*
 * Part of the Firebase Realtime Database stand-in: a path in the in-memory tree. Writes apply at
 * once; reads answer on the main thread, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        synchronized (database) {
            return child(String.format("-push%012d", ++database.pushCount));
        }
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            Node node = database.root;
            for (String key : path) {
                node = node.child(key, true);
            }
            node.set(value);
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            Node node = database.root;
            for (int i = 0; i < path.length && node != null; i++) {
                node = node.child(path[i], false);
            }
            snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], node);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
