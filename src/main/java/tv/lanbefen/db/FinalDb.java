/*
 * Minimal reflection-based SQLite mapper in which each class annotated with @Table maps to one
 * table whose schema comes from its public fields. Every public operation first calls checkTable,
 * which creates the table if it is absent. SQL is then built from the table name, the @Id column
 * and the int, float and String columns. Instances are cached per database file path, so all
 * callers using the same file share one SQLiteDatabase.
 */
package tv.lanbefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.lanbefen.db.annotation.Id;
import tv.lanbefen.db.annotation.Table;

/**
 * 简单的SQLite ORM：每个实体类一张表（@Table），@Id字段为自增主键，int/float/String字段各占一列
 */
public class FinalDb {
	/**
	 * Cache keyed by the resolved database path; create's synchronization guards it.
	 */
	private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;

	private FinalDb(Context context, String dbName) {
		db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/**
	 * 同一个数据库文件共用一个实例
	 */
	public static synchronized FinalDb create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb dao = daoMap.get(path);
		if (dao == null) {
			dao = new FinalDb(context, dbName);
			daoMap.put(path, dao);
		}
		return dao;
	}

	/**
	 * 保存实体，并把生成的主键写回@Id字段
	 */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		checkTable(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(clazz)) {
				Object v = f.get(entity);
				// Values are typed by runtime class: anything that is not null, String or Float is
				// cast to Integer, which matches columns() admitting only int, float and String
				// fields.
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof String) {
					values.put(f.getName(), (String) v);
				} else if (v instanceof Float) {
					values.put(f.getName(), (Float) v);
				} else {
					values.put(f.getName(), (Integer) v);
				}
			}
			// insert returns the new rowid, or -1 on failure, as a Long that is written into the
			// @Id field, so that field must be long or Long.
			idField(clazz).set(entity, db.insert(tableName(clazz), null, values));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		checkTable(clazz);
		List<T> list = new ArrayList<T>();
		// strWhere is appended verbatim after WHERE, so it must be a complete SQL condition; an
		// empty string produces invalid SQL.
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName(clazz) + " WHERE " + strWhere, null);
		try {
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor; any failure while mapping is
				// rethrown as RuntimeException.
				T entity = clazz.newInstance();
				Field idField = idField(clazz);
				setField(entity, idField, cursor, cursor.getColumnIndex(idColumn(idField)));
				for (Field f : columns(clazz)) {
					setField(entity, f, cursor, cursor.getColumnIndex(f.getName()));
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is closed even when mapping throws.
			cursor.close();
		}
		return list;
	}

	public void deleteAll(Class<?> clazz) {
		checkTable(clazz);
		// Deletes the rows but keeps the table; with AUTOINCREMENT, new ids keep counting past the
		// highest one ever used.
		db.execSQL("DELETE FROM " + tableName(clazz));
	}

	public void deleteByWhere(Class<?> clazz, String strWhere) {
		checkTable(clazz);
		// strWhere is inserted as-is, with the same rules as in findAllByWhere.
		db.execSQL("DELETE FROM " + tableName(clazz) + " WHERE " + strWhere);
	}

	private void checkTable(Class<?> clazz) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(tableName(clazz)).append(" (");
		sql.append(idColumn(idField(clazz))).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(clazz)) {
			sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
		}
		sql.append(")");
		db.execSQL(sql.toString());
	}

	private static String tableName(Class<?> clazz) {
		// Throws NullPointerException when the class has no @Table annotation.
		return clazz.getAnnotation(Table.class).name();
	}

	private static Field idField(Class<?> clazz) {
		// Scans only public fields, inherited ones included, and uses the first annotated field
		// returned; returns null when there is none.
		for (Field f : clazz.getFields()) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		return null;
	}

	private static String idColumn(Field idField) {
		String column = idField.getAnnotation(Id.class).column();
		// An empty column attribute falls back to the field name.
		return column.length() > 0 ? column : idField.getName();
	}

	/**
	 * 参与建表的字段：非主键的int/float/String字段
	 */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getFields()) {
			// Boxed Integer and Float fields, and types such as long or lists, are left out of the
			// table, because only int, float and String match.
			if (!f.isAnnotationPresent(Id.class) && sqlType(f.getType()) != null) {
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class) {
			return "INTEGER";
		}
		if (type == float.class) {
			return "REAL";
		}
		if (type == String.class) {
			return "TEXT";
		}
		return null;
	}

	private static void setField(Object entity, Field f, Cursor cursor, int index) throws IllegalAccessException {
		// A NULL column leaves the field at the value the constructor gave it.
		if (cursor.isNull(index)) {
			return;
		}
		Class<?> type = f.getType();
		if (type == int.class) {
			f.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			f.set(entity, cursor.getLong(index));
		} else if (type == float.class) {
			f.set(entity, cursor.getFloat(index));
		} else {
			f.set(entity, cursor.getString(index));
		}
	}
}
