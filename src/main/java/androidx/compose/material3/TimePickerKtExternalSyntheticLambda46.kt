/*
 * Six callbacks share three mutable states, and classId picks which one runs. They record layout
 * geometry, select a list item by index, or store text along with the current media's title and
 * artists. They can also store plain text, handle a choice that may request custom input, or
 * toggle an enabled flag that clears two texts. Each branch casts the argument and the state
 * values to the types it expects, so the states passed in must match the classId.
 */
package androidx.compose.material3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.center

import com.obdenix.music.models.MediaMetadata
import com.obdenix.music.ui.component.`ItemsKt$$ExternalSyntheticLambda54`

// One class for several captured lambdas over three states; classId picks the body to run.
public class TimePickerKtExternalSyntheticLambda46(
    @JvmField val first: MutableState<Any?>,
    @JvmField val second: MutableState<Any?>,
    @JvmField val third: MutableState<Any?>,
    @JvmField val classId: Byte
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        var artistsText = ""
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val coordinates = arg as LayoutCoordinates
                // Without parent coordinates the parent center falls back to IntOffset.Zero. third
                // then gets the center of the bounds just stored in second, read back from that
                // state.
                val parentCoordinates = coordinates.parentCoordinates
                val parentCenter = if (parentCoordinates != null)
                    parentCoordinates.size.center else IntOffset.Zero
                first.value = parentCenter
                second.value = coordinates.boundsInParent()
                val center = (second.value as Rect).center
                third.value = center
                return unit
            }
            1 -> {
                val index = arg as Int
                // The callback runs only for a new index inside the list. For example, with 3
                // items and current index 1, indexes 0 and 2 fire while 1, -1 and 3 are ignored.
                // second must be a Collection for the size check and a List for the lookup.
                if (index != (first.value as Number).toInt() && index >= 0
                    && index < (second.value as Collection<*>).size
                ) {
                    (third.value as Function2<Any?, Any?, Any?>).invoke((second.value as List<*>)[index], false)
                }
                return unit
            }
            2 -> {
                val text = arg as String
                val metadata = first.value as MediaMetadata?
                val title = metadata?.title ?: ""
                val metadata1 = first.value as MediaMetadata?
                if (metadata1 != null) {
                    val artists = metadata1.artists
                    if (artists != null) {
                        artistsText = artists.joinToString(
                            transform = `ItemsKt$$ExternalSyntheticLambda54`(23) as (Any?) -> CharSequence
                        )
                    }
                }
                // third flips to true only after second holds the new triple.
                second.value = Triple(text, title, artistsText)
                third.value = true
                return unit
            }
            3 -> {
                val text = arg as String
                second.value = text
                third.value = true
                first.value = null
                return unit
            }
            4 -> {
                val choice = arg as String
                // The literal custom_input sets first instead of being stored as the choice; in
                // both cases second becomes false.
                if (choice == "custom_input") {
                    first.value = true
                    second.value = false
                } else {
                    third.value = choice
                    second.value = false
                }
                return unit
            }
            else -> {
                val enabled = arg as Boolean
                first.value = enabled
                // Turning the flag off also resets second and third to empty strings, while
                // turning it on leaves them as they were.
                if (!enabled) {
                    second.value = ""
                    third.value = ""
                }
                return unit
            }
        }
    }
}
