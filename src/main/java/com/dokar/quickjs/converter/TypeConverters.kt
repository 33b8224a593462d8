/*
 * Keeps a list of converters and a name-to-KType map, and offers a convert call that returns at
 * once when the target type equals the reference and throws QuickJsException when the converter
 * list is empty; otherwise the first converter's class is read and the helper is called.
 */
package com.dokar.quickjs.converter

import com.dokar.quickjs.QuickJsException

import io.ktor.util.`Encoder$$ExternalSyntheticBUOutline0`

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KType

class TypeConverters {
    @JvmField
    val converters = ArrayList<Any>()

    @JvmField
    val classTypeMap = LinkedHashMap<String, KType>()

    fun convert(value: Any?, to: KType, reference: TypeReference?) {
        // Equal types need no conversion, so the converter list is never touched in that case.
        if (to == reference) {
            return
        }
        val iterator = converters.iterator()
        if (!iterator.hasNext()) {
            val fallbackIterator = converters.iterator()
            if (!fallbackIterator.hasNext()) {
                throw QuickJsException("No such type converter to convert '${to}' to '${reference}'")
            }
            fallbackIterator.next().javaClass
            // The actual conversion is handled by an outlined helper.
            `Encoder$$ExternalSyntheticBUOutline0`.m()
            return
        }
        iterator.next().javaClass
        `Encoder$$ExternalSyntheticBUOutline0`.m()
    }
}
