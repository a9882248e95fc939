package ChatBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 12: CTCP requests and answers, WHOIS replies and the error numerics. */
public class CtcpTest {
    private IrcPeer peer;
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        peer = new IrcPeer();
        host = TestHost.joined(peer);
    }

    @After
    public void tearDown() throws Exception {
        host.close();
        peer.close();
    }

    @Test
    public void answersCtcpRequestsAndShowsActions() throws Exception {
        peer.send(":bob!b@h PRIVMSG tester :\u0001TIME\u0001");
        peer.expect("NOTICE bob :\u0001TIME ");
        host.waitForLine("bob send you a TIME request");
        peer.send(":bob!b@h PRIVMSG tester :\u0001PING 12345\u0001");
        peer.expect("NOTICE bob :\u0001PING ");
        host.waitForLine("bob send you a PING request");
        peer.send(":bob!b@h PRIVMSG tester :\u0001VERSION\u0001");
        peer.expect("NOTICE bob :\u0001VERSION ChatBuilder version IRC1.6 IRC client applet");
        peer.send(":bob!b@h PRIVMSG tester :\u0001HIGHSCAN\u0001");
        peer.expect("NOTICE bob :\u0001HIGHSCAN ChatBuilder\u0001");
        peer.send(":bob!b@h PRIVMSG #test :\u0001ACTION waves\u0001");
        host.waitForLine("*** bob waves");
    }

    @Test
    public void showsRepliesToOwnRequests() throws Exception {
        peer.send(":bob!b@h NOTICE tester :\u0001PING " + (System.currentTimeMillis() / 1000 - 3665) + "\u0001");
        host.waitForLine("Ping reply from bob in 1 Hour 1 Minute ");
        peer.send(":bob!b@h NOTICE tester :\u0001VERSION\u0001");
        peer.send(":bob!b@h NOTICE tester :\u0001VERSION OtherClient 2.0\u0001");
        host.waitForLine("bob is using OtherClient 2.0");
        peer.send(":bob!b@h NOTICE tester :\u0001TIME Sat Dec 12\u0001");
        host.waitForLine("The time by bob is  Sat Dec 12");
        peer.send(":bob!b@h NOTICE tester :just saying");
        host.waitForLine("-bob- just saying");
    }

    @Test
    public void showsWhoisRepliesAndErrorNumerics() throws Exception {
        peer.send(":srv 311 tester bob ~b host.example * :Bob Real");
        host.waitForLine("bob is ~b@host.example (Bob Real)");
        peer.send(":srv 312 tester bob irc.example :Server info");
        host.waitForLine("bob is on server irc.example  (Server info)");
        peer.send(":srv 317 tester bob 3661 1700000000 :seconds idle");
        host.waitForLine("bob has been idle for 1 Hour 1 Minute 1 Seconde, sign on time ");
        peer.send(":srv 319 tester bob :@#test");
        host.waitForLine("bob is on channel(s) @#test");
        peer.send(":srv 318 tester bob :End of WHOIS list");
        host.waitForLine("End of bob's whois info");

        peer.send(":srv 401 tester ghost :No such nick/channel");
        host.waitForLine("No such nick/channel (ghost)");
        peer.send(":srv 482 tester #test :You're not channel operator");
        host.waitForLine("You're not channel operator.");
        peer.send(":srv 421 tester FOO :Unknown command");
        host.waitForLine("FOO Unkown command.");
        peer.send(":srv 474 tester #closed :Cannot join channel (+b)");
        host.waitForLine("#closed unable to join channel (address banned).");
    }
}
