// Stand-in for EasySocket (com.easysocket, not served by any registry): one TCP connection at a
// time to the address it is given; connects and reads on a thread of its own, writes on another,
// splits what it reads with the reader protocol and tells the subscribed listeners, on the main
// thread, of the connection, each message and the disconnection.
package com.easysocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.OriginReadData;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.config.IReaderProtocol;
import com.easysocket.interfaces.conn.ISocketActionListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EasySocket {
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final EasySocket INSTANCE = new EasySocket();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<ISocketActionListener> listeners = new LinkedHashSet<>();
    private Connection connection;

    public static EasySocket getInstance() {
        return INSTANCE;
    }

    /** Connects to the options' address, unless a connection to it is open or opening already. */
    public synchronized EasySocket createConnection(EasySocketOptions options, Context context) {
        if (connection != null && !connection.closed && connection.options.getSocketAddress().equals(options.getSocketAddress())) {
            return this;
        }
        if (connection != null) {
            connection.close();
        }
        connection = new Connection(options);
        connection.start();
        return this;
    }

    public synchronized EasySocket subscribeSocketAction(ISocketActionListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Closes the connection; with isNeedReconnect, a new one to the same address follows. */
    public synchronized void disconnect(boolean isNeedReconnect) {
        if (connection == null || connection.closed) {
            return;
        }
        Connection closing = connection;
        closing.close();
        closing.tell(l -> l.onSocketDisconnect(closing.address(), isNeedReconnect));
        if (isNeedReconnect) {
            connection = new Connection(closing.options);
            connection.start();
        }
    }

    /** Writes the bytes, in order with earlier ones, once connected; dropped without a connection. */
    public synchronized void upMessage(byte[] message) {
        if (connection != null && !connection.closed) {
            connection.write(message);
        }
    }

    private interface Call {
        void on(ISocketActionListener listener);
    }

    private final class Connection extends Thread {
        final EasySocketOptions options;
        final Socket socket = new Socket();
        final ExecutorService writer = Executors.newSingleThreadExecutor();
        final CountDownLatch connected = new CountDownLatch(1);
        volatile boolean closed;

        Connection(EasySocketOptions options) {
            super("EasySocket " + options.getSocketAddress());
            this.options = options;
        }

        SocketAddress address() {
            return options.getSocketAddress();
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(address().getIp(), address().getPort()), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                if (!closed) {
                    close();
                    tell(l -> l.onSocketConnFail(address(), false));
                }
                return;
            }
            connected.countDown();
            tell(l -> l.onSocketConnSuccess(address()));
            try {
                read(socket.getInputStream());
            } catch (IOException e) {
                // closed by us, or by the other side: told below
            }
            if (!closed) {
                close();
                tell(l -> l.onSocketDisconnect(address(), false));
            }
        }

        private void read(InputStream in) throws IOException {
            IReaderProtocol protocol = options.getReaderProtocol();
            byte[] buffer = new byte[4096];
            int count = 0;
            for (int n; (n = in.read(buffer, count, buffer.length - count)) >= 0; ) {
                count += n;
                int length = protocol == null ? count : protocol.getMessageLength(buffer, count);
                if (length > 0) {
                    byte[] message = Arrays.copyOf(buffer, length);
                    System.arraycopy(buffer, length, buffer, 0, count - length);
                    count -= length;
                    tell(l -> {
                        l.onSocketResponse(address(), new OriginReadData(message).getBodyString());
                        l.onSocketResponse(address(), message);
                        l.onSocketResponse(address(), new OriginReadData(message));
                    });
                }
                if (count == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2); // a message longer than the buffer
                }
            }
        }

        void write(byte[] message) {
            writer.execute(() -> {
                try {
                    connected.await();
                    if (closed) {
                        return;
                    }
                    socket.getOutputStream().write(message);
                    socket.getOutputStream().flush();
                } catch (IOException | InterruptedException e) {
                    // the reader sees the broken connection and tells of it
                }
            });
        }

        void close() {
            closed = true;
            connected.countDown();
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }

        void tell(Call call) {
            main.post(() -> {
                ISocketActionListener[] now;
                synchronized (EasySocket.this) {
                    now = listeners.toArray(new ISocketActionListener[0]);
                }
                for (ISocketActionListener listener : now) {
                    call.on(listener);
                }
            });
        }
    }
}
