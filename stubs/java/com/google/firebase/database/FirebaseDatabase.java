// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): there is no
// server; the database tree is read from a JSON asset file. The asset's name is a setting: the
// app's string resource "firebase_database_url" (e.g. "database.json" for
// src/main/assets/database.json).
package com.google.firebase.database;

import android.content.Context;

public class FirebaseDatabase {

    private static final String URL_RESOURCE = "firebase_database_url";

    private final Context context;

    private FirebaseDatabase(Context context) {
        this.context = context;
    }

    /** The database of the running application (found through ActivityThread, as no context is passed). */
    public static FirebaseDatabase getInstance() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application == null) {
                throw new IllegalStateException("No application is running");
            }
            return new FirebaseDatabase((Context) application);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot find the running application", e);
        }
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The name of the asset file that holds the tree, from the string resource; null when unset. */
    String databaseFile() {
        int id = context.getResources().getIdentifier(URL_RESOURCE, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    Context context() {
        return context;
    }
}
