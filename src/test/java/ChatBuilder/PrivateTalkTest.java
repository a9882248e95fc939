/*
 * Checks private windows: a message from a nick opens one, typed lines go out as PRIVMSG and echo
 * locally, a NICK change renames it, and Block closes it and keeps later messages from reopening
 * it. Double-clicking a nick also opens one, while blockPriv or a PrivateWins parameter of false
 * keeps them shut. To prove no window appeared, a test sends a channel line afterwards and waits
 * for it, so the private message has been handled by then.
 */
package ChatBuilder;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 7: private windows, opened by a message or a double-click, and when they stay shut. */
public class PrivateTalkTest {
    private IrcPeer peer;
    private TestHost host;
    private chat applet;

    /**
     * The list ends as tester, bob, carl, with tester first as operator, so index 1 is bob and
     * index 2 is carl.
     */
    private void join(String... more) throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer, more);
        applet = host.applet;
        peer.send(":srv 353 tester = #test :@tester bob carl");
        TestHost.waitFor("names", () -> applet.lstnick.getItemCount() == 3);
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void aMessageOpensAWindowThatTalksFollowsTheNickAndBlocks() throws Exception {
        join();
        peer.send(":bob!b@h PRIVMSG tester :psst");
        TestHost.waitFor("private window", () -> applet.priv.size() == 1);
        privatewin win = (privatewin) applet.priv.elementAt(0);
        assertEquals("bob", win.room);
        // Lines are read from the window's shell only after it has painted.
        TestHost.waitPainted(win.baseshell);
        TestHost.waitForLine(win.baseshell, "bob> psst");

        input line = (input) TestHost.find(win, input.class);
        line.setText("hi bob");
        // Dispatching a typed newline submits the input line, like pressing Enter.
        line.dispatchEvent(new KeyEvent(line, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        peer.expect("PRIVMSG bob :hi bob");
        TestHost.waitForLine(win.baseshell, "tester> hi bob");

        peer.send(":bob!b@h NICK :bobby");
        // The window follows the nick change in both its room and its title.
        TestHost.waitFor("rename", () -> "bobby".equals(win.room));
        assertEquals("Private talk with bobby", win.getTitle());

        TestHost.press(TestHost.button(win, "Block"));
        assertTrue(applet.block.contains("bobby"));
        assertEquals(0, applet.priv.size());
        // The x block mark lands on the renamed nick in the channel list, and Block has closed the
        // window.
        assertEquals(" bobby  x", applet.lstnick.getItem(1));
        peer.send(":bobby!b@h PRIVMSG tester :again");
        // The channel line is a marker: once it shows, bobby's message before it has been handled,
        // so zero windows means none was opened.
        peer.send(":carl!c@h PRIVMSG #test :marker");
        host.waitForLine("carl> marker");
        assertEquals(0, applet.priv.size());
    }

    @Test
    public void aDoubleClickOpensAWindowAndBlockingKeepsMessagesOut() throws Exception {
        join();
        applet.lstnick.select(2);
        // The double-click opens the window at once, so the size is checked without waiting.
        TestHost.click(applet.lstnick, 5, 5, 0, 2);
        assertEquals(1, applet.priv.size());
        assertEquals("carl", ((privatewin) applet.priv.elementAt(0)).room);

        // blockPriv is set directly on the applet, so bob's message opens no second window, which
        // is checked behind the carl marker.
        applet.blockPriv = true;
        peer.send(":bob!b@h PRIVMSG tester :psst");
        peer.send(":carl!c@h PRIVMSG #test :marker");
        host.waitForLine("carl> marker");
        assertEquals(1, applet.priv.size());
    }

    @Test
    public void withPrivateWindowsOffNoneOpens() throws Exception {
        // With PrivateWins false, neither the double-click nor an incoming message opens a window,
        // and the double-click prints a notice instead.
        join("PrivateWins", "false");
        applet.lstnick.select(1);
        TestHost.click(applet.lstnick, 5, 5, 0, 2);
        host.waitForLine("Can't use a private window, function disabled.");
        peer.send(":bob!b@h PRIVMSG tester :psst");
        peer.send(":carl!c@h PRIVMSG #test :marker");
        host.waitForLine("carl> marker");
        assertEquals(0, applet.priv.size());
    }

    @Test
    public void blockingANickOutsideTheRoomTogglesAndClosesItsWindow() throws Exception {
        join();
        peer.send(":zed!z@h PRIVMSG tester :psst");
        TestHost.waitFor("private window", () -> applet.priv.size() == 1);
        TestHost.press(TestHost.button((privatewin) applet.priv.elementAt(0), "Block"));
        assertTrue(applet.block.contains("zed"));
        assertEquals(0, applet.priv.size());
        // clickBlock on a blocked nick unblocks it. The list stays at three entries because zed
        // was never in the room, and zed's next message opens a window again.
        applet.clickBlock("zed");
        assertFalse(applet.block.contains("zed"));
        assertEquals(3, applet.lstnick.getItemCount());
        peer.send(":zed!z@h PRIVMSG tester :again");
        TestHost.waitFor("private window", () -> applet.priv.size() == 1);
    }

    @Test
    public void theCloseButtonClosesPrivateAndHistoryWindowsWithFocusInside() throws Exception {
        join();
        applet.lstnick.select(1);
        TestHost.click(applet.lstnick, 5, 5, 0, 2);
        privatewin win = (privatewin) applet.priv.elementAt(0);
        closeWithFocusIn(win, TestHost.find(win, input.class));
        assertEquals(0, applet.priv.size());

        // A right-button click on the shell opens the history window.
        TestHost.click(applet.baseshell, 5, 5, InputEvent.BUTTON3_MASK, 1);
        historyWindow history = (historyWindow) TestHost.frameOf(historyWindow.class);
        closeWithFocusIn(history, TestHost.find(history, TextArea.class));
    }

    private static void closeWithFocusIn(Frame win, Component text) throws Exception {
        text.requestFocus();
        TestHost.waitFor("focus in " + win.getTitle(), () -> text.isFocusOwner());
        // WINDOW_CLOSING is dispatched on the event thread with invokeAndWait, so the closing
        // handlers run where AWT expects and finish before the assertion.
        EventQueue.invokeAndWait(() -> win.dispatchEvent(new WindowEvent(win, WindowEvent.WINDOW_CLOSING)));
        assertFalse(win.isDisplayable());
    }
}
