/*
 * Stand-in for the Auralys desktop app's sync peer (the "PC" the phone syncs with over the local
 * network). It listens on 127.0.0.1 only, for one session, and speaks the wire protocol from the
 * PC's side: it makes the pairing code and the invite, seals its frames with AES-256-GCM under the
 * key derived from the code (associated data "auralys-sync-v1", direction, sequence number),
 * answers the phone's hello, takes the phone's snapshot into its own small library, sends that
 * library back, and records the merge result the phone reports.
 */
package desktopsync;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Runs its whole session on a daemon thread started by the constructor, which accepts a single
 * connection and closes it when the session ends, so one peer serves one phone. The pairing code
 * is eight characters drawn from a 32-symbol alphabet, and the key is the SHA-256 digest of the
 * associated-data label followed by that code. Frames it sends are bound to direction 'D' and
 * frames it reads to 'P', each with its own counter, so frames must arrive in order. Any error
 * ends the session and is kept in failure. await waits at most 20 seconds, after which the
 * snapshot, report and failure fields can be read.
 */
public final class DesktopSyncPeer implements Closeable {
    private static final byte[] AAD = "auralys-sync-v1".getBytes(StandardCharsets.US_ASCII);
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    public final String name;
    public final String code;
    private final ServerSocket server;
    private final Thread thread;
    private final SecureRandom random = new SecureRandom();
    private SecretKeySpec key;
    private long sent, received;
    /** Its library: kind ("songs", "liked", "playlists", ...) -> items. */
    private final Map<String, List<JsonElement>> library = new LinkedHashMap<>();
    private volatile JsonObject phoneSnapshot;
    private volatile JsonObject mergeReport;
    private volatile String failure;

    public DesktopSyncPeer(String name) throws IOException {
        this.name = name;
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < 8; i++) c.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        code = c.toString();
        long day = 86_400_000L, base = 1_700_000_000_000L;
        for (int i = 1; i <= 3; i++) {
            add("songs", obj("id", "pcSong" + i, "title", "Desk Tune " + i, "artist", "Desk Artist",
                    "duration", 180 + i));
        }
        add("liked", obj("id", "pcSong1", "likedAt", base));
        add("liked", obj("id", "pcSong2", "likedAt", base + day));
        add("playlists", obj("sid", "pc-pl-1", "name", "Desk mix", "createdAt", base,
                "songs", arr("pcSong1", "pcSong3")));
        add("saved", obj("kind", "album", "id", "MPREb_desk", "title", "Desk Album"));
        add("events", obj("id", "pcSong3", "at", base + 2 * day, "ms", 150_000L));
        add("searches", JsonElementKt.JsonPrimitive("desk search"));
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "desktop-sync-peer");
        thread.setDaemon(true);
        thread.start();
    }

    /** The invite the PC shows as a QR code. */
    public String invite() {
        return "auralys://sync?v=1&h=127.0.0.1&p=" + server.getLocalPort() + "&c=" + code
                + "&n=" + name.replace(" ", "%20");
    }

    /** Waits for the session to end; then the phone's snapshot and merge report can be read. */
    public void await() throws InterruptedException {
        thread.join(20_000);
    }

    public JsonObject phoneSnapshot() { return phoneSnapshot; }
    public JsonObject mergeReport() { return mergeReport; }
    public String failure() { return failure; }

    /** Ids (or sids) of its library's items of one kind. */
    public List<String> ids(String kind, String field) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : library.get(kind)) out.add(str((JsonObject) e, field));
        return out;
    }

    private void serve() {
        try (Socket s = server.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(concat(AAD, code.getBytes(StandardCharsets.US_ASCII))), "AES");
            JsonObject hello;
            try {
                hello = readMessage(in);
            } catch (GeneralSecurityException e) {
                // Sealed with another code: answer under our own key, which the phone cannot open.
                send(out, obj("t", "error", "code", "auth", "message", "Code did not match"));
                failure = "auth";
                return;
            }
            if (!"hello".equals(str(hello, "t")) || !"1".equals(str(hello, "v"))) {
                send(out, obj("t", "error", "code", "version", "message", "Only v1"));
                failure = "version";
                return;
            }
            send(out, obj("t", "hello_ok", "v", 1, "device", name));
            JsonObject snap = readMessage(in);
            phoneSnapshot = (JsonObject) snap.get("data");
            takeIn(phoneSnapshot);
            Map<String, JsonElement> data = new LinkedHashMap<>();
            data.put("v", JsonElementKt.JsonPrimitive(1));
            data.put("platform", JsonElementKt.JsonPrimitive("desktop"));
            data.put("createdAt", JsonElementKt.JsonPrimitive(System.currentTimeMillis()));
            for (Map.Entry<String, List<JsonElement>> e : library.entrySet()) data.put(e.getKey(), new JsonArray(e.getValue()));
            send(out, obj("t", "snapshot", "data", new JsonObject(data)));
            mergeReport = readMessage(in);
        } catch (Exception e) {
            failure = String.valueOf(e);
        }
    }

    /** Adds the phone's songs, likes and playlists it does not have yet. */
    private void takeIn(JsonObject phone) {
        String[][] kinds = {{"songs", "id"}, {"liked", "id"}, {"playlists", "sid"}};
        for (String[] k : kinds) {
            JsonElement items = phone.get(k[0]);
            if (items == null) continue;
            List<String> have = ids(k[0], k[1]);
            for (JsonElement e : (JsonArray) items) {
                if (!have.contains(str((JsonObject) e, k[1]))) add(k[0], e);
            }
        }
    }

    private JsonObject readMessage(DataInputStream in) throws IOException, GeneralSecurityException {
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, frame, 0, 12));
        cipher.updateAAD(aad('P', received));
        byte[] plain = cipher.doFinal(frame, 12, frame.length - 12);
        received++;
        return (JsonObject) Json.Default.parseToJsonElement(new String(plain, StandardCharsets.UTF_8));
    }

    private void send(DataOutputStream out, JsonObject message) throws IOException, GeneralSecurityException {
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
        cipher.updateAAD(aad('D', sent++));
        byte[] frame = concat(nonce, cipher.doFinal(message.toString().getBytes(StandardCharsets.UTF_8)));
        out.writeInt(frame.length);
        out.write(frame);
        out.flush();
    }

    private static byte[] aad(char direction, long seq) {
        return ByteBuffer.allocate(AAD.length + 9).put(AAD).put((byte) direction).putLong(seq).array();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
    }

    private void add(String kind, JsonElement item) {
        library.computeIfAbsent(kind, k -> new ArrayList<>()).add(item);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null ? null : JsonElementKt.getJsonPrimitive(e).getContent();
    }

    private static JsonArray arr(String... items) {
        List<JsonElement> list = new ArrayList<>();
        for (String s : items) list.add(JsonElementKt.JsonPrimitive(s));
        return new JsonArray(list);
    }

    private static JsonObject obj(Object... kv) {
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            map.put((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? JsonElementKt.JsonPrimitive((Number) v)
                    : JsonElementKt.JsonPrimitive((String) v));
        }
        return new JsonObject(map);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
