/*
 * Holds the decoded pairing invite that a connection needs.
 */
package com.obdenix.music.sync;

import java.util.List;

/**
 * The pairing invite: protocol version, candidate hosts, port, key and PC name.
 */
public final class SyncInvite {
    public final int version;
    public final List hosts;
    public final int port;
    public final byte[] key;
    public final String pcName;

    public SyncInvite(int version, List hosts, int port, byte[] key, String pcName) {
        // Throws NullPointerException on a null pcName; the other reference fields are not
        // checked.
        pcName.getClass();
        this.version = version;
        this.hosts = hosts;
        this.port = port;
        this.key = key;
        this.pcName = pcName;
    }

    /**
     * Leaves out the key, so logging an invite does not print the key bytes.
     */
    public final String toString() {
        return "SyncInvite(v=" + this.version + ", hosts=" + this.hosts + ", port=" + this.port + ", pc=" + this.pcName + ")";
    }
}
