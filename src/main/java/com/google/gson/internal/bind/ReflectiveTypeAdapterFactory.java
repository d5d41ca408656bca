/*
 * Builds a TypeAdapter for an arbitrary class by walking its fields and the fields of each
 * superclass, resolving each field's generic type, and mapping every JSON name to a BoundField.
 * create calls getBoundFields, which calls getFieldNames and createBoundField for each field, and
 * then wraps the resulting LinkedHashMap with an ObjectConstructor in Adapter. Adapter.write
 * visits that map in insertion order and Adapter.read looks up each incoming name in it, so both
 * depend on the map built once per type. Field access relies on the setAccessible call made before
 * each BoundField is created.
 */
package com.google.gson.internal.bind;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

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
 * Gson builds this class by name, so it stands in for the one in the Gson jar.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
	/**
	 * Supplies the ObjectConstructor that Adapter.read uses to make new instances, and is passed
	 * to jsonAdapterFactory when a field names its own adapter.
	 */
	private final ConstructorConstructor constructorConstructor;
	/**
	 * Gives the single JSON name for any field without SerializedName.
	 */
	private final FieldNamingStrategy fieldNamingPolicy;
	private final Excluder excluder;
	private final JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory;

	public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
			FieldNamingStrategy fieldNamingPolicy, Excluder excluder,
			JsonAdapterAnnotationTypeAdapterFactory jsonAdapterFactory) {
		this.constructorConstructor = constructorConstructor;
		this.fieldNamingPolicy = fieldNamingPolicy;
		this.excluder = excluder;
		this.jsonAdapterFactory = jsonAdapterFactory;
	}

	/**
	 * Builds the binding for one field under one name. A field with a JsonAdapter annotation uses
	 * the adapter from jsonAdapterFactory; otherwise gson picks one by the field's type.
	 */
	private BoundField createBoundField(final Gson gson, final Field field,
			String name, final TypeToken<?> fieldType,
			final boolean serialize, final boolean deserialize) {
		// Computed from the raw type so that read can tell whether a JSON null may be stored into
		// the field.
		final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
		JsonAdapter annotation = field
				.getAnnotation(JsonAdapter.class);
		TypeAdapter<?> annotatedAdapter;
		if (annotation != null) {
			annotatedAdapter = this.jsonAdapterFactory.getTypeAdapter(this.constructorConstructor, gson,
					fieldType, annotation);
		} else {
			annotatedAdapter = null;
		}

		// Kept as a flag so write knows whether to use the annotated adapter as is or wrap it for
		// a runtime-type lookup.
		final boolean hasAnnotatedAdapter = annotatedAdapter != null;
		final TypeAdapter<?> typeAdapter = annotatedAdapter == null ? gson.getAdapter(fieldType) : annotatedAdapter;

		return new BoundField(name, serialize,
				deserialize) {
			@Override
			void write(JsonWriter out, Object owner) throws IOException,
					IllegalAccessException {
				Object value = field.get(owner);
				final TypeAdapter adapter;
				if (hasAnnotatedAdapter) {
					adapter = typeAdapter;
				} else {
					// The wrapper lets the value's runtime class choose the adapter, rather than
					// only the declared field type.
					adapter = new TypeAdapterRuntimeTypeWrapper(gson, typeAdapter,
							fieldType.getType());
				}
				adapter.write(out, value);
			}

			@Override
			void read(JsonReader in, Object owner)
					throws IOException, IllegalAccessException {
				Object value = typeAdapter.read(in);
				// a null must not overwrite a primitive field
				if ((value != null) || (!isPrimitive))
					field.set(owner, value);
			}

			@Override
			public boolean writeField(Object obj) throws IllegalAccessException {
				// Fields bound under an alternate name are created with serialized false, so only
				// the primary name is ever written.
				if (!this.serialized)
					return false;

				// skip a field that refers back to its owner
				return field.get(obj) != obj;
			}
		};
	}

	/**
	 * The first name is the annotation's primary name, then its alternates. For example, value()="id"
	 * with alternate()={"ID","_id"} gives ["id","ID","_id"]. Without the annotation, the naming
	 * policy supplies one name.
	 */
	private List<String> getFieldNames(Field field) {
		SerializedName annotation = field
				.getAnnotation(SerializedName.class);
		if (annotation == null) {
			return Collections.singletonList(this.fieldNamingPolicy.translateName(field));
		}
		String serializedName = annotation.value();
		String[] otherNames = annotation.alternate();
		if (otherNames.length == 0) {
			return Collections.singletonList(serializedName);
		}
		List<String> names = new ArrayList<String>(
				1 + otherNames.length);
		names.add(serializedName);
		for (String otherName : otherNames) {
			names.add(otherName);
		}

		return names;
	}

	/**
	 * Returns an empty map for interfaces. Otherwise it visits the class and then each superclass,
	 * stopping before Object, so subclass fields come first in the map and in the written JSON. It
	 * throws IllegalArgumentException when two bindings share a JSON name, including a subclass
	 * field and a superclass field with the same name.
	 */
	private Map<String, BoundField> getBoundFields(Gson gson,
			TypeToken<?> type, Class<?> raw) {
		Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
		if (raw.isInterface())
			return result;

		Type declaredType = type.getType();
		TypeToken<?> current = type;
		Class<?> originalRaw = raw;
		while (originalRaw != Object.class) {
			Field[] fields = originalRaw.getDeclaredFields();
			for (Field field : fields) {
				// Despite its name, excludeField returns true when the field is kept for that
				// direction; a field dropped in both directions is skipped.
				boolean isSerializable = excludeField(field, true);
				boolean isDeserializable = excludeField(field, false);
				if (!isSerializable) {
					if (!isDeserializable)
						continue;

				}
				field.setAccessible(true);
				// get type of field
				Type fieldType = $Gson$Types.resolve(current.getType(),
						originalRaw, field.getGenericType());
				List<String> fieldNames = getFieldNames(field);
				BoundField previous = null;
				int len = fieldNames.size();
				for (int k = 0; k < len; ++k) {
					String name = fieldNames.get(k);
					// Alternate names are only read; writing them as well would emit the same
					// value under several keys.
					if (k != 0)
						isSerializable = false;
					BoundField boundField = createBoundField(gson, field, name,
							TypeToken.get(fieldType), isSerializable,
							isDeserializable);
					// put returns the binding already stored under this name. The first such clash
					// among this field's names is kept in previous and reported after the loop.
					BoundField replaced = result.put(name, boundField);
					if (previous != null)
						continue;
					previous = replaced;
				}
				if (previous != null) {
					throw new IllegalArgumentException(declaredType
							+ " declares multiple JSON fields named "
							+ previous.name);
				}
			}
			// continue with the superclass
			current = TypeToken.get($Gson$Types.resolve(current.getType(),
					originalRaw, originalRaw.getGenericSuperclass()));
			originalRaw = current.getRawType();
		}

		return result;
	}

	/**
	 * True only when neither the field's declared class nor the field itself is excluded for the
	 * given direction.
	 */
	static boolean excludeField(Field field, boolean serialize,
			Excluder excluder) {
		return !excluder.excludeClass(field.getType(), serialize)
				&& !excluder.excludeField(field, serialize);
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		Class<?> raw = type.getRawType();

		// Primitive classes are not assignable to Object, so the factory returns null for them and
		// Gson falls back to its other factories.
		if (!Object.class.isAssignableFrom(raw))
			return null;

		ObjectConstructor<T> constructor = this.constructorConstructor.get(type);
		return new Adapter<>(constructor, getBoundFields(gson, type, raw));
	}

	public boolean excludeField(Field field, boolean serialize) {
		return excludeField(field, serialize, this.excluder);
	}

	public static final class Adapter<T> extends TypeAdapter<T> {
		private final ObjectConstructor<T> constructor;
		private final Map<String, BoundField> boundFields;

		Adapter(ObjectConstructor<T> constructor,
				Map<String, BoundField> boundFields) {
			this.constructor = constructor;
			this.boundFields = boundFields;
		}

		@Override
		public void write(JsonWriter out, T value)
				throws IOException {
			if (value == null) {
				out.nullValue();
				return;
			}

			// Each bound field that passes writeField is written under its name, in map order.
			out.beginObject();
			try {
				for (BoundField boundField : this.boundFields.values()) {
					if (boundField.writeField(value)) {
						out.name(boundField.name);
						boundField.write(out, value);
					}
				}
			} catch (IllegalAccessException e) {
				// setAccessible(true) was called on every bound field, so an access failure is
				// treated as impossible.
				throw new AssertionError(e);
			}
			out.endObject();
		}

		@Override
		public T read(JsonReader in) throws IOException {
			// A JSON null yields null without invoking the constructor.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return null;
			}

			T instance = this.constructor.construct();
			try {
				in.beginObject();
				// Names with no binding, or bound only for writing, are skipped. If a name
				// repeats, each occurrence is read and the last value stays in the field.
				while (in.hasNext()) {
					String name = in.nextName();
					BoundField field = this.boundFields.get(name);
					if (field != null && field.deserialized) {
						field.read(in, instance);
					} else {
						in.skipValue();
					}
				}
			} catch (IllegalStateException e) {
				// An IllegalStateException from the reader, for example when the next token is not
				// an object, is reported as JsonSyntaxException.
				throw new JsonSyntaxException(e);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			in.endObject();
			return instance;
		}
	}

	/**
	 * One JSON name bound to one field: serialized enables writing, deserialized enables reading.
	 */
	static abstract class BoundField {
		final String name;
		final boolean serialized;
		final boolean deserialized;

		protected BoundField(String name, boolean serialize,
							 boolean deserialize) {
			this.name = name;
			this.serialized = serialize;
			this.deserialized = deserialize;
		}

		/**
		 * Decides for each owner whether this binding is emitted; it is called before write.
		 */
		abstract boolean writeField(Object object) throws IllegalAccessException;

		abstract void write(JsonWriter jsonWriter,
							Object object) throws IOException, IllegalAccessException;

		abstract void read(JsonReader jsonReader, Object object)
				throws IOException, IllegalAccessException;
	}
}
