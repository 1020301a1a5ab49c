package unnamed;

import android.database.SQLException;

import androidx.media3.database.DatabaseIOException;

/** Thrower of DatabaseIOException from a SQLException instance.
 */
public final class DatabaseIoThrower {

    /**
     * The SQLException is kept as the cause, so callers can unwrap it.
     */
    public static void throwDatabaseIo(SQLException e) throws DatabaseIOException {
        throw new DatabaseIOException(e);
    }
}
