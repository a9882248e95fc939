/*
 * Runs the applet against a local IrcPeer to check the connect path. It covers the lines sent on
 * registration and join, the replies to server numerics and PING, and the nick fallback chain. It
 * also covers the options that send the password as a command or hide server lines, and what is
 * printed when the link closes or the connection is refused.
 */
package ChatBuilder;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 2: Connect, registration, the server's replies, a lost and a refused connection. */
public class ConnectTest {
    private TestHost host;
    /**
     * Null until a test opens a peer, so tearDown only closes one that exists.
     */
    private IrcPeer peer = null;

    @After
    public void tearDown() throws Exception {
        host.close();
        if (peer != null) peer.close();
    }

    /**
     * more holds key/value pairs added to the base parameters, so its length must be even. The
     * peer is attached before start, then Connect is pressed and the test waits until the topic
     * area has painted.
     */
    private chat connectFromSettings(String... more) throws Exception {
        peer = new IrcPeer();
        host = new TestHost("host", "127.0.0.1", "port", "" + peer.port(), "nick", "tester", "room", "#test",
                "PassWordField", "visible", "password", "secret", "RealName", "Test User");
        for (int i = 0; i < more.length; i += 2) host.params.put(more[i], more[i + 1]);
        host.peer = peer;
        chat applet = host.start();
        TestHost.press(TestHost.button(applet, "Connect"));
        TestHost.waitPainted(applet.tpc);
        return applet;
    }

    @Test
    public void connectRegistersJoinsAndAnswersTheServer() throws Exception {
        chat applet = connectFromSettings();
        peer.expect("NICK tester");
        String user = peer.expect("USER ChatBuilder ");
        assertTrue(user, user.endsWith(" :Test User"));
        peer.expect("PASS secret");
        peer.expect("JOIN #test");
        host.waitForLine("Connection to 127.0.0.1 (" + peer.port() + ")");
        host.waitForLine("Succesfully connected to ");
        host.waitForLine("Please wait while registering connection");

        // The nick in the 001 reply becomes applet.nick, here tester2.
        peer.send(":srv 001 tester2 :Welcome");
        peer.send(":srv 004 tester2 srv ngircd-26 abc def");
        peer.send(":srv 372 tester2 :- message of the day");
        peer.send("PING :srv");
        peer.expect("PONG srv");
        assertEquals("tester2", applet.nick);
        host.waitForLine("srv ngircd-26 abc def");
        host.waitForLine("- message of the day");

        // Rejected nicks step along: tester2 becomes tester3 on 433, tester3 becomes tester4 on
        // 437, and on 432 the applet falls back to WebGuest.
        peer.send(":srv 433 * tester2 :Nickname already in use");
        peer.expect("NICK tester3");
        host.waitForLine("trying to use nick tester3");
        peer.send(":srv 437 * tester3 :Nick/channel is temporarily unavailable");
        peer.expect("NICK tester4");
        peer.send(":srv 432 * tester4 :Erroneous nickname");
        peer.expect("NICK WebGuest");
        TestHost.waitFor("the fallback nick", () -> "WebGuest".equals(applet.nick));
    }

    @Test
    public void passwordCommandAndIgnoredServerLines() throws Exception {
        connectFromSettings("PasswordCommand", "IDENTIFY", "IgnoreMOTD", "true", "IgnoreServerMsg", "true");
        // With PasswordCommand set, the password goes out as IDENTIFY secret.
        peer.expect("IDENTIFY secret");
        peer.expect("JOIN #test");
        peer.send(":srv 372 tester :- hidden motd");
        peer.send(":srv 004 tester hidden-server abc");
        peer.send(":srv 251 tester :hidden count");
        peer.send(":tester!u@h JOIN :#test");
        // The join line marks that the hidden lines sent before it have been read, so the history
        // check after it is meaningful.
        host.waitForLine("Now talking in #test");
        String history = host.applet.baseshell.history.toString();
        assertFalse(history, history.contains("hidden"));
    }

    @Test
    public void aClosedLinkPrintsTheLostContactLines() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        peer.close();
        host.waitForLine("Lost all contact with the server, please connect again!");
        host.waitForLine("SOCKET ERROR: ");
        // After the loss the applet drops its connection object.
        TestHost.waitFor("conn dropped", () -> host.applet.conn == null);
    }

    @Test
    public void aRefusedConnectionPrintsTheFailureAndRetries() throws Exception {
        // Binding port 0 and then closing the socket gives a port with nothing listening, so the
        // connect is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        // With settingsOnStart false the applet connects at start without Connect being pressed.
        host = new TestHost("host", "127.0.0.1", "port", "" + port, "settingsOnStart", "false");
        host.start();
        host.waitForLine("Connection to server failed, please try again.");
        host.waitForLine("Redailing attempt 1");
    }
}
