/*
 * Tests a Processing sketch through JUnit by starting a new sketch window for each test and
 * closing it afterwards. Each test sends synthetic AWT mouse presses or moves at fixed
 * coordinates, then polls the sketch's fields and screen pixels until the expected state appears.
 * Polling goes through waitUntil, which fails the test after ten seconds. Pixel checks compare
 * against the top-left colour of the sketch's own images, allowing a small tolerance.
 */
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PImage;

// Starts the sketch as its main does and uses it with mouse events at the places the sketch checks.
public class kef1_3_animationTest
{
	static final int RED = 0xFFFF0000;
	kef1_3_animation sketch;

	@Before
	public void start()
	{
		sketch = new kef1_3_animation();
		PApplet.runSketch(new String[] { "kef1_3_animation" }, sketch);
		// Waiting past frame 2 lets setup finish and draw run at least twice, so images and fields
		// exist before any test reads them.
		waitUntil(() -> sketch.frameCount > 2);
	}

	@After
	public void close()
	{
		sketch.dispose();
		// The window is closed as well, since every test opens its own.
		sketch.frame.dispose();
	}

	@Test
	public void startsStillOnTheFirstFrameAtFifteen()
	{
		assertEquals(800, sketch.width);
		assertEquals(550, sketch.height);
		for (PImage image : new PImage[] { sketch.play, sketch.pause, sketch.reset, sketch.inc, sketch.dec, sketch.banner_down,
				sketch.anim_selection, sketch.f1, sketch.f2, sketch.f3, sketch.f4, sketch.f5, sketch.f6 })
			assertNotNull(image);
		assertEquals(15, sketch.frate);
		assertEquals(0, sketch.currentFrame);
		assertEquals(0, sketch.playing);
		// The region is polled rather than read once because the drawn surface can lag behind
		// frameCount.
		waitUntil(() -> { for (int x = 295; x < 345; x++) for (int y = 250; y < 285; y++) if (sketch.get(x, y) == 0xFF6678A3) return true; return false; });
	}

	@Test
	public void playMovesOnThroughTheSixFramesWithTheOutline()
	{
		press(100, 520);
		for (int frame : new int[] { 1, 2, 3, 4, 5, 0 })
			waitUntil(() -> sketch.playing == 1 && sketch.currentFrame == frame && sketch.get(12 + 130 * frame, 100) == RED);
	}

	@Test
	public void pauseStopsTheFrames() throws InterruptedException
	{
		press(100, 520);
		waitUntil(() -> sketch.currentFrame > 0);
		press(250, 520);
		waitUntil(() -> sketch.playing == 0);
		int frame = sketch.currentFrame;
		// At a rate of 15, half a second covers about seven frames, so a sketch that was still
		// playing would have moved on.
		Thread.sleep(500);
		assertEquals(frame, sketch.currentFrame);
	}

	@Test
	public void resetStopsOnTheFirstFrameAtFifteen()
	{
		// Raising the rate to 16 first means reset must restore the rate as well as the frame and
		// the playing flag.
		press(540, 520);
		press(100, 520);
		waitUntil(() -> sketch.frate == 16 && sketch.currentFrame > 0);
		press(400, 520);
		waitUntil(() -> sketch.playing == 0 && sketch.currentFrame == 0 && sketch.frate == 15);
	}

	@Test
	public void fasterAddsOneAPressAndPlaysFaster() throws InterruptedException
	{
		press(100, 520);
		int slow = advancesInASecond();
		// From 15, 45 presses reach 60, which is four times faster; the test asks only for double
		// to leave room for timing jitter.
		for (int i = 0; i < 45; i++)
			press(540, 520);
		waitUntil(() -> sketch.frate == 60);
		assertTrue(advancesInASecond() >= 2 * slow);
	}

	@Test
	public void slowerTakesOneAPressAndStopsAtOne()
	{
		press(680, 520);
		waitUntil(() -> sketch.frate == 14);
		// Twenty presses from 14 would go below zero, so ending at 1 shows the lower limit.
		for (int i = 0; i < 20; i++)
			press(680, 520);
		// There is no state change to wait for here, so settle lets every press be handled before
		// the assertion.
		settle();
		assertEquals(1, sketch.frate);
	}

	@Test
	public void aPressOutsideEveryAreaChangesNothing()
	{
		PImage first = sketch.f1;
		for (int[] place : new int[][] { { 185, 520 }, { 760, 520 }, { 412, 400 }, { 300, 300 } })
			press(place[0], place[1]);
		settle();
		assertEquals(0, sketch.playing);
		assertEquals(15, sketch.frate);
		// f1 being the same object shows that no press reached a selection area.
		assertSame(first, sketch.f1);
	}

	@Test
	public void eachSelectionAreaShowsItsAnimation()
	{
		String[] sets = { "", "_b", "_c", "_d" };
		int[] areas = { 300, 450, 600, 700 };
		// Ending on set 0 checks that a press can return to the default images after other sets
		// were shown.
		for (int set : new int[] { 1, 2, 3, 0 })
		{
			press(areas[set], 400);
			int first = colour("frame1" + sets[set] + ".jpg");
			for (int frame = 0; frame < 6; frame++)
			{
				// Thumbnail k is sampled at x = 60 + 130k, for example 710 for k = 5; point (100,
				// 300) should show the set's first frame.
				int x = 60 + 130 * frame, colour = colour("frame" + (frame + 1) + sets[set] + ".jpg");
				waitUntil(() -> shows(x, 100, colour) && shows(100, 300, first));
			}
		}
	}

	@Test
	public void hoverDrawsTheButtonOverTheBanner()
	{
		String[] buttons = { "play", "pause", "reset", "inc", "dec" };
		for (int i = 0; i < 5; i++)
		{
			int colour = colour(buttons[i] + ".jpg");
			// The hover points step by 143, from 100 up to 672 for the fifth button.
			move(100 + 143 * i, 520);
			waitUntil(() -> shows(20, 540, colour));
		}
		int banner = colour("banner_down.jpg");
		move(400, 100);
		waitUntil(() -> shows(20, 540, banner));
	}

	void press(int x, int y)
	{
		sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void move(int x, int y)
	{
		sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
	}

	// The placeholders are one colour each; drawing may round a channel by one.
	int colour(String image)
	{
		return sketch.loadImage(image).get(0, 0);
	}

	// get reads the drawing surface itself, so no loadPixels copy is needed.
	boolean shows(int x, int y, int colour)
	{
		int seen = sketch.get(x, y);
		// Only blue, green and red are compared, each within 2, and alpha is ignored.
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((seen >> shift & 255) - (colour >> shift & 255)) > 2)
				return false;
		return true;
	}

	// Events are handled before the next draw, so two more draws have seen every event sent so far.
	void settle()
	{
		int now = sketch.frameCount;
		waitUntil(() -> sketch.frameCount > now + 1);
	}

	int advancesInASecond() throws InterruptedException
	{
		int count = 0, last = sketch.currentFrame;
		// The loop sleeps 2 ms between checks, so a change shorter than that poll can be missed.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(2))
			if (sketch.currentFrame != last)
			{
				count++;
				last = sketch.currentFrame;
			}
		return count;
	}

	static void waitUntil(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}
}
