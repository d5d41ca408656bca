package com.google.b.b.a;

import com.google.b.r;
import com.google.b.t;
import com.google.b.u;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds each declared field of a class and its superclasses to one or more JSON names by
 * reflection. Interfaces get no fields, and types not assignable to Object get no adapter.
 */
public final class i implements u {
	private final com.google.b.b.c_2 a;
	private final com.google.b.d_2 b;
	private final com.google.b.b.d_2 c;
	private final d_2 d;

	public i(com.google.b.b.c_2 constructors, com.google.b.d_2 namingPolicy,
			com.google.b.b.d_2 excluder, d_2 adapterFactory) {
		this.a = constructors;
		this.b = namingPolicy;
		this.c = excluder;
		this.d = adapterFactory;
	}

	/**
	 * Builds the binding for one field under one name. A field with a b_2 annotation uses the
	 * adapter from d; otherwise gson picks one by the field's type.
	 */
	private b_2 a(final com.google.b.e_2 gson, final Field field,
			String name, final com.google.b.c.a_2<?> fieldType,
			final boolean serialize, final boolean deserialize) {
		final boolean isPrimitive = com.google.b.b.i.a((Type) fieldType.a());
		com.google.b.a.b_2 annotation = field
				.getAnnotation(com.google.b.a.b_2.class);
		t annotatedAdapter;
		if (annotation != null) {
			annotatedAdapter = this.d.a(this.a, gson,
					fieldType, annotation);
		} else {
			annotatedAdapter = null;
		}

		final boolean hasAnnotatedAdapter = annotatedAdapter != null;
		final t typeAdapter = annotatedAdapter == null ? gson.a(fieldType) : annotatedAdapter;

		return new b_2(name, serialize,
				deserialize) {
			@Override
			void a(com.google.b.d.c_2 out, Object owner) throws IOException,
					IllegalAccessException {
				Object value = field.get(owner);
				final t adapter;
				if (hasAnnotatedAdapter) {
					adapter = typeAdapter;
				} else {
					adapter = new m(gson, typeAdapter,
							fieldType.b());
				}
				adapter.a(out, value);
			}

			@Override
			void a(com.google.b.d.a_2 in, Object owner)
					throws IllegalAccessException {
				// A missing value leaves the field as the constructor set it; a JSON null is only
				// written into non-primitive fields.
				Object value = typeAdapter.b(in);
				// a null must not overwrite a primitive field
				if ((value != null) || (!isPrimitive))
					field.set(owner, value);
			}

			@Override
			public boolean a(Object obj) throws IllegalAccessException {
				// A binding made for reading only is never written out.
				if (!this.i)
					return false;

				// skip a field that refers back to its owner
				final boolean result;
				if (field.get(obj) != obj)
					result = true;
				else
					result = false;

				return result;
			}
		};
	}

	/**
	 * The first name is the annotation's primary name, then its alternates. For example, a()="id"
	 * with b()={"ID","_id"} gives ["id","ID","_id"]. Without the annotation, the naming policy b
	 * supplies one name.
	 */
	private List<String> a(Field field) {
		com.google.b.a.c_2 annotation = field
				.getAnnotation(com.google.b.a.c_2.class);
		if (annotation == null) {
			return Collections.singletonList(this.b.a(field));
		}
		String serializedName = annotation.a();
		String[] otherNames = annotation.b();
		if (otherNames.length == 0) {
			return Collections.singletonList(serializedName);
		}
		List<String> names = new ArrayList<String>(
				1 + otherNames.length);
		names.add(serializedName);
		int length = otherNames.length;
		for (int j = 0; j < length; ++j) {
			String otherName = otherNames[j];
			names.add(otherName);
		}

		return names;
	}

	private Map<String, b_2> a(com.google.b.e_2 gson,
			com.google.b.c.a_2<?> type, Class<?> raw) {
		// Insertion order fixes output order: subclass fields come first, then superclass fields.
		Map<String, b_2> result = new LinkedHashMap<String, b_2>();
		if (raw.isInterface())
			return result;

		Type declaredType = type.b();
		com.google.b.c.a_2<?> current = type;
		Class<?> originalRaw = raw;
		while (originalRaw != Object.class) {
			Field[] fields = originalRaw.getDeclaredFields();
			int count = fields.length;
			for (int j = 0; j < count; ++j) {
				Field field = fields[j];
				boolean isSerializable = a(field, true);
				boolean isDeserializable = a(field, false);
				if (!isSerializable) {
					if (!isDeserializable)
						continue;

				}
				// Private fields must be made accessible before get and set; the adapter below
				// relies on this.
				field.setAccessible(true);
				// get type of field
				Type fieldType = com.google.b.b.b_2.a(current.b(),
						originalRaw, field.getGenericType());
				List<String> fieldNames = a(field);
				b_2 previous = null;
				int len = fieldNames.size();
				for (int k = 0; k < len; ++k) {
					String name = fieldNames.get(k);
					// Alternate names only read; output always uses the primary name.
					if (k != 0)
						isSerializable = false;
					b_2 boundField = a(gson, field, name,
							com.google.b.c.a_2.a(fieldType), isSerializable,
							isDeserializable);
					// The map is shared across the whole hierarchy, so a name reused by a
					// superclass field or another alternate displaces a binding. The first one
					// displaced is kept for the error.
					b_2 replaced = result.put(name, boundField);
					if (previous != null)
						continue;
					previous = replaced;
				}
				if (previous != null) {
					throw new IllegalArgumentException(declaredType
							+ " declares multiple JSON fields named "
							+ previous.h);
				}
			}
			// continue with the superclass
			current = com.google.b.c.a_2.a(com.google.b.b.b_2.a(current.b(),
					originalRaw, originalRaw.getGenericSuperclass()));
			originalRaw = current.a();
		}

		return result;
	}

	/**
	 * A field is bound in a direction unless the excluder rejects its type or the field itself.
	 */
	static boolean a(Field field, boolean serialize,
			com.google.b.b.d_2 excluder) {
		boolean result = true;

		if (((excluder.a(field.getType(), serialize)) || (excluder.a(field,
				serialize))))
			result = false;

		return result;
	}

	@Override
	public <T> t<T> a(com.google.b.e_2 gson, com.google.b.c.a_2<T> type) {
		Class<?> raw = type.a();

		// Primitive classes are not assignable to Object, so they are left to other factories.
		if (!Object.class.isAssignableFrom(raw))
			return null;

		com.google.b.b.h<T> constructor = this.a.a(type);
		return new a_2<>(constructor, a(gson, type, raw));
	}

	public boolean a(Field field, boolean serialize) {
		return a(field, serialize, this.c);
	}

	/**
	 * Reads and writes an object using the name-to-field map. Unknown or read-excluded names are
	 * skipped when reading.
	 */
	public static final class a_2<T> extends t<T> {
		private final com.google.b.b.h<T> a;
		private final Map<String, b_2> b;

		a_2(com.google.b.b.h<T> constructor,
				Map<String, b_2> boundFields) {
			this.a = constructor;
			this.b = boundFields;
		}

		@Override
		public void a(com.google.b.d.c_2 out, T value)
				throws IOException {
			// A null object is written as JSON null, not as an empty object.
			if (value == null) {
				out.f();
				return;
			}

			out.d();
			try {
				for (b_2 boundField : this.b.values()) {
					if (boundField.a(value)) {
						out.a(boundField.h);
						boundField.a(out, value);
					}
				}
			} catch (IllegalAccessException e) {
				// Every bound field was made accessible, so this exception is not expected here.
				throw new AssertionError(e);
			}
			out.e();
		}

		@Override
		public T b(com.google.b.d.a_2 in) {
			// JSON null is consumed and yields null without constructing an instance.
			if (in.f() == com.google.b.d.b_2.NULL) {
				in.j();
				return null;
			}

			T instance = this.a.a();
			try {
				in.c();
				while (in.e()) {
					String name = in.g();
					b_2 field = this.b.get(name);
					// If a name repeats in the input, the field is set again and the last value
					// wins.
					if (field != null && field.j) {
						field.a(in, instance);
					} else {
						in.n();
					}
				}
			} catch (IllegalStateException e) {
				throw new r(e);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			in.d();
			return instance;
		}
	}

	/**
	 * One JSON name bound to one field: h is the name, i enables writing, j enables reading.
	 */
	static abstract class b_2 {
		final String h;
		final boolean i;
		final boolean j;

		protected b_2(String name, boolean serialize,
							 boolean deserialize) {
			this.h = name;
			this.i = serialize;
			this.j = deserialize;
		}

		abstract boolean a(Object object) throws IllegalAccessException;

		abstract void a(com.google.b.d.c_2 jsonWriter,
							Object object) throws IOException, IllegalAccessException;

		abstract void a(com.google.b.d.a_2 jsonReader, Object object)
				throws IllegalAccessException;
	}
}
