/*
 * Writes one group per call under a category path and reports a refused path as false instead of
 * throwing.
 */
package com.galvirel.whatsappgroups.m_FireBase;

import com.galvirel.whatsappgroups.ModelClass;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;

/**
 * Stores groups under the database path named by their category text, the same text by which
 * LinkDetail reads them.
 */
public class FirebaseHelper {

    DatabaseReference db;

    public FirebaseHelper(DatabaseReference db) {
        this.db = db;
    }

    /**
     * Adds the group as a new child of path t and answers whether it was stored.
     */
    public boolean save(ModelClass m, String t) {
        if (m == null) {
            return false;
        }
        try {
            // push gives each save its own key, so saving the same group twice stores two entries.
            // A path holding '.', '#', '$', '[' or ']' makes child throw.
            db.child(t).push().setValue(m);
            return true;
        } catch (DatabaseException e) {
            return false;
        }
    }
}
