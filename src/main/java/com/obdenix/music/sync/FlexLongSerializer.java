/*
 * Reads a JSON number into a Long, and also accepts a number sent as a quoted string or with a
 * fraction. deserialize first tries an exact integer parse of the primitive's content. If that
 * fails it parses the content as a double and truncates it. Decoders that are not JSON decoders
 * take the plain strict long path, and serialize always writes a plain long.
 */
package com.obdenix.music.sync;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Lenient Long that also takes a quoted numeric string ("1700000000000") or a
 * fractional number (truncated).
 */
public final class FlexLongSerializer implements KSerializer<Long> {
    public static final FlexLongSerializer INSTANCE = new FlexLongSerializer();
    public static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("FlexLong", PrimitiveKind.LONG.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, Long obj) {
        // The value is always written back as a bare number, so a value that arrived as "123" goes
        // out as 123.
        encoder.encodeLong(obj.longValue());
    }

    public final Long deserialize(Decoder decoder) {
        Long l;
        // Only a JsonDecoder exposes the raw element, so any other format falls back to the strict
        // decodeLong.
        JsonDecoder jsonDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;
        if (jsonDecoder == null) {
            return decoder.decodeLong();
        }
        JsonElement jsonDecodeJsonElement = jsonDecoder.decodeJsonElement();
        JsonPrimitive jsonPrimitive = jsonDecodeJsonElement instanceof JsonPrimitive
                ? (JsonPrimitive) jsonDecodeJsonElement : null;
        if (jsonPrimitive != null) {
            // The primitive's content is read without its quotes, so both 1700000000000 and
            // "1700000000000" parse here, while "12.9" gives null and falls through.
            l = JsonElementKt.getLongOrNull(jsonPrimitive);
            if (l == null) {
                // For "12.9" the double is 12.9 and the cast gives 12. For "-12.9" it gives -12,
                // since the cast truncates toward zero. Doubles beyond the long range clamp to
                // Long.MAX_VALUE or Long.MIN_VALUE.
                Double dO = StringsKt.toDoubleOrNull(
                        jsonPrimitive.getContent());
                l = dO != null ? Long.valueOf((long) dO.doubleValue()) : null;
                if (l == null) {
                    throw new SerializationException("number expected: " + jsonPrimitive.getContent());
                }
            }
        } else {
            throw new SerializationException("number expected");
        }
        return Long.valueOf(l.longValue());
    }
}
