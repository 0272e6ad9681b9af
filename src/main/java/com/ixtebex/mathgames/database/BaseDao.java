package com.ixtebex.mathgames.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @description base data access object class
 */
public class BaseDao {

    /**
     * Shared by every DAO, because it is static. setDatabase must be called before any method
     * here, and all DAOs then use the last database passed in.
     */
    protected static SQLiteDatabase database;

    /**
     * start a new SQL transaction
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * end the current transaction
     */
    public void endTransaction() {
        // The transaction commits only if setTransactionSuccessful was called after
        // beginTransaction; otherwise its changes are rolled back.
        database.endTransaction();
    }

    /**
     * mark the current transaction as successful
     */
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * insert data into the database
     *
     * @param table       the table name
     * @param contentValues      the data
     */
    protected void insert(String table, ContentValues contentValues) {
        // On a constraint failure, such as a duplicate question, insert returns -1 instead of
        // throwing, and that result is dropped here.
        database.insert(table, null, contentValues);
    }

    /**
     * run an SQL query against the database
     *
     * @param sql the query
     * @return cursor with resulting data
     */
    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    /**
     * update data in the database
     *
     * @param table       the table name
     * @param contentValues      the data
     * @param where where clause for filters
     * @return rows updated
     */
    protected int update(String table, ContentValues contentValues, String where) {
        // No bind arguments are passed, so the where clause must not contain "?" placeholders.
        return database.update(table, contentValues, where, null);
    }

    /**
     * remove all rows from the table
     * @param table the table name
     */
    protected void delete(String table) {
        // A null where clause deletes every row in the table.
        database.delete(table, null, null);
    }

    /**
     * set the current database instance
     * @param sqLiteDatabase the database instance
     */
    protected static void setDatabase(SQLiteDatabase sqLiteDatabase) {
        database = sqLiteDatabase;
    }

}
