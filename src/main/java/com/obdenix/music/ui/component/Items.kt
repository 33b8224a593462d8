/*
 * Builds the app's list rows and grid tiles for library songs, albums, artists and playlists and
 * for YouTube Music items, plus a styled switch, an empty-list placeholder and a press-scale
 * modifier. Each kind-specific row or tile turns its entity into a title, a subtitle string,
 * badges and an ItemThumbnail, then hands them to the shared ListItem or GridItem layout.
 * Subtitles are assembled by joinByBullet, which drops missing parts, so a null year, album or
 * duration disappears without leaving a stray bullet. The thumbnail's overlays (dim veil, playing
 * or selected mark) depend only on the flags callers pass in, and no playback state is held here.
 */
package com.obdenix.music.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.auralyst.app.R
import com.obdenix.innertube.models.AlbumItem
import com.obdenix.innertube.models.ArtistItem
import com.obdenix.innertube.models.EpisodeItem
import com.obdenix.innertube.models.PlaylistItem
import com.obdenix.innertube.models.PodcastItem
import com.obdenix.innertube.models.SongItem
import com.obdenix.innertube.models.YTItem
import com.obdenix.music.db.entities.Album
import com.obdenix.music.db.entities.Artist
import com.obdenix.music.db.entities.Playlist
import com.obdenix.music.db.entities.Song
import com.obdenix.music.ui.utils.resize

/** The cx_* twin of a drawable id, or null when it has none. */
fun iosTwinFor(id: Int): Number? = IosIconTable.twins[id]

/** Height of a list row and size of its thumbnail. */
val ListItemHeight = 64.dp
/**
 * Edge length of every list-row cover; with the 6 dp padding ListItem puts around the thumbnail, a
 * 48 dp cover takes 60 dp of the 64 dp row height.
 */
val ListThumbnailSize = 48.dp
/**
 * Height of a grid cover when the tile does not fill its cell; GridItem also multiplies it by the
 * aspect ratio for the tile's width, so a square tile is 128 dp wide and a 16:9 one about 227.6
 * dp.
 */
val GridThumbnailHeight = 128.dp
/**
 * Corner radius shared by every non-circular cover in rows and tiles, so list and grid thumbnails
 * match.
 */
private val ThumbnailCornerRadius = 6.dp

/**
 * A list row: [thumbnailContent], then [title] over a [subtitle] row that starts with [badges],
 * then [trailingContent]. An active row (the one playing) is tinted with the secondary container.
 */
@Composable
fun ListItem(
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    badges: @Composable RowScope.() -> Unit = {},
    thumbnailContent: @Composable () -> Unit,
    trailingContent: @Composable RowScope.() -> Unit = {},
    isActive: Boolean = false,
) {
    // The row's height is fixed, so thumbnail and text must fit in 64 dp; the caller's modifier
    // comes first and the row's own height, padding and tint are appended to it.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .height(ListItemHeight)
            .padding(horizontal = 8.dp)
            .then(
                if (isActive) {
                    // Clip and background come after the 8 dp horizontal padding, so the tint is a
                    // rounded rectangle inset from the row's edges rather than a full-width band.
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                } else {
                    // Inactive rows add nothing, so whatever lies behind the row shows through.
                    Modifier
                },
            ),
    ) {
        // The thumbnail keeps its own size; this box only adds 6 dp around it and centres it.
        Box(Modifier.padding(6.dp), contentAlignment = Alignment.Center) { thumbnailContent() }
        // Weight 1f gives the text column the width left after the thumbnail and trailing content
        // are measured, which lets long titles ellipsize instead of pushing trailing controls off
        // the row.
        Column(Modifier.weight(1f).padding(horizontal = 6.dp)) {
            // The title is held to one line and cut with an ellipsis, keeping the row at its fixed
            // height.
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Badges sit before the subtitle on the same line; with a null subtitle the line holds
            // only the badges, and with neither it takes no height.
            Row(verticalAlignment = Alignment.CenterVertically) {
                badges()
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.secondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // Trailing content runs in the row's RowScope after the weighted column, so it is measured
        // first and the text column gives way to it.
        trailingContent()
    }
}

/**
 * A cover at [thumbnailUrl] in [shape]; without one, the track number [albumIndex] or a note.
 * [isActive] darkens it and shows a playing (or paused, when not [isPlaying]) mark; [isSelected]
 * puts a check over it; [dim] lays a black veil of that alpha over it.
 */
@Composable
fun ItemThumbnail(
    thumbnailUrl: String?,
    isActive: Boolean,
    isPlaying: Boolean,
    shape: Shape,
    modifier: Modifier = Modifier,
    albumIndex: Int? = null,
    isSelected: Boolean = false,
    dim: Float = 0f,
) {
    // Clipping the outer box makes the image, the placeholder and both overlays share the given
    // shape, circle or rounded rectangle.
    Box(contentAlignment = Alignment.Center, modifier = modifier.clip(shape)) {
        // Exactly one base layer is drawn, in this order of preference: the image when a URL is
        // given, else the track number, else a music-note placeholder; callers pass a null URL to
        // force the number.
        when {
            thumbnailUrl != null -> AsyncImage(
                model = thumbnailUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The number has no background fill, unlike the note placeholder, so it sits on
            // whatever is behind the thumbnail.
            albumIndex != null -> Text(
                text = albumIndex.toString(),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            else -> Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceContainerHighest),
            ) {
                // The note is drawn over the highest surface-container colour, which fills the
                // whole shape.
                Icon(painterResource(R.drawable.music_note), null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
        // The veil is drawn before the state overlay, so with both set the cover is darkened
        // twice: first by dim, then by the fixed 0.4 black.
        if (dim > 0f) Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = dim)))
        // One overlay serves both flags; it appears when the item is playing or selected.
        if (isActive || isSelected) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)),
            ) {
                Icon(
                    painter = painterResource(
                        when {
                            // Selection wins over playback: a selected playing item shows the
                            // check, and an active item that is not playing shows the play icon.
                            isSelected -> R.drawable.check
                            isPlaying -> R.drawable.volume_up
                            else -> R.drawable.play
                        },
                    ),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}

/** "a • b • c" of the non-blank parts. */
fun joinByBullet(vararg parts: String?): String = parts.filterNot { it.isNullOrBlank() }.joinToString(" • ")

/** m:ss (or h:mm:ss) of [seconds]; blank for an unknown (negative) length. */
fun formatDuration(seconds: Int?): String? {
    // Null and negative lengths give null, which joinByBullet then drops from a subtitle.
    if (seconds == null || seconds < 0) return null
    // Hours, minutes within the hour and seconds; 3725 s splits into h = 1, m = 2, s = 5.
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    // Hours appear only when nonzero and then force two-digit minutes: 3725 gives 1:02:05, while
    // 125 gives 2:05.
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/**
 * Badges for a library song, each drawn only when its flag holds, in the order liked, explicit, in
 * library, downloaded; used by both the list row and the grid tile.
 */
@Composable
private fun SongBadges(song: Song) {
    if (song.song.liked) Icon.Favorite()
    if (song.song.explicit) Icon.Explicit()
    // Library membership is read from inLibrary being non-null, not from a boolean.
    if (song.song.inLibrary != null) Icon.Library()
    if (song.song.isDownloaded) Icon.Download(3)
}

/** A library song: cover, title, badges and "artists • album • length". */
@Composable
fun SongListItem(
    song: Song,
    modifier: Modifier = Modifier,
    showAlbum: Boolean = true,
    albumIndex: Int? = null,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    isSelected: Boolean = false,
    trailingContent: @Composable RowScope.() -> Unit = {},
) {
    // When albumIndex is given the cover URL is nulled below, so ItemThumbnail falls through to
    // showing the number.
    val entity = song.song
    // Downloaded songs use the stored URL unchanged; for any other song it goes through
    // resize(200, 200) before loading.
    val thumbnail = entity.thumbnailUrl?.let { if (entity.isDownloaded) it else it.resize(200, 200) }
    // The album part comes from the linked album when present and falls back to the name stored on
    // the song; showAlbum false drops it, and joinByBullet leaves no empty slot.
    ListItem(
        title = entity.title,
        subtitle = joinByBullet(
            song.artists.joinToString { it.name },
            if (showAlbum) song.album?.title ?: entity.albumName else null,
            formatDuration(entity.duration),
        ),
        badges = { SongBadges(song) },
        thumbnailContent = {
            ItemThumbnail(
                thumbnailUrl = if (albumIndex != null) null else thumbnail,
                isActive = isActive,
                isPlaying = isPlaying,
                shape = RoundedCornerShape(ThumbnailCornerRadius),
                modifier = Modifier.size(ListThumbnailSize),
                albumIndex = albumIndex,
                isSelected = isSelected,
            )
        },
        trailingContent = trailingContent,
        modifier = modifier,
        isActive = isActive,
    )
}

/**
 * An album row: artists, a pluralised song count and the year, where a missing year is dropped by
 * joinByBullet; explicit is its only badge.
 */
@Composable
fun AlbumListItem(
    album: Album,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    trailingContent: @Composable RowScope.() -> Unit = {},
) = ListItem(
    title = album.album.title,
    subtitle = joinByBullet(
        album.artists.joinToString { it.name },
        pluralStringResource(R.plurals.n_song, album.album.songCount, album.album.songCount),
        album.album.year?.toString(),
    ),
    badges = { if (album.album.explicit) Icon.Explicit() },
    thumbnailContent = {
        ItemThumbnail(
            album.album.thumbnailUrl, isActive, isPlaying, RoundedCornerShape(ThumbnailCornerRadius),
            Modifier.size(ListThumbnailSize),
        )
    },
    trailingContent = trailingContent,
    modifier = modifier,
    isActive = isActive,
)

/**
 * An artist row with a round cover and a song count; it is never marked active or playing, and its
 * badges come only from the caller.
 */
@Composable
fun ArtistListItem(
    artist: Artist,
    modifier: Modifier = Modifier,
    badges: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {},
) = ListItem(
    title = artist.artist.name,
    subtitle = pluralStringResource(R.plurals.n_song, artist.songCount, artist.songCount),
    badges = badges,
    thumbnailContent = {
        ItemThumbnail(
            artist.artist.thumbnailUrl, false, false, CircleShape, Modifier.size(ListThumbnailSize),
        )
    },
    trailingContent = trailingContent,
    modifier = modifier,
)

/**
 * A playlist row; without its own thumbnail it borrows the first song thumbnail, and with neither
 * ItemThumbnail shows the note.
 */
@Composable
fun PlaylistListItem(
    playlist: Playlist,
    modifier: Modifier = Modifier,
    trailingContent: @Composable RowScope.() -> Unit = {},
) = ListItem(
    title = playlist.playlist.name,
    subtitle = pluralStringResource(R.plurals.n_song, playlist.songCount, playlist.songCount),
    thumbnailContent = {
        ItemThumbnail(
            playlist.playlist.thumbnailUrl ?: playlist.songThumbnails.firstOrNull(), false, false,
            RoundedCornerShape(ThumbnailCornerRadius), Modifier.size(ListThumbnailSize),
        )
    },
    trailingContent = trailingContent,
    modifier = modifier,
)

/** A YouTube Music entry of any kind, as a row; artists get a round cover. */
@Composable
fun YouTubeListItem(
    item: YTItem,
    modifier: Modifier = Modifier,
    albumIndex: Int? = null,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    isSelected: Boolean = false,
    trailingContent: @Composable RowScope.() -> Unit = {},
) = ListItem(
    title = item.title,
    subtitle = youTubeSubtitle(item),
    badges = { if (item.explicit) Icon.Explicit() },
    thumbnailContent = {
        ItemThumbnail(
            thumbnailUrl = if (albumIndex != null) null else item.thumbnail.resize(200, 200),
            isActive = isActive,
            isPlaying = isPlaying,
            shape = if (item is ArtistItem) CircleShape else RoundedCornerShape(ThumbnailCornerRadius),
            modifier = Modifier.size(ListThumbnailSize),
            albumIndex = albumIndex,
            isSelected = isSelected,
        )
    },
    trailingContent = trailingContent,
    modifier = modifier,
    isActive = isActive,
)

/**
 * Per-kind subtitle shared by YouTube rows and tiles: artists get none, podcasts only their
 * author, and null parts fall away in joinByBullet. The when has no else, so it must name every
 * YTItem subtype, and a new subtype will not compile until it gets a branch here.
 */
private fun youTubeSubtitle(item: YTItem): String? = when (item) {
    is SongItem -> joinByBullet(item.artists.joinToString { it.name }, item.album?.name, formatDuration(item.duration))
    is AlbumItem -> joinByBullet(item.artists?.joinToString { it.name }, item.year?.toString())
    is ArtistItem -> null
    is PlaylistItem -> joinByBullet(item.author?.name, item.songCountText)
    is PodcastItem -> item.author?.name
    is EpisodeItem -> joinByBullet(item.author?.name, formatDuration(item.duration))
}

/**
 * A grid tile: a [thumbnailRatio] cover of [thumbnailContent], then [title] and a
 * [subtitle] line that starts with [badges]. [fillMaxWidth] lets the tile take its cell's width
 * instead of the fixed grid height.
 */
@Composable
fun GridItem(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    badges: @Composable RowScope.() -> Unit = {},
    thumbnailContent: @Composable BoxScope.() -> Unit,
    thumbnailRatio: Float = 1f,
    fillMaxWidth: Boolean = false,
) {
    // Without fillMaxWidth the tile's width is the cover height times the ratio, so the column is
    // exactly as wide as its cover; with it, the tile spans the cell and the cover height follows
    // from the ratio.
    Column(
        modifier = if (fillMaxWidth) {
            modifier.padding(12.dp).fillMaxWidth()
        } else {
            modifier.padding(12.dp).width(GridThumbnailHeight * thumbnailRatio)
        },
    ) {
        // aspectRatio turns the fixed 128 dp height into a matching width, or the full width into
        // a matching height, so the cover keeps its proportions in both modes.
        Box(
            contentAlignment = Alignment.Center,
            modifier = (if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier.height(GridThumbnailHeight))
                .aspectRatio(thumbnailRatio),
            content = thumbnailContent,
        )
        Spacer(Modifier.height(6.dp))
        title()
        // Badges lead the subtitle, as in list rows.
        Row(verticalAlignment = Alignment.CenterVertically) {
            badges()
            subtitle()
        }
    }
}

/**
 * Tile titles may wrap to two lines, where list-row titles keep to one.
 */
@Composable
private fun GridTitle(text: String) =
    Text(text, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)

/**
 * A null subtitle draws nothing, leaving only the badges on the line under the title.
 */
@Composable
private fun GridSubtitle(text: String?) {
    if (text != null) {
        Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.secondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * A library song tile; unlike its list row it loads the stored thumbnail URL without resizing and
 * leaves out the album.
 */
@Composable
fun SongGridItem(
    song: Song,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    fillMaxWidth: Boolean = false,
) = GridItem(
    modifier = modifier,
    title = { GridTitle(song.song.title) },
    subtitle = { GridSubtitle(joinByBullet(song.artists.joinToString { it.name }, formatDuration(song.song.duration))) },
    badges = { SongBadges(song) },
    thumbnailContent = {
        ItemThumbnail(song.song.thumbnailUrl, isActive, isPlaying, RoundedCornerShape(ThumbnailCornerRadius), Modifier.fillMaxSize())
    },
    fillMaxWidth = fillMaxWidth,
)

/**
 * An album tile with artists and year under the title and the explicit badge when set.
 */
@Composable
fun AlbumGridItem(
    album: Album,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    fillMaxWidth: Boolean = false,
) = GridItem(
    modifier = modifier,
    title = { GridTitle(album.album.title) },
    subtitle = { GridSubtitle(joinByBullet(album.artists.joinToString { it.name }, album.album.year?.toString())) },
    badges = { if (album.album.explicit) Icon.Explicit() },
    thumbnailContent = {
        ItemThumbnail(album.album.thumbnailUrl, isActive, isPlaying, RoundedCornerShape(ThumbnailCornerRadius), Modifier.fillMaxSize())
    },
    fillMaxWidth = fillMaxWidth,
)

/**
 * An artist tile with a round cover and a song count; it never shows playback state.
 */
@Composable
fun ArtistGridItem(
    artist: Artist,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = false,
) = GridItem(
    modifier = modifier,
    title = { GridTitle(artist.artist.name) },
    subtitle = { GridSubtitle(pluralStringResource(R.plurals.n_song, artist.songCount, artist.songCount)) },
    thumbnailContent = {
        ItemThumbnail(artist.artist.thumbnailUrl, false, false, CircleShape, Modifier.fillMaxSize())
    },
    fillMaxWidth = fillMaxWidth,
)

/**
 * A playlist tile with the same cover fallback as its list row: own thumbnail, else first song's,
 * else the note.
 */
@Composable
fun PlaylistGridItem(
    playlist: Playlist,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = false,
) = GridItem(
    modifier = modifier,
    title = { GridTitle(playlist.playlist.name) },
    subtitle = { GridSubtitle(pluralStringResource(R.plurals.n_song, playlist.songCount, playlist.songCount)) },
    thumbnailContent = {
        ItemThumbnail(
            playlist.playlist.thumbnailUrl ?: playlist.songThumbnails.firstOrNull(), false, false,
            RoundedCornerShape(ThumbnailCornerRadius), Modifier.fillMaxSize(),
        )
    },
    fillMaxWidth = fillMaxWidth,
)

/**
 * A YouTube tile; covers are requested through resize(544, 544), and a song with looksLikeVideo
 * set gets a 16:9 tile, which GridItem makes about 227.6 dp wide instead of 128.
 */
@Composable
fun YouTubeGridItem(
    item: YTItem,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    fillMaxWidth: Boolean = false,
) = GridItem(
    modifier = modifier,
    title = { GridTitle(item.title) },
    subtitle = { GridSubtitle(youTubeSubtitle(item)) },
    badges = { if (item.explicit) Icon.Explicit() },
    thumbnailContent = {
        ItemThumbnail(
            item.thumbnail.resize(544, 544), isActive, isPlaying,
            if (item is ArtistItem) CircleShape else RoundedCornerShape(ThumbnailCornerRadius), Modifier.fillMaxSize(),
        )
    },
    thumbnailRatio = if (item is SongItem && item.looksLikeVideo) 16f / 9 else 1f,
    fillMaxWidth = fillMaxWidth,
)

/**
 * The app's switch: under the glass style an iOS-like pill whose thumb slides on tap or drag,
 * otherwise material3's switch with [thumbContent] and [colors].
 */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
) {
    // Outside the glass style, everything, thumbContent and colors included, goes to material3's
    // switch, and nothing below runs.
    if (!isGlass()) {
        androidx.compose.material3.Switch(checked, onCheckedChange, modifier, thumbContent, enabled, colors)
        return
    }
    // Only three colours are read from SwitchColors: the checked or unchecked track colour, white
    // for the thumb, and the unchecked border colour; each travels as the Long of its packed value
    // and is turned back with toULong when drawn.
    val look = SwitchLook(
        (if (checked) colors.checkedTrackColor else colors.uncheckedTrackColor).value.toLong(),
        Color.White.value.toLong(),
        colors.uncheckedBorderColor.value.toLong(),
    )
    // 0 when off and 1 when on, animated in between; the thumb's offset scales with it.
    val position by animateFloatAsState(if (checked) 1f else 0f, label = "switch")
    val haptics = LocalHapticFeedback.current
    // A 51 by 31 dp pill; a disabled switch is drawn at 40% alpha and keeps its track colour.
    Box(
        modifier = modifier
            .size(51.dp, 31.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(CircleShape)
            .background(Color(look.track.toULong()))
            .then(
                if (onCheckedChange != null && enabled) {
                    // Tap and drag handling are attached only with a callback and while enabled;
                    // otherwise the pill only displays the state.
                    Modifier
                        .toggleable(checked, role = Role.Switch, onValueChange = onCheckedChange)
                        .pointerInput(checked) {
                            // Keyed on checked, so the drag detector restarts with the new value
                            // once the caller updates it; without the key the closure would keep
                            // testing the old state.
                            detectHorizontalDragGestures { _, dragAmount ->
                                // A drag toward the other side flips the switch once.
                                if ((dragAmount > 0) != checked && kotlin.math.abs(dragAmount) > 2f) {
                                    // The haptic tick fires before the callback on each flip.
                                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                    onCheckedChange(!checked)
                                }
                            }
                        }
                } else {
                    Modifier
                },
            ),
    ) {
        // 2 dp padding plus a 27 dp thumb leave 20 dp of travel in the 51 dp track (2 + 27 + 20 +
        // 2 = 51), hence the 20 dp times position offset; 2 + 27 + 2 also fills the 31 dp height.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(2.dp)
                .offset(x = 20.dp * position)
                .size(27.dp)
                .shadow(2.dp, CircleShape)
                .background(Color(look.thumb.toULong()), CircleShape),
        ) { thumbContent?.invoke() }
    }
}

/** A centred icon over a message, for empty lists. */
@Composable
fun EmptyPlaceholder(@DrawableRes icon: Int, text: String, modifier: Modifier = Modifier) {
    // Fills the available width and centres the icon over the text inside 24 dp of padding.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = modifier.fillMaxWidth().padding(24.dp),
    ) {
        Icon(painterResource(icon), null, tint = MaterialTheme.colorScheme.onBackground, modifier = Modifier.size(64.dp))
        Spacer(Modifier.height(12.dp))
        Text(text, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onBackground)
    }
}

/** Shrinks the element to [down] while a finger is on it and springs it back to full size on release. */
fun Modifier.pressScale(down: Float): Modifier = composed {
    // The scale starts at full size and is remembered so it survives recomposition.
    val scale = remember { Animatable(1f) }
    // Scope handed to the press handler for running the scale animations.
    val scope = rememberCoroutineScope()
    // The scale is read inside the graphicsLayer block, so animating it redraws only the layer
    // without recomposing the content; the pointer handler below is keyed on down, so a new target
    // scale restarts it with a medium-bouncy spring.
    graphicsLayer {
        scaleX = scale.value
        scaleY = scale.value
    }.pointerInput(down, PressScaleHandler(scope, scale, down, Spring.DampingRatioMediumBouncy))
}
