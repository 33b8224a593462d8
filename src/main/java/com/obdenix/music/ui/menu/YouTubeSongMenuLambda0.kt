/*
 * Top-level composable lambdas supply the icons, labels, descriptions and spinners that the song
 * menus pass into slots. Each is a single instance held in a val, so callers that pass it as a
 * slot argument hand over the same object on every recomposition. Icons set contentDescription to
 * null, so screen readers get nothing from the icon; the text in the same row has to carry the
 * meaning. Several values render the same drawable or string under different names, such as
 * playlistAddIcon and menuPlaylistAddIcon, so editing one leaves its twins unchanged.
 */
package com.obdenix.music.ui.menu

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

/**
 * This icon is enlarged to 28dp and tinted onSurfaceVariant. The plain icons below keep the
 * Material3 default of 24dp and the surrounding content color, so it stands out from the
 * single-line menu icons.
 */
internal val queueDetailIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.playlist_play),
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Holds only the longer description text. The short label for the same action is addToQueueLabel.
 */
internal val addToQueueDescription: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_queue_desc))
}

/**
 * Draws the same playlist_add drawable as menuPlaylistAddIcon and libraryDetailIcon. Only
 * libraryDetailIcon changes the size and tint.
 */
internal val playlistAddIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.playlist_add), contentDescription = null)
}

internal val addToPlaylistLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_playlist))
}

internal val addToPlaylistDescription: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_playlist_desc))
}

/**
 * Offline icon paired with removeDownloadLabel. menuOfflineIcon and detailOfflineIcon render the
 * identical icon.
 */
internal val offlineIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.offline), contentDescription = null)
}

internal val removeDownloadLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.remove_download))
}

internal val playIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.play), contentDescription = null)
}

internal val playLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.play))
}

internal val shuffleIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.shuffle), contentDescription = null)
}

internal val shuffleLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.shuffle))
}

internal val queueMusicIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.queue_music), contentDescription = null)
}

internal val addToQueueLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_queue))
}

internal val menuPlaylistAddIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.playlist_add), contentDescription = null)
}

internal val menuAddToPlaylistLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_playlist))
}

internal val menuOfflineIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.offline), contentDescription = null)
}

internal val menuRemoveDownloadLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.remove_download))
}

/**
 * No progress value is given, so the indicator spins indefinitely. At 24dp it matches the default
 * icon size of menuDownloadIcon. The 2dp stroke is thinner than the indicator's default.
 */
internal val menuDownloadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
}

internal val menuDownloadingLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.downloading))
}

internal val menuDownloadIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.download), contentDescription = null)
}

internal val menuDownloadLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.action_download))
}

internal val addToLibraryDescription: @Composable () -> Unit = {
    Text(stringResource(R.string.add_to_library_desc))
}

/**
 * Reuses the playlist_add drawable with the same 28dp size and onSurfaceVariant tint as
 * queueDetailIcon, so the two detail rows look alike.
 */
internal val libraryDetailIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.playlist_add),
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

internal val detailOfflineIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.offline), contentDescription = null)
}

internal val detailRemoveDownloadLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.remove_download))
}

/**
 * Same 24dp spinner with a 2dp stroke as menuDownloadingIndicator. Keep the two in step if the row
 * height matters.
 */
internal val detailDownloadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
}

internal val detailDownloadingLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.downloading))
}

internal val detailDownloadIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.download), contentDescription = null)
}

internal val detailDownloadLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.action_download))
}

/**
 * Description text for the download action, separate from the short labels menuDownloadLabel and
 * detailDownloadLabel.
 */
internal val downloadDescription: @Composable () -> Unit = {
    Text(stringResource(R.string.download_desc))
}
