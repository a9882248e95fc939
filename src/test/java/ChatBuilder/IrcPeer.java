/*
 * Acts as a one-client IRC server on a free loopback port. The constructor starts a thread that
 * accepts the client and queues each line it reads, decoded as ISO-8859-1. Tests push server lines
 * with send and pull client lines with expect or expectNone, which consume the shared queue in
 * order. seen keeps every line for failure messages. close shuts both sockets, which ends the
 * reader thread.
 */
package ChatBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/** The tests' IRC server side: takes one client on 127.0.0.1 and records the lines it sends. */
class IrcPeer implements Runnable {
    private final ServerSocket server;
    /**
     * Volatile because the reader thread sets it while send polls it from the test thread.
     */
    private volatile Socket client;
    /**
     * Lines passed over by expect are taken off this queue, so a later expect cannot find them,
     * while seen keeps them all.
     */
    final LinkedBlockingQueue lines = new LinkedBlockingQueue();
    final Vector seen = new Vector();

    IrcPeer() throws Exception {
        // Port 0 picks a free port, which port() reports so the applet can be pointed here.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(this).start();
    }

    int port() {
        return server.getLocalPort();
    }

    public void run() {
        try {
            // Only one client is ever accepted, and the loop ends when that client or socket
            // closes; any exception ends the thread quietly.
            client = server.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
            String line;
            while ((line = in.readLine()) != null) {
                seen.addElement(line);
                lines.put(line);
            }
        } catch (Exception e) {
        }
    }

    void send(String line) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (client == null && System.currentTimeMillis() < end) Thread.sleep(10);
        OutputStream out = client.getOutputStream();
        out.write((line + "\r\n").getBytes("ISO-8859-1"));
        out.flush();
    }

    /** Waits for the next line that starts with prefix, passing over others. */
    String expect(String prefix) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Short polls let the ten-second deadline be rechecked, and non-matching lines are
            // dropped rather than put back.
            String line = (String) lines.poll(100, TimeUnit.MILLISECONDS);
            if (line != null && line.startsWith(prefix)) return line;
        }
        fail("peer got no line starting with '" + prefix + "'; it got " + seen);
        // Never reached, since fail throws; the compiler still needs a return.
        return null;
    }

    /** Fails if a line with prefix arrives within a short while. */
    void expectNone(String prefix) throws Exception {
        // Only half a second is watched, and non-matching lines seen in that time are consumed
        // too.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            String line = (String) lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null && line.startsWith(prefix)) fail("peer got unexpected " + line);
        }
    }

    void close() throws Exception {
        if (client != null) client.close();
        server.close();
    }
}
