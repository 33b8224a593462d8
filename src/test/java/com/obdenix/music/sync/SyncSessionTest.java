/*
 * Runs SyncSession end to end against a DesktopSyncPeer while the phone side is a MemoryStore, so
 * the exchange, the planning and the error mapping are checked without song.db. One session
 * completes and is checked from both ends. A wrong pairing code must end in BAD_CODE with the peer
 * reporting auth, and a port where nothing listens must end in CONNECT_FAILED.
 */
package com.obdenix.music.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import desktopsync.DesktopSyncPeer;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncSessionTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The clock always returns 1. The pairing state lives in the temporary folder, where
     * engine.getState() reads it back after the session.
     */
    private SyncEngine engine(MemoryStore store) {
        return new SyncEngine(store, new SyncStateStore(new File(tmp.getRoot(), "sync_state.json")), () -> 1L);
    }

    @Test
    public void syncExchangesSnapshotsAndPlansTheMerge() throws Exception {
        try (DesktopSyncPeer pc = new DesktopSyncPeer("Studio PC")) {
            MemoryStore store = SyncTestSupport.phoneStore();
            SyncEngine engine = engine(store);
            // parse is a top-level Kotlin function, reached from Java through its file class.
            SyncInvite invite = SyncInviteParseKt.parse(pc.invite());
            File backup = tmp.newFile("backup.zip");
            SyncOutcome outcome = SyncTestSupport.run(engine, invite, backup);
            pc.await();

            assertEquals("Studio PC", outcome.pcName);
            assertEquals(null, outcome.error);
            assertEquals(backup, outcome.backupFile);
            // The PC's three songs, two likes, playlist, saved album, play and search come in;
            // the phone's own items, sent back by the PC, are recognised.
            MergeSummary expected = new MergeSummary(3, 2, 1, 0, 2, 0, 1, 0, 1, 150_000L, 1, 0);
            assertEquals(expected, outcome.summary);
            // The plan the store received carries the same summary the outcome reports.
            assertEquals(expected, store.getApplied().summary);
            // The phone's library reached the PC, and the PC heard the result.
            assertTrue(pc.ids("songs", "id").contains("phSong1"));
            assertTrue(pc.ids("playlists", "sid").contains("LPphone1"));
            // The peer got the merge report; its value is compared as text.
            assertEquals("3", pc.mergeReport().get("songsAdded").toString());
            // The new playlist stays paired with the PC's, and the key is gone.
            assertTrue(engine.getState().loadSidMap().containsValue("pc-pl-1"));
            assertArrayEquals(new byte[8], invite.key);
        }
    }

    @Test
    public void wrongCodeFailsWithTheAuthError() throws Exception {
        try (DesktopSyncPeer pc = new DesktopSyncPeer("Studio PC")) {
            // Picks an all-A or all-B code that cannot equal the real one. A real code starting
            // with A cannot be BBBBBBBB; any other cannot be AAAAAAAA.
            String other = pc.code.startsWith("A") ? "BBBBBBBB" : "AAAAAAAA";
            SyncInvite invite = SyncInviteParseKt.parse(pc.invite().replace(pc.code, other));
            try {
                // run must throw; reaching fail() means the wrong code was accepted.
                SyncTestSupport.run(engine(SyncTestSupport.phoneStore()), invite, tmp.newFile());
                fail();
            } catch (SyncException e) {
                assertEquals(SyncErrorKind.BAD_CODE, e.kind);
            }
            // The peer finishes its side as well and records auth as its failure.
            pc.await();
            assertEquals("auth", pc.failure());
        }
    }

    @Test
    public void unreachableHostFailsWithTheConnectionError() throws Exception {
        // Binding to port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening there when the session connects.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // A hand-written invite pointing at the loopback address and that port.
        SyncInvite invite = SyncInviteParseKt.parse("auralys://sync?v=1&h=127.0.0.1&p=" + port + "&c=AB12CD34&n=PC");
        try {
            SyncTestSupport.run(engine(SyncTestSupport.phoneStore()), invite, tmp.newFile());
            fail();
        } catch (SyncException e) {
            assertEquals(SyncErrorKind.CONNECT_FAILED, e.kind);
        }
    }
}
