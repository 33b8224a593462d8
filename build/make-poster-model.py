#!/usr/bin/env python3
"""Writes src/main/assets/poster/modnet_q.bin, the stand-in for the app's cut-out network.

The real network can't be had. This is the smallest model the AMN1 loader accepts: one weight and
one op. The op is a 3x3 convolution (stride 1, padding 1, so the Winograd kernel runs) from the
three input planes (RGB scaled to -1..1) to one plane with a sigmoid: a smoothed darkness score,
sigmoid(-2.5 * (r+g+b) summed over a 3x3 window weighted 1/2 at the centre and 1/16 around it).
Pixels darker than mid grey come out as subject, brighter ones as background.
"""
import struct, os

out = os.path.join(os.path.dirname(__file__), '..', 'src/main/assets/poster/modnet_q.bin')
window = [1/16, 1/16, 1/16, 1/16, 1/2, 1/16, 1/16, 1/16, 1/16]
weight = [-2.5 * t for _ in range(3) for t in window]            # shape [1, 3, 3, 3]
data = b'AMN1' + struct.pack('<3i', 2, 0, 1)                        # values, input, output
data += struct.pack('<i', 1)                                        # one weight
data += struct.pack('<BB4i', 0, 4, 1, 3, 3, 3) + struct.pack('<27f', *weight)  # float32
data += struct.pack('<i', 1)                                        # one op
data += struct.pack('<B10i', 1, 0, 1, 0, -1, 3, 3, 1, 1, 1, 3)      # conv: in, out, w, no bias, k, k, stride, pad, group, sigmoid
open(out, 'wb').write(data)
