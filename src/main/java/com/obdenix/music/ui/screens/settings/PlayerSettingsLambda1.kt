/*
 * Renders a settings toggle: a Switch whose checked state and change callback come straight from
 * the constructor, with an icon chosen by the byte `$id`. invoke is the composable body. It first
 * asks the GapComposer whether it may skip, then either calls skipToGroupEnd or emits one Switch.
 * Each of the 30 branches builds its icon the same way: it creates a PlayerSettingsLambda18,
 * ContentSettingsLambda84 or ContentSettingsLambda100 object with its own byte and the same
 * `$checked`, and wraps it in rememberComposableLambda under a fixed key. Nothing is kept between
 * calls except what the composer remembers, so one instance can be invoked on every recomposition.
 */
package com.obdenix.music.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import com.obdenix.music.ui.component.Switch

/**
 * Content of a settings toggle: a [Switch] bound to [`$checked`] and [`$onCheckedChange`],
 * with the icon lambda picked by [`$id`].
 */
class PlayerSettingsLambda1(private val `$id`: Byte, private val `$onCheckedChange`: (Boolean) -> Unit, private val `$checked`: Boolean) :
  Function2<Composer, Int, Unit> {
  /**
   * Compose calls this with the current composer and the caller's `$changed` bit flags. It returns
   * nothing and does all its work by emitting into `$composer`. Every branch casts the composer to
   * GapComposer, so the runtime must pass that implementation; any other Composer would throw
   * ClassCastException at the cast.
   */
  public override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    // Values 0 through 28 each have their own branch. Any other byte, such as -1 or anything from
    // 29 up to 127, takes the else branch. The branches differ only in the icon lambda class, the
    // byte handed to it and the Int key passed to rememberComposableLambda.
    when (this.`$id`) {
      // Id 0 builds its icon from PlayerSettingsLambda18 with byte 4. For example, a toggle built
      // with id 0 and `$checked` = true emits a Switch with checked = true, and its icon object
      // also receives true.
      0.toByte() -> {
        // In Kotlin, the infix `and` binds tighter than `!=`, so the second argument reads as
        // (`$changed` and 3) != 2. The body runs unless that value is 2 and the composer allows a
        // skip. For example, `$changed` = 6 gives 6 and 3 = 2, which permits skipping, while
        // `$changed` = 1 gives 1 and forces the body. The low bit, `$changed` and 1, is passed on
        // separately.
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          // Passes `$checked` and `$onCheckedChange` through unchanged. Every branch also passes
          // the same enabled = false, colors = null and trailing constants 3072 and 116, so
          // toggles with different ids differ only in their icon.
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1723584135, PlayerSettingsLambda18(4.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        // Returning here ends invoke straight after the branch. No code follows the when, so each
        // branch is the whole body for its id.
        return
      }

      // Id 1 builds its icon from ContentSettingsLambda84 with byte 8.
      1.toByte() -> {
        // This is the same skip test as id 0. Every branch repeats it because each one must either
        // emit its Switch or skip its group.
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          // rememberComposableLambda keeps one lambda instance in the composition and updates its
          // block with the newly built ContentSettingsLambda84. This way the current `$checked`
          // reaches the icon on each recomposition while the wrapping lambda stays the same
          // object.
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-719602203, ContentSettingsLambda84(8.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 2 builds its icon from ContentSettingsLambda84 with byte 0.
      2.toByte() -> {
        // Here the test is written negated, with the skip first, but the outcome matches the other
        // branches: skip when shouldExecute returns false, emit otherwise.
        if (!(`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          // Even when skipping, the composer must move past this group so that the positions of
          // later groups stay in step. The Switch emitted earlier stays in place.
          `$composer`.skipToGroupEnd()
        } else {
          // This Switch is emitted only when the composer has decided to execute the body.
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(498677414, ContentSettingsLambda84(0.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        }
        return
      }

      // Id 3 builds its icon from ContentSettingsLambda84 with byte 2.
      3.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1716957031, ContentSettingsLambda84(2.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 4 builds its icon from ContentSettingsLambda100 with byte 28. Ids 6 and 8 use the same
      // class with bytes 27 and 29.
      4.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          // This is the same Switch call. Although ids 4, 6 and 8 share an icon class, each passes
          // its own key to rememberComposableLambda.
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1359730648, ContentSettingsLambda100(28.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 5 builds its icon from ContentSettingsLambda84 with byte 7.
      5.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1098503638, ContentSettingsLambda84(7.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 6 builds its icon from ContentSettingsLambda100 with byte 27.
      6.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1437103787, ContentSettingsLambda100(27.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 7 builds its icon from ContentSettingsLambda84 with byte 1.
      7.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-322256084, ContentSettingsLambda84(1.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 8 builds its icon from ContentSettingsLambda100 with byte 29.
      8.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1691519754, ContentSettingsLambda100(29.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 9 builds its icon from ContentSettingsLambda84 with byte 4. The byte only pairs with
      // the class it is given to; id 0 passes the same 4 to PlayerSettingsLambda18 instead.
      9.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(548642907, ContentSettingsLambda84(4.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 10 builds its icon from ContentSettingsLambda84 with byte 3.
      10.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1231468933, ContentSettingsLambda84(3.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 11 builds its icon from PlayerSettingsLambda18 with byte 18.
      11.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1248501862, PlayerSettingsLambda18(18.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 12 builds its icon from PlayerSettingsLambda18 with byte 2.
      12.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1132537316, PlayerSettingsLambda18(2.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 13 builds its icon from PlayerSettingsLambda18 with byte 20.
      13.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1074555043, PlayerSettingsLambda18(20.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 14 builds its icon from PlayerSettingsLambda18 with byte 10.
      14.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(924144465, PlayerSettingsLambda18(10.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 15 builds its icon from ContentSettingsLambda84 with byte 15.
      15.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-294637945, ContentSettingsLambda84(15.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 16 builds its icon from PlayerSettingsLambda18 with byte 3.
      16.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1936804095, PlayerSettingsLambda18(3.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 17 builds its icon from PlayerSettingsLambda18 with byte 14.
      17.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1823193600, PlayerSettingsLambda18(14.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 18 builds its icon from ContentSettingsLambda84 with byte 19.
      18.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1417431172, ContentSettingsLambda84(19.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 19 builds its icon from ContentSettingsLambda84 with byte 16.
      19.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1480430954, ContentSettingsLambda84(16.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 20 builds its icon from ContentSettingsLambda84 with byte 17.
      20.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1659256507, ContentSettingsLambda84(17.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 21 builds its icon from ContentSettingsLambda84 with byte 22.
      21.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-440976890, ContentSettingsLambda84(22.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 22 builds its icon from ContentSettingsLambda84 with byte 18.
      22.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(777302727, ContentSettingsLambda84(18.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 23 builds its icon from ContentSettingsLambda84 with byte 20.
      23.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1995582344, ContentSettingsLambda84(20.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 24 builds its icon from ContentSettingsLambda84 with byte 24.
      24.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1081105335, ContentSettingsLambda84(24.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 25 builds its icon from ContentSettingsLambda84 with byte 29.
      25.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(137174282, ContentSettingsLambda84(29.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 26 builds its icon from PlayerSettingsLambda18 with byte 19.
      26.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(1355453899, PlayerSettingsLambda18(19.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 27 builds its icon from ContentSettingsLambda84 with byte 25.
      27.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-1721233780, ContentSettingsLambda84(25.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      // Id 28 builds its icon from PlayerSettingsLambda18 with byte 11. This is the last explicit
      // id.
      28.toByte() -> {
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(-502954163, PlayerSettingsLambda18(11.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        return
      }

      else -> {
        // This is the fallback for every id not matched above, and it uses PlayerSettingsLambda18
        // with byte 5. An id of 29 or -3 lands here, so an unmatched id never throws, but all such
        // ids share this icon.
        if ((`$composer` as GapComposer).shouldExecute(`$changed` and 1, `$changed` and 3 != 2)) {
          // This is the same Switch call as in the other branches, so an unmatched id still emits
          // a Switch bound to `$checked` and `$onCheckedChange`.
          Switch(
            checked = this.`$checked`,
            onCheckedChange = this.`$onCheckedChange`,
            icon = rememberComposableLambda(862660361, PlayerSettingsLambda18(5.toByte(), `$checked`),
                `$composer`),
            enabled = false,
            colors = null,
            `$composer` = `$composer`,
            `$changed` = 3072,
            `$dirty1` = 116
          )
        } else `$composer`.skipToGroupEnd()
        // Like every other branch, this ends invoke once the Switch is emitted or the group is
        // skipped.
        return
      }
    }
  }
}
