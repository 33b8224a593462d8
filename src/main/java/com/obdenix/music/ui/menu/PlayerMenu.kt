package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.ui.component.VolumeMath
import com.obdenix.music.ui.component.painterResource

@Composable
private fun replayIcon() {
    // A null content description marks the icon as decorative, so accessibility services skip it.
    // Any spoken label must come from the surrounding content.
    Icon(painterResource(R.drawable.replay), null, Modifier.size(24.dp))
}

@Composable
private fun offlineIcon() {
    Icon(painterResource(R.drawable.offline), null, Modifier.size(24.dp))
}

@Composable
private fun offlineIconUnsized() {
    // No size modifier is set, so Icon uses its own default size rather than the explicit 24.dp
    // that offlineIcon sets.
    Icon(painterResource(R.drawable.offline), null)
}

@Composable
private fun removeDownloadText() {
    Text(stringResource(R.string.remove_download))
}

@Composable
private fun circularProgressIndicator() {
    // The 24.dp size matches replayIcon and offlineIcon, so it takes the same footprint.
    VolumeMath.CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        strokeWidth = 2.dp,
    )
}

@Composable
private fun resyncText() {
    Text(stringResource(R.string.resync))
}

@Composable
private fun infoIcon() {
    Icon(painterResource(R.drawable.info), null, Modifier.size(24.dp))
}

@Composable
private fun editIcon() {
    // There is no size modifier here either, so Icon's default size applies.
    Icon(painterResource(R.drawable.edit), null)
}

@Composable
private fun editPlaylistText() {
    Text(stringResource(R.string.edit_playlist))
}

@Composable
private fun editText() {
    Text(stringResource(R.string.edit))
}

@Composable
private fun editDescText() {
    Text(stringResource(R.string.edit_desc))
}

@Composable
private fun downloadingText() {
    Text(stringResource(R.string.downloading))
}

@Composable
private fun downloadIcon() {
    Icon(painterResource(R.drawable.download), null)
}

@Composable
private fun actionDownloadText() {
    Text(stringResource(R.string.action_download))
}

@Composable
private fun startRadioText() {
    Text(stringResource(R.string.start_radio))
}

@Composable
private fun downloadDescText() {
    Text(stringResource(R.string.download_desc))
}

@Composable
private fun exportPlaylistIcon() {
    Icon(painterResource(R.drawable.export_playlist), null)
}

@Composable
private fun exportPlaylistText() {
    Text(stringResource(R.string.export_playlist))
}

@Composable
private fun deleteIcon() {
    Icon(painterResource(R.drawable.delete), null)
}

@Composable
private fun deleteText() {
    Text(stringResource(R.string.delete))
}

@Composable
private fun deleteDescText() {
    Text(stringResource(R.string.delete_desc))
}

@Composable
private fun shareIcon() {
    Icon(painterResource(R.drawable.share), null)
}

@Composable
private fun shareText() {
    Text(stringResource(R.string.share))
}

@Composable
private fun shareDescText() {
    Text(stringResource(R.string.share_desc))
}

@Composable
private fun startRadioDescText() {
    Text(stringResource(R.string.start_radio_desc))
}

@Composable
private fun playIcon() {
    // The 28.dp size and onSurfaceVariant tint set this apart from the 24.dp icons, which keep
    // Icon's default tint. The tint is read from the current MaterialTheme during composition, so
    // it follows theme changes.
    Icon(
        painterResource(R.drawable.play),
        null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
private fun shuffleIcon() {
    Icon(
        painterResource(R.drawable.shuffle),
        null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
