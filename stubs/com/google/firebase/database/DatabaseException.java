/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): thrown when the
 * database refuses a path or a value.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
