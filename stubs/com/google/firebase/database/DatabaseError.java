/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the error a cancelled
 * listener hears of. The in-memory database cancels no listener.
 */
package com.google.firebase.database;

public class DatabaseError {

    public DatabaseException toException() {
        // Fixed message here. The library's error carries the code and message it was raised with.
        return new DatabaseException("The database cancelled the listener");
    }
}
