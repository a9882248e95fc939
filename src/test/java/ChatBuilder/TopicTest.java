package ChatBuilder;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 5: the topic bar, its link and its sideways drag. */
public class TopicTest {
    private IrcPeer peer;
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void topicRepliesShowTheBarWithALinkThatDragsSideways() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        topic bar = host.applet.tpc;
        peer.send(":srv 332 tester #test :Rules at \u00034www.example.org\u000f for all");
        host.waitForLine("The topic on #test is: Rules at www.example.org for all");
        assertEquals("Rules at \u00034www.example.org\u000f for all", TestHost.field(bar, "txttopic"));
        TestHost.clickLink(bar, "www.example.org");
        assertTrue(host.shown.toString(), host.shown.contains("http://www.example.org"));
        assertSame(Params.hand, bar.getCursor());

        shellUrl link = (shellUrl) ((Vector) TestHost.field(bar, "lsturl")).elementAt(0);
        int left = link.left;
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_MOVED, 0, 0, 400, 10, 0, false));
        assertSame(Params.resize, bar.getCursor());
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 400, 10, 1, false));
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 370, 10, 1, false));
        bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 370, 10, 1, false));
        assertEquals(-30, TestHost.field(bar, "offside"));
        assertEquals(left - 30, link.left);

        peer.send(":carl!c@h TOPIC #test :fresh topic");
        host.waitForLine("carl has changed the topic on #test to: fresh topic");
        assertEquals("fresh topic", TestHost.field(bar, "txttopic"));
        assertEquals(0, TestHost.field(bar, "offside"));
    }
}
