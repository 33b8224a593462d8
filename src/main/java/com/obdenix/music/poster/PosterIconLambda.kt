/*
 * Draws either the back arrow or the share icon, both tinted with the theme's ink colour, chosen
 * by classId.
 */
package com.obdenix.music.poster

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import com.obdenix.music.ui.theme.HorizonColors

internal class PosterIconLambda(
    private val classId: Byte,
	private val colors: HorizonColors,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            // Only code 0 draws the back arrow, and any other code draws share; each icon has a
            // string content description, so accessibility services can announce it.
            0 -> Icon(
                        painter = painterResource(id = R.drawable.arrow_back),
						contentDescription = stringResource(id = R.string.poster_back),
						tint = colors.ink,
                    )

            else -> Icon(
                        painter = painterResource(id = R.drawable.share),
						contentDescription = stringResource(id = R.string.poster_share),
						tint = colors.ink,
                    )
        }
    }
}
