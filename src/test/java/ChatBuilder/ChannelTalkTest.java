package ChatBuilder;

import java.awt.TextArea;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 3: talking in the channel, its links, the history and the copy window. */
public class ChannelTalkTest {
    private IrcPeer peer;
    private TestHost host;
    private chat applet;

    @Before
    public void setUp() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
        applet = host.applet;
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void enterSendsTheLineAndIncomingLinesShowWithTheirSender() throws Exception {
        applet.txtinp.setText("hello all");
        applet.txtinp.dispatchEvent(new KeyEvent(applet.txtinp, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        peer.expect("PRIVMSG #test :hello all");
        host.waitForLine("tester> hello all");
        assertEquals("", applet.txtinp.getText());

        peer.send(":bob!b@h PRIVMSG #test :see \u0002www.example.org\u0002 now");
        host.waitForLine("bob> see www.example.org now");

        String text = "za\u017c\u00f3\u0142\u0107 \u20ac", bytes = new String(text.getBytes("UTF-8"), "ISO-8859-1");
        applet.txtinp.setText(text);
        applet.txtinp.dispatchEvent(new KeyEvent(applet.txtinp, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        peer.expect("PRIVMSG #test :" + bytes);
        peer.send(":bob!b@h PRIVMSG #test :" + bytes);
        host.waitForLine("bob> " + text);
    }

    @Test
    public void urlsChannelsAndNicksInTextAreLinks() throws Exception {
        peer.send(":srv 353 tester = #test :bob @tester");
        peer.send(":bob!b@h PRIVMSG #test :read www.example.org or join #other");
        host.waitForLine("join #other");
        TestHost.clickLink(applet.baseshell, "www.example.org");
        assertTrue(host.shown.toString(), host.shown.contains("http://www.example.org"));
        TestHost.clickLink(applet.baseshell, "[CHANNEL]#other");
        peer.expect("JOIN #other");
        TestHost.clickLink(applet.baseshell, "[NICK]bob");
        assertEquals(" bob   ", applet.lstnick.getSelectedItem());
    }

    @Test
    public void rightClickOpensTheHistoryAndDraggingTheCopyWindow() throws Exception {
        peer.send(":bob!b@h PRIVMSG #test :pick this word");
        host.waitForLine("pick this word");
        shell sh = applet.baseshell;
        TestHost.click(sh, 5, 5, InputEvent.BUTTON3_MASK, 1);
        historyWindow history = (historyWindow) TestHost.frameOf(historyWindow.class);
        assertEquals("Chat history window", history.getTitle());
        assertTrue(((TextArea) TestHost.find(history, TextArea.class)).getText().contains("bob> pick this word"));
        history.dispose();

        Vector words = (Vector) TestHost.field(sh, "words");
        word w = null;
        for (int i = 0; i < words.size(); i++)
            if (((word) words.elementAt(i)).word.equals("this ")) w = (word) words.elementAt(i);
        int shift = ((Integer) TestHost.field(sh, "transy") + 1) * (Integer) TestHost.field(sh, "fmh");
        long now = System.currentTimeMillis();
        sh.dispatchEvent(new MouseEvent(sh, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_MASK, w.x + 1, w.y + 1 - shift, 1, false));
        sh.dispatchEvent(new MouseEvent(sh, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_MASK, w.x + w.width - 1, w.y + 2 - shift, 1, false));
        sh.dispatchEvent(new MouseEvent(sh, MouseEvent.MOUSE_RELEASED, now, InputEvent.BUTTON1_MASK, w.x + w.width - 1, w.y + 2 - shift, 1, false));
        historyWindow copy = (historyWindow) TestHost.frameOf(historyWindow.class);
        assertEquals("Copy Window", copy.getTitle());
        assertEquals("this ", ((TextArea) TestHost.find(copy, TextArea.class)).getText());
    }
}
