/*
 * Turns objects of a @BinaryMessage type into byte buffers and back by reflecting over its public
 * fields once, at construction. The constructor adds up a byte budget for every annotated field.
 * It also builds a tree of encoders: one per annotated field, with nested ComplexEncoders for
 * @ComplexBinaryField fields and for collection element types. encode() allocates that budget,
 * lets the root ComplexEncoder write into it and trims the buffer to what was written; decode()
 * hands a buffer to the same root encoder. The static size and encoder tables are shared by every
 * instance.
 */
package aero.ivao.softdev.ivl.internal.binary;

import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryField;
import aero.ivao.softdev.ivl.internal.binary.annotations.BinaryMessage;
import aero.ivao.softdev.ivl.internal.binary.annotations.ComplexBinaryField;
import aero.ivao.softdev.ivl.internal.binary.encoding.BitFieldEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.ByteArrayEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.ByteEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.CollectionEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.ComplexEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.Encoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.FixedLengthStringEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.IgnoreEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.IntEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.LongEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.ShortEncoder;
import aero.ivao.softdev.ivl.internal.binary.encoding.ZeroTerminatedStringEncoder;
import aero.ivao.softdev.ivl.internal.binary.exceptions.BinaryEncodingException;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import aero.ivao.softdev.ivl.internal.binary.bitfield.BitField;

public class Codec<T> {
    /**
     * Budget charged for fields whose length is only known at encode time: zero-terminated
     * strings, fields with size -2, and collections.
     */
    private static final int DEFAULT_DYNAMIC_SIZE = 4096;
    /**
     * Width in bytes of each primitive. Being a bimap, its inverse turns a width from an
     * annotation back into a primitive type, e.g. 2 gives short.class. Boxed types are absent, so
     * they have no default size.
     */
    private static final BiMap<Class<?>, Integer> DEFAULT_SIZES = HashBiMap.create();
    /**
     * Holds one encoder instance per type key, and that instance is returned for every matching
     * field of every Codec.
     */
    private static final Map<Class<?>, Encoder> DEFAULT_ENCODERS;

    private final Class<T> type_;
    private final ByteOrder byteOrder_;
    /**
     * Upper bound on an encoded message, used as the buffer capacity in encode().
     */
    private final int size_;

    private final ComplexEncoder encoder_;

    static {
        DEFAULT_SIZES.put(byte.class, 1);
        DEFAULT_SIZES.put(short.class, 2);
        DEFAULT_SIZES.put(int.class, 4);
        DEFAULT_SIZES.put(long.class, 8);

        DEFAULT_ENCODERS = new HashMap<>();
        DEFAULT_ENCODERS.put(byte.class, new ByteEncoder());
        DEFAULT_ENCODERS.put(Byte.class, new ByteEncoder());
        DEFAULT_ENCODERS.put(short.class, new ShortEncoder());
        DEFAULT_ENCODERS.put(Short.class, new ShortEncoder());
        DEFAULT_ENCODERS.put(int.class, new IntEncoder());
        DEFAULT_ENCODERS.put(Integer.class, new IntEncoder());
        DEFAULT_ENCODERS.put(long.class, new LongEncoder());
        DEFAULT_ENCODERS.put(Long.class, new LongEncoder());
    }

    public Codec(Class<T> type, ByteOrder byteOrder) throws BinaryEncodingException {
        if (!type.isAnnotationPresent(BinaryMessage.class)) {
            throw new BinaryEncodingException("The type " + type.getName() + " is not marked as a BinaryMessage.");
        }

        type_ = type;
        byteOrder_ = byteOrder;

        size_ = size(type_.getFields());
        encoder_ = new ComplexEncoder(type_, createEncoders(type_.getFields()));
    }

    /**
     * Allocates a fresh buffer of size_ bytes on each call and sets the configured byte order
     * before anything is written.
     */
    public ByteBuffer encode(T message) throws BinaryEncodingException {
        ByteBuffer buffer = ByteBuffer.allocate(size_);
        buffer.order(byteOrder_);

        encoder_.encode(message, buffer);
        // Limiting to the written length and rewinding makes the buffer read from 0 to exactly the
        // encoded bytes instead of the whole allocated capacity.
        buffer.limit(buffer.position());
        buffer.rewind();

        return buffer;
    }

    /**
     * The buffer is read in whatever byte order the caller set, since byteOrder_ is applied only
     * in encode(); the cast is unchecked.
     */
    public T decode(ByteBuffer buffer) throws BinaryEncodingException {
        return (T) encoder_.decode(buffer);
    }

    private int size(Field[] fields) throws BinaryEncodingException {
        int binaryMessageSize = 0;

        for (Field field : fields)
            binaryMessageSize += size(field);

        return binaryMessageSize;
    }

    /**
     * Checks run in order: a complex field costs the sum of its type's public fields, unannotated
     * fields cost 0, dynamic fields cost DEFAULT_DYNAMIC_SIZE, an explicit size >= 0 comes next,
     * and otherwise the primitive width applies, e.g. an int with a negative size costs 4.
     */
    private int size(Field field) throws BinaryEncodingException {
        ComplexBinaryField compexFieldDefinition = field.getAnnotation(ComplexBinaryField.class);
        if (compexFieldDefinition != null)
            return size(field.getType().getFields());

        BinaryField fieldDefinition = field.getAnnotation(BinaryField.class);

        if (fieldDefinition == null) return 0;

        if (fieldDefinition.size() == -2 || fieldDefinition.zeroTerminated())
            return DEFAULT_DYNAMIC_SIZE;

        if (Collection.class.isAssignableFrom(field.getType()))
            return DEFAULT_DYNAMIC_SIZE;

        if (fieldDefinition.size() >= 0)
            return fieldDefinition.size();

        // Boxed and other types reach this lookup only without an explicit size, and then throw.
        Integer defaultSize = DEFAULT_SIZES.get(field.getType());
        if (defaultSize == null)
            throw new BinaryEncodingException("Unable to determine size of field " + field.getName());

        return defaultSize;
    }

    private Map<Field, Encoder> createEncoders(Field[] fields) throws BinaryEncodingException {
        Map<Field, Encoder> encoders = new HashMap<>();

        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            ComplexBinaryField complexFieldDefinition = field.getAnnotation(ComplexBinaryField.class);

            if (complexFieldDefinition != null)
                encoders.put(field, createEncodersForComplexBinaryField(field, fieldType));
            else {
                BinaryField fieldDefinition = field.getAnnotation(BinaryField.class);

                if (fieldDefinition != null)
                    encoders.put(field, createEncoderForBinaryField(field, fieldDefinition));
            }
        }

        return encoders;
    }

    /**
     * Ignore is tested first, so an ignored field of any type is skipped by its declared size.
     * Primitives and their boxes then use the shared default encoders, whatever size is declared.
     */
    private Encoder createEncoderForBinaryField(Field field, BinaryField fieldDefinition) throws BinaryEncodingException {
        Class<?> fieldType = field.getType();

        if (fieldDefinition.ignore())
            return new IgnoreEncoder(fieldDefinition.size());

        if (DEFAULT_ENCODERS.containsKey(fieldType))
            return DEFAULT_ENCODERS.get(fieldType);

        if (byte[].class.isAssignableFrom(fieldType))
            return new ByteArrayEncoder(fieldDefinition.size());

        if (String.class.isAssignableFrom(fieldType))
            return createStringEncoder(fieldDefinition);

        if (Collection.class.isAssignableFrom(fieldType))
            return createCollectionEncoder(field, fieldDefinition);

        if (BitField.class.isAssignableFrom(fieldType))
            return createBitFieldEncoder(fieldDefinition);

        throw new BinaryEncodingException("Unable to determine the encoder for field " + field.getName());
    }

    private Encoder createCollectionEncoder(Field field, BinaryField fieldDefinition) throws BinaryEncodingException {
        // The count prefix width picks the count encoder, e.g. sizeOfCountField 2 gives
        // short.class and a ShortEncoder; a width outside 1, 2, 4 and 8 yields a null encoder.
        Class<?> countType = DEFAULT_SIZES.inverse().get(fieldDefinition.sizeOfCountField());
        Encoder countEncoder = DEFAULT_ENCODERS.get(countType);

        Class<?> collectionType = fieldDefinition.type();

        // The element type is not read from the field's generic type, so it has to come from the
        // annotation.
        if (collectionType.equals(Object.class))
            throw new BinaryEncodingException("To encode collection types, specify the object type to store inside the collection: " + field.getName());

        // Elements are encoded like a nested message, through the element type's public fields.
        Map<Field, Encoder> typeEncoderDefinition = createEncoders(collectionType.getFields());
        ComplexEncoder typeEncoder = new ComplexEncoder(collectionType, typeEncoderDefinition);

        return new CollectionEncoder(typeEncoder, countEncoder);
    }

    private Encoder createStringEncoder(BinaryField fieldDefinition) {
        if (fieldDefinition.zeroTerminated())
            return new ZeroTerminatedStringEncoder();

        Class<?> lengthType = DEFAULT_SIZES.inverse().get(fieldDefinition.sizeOfCountField());

        Encoder lengthEncoder = DEFAULT_ENCODERS.get(lengthType);
        // The declared size includes the length prefix, so the text gets the remainder: size 32
        // with a 1-byte count leaves 31 bytes of text and uses a ByteEncoder for the length.
        return new FixedLengthStringEncoder(fieldDefinition.size() - fieldDefinition.sizeOfCountField(), lengthEncoder);
    }

    private Encoder createBitFieldEncoder(BinaryField fieldDefinition) {
        // The bitfield's declared size selects the primitive that holds its bits, e.g. size 4 uses
        // the IntEncoder.
        Class<?> lengthType = DEFAULT_SIZES.inverse().get(fieldDefinition.size());

        Encoder valueEncoder = DEFAULT_ENCODERS.get(lengthType);
        return new BitFieldEncoder(valueEncoder);
    }

    /**
     * Builds a nested encoder for the field's own type from that type's public fields; the field
     * argument is not used.
     */
    private Encoder createEncodersForComplexBinaryField(Field field, Class<?> fieldType) throws BinaryEncodingException {
        Map<Field, Encoder> complexEncoderDefinition = createEncoders(fieldType.getFields());
        return new ComplexEncoder(fieldType, complexEncoderDefinition);
    }

}
