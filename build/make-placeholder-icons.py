#!/usr/bin/env python3
"""Writes the placeholder icons in src/main/res/drawable: the plain ones, their cx_* twins and bu_* twins.

The app's icon art can't be had. Each placeholder is a vector drawable of one solid path: a shape
that tells its kind apart (a triangle plays, a heart likes, an arrow points, a gear sets up...) with
a short word knocked out of it, so that an icon button that has no label still says what it does.
The path uses the even-odd rule, so the letters are holes in the shape and Icon()'s tint, which
colours the shape, keeps them readable on any background. A control's states differ: the "on" or
filled state is the solid shape with the word knocked out; the "off" or outlined state is a ring of
the same shape with the word solid inside it (repeat / repeat on, like / liked, save / saved...).
The icon families differ where the shape says nothing special: a rounded square for the plain
icons, a circle for the cx_* twins, a diamond for the bu_* twins.

The letters are the outlines of the machine's DejaVu Sans Condensed Bold, read from the font file
(TrueType glyf outlines, quadratic curves). Run from anywhere: python3 build/make-placeholder-icons.py
"""
import math, os, struct

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
OUT = os.path.join(ROOT, 'src/main/res/drawable')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf'
RING = 1.8          # the width of an outlined shape's ring, in viewport units (of 24)
MAX_CAP = 7.5       # the tallest capital a word gets

# name: (shape, word, style) with style 'f' (solid, word knocked out) or 'o' (ring, word solid).
# A word may have two lines ('\n'). 'G' is the family's own shape.
ICONS = {
    'account': ('person', 'ACCOUNT', 'f'),
    'add': ('circle', 'ADD', 'f'),
    'add_circle': ('circle', 'NEW', 'o'),
    'album': ('circle', 'ALBUM', 'f'),
    'arrow_back': ('left', 'BACK', 'f'),
    'arrow_downward': ('down', 'DOWN', 'o'),
    'arrow_forward': ('right', 'GO', 'f'),
    'arrow_top_left': ('left', 'FILL', 'o'),
    'arrow_upward': ('up', 'UP', 'o'),
    'artist': ('person', 'ARTIST', 'f'),
    'backup': ('G', 'BACKUP', 'f'),
    'baseline_event_repeat_24': ('G', 'REPEAT\nDAYS', 'f'),
    'bedtime': ('circle', 'SLEEP', 'f'),
    'bluetooth': ('G', 'BT', 'f'),
    'cached': ('G', 'CACHE', 'f'),
    'cast': ('G', 'CAST', 'o'),
    'cast_connected': ('G', 'CAST', 'f'),
    'check': ('circle', 'OK', 'f'),
    'clear_all': ('bin', 'CLEAR', 'f'),
    'close': ('octagon', 'CLOSE', 'f'),
    'content_copy': ('G', 'COPY', 'f'),
    'contrast': ('circle', 'DARK', 'f'),
    'crop': ('G', 'CROP', 'f'),
    'crown': ('G', 'TOP', 'f'),
    'delete': ('bin', 'DELETE', 'f'),
    'delete_history': ('bin', 'ERASE', 'f'),
    'discover_tune': ('circle', 'FIND', 'f'),
    'done': ('circle', 'DONE', 'f'),
    'download': ('down', 'DOWN\nLOAD', 'f'),
    'drag_handle': ('pill', 'DRAG', 'f'),
    'edit': ('G', 'EDIT', 'f'),
    'equalizer': ('hexagon', 'EQ', 'f'),
    'error': ('octagon', 'ERROR', 'f'),
    'expand_less': ('up', 'UP', 'f'),
    'expand_more': ('down', 'DOWN', 'f'),
    'explicit': ('G', 'E', 'f'),
    'explore_outlined': ('circle', 'EXPLORE', 'o'),
    'export_playlist': ('right', 'EXPORT', 'f'),
    'fast_forward': ('right', 'FWD', 'f'),
    'favorite': ('heart', 'LIKED', 'f'),
    'favorite_border': ('heart', 'LIKE', 'o'),
    'fullscreen': ('G', 'FULL', 'f'),
    'fullscreen_exit': ('G', 'EXIT', 'o'),
    'gradient': ('G', 'BLEND', 'f'),
    'graphic_eq': ('hexagon', 'BARS', 'f'),
    'grid_view': ('G', 'GRID', 'f'),
    'group': ('person', 'GROUP', 'f'),
    'group_add': ('person', 'JOIN', 'f'),
    'group_filled': ('person', 'GROUP', 'f'),
    'group_outlined': ('person', 'GROUP', 'o'),
    'hide_image': ('G', 'HIDE', 'o'),
    'history': ('circle', 'HISTORY', 'f'),
    'home_filled': ('up', 'HOME', 'f'),
    'home_outlined': ('up', 'HOME', 'o'),
    'ic_android_auto': ('G', 'AUTO', 'f'),
    'ic_dynamic_island': ('pill', 'ISLAND', 'f'),
    'ic_heart': ('heart', 'LIKED', 'f'),
    'ic_heart_outline': ('heart', 'LIKE', 'o'),
    'ic_island_next': ('next', 'NEXT', 'f'),
    'ic_island_next_outline': ('next', 'NEXT', 'o'),
    'ic_island_pause': ('pause', 'PAUSE', 'f'),
    'ic_island_pause_outline': ('pause', 'PAUSE', 'o'),
    'ic_island_play': ('play', 'PLAY', 'f'),
    'ic_island_play_outline': ('play', 'PLAY', 'o'),
    'ic_island_previous': ('previous', 'PREV', 'f'),
    'ic_island_previous_outline': ('previous', 'PREV', 'o'),
    'ic_push_pin': ('pin', 'PIN', 'f'),
    'ic_streak_flame': ('flame', 'STREAK', 'f'),
    'info': ('circle', 'INFO', 'f'),
    'insert_photo': ('G', 'PHOTO', 'f'),
    'key': ('G', 'KEY', 'f'),
    'language': ('pill', 'LANGUAGE', 'f'),
    'language_korean_latin': ('pill', 'KO / EN', 'f'),
    'library_add': ('folder', 'SAVE', 'o'),
    'library_add_check': ('folder', 'SAVED', 'f'),
    'library_music': ('folder', 'LIBRARY', 'f'),
    'library_music_filled': ('folder', 'LIBRARY', 'f'),
    'library_music_outlined': ('folder', 'LIBRARY', 'o'),
    'linear_scale': ('hexagon', 'SCALE', 'f'),
    'link': ('pill', 'LINK', 'f'),
    'list': ('G', 'LIST', 'f'),
    'lists': ('G', 'LIST', 'o'),
    'location_on': ('pin', 'PLACE', 'f'),
    'lock': ('shield', 'LOCK', 'f'),
    'lock_open': ('shield', 'OPEN', 'o'),
    'login': ('right', 'SIGN\nIN', 'f'),
    'logout': ('left', 'SIGN\nOUT', 'f'),
    'lyrics': ('bubble', 'LYRICS', 'f'),
    'manage_search': ('magnifier', 'LOOK', 'o'),
    'media_bookmark': ('G', 'MARK', 'f'),
    'media_feed': ('G', 'FEED', 'f'),
    'mic': ('G', 'MIC', 'f'),
    'more_horiz': ('pill', 'MORE', 'f'),
    'more_time': ('circle', 'MORE\nTIME', 'f'),
    'more_vert': ('circle', 'MENU', 'f'),
    'music_note': ('G', 'MUSIC', 'f'),
    'nav_bar': ('G', 'NAV\nBAR', 'f'),
    'navigate_next': ('right', 'OPEN', 'f'),
    'notification': ('bubble', 'ALERTS', 'f'),
    'offline': ('G', 'OFFLINE', 'f'),
    'palette': ('circle', 'COLOR', 'f'),
    'pause': ('pause', 'PAUSE', 'f'),
    'person': ('person', 'YOU', 'f'),
    'play': ('play', 'PLAY', 'f'),
    'playlist_add': ('G', 'ADD TO\nLIST', 'f'),
    'playlist_play': ('right', 'PLAY\nNEXT', 'f'),
    'queue_music': ('G', 'QUEUE', 'f'),
    'radio': ('circle', 'RADIO', 'f'),
    'radio_button_checked': ('circle', '', 'dot'),
    'radio_button_unchecked': ('circle', '', 'o'),
    'refresh': ('circle', 'RELOAD', 'f'),
    'remove': ('pill', 'REMOVE', 'f'),
    'repeat': ('circle', 'REPEAT', 'o'),
    'repeat_on': ('circle', 'REPEAT\nALL', 'f'),
    'repeat_one': ('circle', 'REPEAT\nONE', 'o'),
    'repeat_one_on': ('circle', 'REPEAT\nONE', 'f'),
    'replay': ('circle', 'REPLAY', 'f'),
    'restore': ('circle', 'RESTORE', 'f'),
    'screenshot': ('G', 'SCREEN\nSHOT', 'f'),
    'search': ('magnifier', 'FIND', 'f'),
    'search_off': ('magnifier', 'NONE', 'o'),
    'security': ('shield', 'PRIVACY', 'f'),
    'select_all': ('G', 'ALL', 'f'),
    'settings': ('gear', 'SETUP', 'f'),
    'share': ('G', 'SHARE', 'f'),
    'shuffle': ('pill', 'SHUFFLE', 'o'),
    'shuffle_on': ('pill', 'SHUFFLE', 'f'),
    'similar': ('G', 'ALIKE', 'f'),
    'skip_next': ('next', 'NEXT', 'f'),
    'skip_previous': ('previous', 'PREV', 'f'),
    'sliders': ('hexagon', 'ADJUST', 'f'),
    'slow_motion_video': ('circle', 'SLOW', 'f'),
    'small_icon': ('circle', 'SONG', 'f'),
    'speed': ('G', 'SPEED', 'f'),
    'stats': ('G', 'STATS', 'f'),
    'storage': ('G', 'STORAGE', 'f'),
    'subscribe': ('pill', 'FOLLOW', 'o'),
    'subscribed': ('pill', 'FOLLOWED', 'f'),
    'swipe': ('G', 'SWIPE', 'f'),
    'sync': ('circle', 'SYNC', 'f'),
    'tab': ('folder', 'TAB', 'f'),
    'thumb_down': ('G', 'DISLIKE', 'o'),
    'thumb_up': ('G', 'LIKE', 'f'),
    'time_auto': ('circle', 'AUTO\nTIME', 'f'),
    'timer': ('circle', 'TIMER', 'f'),
    'timer_arrow_down': ('circle', 'TIMER', 'o'),
    'token': ('G', 'TOKEN', 'f'),
    'translate': ('bubble', 'TRANSLATE', 'f'),
    'trending_up': ('up', 'TREND', 'f'),
    'tune': ('hexagon', 'TUNE', 'f'),
    'update': ('circle', 'UPDATE', 'f'),
    'upload': ('up', 'UPLOAD', 'f'),
    'volume_down': ('pill', 'VOLUME', 'f'),
    'volume_mute': ('pill', 'MUTE', 'f'),
    'volume_off': ('pill', 'MUTED', 'o'),
    'volume_off_pause': ('pill', 'SILENT', 'o'),
    'volume_up': ('pill', 'SOUND', 'f'),
    'warning': ('triangle', '!', 'f'),
    'wifi_proxy': ('G', 'PROXY', 'f'),
}
# The legacy twins stand for these plain icons.
LEGACY = {'cx_legacy_' + n: n for n in ('group_filled', 'group_outlined', 'home_filled', 'home_outlined',
          'library_music_filled', 'library_music_outlined', 'person', 'search', 'skip_next', 'skip_previous')}
FAMILY_SHAPE = {'': 'rect', 'cx_': 'circle', 'bu_': 'diamond'}


# ---- the font ------------------------------------------------------------------------------------
class Font:
    def __init__(self, path):
        d = self.d = open(path, 'rb').read()
        n = struct.unpack('>H', d[4:6])[0]
        self.t = {d[12 + 16 * i:16 + 16 * i].decode('latin-1'): struct.unpack('>II', d[20 + 16 * i:28 + 16 * i])
                  for i in range(n)}
        head = self.t['head'][0]
        self.upem = struct.unpack('>H', d[head + 18:head + 20])[0]
        self.long_loca = struct.unpack('>h', d[head + 50:head + 52])[0] == 1
        self.hmetrics = struct.unpack('>H', d[self.t['hhea'][0] + 34:self.t['hhea'][0] + 36])[0]
        self.cmap = self._cmap()

    def _cmap(self):
        d, base = self.d, self.t['cmap'][0]
        for i in range(struct.unpack('>H', d[base + 2:base + 4])[0]):
            pid, eid, off = struct.unpack('>HHI', d[base + 4 + 8 * i:base + 12 + 8 * i])
            if pid == 3 and eid == 1:
                sub = base + off
                seg = struct.unpack('>H', d[sub + 6:sub + 8])[0] // 2
                arr = lambda k: struct.unpack('>%dH' % seg, d[sub + 14 + k * 2 * seg + (2 if k else 0):][:2 * seg])
                ends, starts, deltas, ranges = arr(0), arr(1), arr(2), arr(3)
                ro = sub + 16 + 6 * seg
                m = {}
                for s in range(seg):
                    for c in range(starts[s], min(ends[s], 0x7f) + 1):
                        if ranges[s] == 0:
                            g = (c + deltas[s]) & 0xffff
                        else:
                            p = ro + 2 * s + ranges[s] + 2 * (c - starts[s])
                            g = struct.unpack('>H', d[p:p + 2])[0]
                            g = (g + deltas[s]) & 0xffff if g else 0
                        m[chr(c)] = g
                return m
        raise SystemExit('no Unicode cmap')

    def advance(self, g):
        h = self.t['hmtx'][0] + 4 * min(g, self.hmetrics - 1)
        return struct.unpack('>H', self.d[h:h + 2])[0]

    def contours(self, g):
        """The glyph's contours as lists of (x, y, on_curve), in font units."""
        d, loca = self.d, self.t['loca'][0]
        if self.long_loca:
            a, b = struct.unpack('>II', d[loca + 4 * g:loca + 4 * g + 8])
        else:
            a, b = (2 * v for v in struct.unpack('>HH', d[loca + 2 * g:loca + 2 * g + 4]))
        if a == b:
            return []
        p = self.t['glyf'][0] + a
        nc = struct.unpack('>h', d[p:p + 2])[0]
        if nc < 0:                                   # composite: components moved by x, y
            out, q = [], p + 10
            while True:
                flags, sub = struct.unpack('>HH', d[q:q + 4])
                q += 4
                if flags & 1:
                    dx, dy = struct.unpack('>hh', d[q:q + 4]); q += 4
                else:
                    dx, dy = struct.unpack('>bb', d[q:q + 2]); q += 2
                assert flags & 2 and not flags & 0xc8, 'scaled component'
                out += [[(x + dx, y + dy, on) for x, y, on in c] for c in self.contours(sub)]
                if not flags & 0x20:
                    return out
        ends = struct.unpack('>%dH' % nc, d[p + 10:p + 10 + 2 * nc])
        q = p + 10 + 2 * nc
        q += 2 + struct.unpack('>H', d[q:q + 2])[0]
        n, flags = ends[-1] + 1, []
        while len(flags) < n:
            f = d[q]; q += 1
            flags.append(f)
            if f & 8:
                flags += [f] * d[q]; q += 1
        coords = []
        for short, same in ((2, 0x10), (4, 0x20)):
            v, vals = 0, []
            for f in flags:
                if f & short:
                    delta = d[q]; q += 1
                    v += delta if f & same else -delta
                elif not f & same:
                    v += struct.unpack('>h', d[q:q + 2])[0]; q += 2
                vals.append(v)
            coords.append(vals)
        pts = [(coords[0][i], coords[1][i], flags[i] & 1) for i in range(n)]
        out, s = [], 0
        for e in ends:
            out.append(pts[s:e + 1]); s = e + 1
        return out

    def bbox(self, g):
        pts = [p for c in self.contours(g) for p in c]
        return (min(p[0] for p in pts), max(p[0] for p in pts)) if pts else (0, 0)


FONT_DATA = Font(FONT)
CAP = max(p[1] for c in FONT_DATA.contours(FONT_DATA.cmap['H']) for p in c)


def num(v):
    s = '%.2f' % v
    s = s.rstrip('0').rstrip('.')
    return '0' if s in ('-0', '') else s


def text_path(word, box):
    """Path data of the word's glyphs, fitted and centred in box (x0, y0, x1, y1)."""
    if not word:
        return ''
    lines = word.split('\n')
    widths = []
    for line in lines:
        glyphs = [FONT_DATA.cmap[ch] for ch in line]
        pen, lo, hi = 0, None, None
        for g in glyphs:
            a, b = FONT_DATA.bbox(g)
            if a != b:
                lo = pen + a if lo is None else lo
                hi = pen + b
            pen += FONT_DATA.advance(g)
        widths.append((glyphs, lo, hi))
    gap = 0.45 * CAP
    block = len(lines) * CAP + (len(lines) - 1) * gap
    x0, y0, x1, y1 = box
    s = min((x1 - x0) / max(hi - lo for _, lo, hi in widths), (y1 - y0) / block, MAX_CAP / CAP)
    top = (y0 + y1) / 2 - block * s / 2
    out = []
    for i, (glyphs, lo, hi) in enumerate(widths):
        left = (x0 + x1) / 2 - (hi - lo) * s / 2 - lo * s
        base = top + (CAP + i * (CAP + gap)) * s
        pen = 0
        for g in glyphs:
            for c in FONT_DATA.contours(g):
                out.append(contour_path([(left + (pen + x) * s, base - y * s, on) for x, y, on in c]))
            pen += FONT_DATA.advance(g)
    return ''.join(out)


def contour_path(pts):
    """A closed TrueType contour (on/off-curve points) as M/L/Q path data."""
    n = len(pts)
    start = next((i for i in range(n) if pts[i][2]), None)
    if start is None:                                 # all off-curve: start between the first two
        p, q = pts[0], pts[1]
        pts = [((p[0] + q[0]) / 2, (p[1] + q[1]) / 2, 1)] + pts[1:] + [pts[0]]
        start, n = 0, len(pts)
    pts = pts[start:] + pts[:start]
    out = ['M%s,%s' % (num(pts[0][0]), num(pts[0][1]))]
    i = 1
    while i <= n:
        p = pts[i % n]
        if p[2]:
            if i < n:
                out.append('L%s,%s' % (num(p[0]), num(p[1])))
            i += 1
        else:
            nxt = pts[(i + 1) % n]
            end = nxt if nxt[2] else ((p[0] + nxt[0]) / 2, (p[1] + nxt[1]) / 2, 1)
            out.append('Q%s,%s %s,%s' % (num(p[0]), num(p[1]), num(end[0]), num(end[1])))
            i += 2 if nxt[2] else 1
    return ''.join(out) + 'Z'


# ---- the shapes ----------------------------------------------------------------------------------
def poly(pts):
    return 'M' + 'L'.join('%s,%s' % (num(x), num(y)) for x, y in pts) + 'Z'


def inset(pts, d):
    """The polygon moved inwards by d (edges offset, corners re-met)."""
    area = sum(pts[i][0] * pts[i - 1][1] - pts[i - 1][0] * pts[i][1] for i in range(len(pts)))
    sign = 1 if area > 0 else -1
    lines = []
    for i in range(len(pts)):
        (ax, ay), (bx, by) = pts[i], pts[(i + 1) % len(pts)]
        l = math.hypot(bx - ax, by - ay)
        nx, ny = sign * (by - ay) / l, -sign * (bx - ax) / l
        lines.append(((ax + nx * d, ay + ny * d), (bx - ax, by - ay)))
    out = []
    for i in range(len(lines)):
        (p, r), (q, s) = lines[i - 1], lines[i]
        den = r[0] * s[1] - r[1] * s[0]
        t = ((q[0] - p[0]) * s[1] - (q[1] - p[1]) * s[0]) / den
        out.append((p[0] + t * r[0], p[1] + t * r[1]))
    return out


def circle(cx, cy, r):
    return 'M%s,%sa%s,%s 0 1,0 %s,0a%s,%s 0 1,0 %s,0Z' % (num(cx - r), num(cy), num(r), num(r), num(2 * r),
                                                            num(r), num(r), num(-2 * r))


def rrect(x0, y0, x1, y1, r):
    return ('M%s,%sH%sA%s,%s 0 0,1 %s,%sV%sA%s,%s 0 0,1 %s,%sH%sA%s,%s 0 0,1 %s,%sV%sA%s,%s 0 0,1 %s,%sZ' % tuple(
        num(v) for v in (x0 + r, y0, x1 - r, r, r, x1, y0 + r, y1 - r, r, r, x1 - r, y1, x0 + r, r, r, x0, y1 - r,
                         y0 + r, r, r, x0 + r, y0)))


def heart(k):
    """A heart scaled by k about (12, 11.5)."""
    pts = [(12, 22), (3, 13.2), (0.2, 10.3), (0.4, 5.4), (3.6, 3.2), (6.4, 1.3), (10, 2), (12, 4.6), (14, 2),
           (17.6, 1.3), (20.4, 3.2), (23.6, 5.4), (23.8, 10.3), (21, 13.2)]
    t = [(12 + (x - 12) * k, 11.5 + (y - 11.5) * k) for x, y in pts]
    f = lambda i: '%s,%s' % (num(t[i][0]), num(t[i][1]))
    return 'M%sL%sC%s %s %sC%s %s %sC%s %s %sC%s %s %sZ' % tuple(f(i) for i in range(14))


class Shape:
    """Contours (rings when outlined) and the box the word fits in."""
    def __init__(self, box, polys=(), circles=(), rrects=(), solid=(), heart=False):
        self.box, self.polys, self.circles, self.rrects = box, polys, circles, rrects
        self.solid, self.heart = solid, heart          # solid: small parts that stay solid in a ring

    def path(self, ring):
        out = []
        for p in self.polys:
            out.append(poly(p) + (poly(inset(p, RING)) if ring else ''))
        for cx, cy, r in self.circles:
            out.append(circle(cx, cy, r) + (circle(cx, cy, r - RING) if ring else ''))
        for x0, y0, x1, y1, r in self.rrects:
            out.append(rrect(x0, y0, x1, y1, r) + (rrect(x0 + RING, y0 + RING, x1 - RING, y1 - RING, max(r - RING, 0.5))
                                                   if ring else ''))
        if self.heart:
            out.append(heart(1) + (heart(0.8) if ring else ''))
        for p in self.solid:
            out.append(poly(p) if isinstance(p, list) else circle(*p))
        return ''.join(out)


def gear():
    pts = []
    for i in range(40):
        a = math.pi * 2 * (i + 0.5) / 40
        r = 11.8 if (i // 2) % 2 == 0 else 9.6
        pts.append((12 + r * math.cos(a), 12 + r * math.sin(a)))
    return pts


SHAPES = {
    'rect': Shape((3, 6.5, 21, 17.5), rrects=[(1, 1, 23, 23, 4.5)]),
    'circle': Shape((3.2, 7, 20.8, 17), circles=[(12, 12, 11.5)]),
    'diamond': Shape((5.5, 8.8, 18.5, 15.2), polys=[[(12, 0.5), (23.5, 12), (12, 23.5), (0.5, 12)]]),
    'pill': Shape((3, 7.5, 21, 16.5), rrects=[(0.5, 4, 23.5, 20, 8)]),
    'right': Shape((2.5, 6.5, 16.5, 17.5), polys=[[(1, 2.5), (15.5, 2.5), (23.5, 12), (15.5, 21.5), (1, 21.5)]]),
    'left': Shape((7.5, 6.5, 21.5, 17.5), polys=[[(23, 2.5), (23, 21.5), (8.5, 21.5), (0.5, 12), (8.5, 2.5)]]),
    'up': Shape((2.5, 10.5, 21.5, 21), polys=[[(12, 0.5), (23.5, 9), (23.5, 23), (0.5, 23), (0.5, 9)]]),
    'down': Shape((2.5, 3, 21.5, 13.5), polys=[[(0.5, 1), (23.5, 1), (23.5, 15), (12, 23.5), (0.5, 15)]]),
    'play': Shape((3.2, 9, 15.8, 15), polys=[[(1.5, 0.5), (23.5, 12), (1.5, 23.5)]]),
    'pause': Shape((2.5, 7.5, 21.5, 16.5), polys=[[(1, 1), (9.5, 1), (9.5, 5.5), (14.5, 5.5), (14.5, 1), (23, 1),
                                                   (23, 23), (14.5, 23), (14.5, 18.5), (9.5, 18.5), (9.5, 23),
                                                   (1, 23)]]),
    'next': Shape((2.3, 8, 14.2, 16), polys=[[(0.5, 2), (13, 2), (19.8, 12), (13, 22), (0.5, 22)]],
                  solid=[[(20.8, 2), (23.5, 2), (23.5, 22), (20.8, 22)]]),
    'previous': Shape((9.8, 8, 21.7, 16), polys=[[(23.5, 2), (23.5, 22), (11, 22), (4.2, 12), (11, 2)]],
                      solid=[[(0.5, 2), (3.2, 2), (3.2, 22), (0.5, 22)]]),
    'heart': Shape((4.2, 5.8, 19.8, 13.3), heart=True),
    'hexagon': Shape((4.5, 7.5, 19.5, 16.5), polys=[[(0.5, 12), (6.2, 2), (17.8, 2), (23.5, 12), (17.8, 22),
                                                     (6.2, 22)]]),
    'octagon': Shape((3, 7.5, 21, 16.5), polys=[[(7.2, 0.8), (16.8, 0.8), (23.2, 7.2), (23.2, 16.8), (16.8, 23.2),
                                                 (7.2, 23.2), (0.8, 16.8), (0.8, 7.2)]]),
    'triangle': Shape((8, 8.5, 16, 20.5), polys=[[(12, 0.5), (23.8, 22.5), (0.2, 22.5)]]),
    'shield': Shape((3.5, 4.5, 20.5, 12.5), polys=[[(1.5, 1.5), (22.5, 1.5), (22.5, 12), (12, 23.5), (1.5, 12)]]),
    'bubble': Shape((2.5, 4.5, 21.5, 13.5), polys=[[(0.5, 1), (23.5, 1), (23.5, 17), (10.5, 17), (4.5, 23),
                                                    (4.5, 17), (0.5, 17)]]),
    'folder': Shape((2.5, 9.5, 21.5, 19.5), polys=[[(0.5, 2.5), (9, 2.5), (11.5, 6), (23.5, 6), (23.5, 22.5),
                                                    (0.5, 22.5)]]),
    'bin': Shape((4, 9.5, 20, 19.5), polys=[[(2.5, 6.5), (21.5, 6.5), (20.2, 23.5), (3.8, 23.5)]],
                 solid=[[(8.5, 0.5), (15.5, 0.5), (15.5, 2.3), (22.5, 2.3), (22.5, 5), (1.5, 5), (1.5, 2.3),
                         (8.5, 2.3)]]),
    'person': Shape((3, 14.8, 21, 21.5), rrects=[(1, 12.5, 23, 23.5, 5)], solid=[(12, 6, 5.2)]),
    'pin': Shape((4.5, 6.5, 19.5, 13), polys=[[(12, 23.8)] + [
        (12 + 9.5 * math.cos(math.radians(a)), 10 + 9.5 * math.sin(math.radians(a))) for a in range(145, 396, 10)]]),
    'flame': Shape((4.5, 12, 19.5, 19.5), polys=[[(12, 0.5)] + [
        (12 + 10.5 * math.cos(math.radians(a)), 13 + 10.5 * math.sin(math.radians(a))) for a in range(-30, 211, 10)]]),
    'magnifier': Shape((3, 7, 16, 13), circles=[(9.5, 10, 9)],
                       solid=[[(15.2, 17.2), (17.4, 15), (23.6, 21.2), (21.4, 23.4)]]),
    'gear': Shape((4.8, 8.5, 19.2, 15.5), polys=[gear()]),
}


def vector(name, shape, word, style, family):
    s = SHAPES[FAMILY_SHAPE[family] if shape == 'G' else shape]
    if style == 'dot':
        body = s.path(True) + circle(12, 12, 5)
    else:
        x0, y0, x1, y1 = s.box
        m = RING * 0.6 if style == 'o' else 0            # keeps the letters off the ring
        body = s.path(style == 'o') + text_path(word, (x0 + m, y0 + m, x1 - m, y1 - m))
    kind = FAMILY_SHAPE[family] if shape == 'G' else shape
    what = ('a %s ring with a dot' % kind if style == 'dot' else 'a %s ring' % kind if not word
            else '"%s" inside a %s ring' % (' '.join(word.split()), kind) if style == 'o'
            else '"%s" knocked out of a %s' % (' '.join(word.split()), kind))
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<!-- Placeholder art for %s: %s. Made by build/make-placeholder-icons.py. -->\n'
            '<vector xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:width="24dp" android:height="24dp" android:viewportWidth="24" android:viewportHeight="24">\n'
            '    <path android:fillColor="#FF000000" android:fillType="evenOdd"\n'
            '        android:pathData="%s" />\n'
            '</vector>\n') % (name, what, body)


def main():
    plain = set(ICONS)
    twins = {f: sorted(n[len(f):] for n in os.listdir(OUT) if n.startswith(f) and n.endswith('.xml')
                       and not n.startswith('cx_legacy_')) for f in ('cx_', 'bu_')}
    todo = [('', n, n) for n in sorted(plain)]
    for f, names in twins.items():
        todo += [(f, f + n[:-4], n[:-4]) for n in names]
    todo += [('cx_', n, base) for n, base in sorted(LEGACY.items())]
    for family, name, base in todo:
        shape, word, style = ICONS[base]
        with open(os.path.join(OUT, name + '.xml'), 'w') as out:
            out.write(vector(name, shape, word, style, family))
    print(len(todo), 'icons written to', os.path.relpath(OUT, ROOT))


if __name__ == '__main__':
    main()
