package ChatBuilder;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the jobs rest on: format codes, ports, nick and channel names. */
public class RulesTest {
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        if (host != null) host.close();
    }

    private static boolean has(Object image, Color color) {
        BufferedImage buffer = (BufferedImage) image;
        for (int x = 0; x < buffer.getWidth(); x++)
            for (int y = 0; y < buffer.getHeight(); y++)
                if (buffer.getRGB(x, y) == color.getRGB()) return true;
        return false;
    }

    @Test
    public void formatCodesAreDrawnAndLeftOutOfTheText() throws Exception {
        host = new TestHost();
        chat applet = host.start();
        TestHost.press(TestHost.button(applet, "Cancel"));
        TestHost.waitPainted(applet.baseshell);
        TestHost.waitPainted(applet.tpc);
        Color pink = new Color(255, 0, 255), cyan = new Color(0, 255, 255);
        assertFalse(has(TestHost.field(applet.baseshell, "buffImage"), cyan));
        applet.baseshell.addline(new message("bob", "\u000313,11pink on cyan\u000f plain", 1));
        host.waitForLine("bob> pink on cyan plain");
        Object chatBuffer = TestHost.field(applet.baseshell, "buffImage");
        assertTrue(has(chatBuffer, cyan));
        assertTrue(has(chatBuffer, pink));

        applet.baseshell.addline(new message(null, "\u000319 lives \u000312blue\u0003 \u0002b\u0002 \u001fu\u001f \u0016r\u0016 #chan", 1));
        host.waitForLine("9 lives blue b u r #chan");

        Object topicBuffer = TestHost.field(applet.tpc, "buffImage");
        assertFalse(has(topicBuffer, Color.red));
        applet.tpc.setTopic("\u00030,4white on red\u000f and \u0016reversed");
        assertTrue(has(topicBuffer, Color.red));
        assertTrue(has(topicBuffer, Color.black));
    }

    @Test
    public void portsNicksAndChannelsAreChecked() throws Exception {
        host = new TestHost("nick", "tester");
        chat applet = host.start();
        assertEquals(7000, applet.setport("7000"));
        assertEquals(6667, applet.setport("70x0"));

        assertTrue(chat.validNick("Good_Nick[1]"));
        assertFalse(chat.validNick("1bad"));
        assertFalse(chat.validNick("-bad"));
        assertFalse(chat.validNick("bad nick"));
        assertFalse(chat.validNick(""));
        assertFalse(chat.validNick("abcdefghijabcdefghijabcdefghijX"));

        assertTrue(applet.validChannel("#ok"));
        assertTrue(applet.validChannel("&ok"));
        assertFalse(applet.validChannel("ok"));
        assertFalse(applet.validChannel("#a b"));
        assertFalse(applet.validChannel("#a,b"));
        assertFalse(applet.validChannel("#abcdefghijabcdefghijabcdefghij"));
    }
}
