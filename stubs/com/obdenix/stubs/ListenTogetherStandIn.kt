/*
 * Stand-in for the Listen Together server (ListenTogetherClient.DEFAULT_SERVER_URL): a WebSocket
 * server on 127.0.0.1 that opens rooms, admits listeners by room code, keeps each room's latest
 * playback state from its host and relays it to the room's listeners; session tokens let a client
 * resume after a lost connection. Point the app at it with -Dobdenix.listentogether.server=<url>.
 */
package com.obdenix.stubs

import com.obdenix.music.listentogether.proto.Listentogether
import com.obdenix.music.listentogether.proto.Listentogether.Envelope
import com.obdenix.music.listentogether.proto.Listentogether.MessageType
import java.util.concurrent.ConcurrentHashMap

class ListenTogetherStandIn private constructor() {
    private class Member(val userId: String, val username: String, val token: String, var peer: MiniWebSocketServer.Peer?)
    private class Room(val code: String, val hostId: String) {
        val members = LinkedHashMap<String, Member>()
        var playback: Listentogether.PlaybackState? = null
    }

    private val rooms = ConcurrentHashMap<String, Room>()
    private val byPeer = ConcurrentHashMap<MiniWebSocketServer.Peer, Pair<Room, Member>>()
    private var counter = 0
    private val server = MiniWebSocketServer({}, ::onText, ::onClose)
    val url get() = server.url

    fun stop() = server.stop()

    /** The codes of the open rooms. */
    fun roomCodes(): Set<String> = rooms.keys.toSet()

    @Synchronized
    private fun onText(peer: MiniWebSocketServer.Peer, text: String) {
        val message = Listentogether.decode(text)
        when (message.type) {
            MessageType.CREATE_ROOM -> {
                val code = "LT" + nextId().toString().padStart(4, '0')
                val member = Member(nextId().toString(), message.username ?: "host", "tok-${nextId()}", peer)
                val room = Room(code, member.userId).also { rooms[code] = it }
                admit(room, member, peer)
            }
            MessageType.JOIN_ROOM -> {
                val room = rooms[message.roomCode] ?: return peer.send(error("Room not found"))
                val member = Member(nextId().toString(), message.username ?: "listener", "tok-${nextId()}", peer)
                admit(room, member, peer)
                room.members[room.hostId]?.peer?.send(Listentogether.encode(Envelope(MessageType.USER_JOINED,
                    roomCode = room.code, join = Listentogether.JoinRequestPayload(member.userId, member.username))))
            }
            MessageType.RECONNECT -> {
                val room = rooms[message.roomCode]
                val member = room?.members?.values?.firstOrNull { it.token == message.sessionToken }
                    ?: return peer.send(error("Session expired"))
                admit(room, member, peer)
            }
            MessageType.PLAYBACK -> {
                val (room, member) = byPeer[peer] ?: return
                if (member.userId != room.hostId) return peer.send(error("Only the host controls playback"))
                room.playback = message.playback
                val relayed = Listentogether.encode(Envelope(MessageType.PLAYBACK, roomCode = room.code, playback = message.playback))
                room.members.values.filter { it !== member }.forEach { it.peer?.send(relayed) }
            }
            MessageType.LEAVE -> {
                val (room, member) = byPeer.remove(peer) ?: return
                room.members.remove(member.userId)
                if (member.userId == room.hostId) {
                    rooms.remove(room.code)
                    room.members.values.forEach { it.peer?.send(error("The host closed the room")) }
                } else {
                    room.members[room.hostId]?.peer?.send(Listentogether.encode(Envelope(MessageType.USER_LEFT,
                        roomCode = room.code, join = Listentogether.JoinRequestPayload(member.userId, member.username))))
                }
            }
            else -> peer.send(error("Unexpected ${message.type}"))
        }
    }

    private fun admit(room: Room, member: Member, peer: MiniWebSocketServer.Peer) {
        member.peer = peer
        room.members[member.userId] = member
        byPeer[peer] = room to member
        peer.send(Listentogether.encode(Envelope(MessageType.ROOM_JOINED, roomCode = room.code, userId = member.userId,
            username = member.username, sessionToken = member.token, isHost = member.userId == room.hostId,
            playback = room.playback)))
    }

    @Synchronized
    private fun onClose(peer: MiniWebSocketServer.Peer) {
        byPeer.remove(peer)?.second?.let { if (it.peer === peer) it.peer = null }
    }

    private fun nextId() = ++counter

    private fun error(text: String) = Listentogether.encode(Envelope(MessageType.ERROR, error = text))

    companion object {
        fun start() = ListenTogetherStandIn().also { it.server.start() }

        @JvmStatic
        fun main(args: Array<String>) = println(start().url)
    }
}
