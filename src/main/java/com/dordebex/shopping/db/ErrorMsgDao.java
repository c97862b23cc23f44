/*
 * Maps ErrorMsg to the three-column ERROR_MSG table. createTable and dropTable manage the table,
 * and the bindValues pair writes an entity into a statement. The readEntity pair and readKey read
 * rows from a cursor, and all of them use the column order id, msg, time. After an insert,
 * updateKeyAfterInsert puts the generated row id into the entity, and getKey and hasKey use that
 * id as the key.
 */
package com.dordebex.shopping.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dordebex.shopping.bean.ErrorMsg;

/** 
 * DAO for table "ERROR_MSG".
*/
public class ErrorMsgDao extends AbstractDao<ErrorMsg, Long> {

    public static final String TABLENAME = "ERROR_MSG";

    /**
     * Properties of entity ErrorMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position; the id maps to "_id" and is marked as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg = new Property(1, String.class, "msg", false, "MSG");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public ErrorMsgDao(DaoConfig config) {
        super(config);
    }
    
    public ErrorMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating the table on a database that already has it does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose the id when an insert leaves it null.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG\" TEXT," + // 1: msg
                "\"TIME\" TEXT);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorMsg entity) {
        // The statement is reused, so bindings must be cleared; otherwise a null msg after an
        // entity with msg "x" would store "x" again.
        stmt.clearBindings();
 
        // Statement indexes start at 1; a null id is left unbound (NULL), so the database assigns
        // the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorMsg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; offset + 0 is the id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorMsg readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a SQL NULL as null instead of a default number or string.
        ErrorMsg entity = new ErrorMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorMsg entity, int offset) {
        // This overload fills an existing object in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErrorMsg entity, long rowId) {
        // Writing the generated row id back makes the inserted entity carry its own key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorMsg entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorMsg entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets entities be updated by key.
        return true;
    }
    
}
