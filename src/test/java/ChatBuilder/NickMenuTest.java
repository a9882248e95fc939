package ChatBuilder;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 10 and 11: the nick menu, its menuFile, and the kick and ban reason windows. */
public class NickMenuTest {
    private IrcPeer peer;
    private TestHost host;
    private popUp menu;

    private void join(String... more) throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer, more);
        peer.send(":srv 353 tester = #test :@tester bob");
        TestHost.waitFor("names", () -> host.applet.lstnick.getItemCount() == 2);
        host.applet.lstnick.select(1);
        menu = (popUp) TestHost.field(host.applet.lstnick, "popup");
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    private static String labels(Menu m) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem item = m.getItem(i);
            all.append(item.getLabel());
            if (item instanceof Menu) all.append(labels((Menu) item));
            all.append(i + 1 < m.getItemCount() ? "," : "");
        }
        return "[" + all + "]";
    }

    private void fire(String label) {
        MenuItem item = find(menu, label);
        assertNotNull(label, item);
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
    }

    private static MenuItem find(Menu m, String label) {
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem item = m.getItem(i);
            if (item instanceof Menu && find((Menu) item, label) != null) return find((Menu) item, label);
            if (!(item instanceof Menu) && item.getLabel().equals(label)) return item;
        }
        return null;
    }

    @Test
    public void theMenuHoldsItsEntriesAndEachSendsItsLine() throws Exception {
        join("profileLink", "http://profile.example/?u=");
        assertEquals("[Block,Whois,Query,-,Control[Op,Deop,Voice,Devoice,Kick,Kick (why),Ban,Ban, Kick,Ban, Kick (why)],"
                + "CTCP[Ping,Time,Version],Send File,-,View profile]", labels(menu));
        fire("Op");
        peer.expect("MODE #test +o bob");
        fire("Deop");
        peer.expect("MODE #test -o bob");
        fire("Voice");
        peer.expect("MODE #test +v bob");
        fire("Devoice");
        peer.expect("MODE #test -v bob");
        fire("Kick");
        assertEquals("KICK #test bob", peer.expect("KICK "));
        fire("Ban");
        peer.expect("MODE #test +b bob");
        fire("Ban, Kick");
        peer.expect("MODE #test +b bob");
        peer.expect("KICK #test bob");
        fire("Whois");
        peer.expect("WHOIS bob");
        fire("Ping");
        peer.expect("PRIVMSG bob :\u0001PING ");
        fire("Time");
        peer.expect("PRIVMSG bob :\u0001TIME\u0001");
        fire("Version");
        peer.expect("PRIVMSG bob :\u0001VERSION\u0001");
        fire("View profile");
        assertTrue(host.shown.contains("http://profile.example/?u=bob"));
        fire("Query");
        assertEquals("bob", ((privatewin) host.applet.priv.elementAt(0)).room);
        fire("Send File");
        assertEquals(1, host.applet.DCCsend.size());
        fire("Block");
        assertTrue(host.applet.block.contains("bob"));
    }

    @Test
    public void aMenuFileRelabelsAndHidesEntries() throws Exception {
        TestHost.file("menu.txt", "# menu\n4:false:Op\n15:TRUE:Uhrzeit\n99:true:Wrong\nx:true:Wrong\n13:true:\n");
        join("menuFile", "menu.txt");
        String labels = labels(menu);
        assertFalse(labels, labels.contains("Op,") || labels.contains("Wrong"));
        assertTrue(labels, labels.contains("CTCP[Ping,Uhrzeit,Version]") && !labels.contains("View profile"));
        fire("Uhrzeit");
        peer.expect("PRIVMSG bob :\u0001TIME\u0001");
    }

    @Test
    public void theReasonWindowsKickAndBan() throws Exception {
        join();
        fire("Kick (why)");
        DialogB kick = (DialogB) TestHost.frameOf(DialogB.class);
        assertEquals("Kick(why) of bob in room #test", kick.getTitle());
        assertTrue(TestHost.labels(kick).contains("Please give up the reason why:"));
        ((java.awt.TextField) TestHost.find(kick, java.awt.TextField.class)).setText("flooding");
        TestHost.press(TestHost.button(kick, "Kick >>"));
        assertEquals("KICK #test bob :flooding", peer.expect("KICK "));
        assertFalse(kick.isDisplayable());

        fire("Ban, Kick (why)");
        Frame ban = TestHost.frameOf(DialogB.class);
        assertEquals("Ban, Kick (why) of bob in room #test", ban.getTitle());
        TestHost.press(TestHost.button(ban, "Kick, Ban >>"));
        peer.expect("MODE #test +b bob");
        assertEquals("KICK #test bob", peer.expect("KICK "));
    }
}
