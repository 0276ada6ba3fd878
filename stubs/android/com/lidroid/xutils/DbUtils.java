// Stand-in for xUtils' DbUtils, which no registry serves: a small store on android.database.sqlite
// with one table per class. Columns are the class's own non-static fields of plain types; a field
// "id" of type int or long is the row id, set back on the object after save.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {

    private static final List<Class<?>> INTEGER_TYPES = Arrays.<Class<?>>asList(
            int.class, Integer.class, long.class, Long.class, boolean.class, Boolean.class);
    private static final List<Class<?>> REAL_TYPES = Arrays.<Class<?>>asList(
            float.class, Float.class, double.class, Double.class);

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database file the config names, making its folder if absent. A
     * stored version lower than the configured one is passed to the upgrade listener; a new file
     * just takes the configured version.
     */
    public static DbUtils create(DaoConfig daoConfig) {
        File file = daoConfig.dbDir != null ? new File(daoConfig.dbDir, daoConfig.dbName)
                : daoConfig.context.getDatabasePath(daoConfig.dbName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Each call opens a new connection to the file, whereas xUtils keeps one DbUtils per
        // database name and hands that same instance back.
        DbUtils dbUtils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion < daoConfig.dbVersion) {
            // Here a stored version above the configured one is left as it is, and with no
            // listener the old tables stay. xUtils calls the listener on any change of version
            // and, when no listener is set, drops every table.
            if (oldVersion != 0 && daoConfig.dbUpgradeListener != null) {
                daoConfig.dbUpgradeListener.onUpgrade(dbUtils, oldVersion, daoConfig.dbVersion);
            }
            dbUtils.database.setVersion(daoConfig.dbVersion);
        }
        return dbUtils;
    }

    /**
     * Inserts the object as a new row, creating its class's table first if needed.
     */
    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        StringBuilder create = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        Field idField = null;
        try {
            for (Field field : columns(type)) {
                if (create.length() > 0) {
                    create.append(", ");
                }
                if (isId(field)) {
                    idField = field;
                    create.append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
                    continue;
                }
                create.append('"').append(field.getName()).append("\" ")
                        .append(INTEGER_TYPES.contains(field.getType()) ? "INTEGER"
                                : REAL_TYPES.contains(field.getType()) ? "REAL" : "TEXT");
                if (names.length() > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append('"').append(field.getName()).append('"');
                marks.append('?');
                args.add(field.get(entity));
            }
            database.execSQL("CREATE TABLE IF NOT EXISTS " + quotedTable(type) + " (" + create + ")");
            SQLiteStatement insert = database.compileStatement(
                    "INSERT INTO " + quotedTable(type) + " (" + names + ") VALUES (" + marks + ")");
            try {
                for (int i = 0; i < args.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(insert, i + 1, args.get(i));
                }
                long rowId = insert.executeInsert();
                if (idField != null) {
                    boolean isInt = idField.getType() == int.class || idField.getType() == Integer.class;
                    // Here plain save sets the new row id back on the object. In xUtils save
                    // leaves the id field alone, and saveBindingId is the call that sets it.
                    idField.set(entity, isInt ? (Object) (int) rowId : (Object) rowId);
                }
            } finally {
                insert.close();
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /**
     * Reads every row of the class's table into new objects; null when nothing of this class has
     * been saved yet (no table).
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        Cursor cursor = null;
        try {
            if (!tableExists(entityType)) {
                return null;
            }
            List<T> result = new ArrayList<>();
            List<Field> fields = columns(entityType);
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            cursor = database.rawQuery("SELECT * FROM " + quotedTable(entityType), null);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
            return result;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every row of the class's table.
     */
    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            if (tableExists(entityType)) {
                database.execSQL("DELETE FROM " + quotedTable(entityType));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(Class<?> type) {
        return DatabaseUtils.longForQuery(database,
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(type)}) > 0;
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String quotedTable(Class<?> type) {
        return '"' + tableName(type) + '"';
    }

    /**
     * The class's own fields that are stored: not static, transient or synthetic, and of a
     * String, number or boolean type.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (fieldType == String.class || INTEGER_TYPES.contains(fieldType) || REAL_TYPES.contains(fieldType)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        Class<?> type = field.getType();
        return "id".equals(field.getName())
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    /**
     * Where the database lives and which version it has. A null folder means the app's own
     * database folder.
     */
    public static class DaoConfig {
        private final Context context;
        private String dbDir;
        /**
         * There is no default name here, so setDbName must be called before create. xUtils
         * defaults the name to xUtils.db.
         */
        private String dbName;
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion);
    }
}
