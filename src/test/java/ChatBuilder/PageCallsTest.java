/*
 * Checks the methods a page calls. processJInput sends text as if typed, either to the channel or
 * as a /msg command. processJText inserts at the caret and moves the caret past the insert.
 * closeAllWindows disposes every private window.
 */
package ChatBuilder;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 19: the calls a page makes into the applet. */
public class PageCallsTest {
    private IrcPeer peer;
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void pageCallsSendInsertAndCloseWindows() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        chat applet = host.applet;
        applet.processJInput("from the page");
        peer.expect("PRIVMSG #test :from the page");
        applet.processJInput("/msg bob psst");
        peer.expect("PRIVMSG bob :psst");

        applet.txtinp.setText("abcd");
        applet.txtinp.setCaretPosition(2);
        // Inserting ":)" at caret 2 of "abcd" gives "ab:)cd" and moves the caret by the inserted
        // length to 4.
        applet.processJText(":)");
        assertEquals("ab:)cd", applet.txtinp.getText());
        assertEquals(4, applet.txtinp.getCaretPosition());

        applet.newPriv("carl");
        applet.newPriv("dave");
        // The third window is the one the /msg to bob opened.
        assertEquals(3, applet.priv.size());
        privatewin first = (privatewin) applet.priv.elementAt(0);
        applet.closeAllWindows();
        assertEquals(0, applet.priv.size());
        assertFalse(first.isDisplayable());
    }
}
