package com.ixtebex.mathgames.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixtebex.mathgames.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * @description the quote data access object class
 */
public class QuoteDao extends BaseDao {

    Cursor cursor;

    /**
     * insert a new row in the quotes table
     *
     * @param quote the data
     */
    public void addQuote(Quote quote) {
        ContentValues cv = new ContentValues();
        cv.put("author", quote.author);
        cv.put("message", quote.message);
        super.insert("quotes", cv);
    }

    /**
     * remove all entries from the quotes table
     */
    public void clearQuotes() {
        super.delete("quotes");
    }

    /**
     * get all quotes from the quotes table
     *
     * @return return a list of all the quotes
     */
    public List<Quote> getAll() {
        List<Quote> quotes = new ArrayList<Quote>();
        // Newest first, which means getFirstQuote returns the most recently inserted quote.
        cursor = super.rawQuery("SELECT * FROM quotes ORDER BY _sno DESC");
        if (cursor.equals(null) || cursor.getCount() == 0 ) quotes.clear();
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                do {
                    String author = cursor.getString(cursor.getColumnIndex("author"));
                    String message = cursor.getString(cursor.getColumnIndex("message"));
                    // _sno is not read, because Quote carries only author and message.
                    quotes.add(new Quote(author, message));
                } while (cursor.moveToNext());
            }
            else quotes.clear();
        }
        cursor.close();
        return quotes;
    }

    /**
     * get the first quote from the quotes table
     *
     * @return the first quote (or null if there aren't any)
     */
    public Quote getFirstQuote() {
        // Null when the table is empty. Otherwise it is the newest quote, because getAll sorts by
        // _sno descending.
        if (getAll().size()==0) return null;
        else return getAll().get(0);
    }
}
