// Stand-in for an APRS-IS server (the one the app names has a fixed address that is not called: the
// APRS settings' host points the app here). A line-based TCP server on 127.0.0.1: it greets each
// client, answers a login line "user CALL pass CODE vers ..." with "# logresp CALL verified" or
// "unverified" (the passcode is checked as APRS-IS does), takes the packets of verified clients and
// passes each on to the other clients, and sends its clients the packets it is given.
package server.aprsis;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AprsIsServer implements Closeable {
    /** The port of APRS-IS's filtered feed, which the app connects to. */
    public static final int PORT = 14580;

    private final ServerSocket server = new ServerSocket();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public AprsIsServer(int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accepting = new Thread(this::accept, "AprsIsServer");
        accepting.setDaemon(true);
        accepting.start();
    }

    /** The next packet that a verified client sent, or null after the timeout. */
    public String nextPacket(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** A packet from the network: goes to every logged-in client. */
    public void send(String packet) {
        for (Client client : clients) {
            if (client.call != null) {
                client.write(packet);
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Client client : clients) {
            client.socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Client client = new Client(server.accept());
                clients.add(client);
                Thread reading = new Thread(client, "AprsIsServer client");
                reading.setDaemon(true);
                reading.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** APRS-IS's passcode of a call: its letters, without the SSID, hashed in pairs. */
    static int passcode(String call) {
        String letters = call.split("-")[0].toUpperCase();
        int hash = 0x73e2;
        for (int i = 0; i < letters.length(); i += 2) {
            hash ^= letters.charAt(i) << 8;
            if (i + 1 < letters.length()) {
                hash ^= letters.charAt(i + 1);
            }
        }
        return hash & 0x7fff;
    }

    private final class Client implements Runnable {
        final Socket socket;
        volatile String call;
        boolean verified;

        Client(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            write("# stand-in APRS-IS server");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("user ")) {
                        login(line.split(" "));
                    } else if (!line.startsWith("#") && !line.isEmpty() && verified) {
                        received.add(line);
                        for (Client other : clients) {
                            if (other != this && other.call != null) {
                                other.write(line);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // the client left
            }
            clients.remove(this);
        }

        private void login(String[] words) {
            String pass = words.length > 3 && words[2].equals("pass") ? words[3] : "";
            verified = pass.equals(String.valueOf(passcode(words[1])));
            call = words[1];
            write("# logresp " + call + (verified ? " verified" : " unverified") + ", server STANDIN");
        }

        synchronized void write(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the reader sees it too
            }
        }
    }
}
