package com.example.mohamad_pc.myapplication.OtherClass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Scanner;

/**
 * Sets up the local "MainTable" database from the SQL script shipped in the assets, which holds
 * its schema and rows.
 */
public class DataBaseHelper {
    private static final String DB_NAME = "MainTable";
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        this.myContext = context;
    }

    /**
     * Leaves an existing database as it is. A missing one is created and the shipped script is run
     * on it one statement at a time; statements end with ";" at the end of a line.
     */
    public void createDataBase() throws IOException {
        // Only the file's existence decides. A later start keeps rows changed since the first one,
        // and the script is not run again.
        if (myContext.getDatabasePath(DB_NAME).exists())
            return;
        // Splits only on ";" followed by a newline. A ";" inside a line stays within its
        // statement.
        Scanner statements = new Scanner(myContext.getAssets().open("MainTable.sql"), "UTF-8").useDelimiter(";\n");
        SQLiteDatabase db = myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        while (statements.hasNext())
            db.execSQL(statements.next());
        statements.close();
        db.close();
    }

    public void openDataBase() {
        // Expects createDataBase to have made the file. It opens that file read-write.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
