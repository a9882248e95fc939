/*
 * Drives the controlbuttons strip by clicking at fixed points: 30,15 sends the input line, 84,10
 * opens the settings screen and 76,50 is EXIT. The settings screen's Cancel and Disconnect are
 * pressed from there.
 */
package ChatBuilder;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 9: SEND, EXIT and PARAM below the list, and the settings screen's Disconnect and Cancel. */
public class ControlButtonsTest {
    private IrcPeer peer;
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void sendParamDisconnectAndCancel() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        chat applet = host.applet;
        controlbuttons buttons = (controlbuttons) TestHost.find(applet, controlbuttons.class);
        applet.txtinp.setText("via the button");
        TestHost.click(buttons, 30, 15, 0, 1);
        peer.expect("PRIVMSG #test :via the button");

        // Opening the settings screen sets applet.param; Cancel clears it and puts the chat shell
        // back.
        TestHost.click(buttons, 84, 10, 0, 1);
        assertTrue(applet.param);
        TestHost.press(TestHost.button(applet, "Cancel"));
        assertFalse(applet.param);
        assertNotNull(TestHost.find(applet, shell.class));

        TestHost.click(buttons, 84, 10, 0, 1);
        TestHost.press(TestHost.button(applet, "Disconnect"));
        // Disconnect sends QUIT, drops conn and shows the Connect button again.
        peer.expect("QUIT :");
        assertNull(applet.conn);
        assertNotNull(TestHost.button(applet, "Connect"));
    }

    @Test
    public void exitQuitsOrCancelsAPendingConnection() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        controlbuttons buttons = (controlbuttons) TestHost.find(host.applet, controlbuttons.class);
        TestHost.click(buttons, 76, 50, 0, 1);
        peer.expect("QUIT :");

        // Marking the connection as not connected makes EXIT cancel it instead of quitting. With
        // conn then null, a third EXIT only reports that there is no connection.
        host.applet.conn.connected = false;
        TestHost.click(buttons, 76, 50, 0, 1);
        host.waitForLine("Connection canceled");
        assertNull(host.applet.conn);
        TestHost.click(buttons, 76, 50, 0, 1);
        host.waitForLine("Not connected to server");
    }
}
