package ChatBuilder;

import java.awt.Frame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 6: the typed commands, a group a test, each group with one of its error lines. */
public class CommandsTest {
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

    private void type(String line) {
        applet.txtinp.setText(line);
        applet.txtinp.proces();
    }

    @Test
    public void talkCommands() throws Exception {
        type("/me waves");
        peer.expect("PRIVMSG #test :\u0001ACTION waves\u0001");
        host.waitForLine("*** tester waves");
        type("/MSG bob see you");
        peer.expect("PRIVMSG bob :see you");
        TestHost.waitFor("private window", () -> applet.priv.size() == 1);
        type("/notice bob note this");
        peer.expect("NOTICE bob :note this");
        host.waitForLine("-bob- note this");
        type("/msg bob");
        host.waitForLine("MSG Not enough parameters");
        type("");
        host.waitForLine("No text to send");
    }

    @Test
    public void channelCommands() throws Exception {
        type("/topic new topic");
        peer.expect("TOPIC #test :new topic");
        type("/kick #test bob go away");
        peer.expect("KICK #test bob :go away");
        type("/kick #test bob");
        peer.expect("KICK #test bob");
        type("/list");
        peer.expect("LIST");
        type("/join #other");
        peer.expect("JOIN #other");
        type("/kick #test");
        host.waitForLine("KICK  Not enough parameters");
        type("/join");
        host.waitForLine("JOIN Not enough parameters");
        applet.cmdListener.createMsg("/join #x", "bob", "tester");
        applet.cmdListener.createMsg("/topic x", "bob", "tester");
        host.waitForLine("Can't join a channel in a private window");
        host.waitForLine("No topic on a private window.");
    }

    @Test
    public void userCommands() throws Exception {
        type("/nick newname");
        peer.expect("NICK newname");
        type("/whois bob");
        peer.expect("WHOIS bob");
        host.waitForLine("Asking whois of user bob");
        long before = System.currentTimeMillis() / 1000;
        type("/ping bob");
        String ping = peer.expect("PRIVMSG bob :\u0001PING ");
        long sent = Long.parseLong(ping.substring(ping.indexOf("PING ") + 5, ping.length() - 1));
        assertTrue(sent >= before && sent <= before + 2);
        type("/nick");
        host.waitForLine("NICK Not enough parameters");
        type("/whois");
        host.waitForLine("No nickname given");
        type("/ping");
        host.waitForLine("PING Not enough parameters");
        type("/frobnicate");
        host.waitForLine("Unsupported command");
        type("/quit");
        peer.expect("QUIT :Chat happens!- http://www.chat-vendor.example");
    }

    @Test
    public void personalCommandsChangeWhatIsSent() throws Exception {
        type("/color 99");
        host.waitForLine("COLOR Unsupported colorcode [0;15]");
        type("/color");
        host.waitForLine("COLOR Not enough parameters");
        type("/color 4");
        host.waitForLine("COLOR Personal color successfully changed to: red");
        type("/bold");
        host.waitForLine("Succesfully attached BOLD to your profile");
        type("hi");
        peer.expect("PRIVMSG #test :\u0002\u00034hi");
        type("/rmcolor");
        host.waitForLine("RMCOLOR Successfully removed personal color");
        type("/bold");
        host.waitForLine("Succesfully deleted BOLD from your profile");
        type("plain");
        peer.expect("PRIVMSG #test :plain");
        type("/blockpriv");
        host.waitForLine("Private window blocking is ON");
        assertTrue(applet.blockPriv);
        type("/blockpriv");
        host.waitForLine("Private window blocking is OFF");
    }

    @Test
    public void windowCommands() throws Exception {
        type("/history");
        host.waitForLine("Loading history..., please wait.");
        assertNotNull(TestHost.frameOf(historyWindow.class));
        type("/clear");
        host.waitForLine("Clearing text");
        type("/float");
        Frame floating = applet.floatWindow;
        assertNotNull(floating);
        type("/float");
        host.waitForLine("Already running in seperate window.");
        assertSame(floating, applet.floatWindow);
    }

    @Test
    public void disabledCommandsAndNoChannel() throws Exception {
        host.close();
        peer.close();
        peer = new IrcPeer();
        host = new TestHost("host", "127.0.0.1", "port", "" + peer.port(), "settingsOnStart", "false",
                "ChannelChange", "false", "NickChange", "false", "listAllow", "false");
        host.peer = peer;
        applet = host.start();
        TestHost.waitPainted(applet.baseshell);
        peer.expect("JOIN ");
        type("/join #x");
        host.waitForLine("Can't join another channel, function disabled.");
        type("/nick other");
        host.waitForLine("Can't change nickname, function disabled.");
        type("/list");
        host.waitForLine("LIST command not allowed");
        type("before the join");
        host.waitForLine("You aren't on a channel");
        peer.expectNone("JOIN #x");
    }
}
