/*
 * Drives the infobuttons component by clicking at fixed points, first with no nick selected and
 * then with bob selected. It checks the chat lines, server lines, input text and windows each
 * click produces. setUp joins with an infoURL parameter and fills the nick list with tester and
 * bob from a 353 reply. It waits until both are listed so a test can select index 1.
 */
package ChatBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 8: the WHOIS, BLOCK, NOTICE, PRIV and URL buttons above the nick list. */
public class InfoButtonsTest {
    private IrcPeer peer;
    private TestHost host;
    private chat applet;
    private infobuttons buttons;

    @Before
    public void setUp() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer, "infoURL", "http://info.example/");
        applet = host.applet;
        buttons = (infobuttons) TestHost.find(applet, infobuttons.class);
        peer.send(":srv 353 tester = #test :@tester bob");
        TestHost.waitFor("names", () -> applet.lstnick.getItemCount() == 2);
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    /**
     * Each helper clicks one fixed point of the component, and these coordinates must match where
     * that button is drawn.
     */
    private void whois() { TestHost.click(buttons, 16, 10, 0, 1); }
    private void block() { TestHost.click(buttons, 40, 20, 0, 1); }
    private void notice() { TestHost.click(buttons, 66, 10, 0, 1); }
    private void priv() { TestHost.click(buttons, 92, 20, 0, 1); }

    @Test
    public void withoutASelectedNickEachButtonSaysSo() throws Exception {
        whois();
        host.waitForLine("No nick selected to show the info");
        block();
        host.waitForLine("No nick selected to block");
        notice();
        host.waitForLine("No nick selected to send a private message");
        priv();
        host.waitForLine("No nick selected to open private window");
        // A click at the component's origin hits the URL button, which shows the infoURL page
        // through the host even with no nick selected.
        TestHost.click(buttons, 0, 0, 0, 1);
        assertTrue(host.shown.contains("http://info.example/"));
    }

    @Test
    public void theButtonsActOnTheSelectedNick() throws Exception {
        // Index 1 is bob, since tester, an operator, sorts above him.
        applet.lstnick.select(1);
        whois();
        peer.expect("WHOIS bob");
        host.waitForLine("Asking whois of user bob");
        notice();
        assertEquals("/Notice bob ", applet.txtinp.getText());
        priv();
        assertEquals("bob", ((privatewin) applet.priv.elementAt(0)).room);

        // BLOCK toggles: the first click marks bob with an x and closes his private window, and
        // the second click clears the mark and empties the block list.
        block();
        host.waitForLine("bob added to block list.");
        assertEquals(" bob  x", applet.lstnick.getItem(1));
        assertEquals(0, applet.priv.size());
        block();
        host.waitForLine("bob removed out block list.");
        assertEquals(" bob   ", applet.lstnick.getItem(1));
        assertTrue(applet.block.isEmpty());
    }
}
