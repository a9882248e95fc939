/*
 * Checks that destroy sends QUIT with the built-in line even though a Quitmsg parameter is given.
 * It waits for the unregistered notice first and afterwards expects conn to be cleared.
 */
package ChatBuilder;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 20: destroy() quits with the quit line, which an unlisted site may not change. */
public class LeaveTest {
    private IrcPeer peer;

    @After
    public void tearDown() throws Exception {
        peer.close();
    }

    @Test
    public void destroyQuitsWithTheDefaultLineOnAnUnlistedSite() throws Exception {
        peer = new IrcPeer();
        TestHost host = TestHost.joined(peer, "Quitmsg", "my own line");
        host.waitForLine("Unregistered copy, please register");
        // destroy runs holding the shell's monitor, so it cannot interleave with code synchronized
        // on baseshell.
        synchronized (host.applet.baseshell) {
            host.applet.destroy();
        }
        assertEquals("QUIT :Chat happens!- http://www.chat-vendor.example", peer.expect("QUIT "));
        assertNull(host.applet.conn);
        host.close();
    }
}
