// Stand-in for androidx.room.EmptyResultSetException (room-rxjava2, which Maven Central does not serve):
// thrown when a query for a single value finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
