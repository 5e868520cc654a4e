/*
 * Stand-in for LiteOrm (com.litesuits.orm, android-lite-orm), an annotation ORM over SQLite that
 * no registry serves. Only the members the app calls: a class marked @Table maps to one table
 * whose columns are its @Column fields (long/int/short/byte/boolean as INTEGER, double/float as
 * REAL, String as TEXT, byte[] as BLOB); the table is created on first use; an AUTO_INCREMENT
 * @PrimaryKey is written back after an insert and is the key of a delete. Relations, mappings and
 * the other annotations of the library are not there.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final SQLiteHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private boolean debugged;

    private LiteOrm(DataBaseConfig config) {
        helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /** Same as a single instance here: the app maps no relations to cascade. */
    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        SQLiteDatabase db = ensureTable(type);
        ArrayList<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(type), null, builder.getWhere(), builder.getWhereArgs(),
                builder.getGroupBy(), null, builder.getOrderBy())) {
            while (cursor.moveToNext()) {
                result.add(read(type, cursor));
            }
        }
        return result;
    }

    public synchronized long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        SQLiteDatabase db = ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        Field autoKey = null;
        try {
            for (Field field : columns(entity.getClass())) {
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null && key.value() == AssignType.AUTO_INCREMENT) {
                    autoKey = field;
                    continue;
                }
                put(values, field.getAnnotation(Column.class).value(), field.get(entity));
            }
            long rowId = db.insertWithOnConflict(tableName(entity.getClass()), null, values, conflictAlgorithm.sqliteValue);
            if (rowId != -1 && autoKey != null) {
                setNumber(autoKey, entity, rowId);
            }
            log("insert " + entity.getClass().getSimpleName() + " -> " + rowId);
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized long queryCount(Class<?> type) {
        SQLiteDatabase db = ensureTable(type);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName(type), null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** Deletes each object by its primary key; answers how many rows went. */
    public synchronized <T> int delete(Collection<T> collection) {
        int deleted = 0;
        if (collection == null) {
            return 0;
        }
        for (T entity : collection) {
            SQLiteDatabase db = ensureTable(entity.getClass());
            Field key = primaryKey(entity.getClass());
            try {
                deleted += db.delete(tableName(entity.getClass()), key.getAnnotation(Column.class).value() + "=?",
                        new String[]{String.valueOf(key.get(entity))});
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return deleted;
    }

    public synchronized void close() {
        helper.close();
        createdTables.clear();
    }

    private SQLiteDatabase ensureTable(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type)).append(" (");
            String separator = "";
            for (Field field : columns(type)) {
                sql.append(separator).append(field.getAnnotation(Column.class).value()).append(' ').append(sqlType(field.getType()));
                PrimaryKey key = field.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    sql.append(key.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                if (field.getAnnotation(NotNull.class) != null) {
                    sql.append(" NOT NULL");
                }
                separator = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.value() : type.getSimpleName();
    }

    private static ArrayList<Field> columns(Class<?> type) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Column.class) != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.getAnnotation(PrimaryKey.class) != null) {
                return field;
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no @PrimaryKey");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static <T> T read(Class<T> type, Cursor cursor) {
        try {
            T entity = newInstance(type);
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).value());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getLong(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (t == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else {
                    setNumber(field, entity, cursor.getLong(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    private static void setNumber(Field field, Object entity, long value) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(entity, (int) value);
        } else if (t == short.class || t == Short.class) {
            field.set(entity, (short) value);
        } else if (t == byte.class || t == Byte.class) {
            field.set(entity, (byte) value);
        } else {
            field.set(entity, value);
        }
    }

    /** As the library does: the constructor with the fewest parameters, given zero values. */
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (chosen == null || constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        Class<?>[] params = chosen.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            if (p == boolean.class) {
                args[i] = false;
            } else if (p == char.class) {
                args[i] = '\0';
            } else if (p == long.class) {
                args[i] = 0L;
            } else if (p == double.class) {
                args[i] = 0d;
            } else if (p == float.class) {
                args[i] = 0f;
            } else if (p == short.class) {
                args[i] = (short) 0;
            } else if (p == byte.class) {
                args[i] = (byte) 0;
            } else if (p.isPrimitive()) {
                args[i] = 0;
            }
        }
        chosen.setAccessible(true);
        return type.cast(chosen.newInstance(args));
    }

    private void log(String message) {
        if (debugged) {
            Log.d(TAG, message);
        }
    }
}
