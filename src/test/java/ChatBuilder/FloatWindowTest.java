/*
 * Checks that launchFloatWindow moves the chat shell out of the applet into a frame titled "Float
 * Window", leaving a notice label in the page, and that closing that frame puts the shell back and
 * clears floatWindow. The test builds its own TestHost without a peer, so tearDown only closes the
 * host.
 */
package ChatBuilder;

import java.awt.event.WindowEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 17: the chat in a window of its own, back in the page when that window closes. */
public class FloatWindowTest {
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void theChatMovesToAWindowAndComesBack() throws Exception {
        host = new TestHost();
        chat applet = host.start();
        TestHost.press(TestHost.button(applet, "Cancel"));
        applet.launchFloatWindow();
        assertEquals("Float Window", applet.floatWindow.getTitle());
        // The shell must sit in exactly one place: the frame holds it and the applet no longer
        // does.
        assertNotNull(TestHost.find(applet.floatWindow, shell.class));
        assertNull(TestHost.find(applet, shell.class));
        assertTrue(TestHost.labels(applet).contains("is running in seperate window"));

        // dispatchEvent runs the closing handler on this thread before returning, so the
        // assertions that follow need no wait.
        applet.floatWindow.dispatchEvent(new WindowEvent(applet.floatWindow, WindowEvent.WINDOW_CLOSING));
        assertNull(applet.floatWindow);
        assertNotNull(TestHost.find(applet, shell.class));
    }
}
