package com.ixtebex.mathgames.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @description the database helper class
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private QuoteDao quoteDao;
    private QuestionDao questionDao;
    private HistoryDao historyDao;
    private SQLiteDatabase db;
    private Context context;

    /**
     * Raising this number runs onUpgrade, which drops every table, so all stored quotes, questions
     * and history are lost.
     */
    private static final int VERSION = 2;

    /**
     * constructor
     *
     * @param context the context this helper is to be used against
     */
    public DatabaseHelper(Context context) {
        // Renaming the file opens a different, empty database.
        super(context, "braintimedb", null, VERSION);
        this.context = context;
    }

    /**
     * get the database helper object from the context
     *
     * @param context the context provided
     * @return a database helper object
     */
    public static DatabaseHelper fromContext(Context context) {
        // The helper is looked up as a named system service. If neither this context nor the
        // application context supplies it, an IllegalStateException is thrown.
        DatabaseHelper db = (DatabaseHelper) context.getSystemService("database_helper_service");

        if (db == null) {
            // fall back to the application context
            db = (DatabaseHelper) context.getApplicationContext().getSystemService("database_helper_service");
        }

        if (db == null) {
            throw new IllegalStateException("Database not available");
        }

        return db;
    }

    /**
     * create tables (this is run only when the database is created)
     *
     * @param db the database instance
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * drop all tables
     *
     * @param db the database instance
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS quotes");
        db.execSQL("DROP TABLE IF EXISTS questions");
        db.execSQL("DROP TABLE IF EXISTS history");
    }

    /**
     * table creation
     *
     * @param db the database instance
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS quotes(_sno INTEGER PRIMARY KEY AUTOINCREMENT, author TEXT, message TEXT)");
        // Because question is UNIQUE, the same question text cannot be stored twice. Status 0
        // means unused: takeNext reads only status 0 rows, and markUsed sets status to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS questions(_sno INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT NOT NULL UNIQUE, answer TEXT NOT NULL, difficulty INTEGER NOT NULL, level INTEGER NOT NULL, status INTEGER DEFAULT 0, game_id INTEGER NOT NULL, game_type INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS history(_sno INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT NOT NULL, answer TEXT NOT NULL, difficulty INTEGER NOT NULL, level INTEGER NOT NULL, questions_count INTEGER NOT NULL, is_timed INTEGER NOT NULL, game_id INTEGER NOT NULL, game_type INTEGER NOT NULL, answer_entered TEXT NOT NULL, is_correct INTEGER NOT NULL, date_added TEXT NOT NULL)");
    }

    /**
     * function to close the database
     */
    @Override
    public synchronized void close() {
        // db is assigned only in open(), so open() must run before close().
        db.close();
        super.close();
    }

    /**
     * open the database
     */
    public void open() {
        // The writable database comes from the registered helper that fromContext returns, not
        // necessarily from this instance. It becomes the one shared database for every DAO, and
        // the DAO getters return null until open() has run.
        db = fromContext(context).getWritableDatabase();
        BaseDao.setDatabase(db);
        quoteDao = new QuoteDao();
        questionDao = new QuestionDao();
        historyDao = new HistoryDao();
    }

    /**
     * called when the database version changes
     * @param db the database instance
     * @param oldVersion the old version
     * @param newVersion the new version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade discards all data instead of migrating it.
        dropTables(db);
        createTables(db);
    }

    /**
     * get an instance of the quote data access object
     * @return the data access object
     */
    public QuoteDao getQuoteDao() {
        return quoteDao;
    }

    /**
     * get an instance of the question data access object
     *
     * @return the data access object
     */
    public QuestionDao getQuestionDao() {
        return questionDao;
    }

    /**
     * get an instance of the history data access object
     * @return the data access object
     */
    public HistoryDao getHistoryDao() {
        return historyDao;
    }
}
