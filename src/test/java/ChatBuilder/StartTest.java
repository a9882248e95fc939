/*
 * Two JUnit tests start the chat applet through TestHost with set parameters and check what it
 * shows and sends. The first shows the settings screen and checks its labels, its field values,
 * and the Help and Cancel buttons without connecting. The second connects at once to a local
 * IrcPeer with a bad nick and room, and checks the fallback names sent to the peer and reported in
 * the base shell. tearDown closes whatever each test opened.
 */
package ChatBuilder;

import java.awt.TextField;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 1: the settings screen at start, and the fallbacks for a bad nick or room. */
public class StartTest {
    private TestHost host;
    private IrcPeer peer;

    @After
    public void tearDown() throws Exception {
        host.close();
        // Only the second test creates a peer, so in the first test this field stays null.
        if (peer != null) peer.close();
    }

    @Test
    public void settingsScreenShowsTheFieldsButtonsAndStartLines() throws Exception {
        // Parameters go in as name/value pairs. The test expects the nick field to hold "tester"
        // and be disabled, the password label to show, and the Server and Port labels to be
        // absent.
        host = new TestHost("host", "irc.local", "nick", "tester", "room", "test", "NickField", "block",
                "PassWordField", "visible", "ServerPortField", "hidden", "WelcomeMsg", "Hello there");
        chat applet = host.start();
        String labels = TestHost.labels(applet);
        assertTrue(labels, labels.contains("NickName:") && labels.contains("Room:") && labels.contains("Password:"));
        assertFalse(labels, labels.contains("Server:") || labels.contains("Port:"));
        assertTrue(labels, labels.contains("ChatBuilder version IRC1.6 - Unregistered copy"));
        TextField nick = (TextField) TestHost.field(applet, "txtnick");
        assertEquals("tester", nick.getText());
        assertFalse(nick.isEnabled());
        // The room is given as "test" but is expected back as "#test".
        assertEquals("#test", ((TextField) TestHost.field(applet, "txtroom")).getText());
        assertNotNull(TestHost.button(applet, "Connect"));

        TestHost.press(TestHost.button(applet, "Help"));
        // Help reaches the host through showDocument, which records the URL in shown.
        assertTrue(host.shown.contains(Params.helpUrl));

        // Cancel leaves the settings without connecting: the welcome and version lines reach the
        // base shell's history, and conn stays null.
        TestHost.press(TestHost.button(applet, "Cancel"));
        host.waitForLine("=> Hello there");
        host.waitForLine("You are currently using ChatBuilder version IRC1.6");
        host.waitForLine("Unregistered copy, please register");
        assertNull(applet.conn);
    }

    @Test
    public void badNickAndRoomFallBackWhenConnectingAtOnce() throws Exception {
        peer = new IrcPeer();
        // A nick starting with a digit and a room holding a comma. The test expects both to be
        // rejected as having illegal characters.
        host = new TestHost("host", "127.0.0.1", "port", "" + peer.port(), "nick", "9lives", "room", "#a,b",
                "settingsOnStart", "false");
        // Giving the host the peer lets close() end the link from the server side.
        host.peer = peer;
        chat applet = host.start();
        // The fallback nick must reach the peer before the join to the fallback room.
        peer.expect("NICK WebGuest");
        peer.expect("JOIN #ChatBuilder");
        host.waitForLine("9lives Erroneous Nickname: Illegal characters");
        host.waitForLine("You are now known as WebGuest");
        host.waitForLine("#a,b Erroneous Channel: Illegal characters");
        host.waitForLine("You are now connecting to #ChatBuilder");
        assertNotNull(TestHost.find(applet, shell.class));
    }
}
