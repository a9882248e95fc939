/*
 * Draws a 23x20 sound toggle from one of two shared button images and flips its public soundon
 * flag on each click.
 */
package ChatBuilder;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/*
 * This class represents the sound button.
 * Clicking on this button toggles the soundstate between sound on and
 * sound off.
 */
public class SoundBar extends Canvas implements MouseMotionListener, MouseListener {

	private Image buffImage;
	private Graphics offscreen;
	private MediaTracker mt=new MediaTracker(this);
	private chat parent;
	public boolean soundon=false;

	public SoundBar(chat parent) {
		this.parent = parent;
		setSize(23,20);
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * Each paint makes a new offscreen image and waits for the chosen picture to load through the
	 * MediaTracker. It then draws the picture 3 pixels from the left and copies the result to the
	 * screen; buttons[3] means sound on and buttons[4] means sound off.
	 */
	public void paint(Graphics g) {

		buffImage = createImage(23,20);
		offscreen=buffImage.getGraphics();

		if (soundon)
			mt.addImage(Params.buttons[3],0);
		else
			mt.addImage(Params.buttons[4],0);

		try {
			mt.waitForAll();
		}
		catch(InterruptedException e) {}

		if (soundon)
			offscreen.drawImage(Params.buttons[3],3,0,this);
		else
			offscreen.drawImage(Params.buttons[4],3,0,this);
		offscreen.dispose();

		g.drawImage(buffImage,0,0,this);
	}

	/**
	 * The hand cursor marks the control as clickable while the pointer is over it.
	 */
	public void mouseEntered(MouseEvent e) {
		setCursor(Params.hand);
	}

	public void mouseExited(MouseEvent e) {
		setCursor(Params.def);
	}

	/**
	 * Only the flag and the picture change here; paint reads the new state from soundon.
	 */
	public void mouseClicked(MouseEvent e) {
		if (soundon) soundon=false;
		else soundon=true;
		repaint();
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}
	public void mouseMoved(MouseEvent e) {}
}
