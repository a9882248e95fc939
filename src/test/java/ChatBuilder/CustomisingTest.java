/*
 * Starts the applet with custom parameters and text files and checks how each value is parsed:
 * fonts, colours, list width, the send area and icon pairs, plus files of numbered replacement
 * texts. Several values are malformed on purpose to show which fallback each one gets.
 */
package ChatBuilder;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 18: the applet parameters and the text files read from the code base. */
public class CustomisingTest {
    private TestHost host;
    private IrcPeer peer;

    @After
    public void tearDown() throws Exception {
        host.close();
        if (peer != null) peer.close();
    }

    @Test
    public void parametersSetFontsColoursAreasAndIcons() throws Exception {
        // A 12 by 10 image is written to the code base directory so the drawn icon's width can be
        // checked.
        ImageIO.write(new BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB), "gif", new File(TestHost.dir, "smile.gif"));
        peer = new IrcPeer();
        host = TestHost.joined(peer, "FontButtons", "Courier,true,14", "FontTopic", "Serif,false,big", "FontList", "Broken",
                "ColorButtons", "1,2,3,300,5,6,7", "ListBG", "10,20", "ListFG", "300,0,5", "icons", ":) smile.gif ;( sad.gif",
                "Whois", "1,2,3", "send", "0,0,20,20", "nickListWidth", "150");
        // Expected parses: "Courier,true,14" is bold 14, and the size "big" falls back to 11.
        // "Broken" gives plain Arial 11, and 300 in a colour is capped at 255. "10,20" for ListBG
        // is too short, so the list keeps its default background.
        assertEquals(new Font("Courier", Font.BOLD, 14), Params.btnFont);
        assertEquals(new Font("Serif", Font.PLAIN, 11), Params.FontTopic);
        assertEquals(new Font("Arial", Font.PLAIN, 11), Params.FontList);
        assertEquals(new Color(1, 2, 3), Params.ButtonBG);
        assertEquals(new Color(255, 5, 6), Params.ButtonFG);
        assertEquals(new Color(234, 233, 209), host.applet.lstnick.getBackground());
        assertEquals(new Color(255, 0, 5), host.applet.lstnick.getForeground());
        // The three-value Whois leaves this four-value array in place.
        assertEquals("[5, 11, 21, 17]", Arrays.toString(Params.whois));
        assertEquals(150, TestHost.find(host.applet, infobuttons.class).getWidth());
        // Icons are read in pairs, token then file, and each row stores the file at 0 and the
        // token at 1.
        assertEquals("smile.gif", Params.icon[0][0]);
        assertEquals(";(", Params.icon[1][1]);

        host.applet.txtinp.setText("send me");
        // The send parameter sets a 20 by 20 area at the corner, so a click at 5,5 sends the line.
        TestHost.click(TestHost.find(host.applet, controlbuttons.class), 5, 5, 0, 1);
        peer.expect("PRIVMSG #test :send me");

        peer.send(":bob!b@h PRIVMSG #test :smiling :) now");
        host.waitForLine("bob> smiling :) now");
        // Only :) appears in the text, so one icon is placed, 12 wide from the written image.
        Vector icons = (Vector) TestHost.field(host.applet.baseshell, "lsticon");
        assertEquals(1, icons.size());
        assertEquals(12, ((icons) icons.elementAt(0)).width);
    }

    @Test
    public void anUnpairedIconTokenKeepsNoIcons() throws Exception {
        // An odd number of icon tokens leaves the icon table empty.
        host = new TestHost("icons", ":) smile.gif extra");
        host.start();
        assertEquals(0, Params.icon.length);
    }

    @Test
    public void textFilesReplaceTextsAndAWrongLineOnlyWarns() throws Exception {
        // Lines of the form number:text replace that text. The comment, bad, out-of-range and
        // non-numeric lines are skipped, and untouched entries such as Cancel keep their defaults.
        TestHost.file("applet.txt", "0:Verbinden\n16:Rechner\n# note\nbad line\n75:too far\nx:y\n");
        TestHost.file("server.txt", "INDICATOR:>> \n12:Nichts zu senden\n101:too far\nfoo:bar\n");
        host = new TestHost("appletTextFile", "applet.txt", "serverMessageFile", "server.txt", "nick", "tester");
        chat applet = host.start();
        Button connect = TestHost.button(applet, "Verbinden");
        assertNotNull(connect);
        assertTrue(TestHost.labels(applet).contains("Rechner:"));
        assertEquals("Cancel", Properties.buttonText[2]);
        TestHost.press(TestHost.button(applet, "Cancel"));
        // Sends the empty input line, whose notice is server text 12 from CommandListener, now
        // with the file's INDICATOR prefix.
        applet.txtinp.proces();
        host.waitForLine(">> Nichts zu senden");
    }

    @Test
    public void aMissingTextFileKeepsTheDefaults() throws Exception {
        host = new TestHost("appletTextFile", "nowhere.txt");
        host.start();
        assertNotNull(TestHost.button(host.applet, "Connect"));
    }
}
