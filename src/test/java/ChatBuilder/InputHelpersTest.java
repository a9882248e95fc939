package ChatBuilder;

import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Job 15: the colour cube and the control keys that insert format codes. */
public class InputHelpersTest {
    private TestHost host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void theColourCubeAndControlKeysInsertCodes() throws Exception {
        host = new TestHost("nick", "tester");
        chat applet = host.start();
        TestHost.press(TestHost.button(applet, "Cancel"));
        input line = applet.txtinp;
        colorCube cube = (colorCube) TestHost.find(applet, colorCube.class);
        TestHost.click(cube, 5 + 4 * 11 + 2, 3, 0, 1);
        assertEquals("\u00034", line.getText());
        TestHost.click(cube, 7, 9, 0, 1);
        assertEquals("\u00034,8", line.getText());
        line.setText("x");
        line.setCaretPosition(1);
        TestHost.click(cube, 5 + 4 * 11 + 2, 9, 0, 1);
        assertEquals("x\u000312", line.getText());

        line.setText("");
        char[] typed = {'\002', '\013', '\017', '\022', '\025'};
        for (int i = 0; i < typed.length; i++)
            line.dispatchEvent(new KeyEvent(line, KeyEvent.KEY_TYPED, 0, KeyEvent.CTRL_MASK, KeyEvent.VK_UNDEFINED, typed[i]));
        assertEquals("\u0002\u0003\u000f\u0016\u001f", line.getText());

        line.setText("");
        line.requestFocus();
        TestHost.waitFor("focus in the input field", () -> line.isFocusOwner());
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        int[] keys = {KeyEvent.VK_A, KeyEvent.VK_CONTROL, KeyEvent.VK_B, -KeyEvent.VK_B, -KeyEvent.VK_CONTROL, KeyEvent.VK_B};
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] > 0) robot.keyPress(keys[i]);
            if (keys[i] < 0 || i == 0 || i == 5) robot.keyRelease(Math.abs(keys[i]));
        }
        TestHost.waitFor("three characters", () -> line.getText().length() == 3);
        assertEquals("a\u0002b", line.getText());
    }
}
