package ChatBuilder;

import java.awt.Label;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs 13 and 14: sending a file by DCC, and receiving one. */
public class FileTransferTest {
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

    private static byte[] content(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (i * 7);
        return data;
    }

    @Test
    public void sendFileOffersAndServesTheFile() throws Exception {
        peer.send(":srv 353 tester = #test :@tester bob");
        TestHost.waitFor("names", () -> host.applet.lstnick.getItemCount() == 2);
        host.applet.lstnick.select(1);
        java.awt.MenuItem item = ((popUp) TestHost.field(host.applet.lstnick, "popup")).getItem(6);
        item.dispatchEvent(new java.awt.event.ActionEvent(item, java.awt.event.ActionEvent.ACTION_PERFORMED, "Send File"));
        SendFile window = (SendFile) host.applet.DCCsend.elementAt(0);
        TextField path = (TextField) TestHost.field(window, "input");
        Label info = (Label) TestHost.field(window, "info");

        TestHost.press(TestHost.button(window, "Send >>"));
        assertEquals(" - No file to Send!", info.getText());
        path.setText(TestHost.dir + "/missing.txt");
        TestHost.press(TestHost.button(window, "Send >>"));
        assertEquals(" - Can't access the file, " + TestHost.dir + "/missing.txt!", info.getText());

        File file = new File(TestHost.dir, "my file.bin");
        Files.write(file.toPath(), content(3000));
        path.setText(file.getPath());
        TestHost.press(TestHost.button(window, "Send >>"));
        peer.expect("NOTICE bob :DCC Send my_file.bin (127.0.0.1)");
        String offer = peer.expect("PRIVMSG bob :\u0001DCC SEND my_file.bin 2130706433 ");
        String[] parts = offer.substring(0, offer.length() - 1).split(" ");
        assertEquals("3000", parts[7]);
        byte[] got = new byte[3000];
        Socket socket = new Socket("127.0.0.1", Integer.parseInt(parts[6]));
        new DataInputStream(socket.getInputStream()).readFully(got);
        socket.close();
        assertArrayEquals(content(3000), got);
        TestHost.waitFor("done", () -> info.getText().equals(" - Transfer successfully completed!"));

        ServerSocket first = (ServerSocket) TestHost.field(window, "server");
        TestHost.press(TestHost.button(window, "Send >>"));
        peer.expect("PRIVMSG bob :\u0001DCC SEND my_file.bin ");
        assertTrue(first.isClosed());
        ServerSocket second = (ServerSocket) TestHost.field(window, "server");
        java.awt.EventQueue.invokeAndWait(() -> window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertTrue(second.isClosed() && !window.isDisplayable());
    }

    @Test
    public void anOfferOpensTheReceiveWindowThatDownloadsOrIgnores() throws Exception {
        final ServerSocket sender = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread() {
            public void run() {
                try {
                    Socket s = sender.accept();
                    OutputStream out = s.getOutputStream();
                    out.write(content(2500));
                    out.flush();
                    Thread.sleep(500);
                    s.close();
                } catch (Exception e) {
                }
            }
        }.start();
        peer.send(":bob!b@h PRIVMSG tester :\u0001DCC SEND ../up/got.bin 2130706433 " + sender.getLocalPort() + " 2500\u0001");
        TestHost.waitFor("receive window", () -> host.applet.DCCreceive.size() == 1);
        receiveFile window = (receiveFile) host.applet.DCCreceive.elementAt(0);
        assertEquals("Receive file from bob", window.getTitle());
        TextField path = (TextField) TestHost.field(window, "input");
        assertEquals("c:\\got.bin", path.getText());
        File target = new File(TestHost.dir, "got.bin");
        path.setText(target.getPath());
        TestHost.press(TestHost.button(window, "Accept"));
        Label info = (Label) TestHost.field(window, "info");
        TestHost.waitFor("download", () -> info.getText().equals(" - Transfer successfully completed!"));
        assertTrue(Arrays.equals(content(2500), Files.readAllBytes(target.toPath())));
        sender.close();

        peer.send(":bob!b@h PRIVMSG tester :\u0001DCC SEND other.bin 2130706433 1 10\u0001");
        TestHost.waitFor("second window", () -> host.applet.DCCreceive.size() == 2);
        receiveFile second = (receiveFile) host.applet.DCCreceive.elementAt(1);
        TestHost.press(TestHost.button(second, "Ignore"));
        assertFalse(second.isDisplayable());
    }
}
