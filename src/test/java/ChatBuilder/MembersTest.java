/*
 * Checks how the nick list follows server lines. A 353 NAMES reply fills it, JOIN, PART, QUIT,
 * KICK and NICK update it, and MODE moves nicks between operators, voiced and plain. expectList
 * waits instead of asserting once because the applet handles the peer's lines asynchronously.
 */
package ChatBuilder;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 4: the nick list from NAMES, and the member changes that update it. */
public class MembersTest {
    private IrcPeer peer;
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    /**
     * Each item is a mode prefix (@, + or a space), the nick and three trailing spaces, and the
     * whole list is compared as one string, so order counts.
     */
    private void expectList(String... items) throws Exception {
        final String want = Arrays.asList(items).toString();
        TestHost.waitFor("nick list " + want, () -> Arrays.asList(host.applet.lstnick.getItems()).toString().equals(want));
    }

    @Test
    public void namesFillTheListAndChangesUpdateIt() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        peer.send(":srv 353 tester = #test :zed @carl +amy Bob @tester");
        peer.send(":srv 366 tester #test :End of NAMES list");
        // Operators come first, then voiced, then plain, each group alphabetical: @carl, @tester,
        // +amy, then Bob and zed.
        expectList("@carl   ", "@tester   ", "+amy   ", " Bob   ", " zed   ");
        host.waitForLine("Channel Members: zed @carl +amy Bob @tester");

        peer.send(":dan!d@h JOIN :#test");
        host.waitForLine("dan has joined #test");
        peer.send(":Bob!b@h PART #test :bye");
        host.waitForLine("Bob has left channel #test (bye");
        peer.send(":zed!z@h QUIT :gone");
        host.waitForLine("zed has Quit IRC (gone");
        peer.send(":carl!c@h KICK #test amy :spam");
        host.waitForLine("amy has been kicked from #test by carl (spam)");
        peer.send(":dan!d@h NICK :dave");
        host.waitForLine("dan is now known as dave");
        // Of dan, Bob, zed and amy, only dan stays, renamed dave, so three entries remain.
        expectList("@carl   ", "@tester   ", " dave   ");
    }

    @Test
    public void modeChangesMoveNicksBetweenTheGroups() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        peer.send(":srv 353 tester = #test :@tester amy bob cid");
        expectList("@tester   ", " amy   ", " bob   ", " cid   ");
        // Mode letters pair with the nicks in turn: o goes to amy and v to bob.
        peer.send(":tester!u@h MODE #test +ov amy bob");
        host.waitForLine("tester has set mode: +ov amy bob");
        expectList("@amy   ", "@tester   ", "+bob   ", " cid   ");
        // After +v then -o, amy ends up voiced rather than plain, so the voice she got while op is
        // kept.
        peer.send(":tester!u@h MODE #test +v amy");
        peer.send(":tester!u@h MODE #test -o amy");
        expectList("@tester   ", "+amy   ", "+bob   ", " cid   ");
        // Mixed signs in one mode string apply in order: -v to bob and +v to cid.
        peer.send(":tester!u@h MODE #test -v+v bob cid");
        expectList("@tester   ", "+amy   ", "+cid   ", " bob   ");
        // A mode from a bare server name, with no nick!user@host prefix, is still applied and
        // reported.
        peer.send(":srv MODE #test +o cid");
        host.waitForLine("srv has set mode: +o cid");
        expectList("@cid   ", "@tester   ", "+amy   ", " bob   ");
    }
}
