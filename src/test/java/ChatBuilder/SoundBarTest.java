/*
 * Checks that with the sound bar shown and on, each configured clip plays on its event, and the
 * host records the clips in order. The events are entering the channel, another user joining, a
 * channel message and a part. One click on the bar turns sound off, so a later join plays nothing.
 */
package ChatBuilder;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 16: the sound bar, and the sounds that events play while it is on. */
public class SoundBarTest {
    private IrcPeer peer;
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void eventsPlayTheirSoundsUntilTheBarIsClicked() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer, "showSoundbar", "true", "enterchannelsound", "enter.au", "newusersound", "join.au",
                "awaysound", "away.au", "typesound", "type.au");
        SoundBar bar = (SoundBar) TestHost.find(host.applet, SoundBar.class);
        assertTrue(bar.soundon);
        // The enter sound comes from the applet's own join, before the peer sends any line here.
        TestHost.waitFor("the enter sound", () -> host.played.size() == 1);
        assertEquals("[enter.au]", host.played.toString());
        peer.send(":bob!b@h JOIN :#test");
        peer.send(":bob!b@h PRIVMSG #test :hi");
        peer.send(":bob!b@h PART #test");
        TestHost.waitFor("four sounds", () -> host.played.size() == 4);
        assertEquals("[enter.au, join.au, type.au, away.au]", host.played.toString());

        TestHost.click(bar, 5, 5, 0, 1);
        assertFalse(bar.soundon);
        peer.send(":carl!c@h JOIN :#test");
        // The join line is awaited so the count is checked only after that join was handled.
        host.waitForLine("carl has joined #test");
        assertEquals(4, host.played.size());
    }
}
