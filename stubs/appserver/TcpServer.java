// Stands in for the app's TCP core server: frames of a 4-byte little-endian length, a command byte and a Wire
// message of com.dalveren.protocol, as the app's NetworkManager reads and writes them.
package appserver;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts the app's connections; each frame goes to the handler of its command. Command 255 carries the extended
 * server's commands (the app's ExtendedRequest / ExtendedResponseProcessor): its first two payload bytes name the
 * service and its command, and go to the handler registered for that pair.
 */
public final class TcpServer {
    public static final Wire WIRE = new Wire();
    public static final int EXTENDED = 255;

    /** Does the work of one command. */
    public interface Handler {
        void handle(Session session, byte[] payload) throws IOException;
    }

    private final ServerSocket socket;
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, Handler> extendedHandlers = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    public TcpServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void register(int command, Handler handler) {
        handlers.put(command, handler);
    }

    /** The handler of an extended command; it gets the payload after the two header bytes. */
    public void registerExtended(int service, int command, Handler handler) {
        extendedHandlers.put(service << 8 | command, handler);
    }

    public static <T extends Message> T parse(byte[] payload, Class<T> type) throws IOException {
        return WIRE.parseFrom(payload, type);
    }

    /** Sends a frame to every connection signed in as the user (a notification the server pushes). */
    public void sendToUser(long userId, int command, Message message) {
        for (Session session : sessions) {
            if (session.userId == userId) {
                session.send(command, message);
            }
        }
    }

    void start() {
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Session session = new Session(socket.accept());
                    sessions.add(session);
                    new Thread(() -> serve(session), "appserver-tcp-" + session.socket.getPort()).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "appserver-tcp");
        accept.setDaemon(false);
        accept.start();
    }

    void stop() {
        try {
            socket.close();
            for (Session session : sessions) {
                session.socket.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(Session session) {
        try (Socket s = session.socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = Integer.reverseBytes(in.readInt());
                int command = in.readUnsignedByte();
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                Handler handler;
                if (command == EXTENDED && payload.length >= 2) {
                    handler = extendedHandlers.get((payload[0] & 0xff) << 8 | payload[1] & 0xff);
                    if (handler == null) {
                        Store.log("tcp: no handler for command 255 service " + (payload[0] & 0xff) + " command "
                                + (payload[1] & 0xff));
                        continue;
                    }
                    payload = Arrays.copyOfRange(payload, 2, payload.length);
                } else {
                    handler = handlers.get(command);
                    if (handler == null) {
                        Store.log("tcp: no handler for command " + command);
                        continue;
                    }
                }
                try {
                    handler.handle(session, payload);
                } catch (IOException | RuntimeException e) {
                    Store.log("tcp: command " + command + " failed: " + e);
                }
            }
        } catch (EOFException e) {
            // the app closed the link
        } catch (IOException e) {
            Store.log("tcp: " + e.getMessage());
        } finally {
            sessions.remove(session);
        }
    }

    /** One connection of the app, and the user it signed in as (0: none yet). */
    public static final class Session {
        final Socket socket;
        public volatile long userId;

        Session(Socket socket) {
            this.socket = socket;
        }

        public void send(int command, Message message) {
            send(command, message.toByteArray());
        }

        /** Answers an extended command: its service and command bytes, then the message. */
        public void sendExtended(int service, int command, Message message) {
            byte[] body = message.toByteArray();
            byte[] framed = new byte[body.length + 2];
            framed[0] = (byte) service;
            framed[1] = (byte) command;
            System.arraycopy(body, 0, framed, 2, body.length);
            send(EXTENDED, framed);
        }

        private synchronized void send(int command, byte[] body) {
            try {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(Integer.reverseBytes(body.length + 1));
                out.writeByte(command);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                Store.log("tcp: send " + command + " failed: " + e.getMessage());
            }
        }
    }
}
