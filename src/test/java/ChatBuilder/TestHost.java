/*
 * Acts as both the AppletStub and the AppletContext for a chat applet placed in an AWT Frame, so
 * tests can run it as a browser would. Parameters come from name/value pairs, code and document
 * base are one temp directory, and shown documents and played sounds are recorded for assertions.
 * A static block snapshots every static, non-final field of Params and Properties when the class
 * loads, and each constructor writes those values back, so settings changed by one test don't
 * reach the next. The rest are helpers that poll with a timeout, search the component tree, and
 * send button and mouse events. The order of use is construct, start(), interact, then close().
 */
package ChatBuilder;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** The tests' applet host: a Frame holding chat, with the stub and context a browser gives. */
class TestHost implements AppletStub, AppletContext {
    /**
     * Raw table from parameter name to value. getParameter gives null for a name never put.
     */
    final Hashtable params = new Hashtable();
    final Frame frame = new Frame();
    final chat applet = new chat();
    /**
     * URLs passed to either showDocument, kept as strings.
     */
    final Vector shown = new Vector();
    /**
     * File names, taken after the last '/', of clips whose play() was called.
     */
    final Vector played = new Vector();
    /**
     * When set, and a connection is open, close() shuts this peer first.
     */
    IrcPeer peer;
    /**
     * Created once per JVM and shared by every host. It serves as code base, document base, and
     * the folder used by file().
     */
    static final File dir = tempDir();

    /**
     * Marks a field whose default was null, since a Hashtable cannot hold null values.
     */
    private static final Object NONE = new Object();
    private static final Hashtable defaults = new Hashtable();

    static {
        // Only static, non-final fields are snapshotted, because only those can be set back. Any
        // access failure aborts class loading as a RuntimeException.
        Class[] classes = {Params.class, Properties.class};
        for (int c = 0; c < classes.length; c++) {
            Field[] fields = classes[c].getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                int mod = fields[i].getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                    try {
                        defaults.put(fields[i], copy(fields[i].get(null)));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Copies a value one level deep. For a String[][], both the outer array and each row are
     * cloned, but the Strings themselves are shared. Other object arrays and int[] get a shallow
     * clone. Null becomes NONE, and any other value is returned as it is.
     */
    private static Object copy(Object value) {
        if (value instanceof String[][]) {
            String[][] rows = ((String[][]) value).clone();
            for (int i = 0; i < rows.length; i++) rows[i] = rows[i].clone();
            return rows;
        }
        if (value instanceof Object[]) return ((Object[]) value).clone();
        if (value instanceof int[]) return ((int[]) value).clone();
        return value == null ? NONE : value;
    }

    /** Each host starts from the static settings a freshly loaded applet has, as in a browser. */
    TestHost(String... nameValues) throws Exception {
        // Each restore copies the snapshot again, so arrays the applet changes during a test never
        // alter the stored defaults. NONE goes back to null.
        for (Enumeration e = defaults.keys(); e.hasMoreElements();) {
            Field f = (Field) e.nextElement();
            Object value = defaults.get(f);
            f.set(null, value == NONE ? null : copy(value));
        }
        // An odd count of arguments throws ArrayIndexOutOfBoundsException. A repeated name keeps
        // its last value.
        for (int i = 0; i < nameValues.length; i += 2) params.put(nameValues[i], nameValues[i + 1]);
    }

    /** A host whose applet connects at once to the peer and has joined #test as "tester". */
    static TestHost joined(IrcPeer peer, String... more) throws Exception {
        TestHost host = new TestHost("host", "127.0.0.1", "port", "" + peer.port(), "nick", "tester", "room", "#test",
                "settingsOnStart", "false");
        // Extra pairs are put after the defaults, so they can override host, port, nick or room.
        for (int i = 0; i < more.length; i += 2) host.params.put(more[i], more[i + 1]);
        host.peer = peer;
        host.start();
        // Waits for the first paint of the topic bar and the base shell before acting as the
        // server.
        host.waitPainted(host.applet.tpc);
        host.waitPainted(host.applet.baseshell);
        peer.expect("JOIN #test");
        // The server echoes the join, and waitFor then polls until the applet's room is "#test".
        peer.send(":tester!u@h JOIN :#test");
        waitFor("the room", () -> "#test".equals(host.applet.room));
        return host;
    }

    chat start() {
        // The stub must be set before init, because Applet.getParameter reads through the stub.
        applet.setStub(this);
        frame.add(applet);
        frame.setSize(750, 485);
        applet.init();
        frame.setVisible(true);
        applet.start();
        frame.validate();
        return applet;
    }

    /** Ends the link from the server side first: stopping a thread that draws would keep the AWT lock. */
    void close() throws Exception {
        // With an open connection, the peer is closed first and the test waits until the applet
        // clears conn.
        if (peer != null && applet.conn != null) {
            peer.close();
            waitFor("the link to close", () -> applet.conn == null);
        }
        // destroy runs while holding the base shell's monitor, so no other code synchronized on
        // that shell runs meanwhile.
        synchronized (applet.baseshell) {
            applet.destroy();
        }
        // Disposes every Frame in the JVM, including any the applet opened, not only this host's
        // frame.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) frames[i].dispose();
    }

    /**
     * Polls every 20 ms and fails once about 10 seconds have passed. Exceptions thrown by the test
     * propagate.
     */
    static void waitFor(String what, Callable<Boolean> test) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!test.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    void waitForLine(final String text) throws Exception {
        waitForLine(applet.baseshell, text);
    }

    static void waitForLine(final shell sh, final String text) throws Exception {
        // The failure message holds the history as it was when waiting began, not when it timed
        // out.
        waitFor("line '" + text + "' in:\n" + sh.history, () -> sh.history.toString().contains(text));
    }

    static void waitPainted(final Component c) throws Exception {
        // getDeclaredField looks only at the component's runtime class, so initDone must be
        // declared there, not inherited. Otherwise NoSuchFieldException is thrown.
        final Field done = c.getClass().getDeclaredField("initDone");
        done.setAccessible(true);
        waitFor("first paint of " + c.getClass().getName(), () -> done.getBoolean(c));
    }

    static Object field(Object o, String name) throws Exception {
        // Reads a field declared on the object's runtime class, private ones included.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first search that checks each child before its children and returns the first match,
     * or null. The root itself is never tested.
     */
    static Component find(Container root, Class type) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            if (type.isInstance(c)) return c;
            if (c instanceof Container) {
                Component inner = find((Container) c, type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Same search order as find, matching a Button by its exact label.
     */
    static Button button(Container root, String label) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            if (c instanceof Button && label.equals(((Button) c).getLabel())) return (Button) c;
            if (c instanceof Container) {
                Button inner = button((Container) c, label);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Joins each Label's text with a '|' after it, depth-first. For example, two labels give
     * "NickName:|Room:|".
     */
    static String labels(Container root) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            if (c instanceof java.awt.Label) all.append(((java.awt.Label) c).getText()).append('|');
            if (c instanceof Container) all.append(labels((Container) c));
        }
        return all.toString();
    }

    /**
     * Delivers the ActionEvent synchronously on the calling thread, with the label as its command,
     * instead of going through the event queue.
     */
    static void press(Button b) {
        b.dispatchEvent(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Moves the mouse to x,y of a component and clicks there with the given modifiers. */
    static void click(Component c, int x, int y, int modifiers, int count) {
        // A move to the same point comes before the click, so handlers that track the pointer see
        // it there first.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, y, count, false));
    }

    /** Clicks the link with this target in a shell or the topic, where the text drew it. */
    static void clickLink(Component c, String url) throws Exception {
        Vector urls = (Vector) field(c, "lsturl");
        // A shell draws its links offset by (transy+1)*fmh, so that amount is subtracted; the
        // topic bar uses no offset. For example, with transy 2 and fmh 15 the shift is 45, and a
        // link with top 100 and height 14 gets clicked at y 62. x is left+1, just inside the link.
        int shift = c instanceof shell ? ((Integer) field(c, "transy") + 1) * (Integer) field(c, "fmh") : 0;
        for (int i = 0; i < urls.size(); i++) {
            shellUrl u = (shellUrl) urls.elementAt(i);
            if (u.url.equals(url)) {
                click(c, u.left + 1, u.top + u.height / 2 - shift, 0, 1);
                return;
            }
        }
        fail("no link " + url);
    }

    static Frame frameOf(Class type) {
        Frame[] frames = Frame.getFrames();
        // Scans from the end of getFrames, returning the last displayable frame of the type that
        // it lists.
        for (int i = frames.length - 1; i >= 0; i--)
            if (type.isInstance(frames[i]) && frames[i].isDisplayable()) return frames[i];
        return null;
    }

    private static File tempDir() {
        try {
            return Files.createTempDirectory("chat").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the text as UTF-8 into the shared temp directory, replacing any file of that name.
     */
    static File file(String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    public boolean isActive() { return true; }
    /**
     * The document base is the same directory as the code base.
     */
    public URL getDocumentBase() { return getCodeBase(); }
    public URL getCodeBase() {
        try {
            return dir.toURI().toURL();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public String getParameter(String name) { return (String) params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    public AudioClip getAudioClip(final URL url) {
        return new AudioClip() {
            // play only records the file name, for example "ding.au" from a path ending
            // "/ding.au". loop and stop do nothing.
            public void play() { played.addElement(url.getFile().substring(url.getFile().lastIndexOf('/') + 1)); }
            public void loop() {}
            public void stop() {}
        };
    }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
    /**
     * No other applets are visible to the chat applet.
     */
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return new Vector().elements(); }
    public void showDocument(URL url) { shown.addElement(url.toString()); }
    public void showDocument(URL url, String target) { shown.addElement(url.toString()); }
    /**
     * Status text is dropped, and streams are not supported: getStream and getStreamKeys give
     * null.
     */
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return null; }
}
