/*
 * Makes sure the prebuilt SQLite database bundled in the app's assets exists on disk, copying it
 * there on first use. ensureDatabase checks for the file at TransmilenioDatabase.buildDatabasePath
 * and runs the copy only when that file is missing, turning any IOException into an Error.
 * deleteDatabase removes the same file, so the next ensureDatabase call copies it again. onCreate
 * and onUpgrade do nothing, so the tables come only from the asset file.
 */
package tormebex.RutasTransmilenio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseAssetsHelper extends SQLiteOpenHelper {

    private Context context;

    public DatabaseAssetsHelper(Context context) {
        super(context, TransmilenioDatabase.databaseName, null, TransmilenioDatabase.databaseVersion);
        this.context = context;
    }

    private boolean databaseExists() {
        File database = new File(TransmilenioDatabase.buildDatabasePath(context));
        return database.exists();
    }

    private void copyDatabaseFromAssets() throws IOException {
        // Opening through the helper lets SQLiteOpenHelper create its database file before the
        // copy, and closing it right after releases that connection so the asset bytes can
        // overwrite the file.
        getReadableDatabase();
        close();
        InputStream databaseInputStream = context.getApplicationContext().getAssets().open(TransmilenioDatabase.databaseName);

        String outputFileName = TransmilenioDatabase.buildDatabasePath(context);

        OutputStream databaseOutputstream = null;
        try {
            databaseOutputstream = new FileOutputStream(outputFileName);
        } catch (Exception e) {
            Log.e("DatabaseAssetsHelper", e.toString());
        }
        // Copies in 1024-byte chunks until read returns no more bytes; a 2500-byte asset is
        // written as 1024, 1024, then 452 bytes.
        byte[] buffer = new byte[1024];
        int length;

        while ((length = databaseInputStream.read(buffer)) > 0) {
            databaseOutputstream.write(buffer, 0, length);
        }

        databaseOutputstream.flush();
        databaseOutputstream.close();
        databaseInputStream.close();
    }

    public void ensureDatabase() {
        if (!databaseExists()) {
            try {
                copyDatabaseFromAssets();
                Log.e("DatabaseAssetsHelper", "createDatabase exampledev.formula1calendar.database created");
            } catch (IOException mIOException) {
                Log.e("DatabaseAssetsHelper", mIOException.toString());
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public boolean deleteDatabase() {
        File database = new File(TransmilenioDatabase.buildDatabasePath(context));
        return database.delete();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //Ya se creo la base de datos!
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
