// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): a path in the
// tree that FirebaseDatabase reads from its JSON asset file. Keys of a path are split on "/".
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Reads the value at this path: the task fails when the file is missing or not JSON. */
    public Task<DataSnapshot> get() {
        try {
            String file = database.databaseFile();
            if (file == null) {
                throw new IllegalStateException("The string resource firebase_database_url is not set");
            }
            Object node = new JSONObject(readAsset(file));
            for (String key : path.split("/")) {
                if (key.isEmpty()) {
                    continue;
                }
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
            return Tasks.forResult(new DataSnapshot(node));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private String readAsset(String file) throws Exception {
        try (InputStream in = database.context().getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
