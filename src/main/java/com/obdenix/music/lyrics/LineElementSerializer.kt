/*
 * Converts LineElement to and from any kotlinx.serialization format, treating key, singer and
 * songPartIndex as three optional, nullable elements at indices 0, 1 and 2. deserialize reads the
 * elements either in fixed order or by index. It records each element it reads in a bit mask and
 * hands that mask to the LineElement constructor along with the values. serialize writes a field
 * only when it is non-null or when the format asks for defaults. The single descriptor is shared
 * by both paths and by childSerializers, so element order must agree across all three.
 */
package com.obdenix.music.lyrics

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
public object `LineElement$$serializer` : GeneratedSerializer<LineElement> {
    /**
     * The true flag marks each element as optional, so input may omit any of them; indices follow
     * the order of the addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obdenix.music.lyrics.LineElement", `LineElement$$serializer`, 3).apply {
        addElement("key", true)
        addElement("singer", true)
        addElement("songPartIndex", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        val t0 = String.serializer()
        // One String serializer serves both string slots, and the array order must match
        // descriptor indices 0, 1 and 2.
        return arrayOf(t0.nullable, t0.nullable, Int.serializer().nullable)
    }
    override fun deserialize(decoder: Decoder): com.obdenix.music.lyrics.LineElement {
        val d = decoder.beginStructure(descriptor)
        var songPartIndex: Int? = null
        var key: String? = null
        var singer: String? = null
        // Bit n is set when element n was read: 0x1 for key, 0x2 for singer and 0x4 for
        // songPartIndex; input holding only singer yields 0x2.
        var bits0 = 0
        // In sequential mode the format supplies every element in index order, so each is read
        // once without asking for an index.
        if (d.decodeSequentially()) {
            key = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), key)
            bits0 = bits0 or 0x1
            singer = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), singer)
            bits0 = bits0 or 0x2
            songPartIndex = d.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), songPartIndex)
            bits0 = bits0 or 0x4
        } else {
            var cont = true
            while (cont) {
                // A repeated index overwrites the earlier value, which is passed in as the
                // previous value, and an index outside 0..2 throws.
                when (val i = d.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> cont = false
                    0 -> {
                        key = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), key)
                        bits0 = bits0 or 0x1
                    }
                    1 -> {
                        singer = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), singer)
                        bits0 = bits0 or 0x2
                    }
                    2 -> {
                        songPartIndex = d.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), songPartIndex)
                        bits0 = bits0 or 0x4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        d.endStructure(descriptor)
        // The constructor takes the mask first, then songPartIndex, key and singer, which is not
        // descriptor order.
        return LineElement(bits0, songPartIndex, key, singer)
    }
    override fun serialize(encoder: Encoder, value: com.obdenix.music.lyrics.LineElement) {
        val c = encoder.beginStructure(descriptor)
        // A null field is normally left out, so reading that output back gives a mask without its
        // bit.
        if (c.shouldEncodeElementDefault(descriptor, 0) || value.key != null) {
            c.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.key)
        }
        if (c.shouldEncodeElementDefault(descriptor, 1) || value.singer != null) {
            c.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.singer)
        }
        if (c.shouldEncodeElementDefault(descriptor, 2) || value.songPartIndex != null) {
            c.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.songPartIndex)
        }
        c.endStructure(descriptor)
    }
}
