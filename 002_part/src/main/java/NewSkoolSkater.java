import com.jalderia.nokiacolor.BSCanvas;
import com.jalderia.nokiacolor.BSMenu;
import com.jalderia.nss.nokiaseries30.NewSkoolSkaterCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NewSkoolSkater extends BSMenu implements CommandListener
{
	/**
	 * Field initializers run after the super(...) call, so this cast sees canvas as set there,
	 * which is the NewSkoolSkaterCanvas passed in.
	 */
	private NewSkoolSkaterCanvas	nssCanvas	= (NewSkoolSkaterCanvas) canvas;
	private int						fastestTime;

	public NewSkoolSkater()
	{
		super(new NewSkoolSkaterCanvas(), true, true, new int[] { 0xffffff, 0x006699 });

		try
		{
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(readRecord("NewSkoolSkater")));
			fastestTime = dis.readInt();
			dis.close();
		}
		catch (Exception error)
		{
			// A missing or unreadable record falls back to 3600, so the first finished run below
			// that becomes the fastest time.
			fastestTime = 60 * 60;
		}

		System.gc();
	}

	public void commandAction(Command cmd, Displayable dsp)
	{ // Handles commands
		if (dsp == mainMenu)
		{
			if (cmd == commands[7])
			{
				display.setCurrent(new BSMenu.BSGeneral(this, generateTopScore(), new int[] { 0 }, 0, mainMenu)); // Show top score
			}
			else
				super.commandAction(cmd, dsp);
		}
		else if (dsp == canvas)
		{
			if (cmd == NewSkoolSkaterCanvas.GAME_FINISHED)
			{
				// A better score or a faster time each count as a record and lead to the top-score
				// screen and sound.
				if (canvas.getScore() > topScore || nssCanvas.getTotalTime() < fastestTime)
				{
					if (canvas.getScore() > topScore) topScore = canvas.getScore();
					// Only the fastest time is written to the record store here.
					if (nssCanvas.getTotalTime() < fastestTime)
					{
						fastestTime = nssCanvas.getTotalTime();
						try
						{
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							DataOutputStream dos = new DataOutputStream(baos);
							dos.writeInt(fastestTime);
							writeRecord("NewSkoolSkater", baos.toByteArray());
						}
						catch (Exception exc)
						{}
					}
					display.setCurrent(new BSMenu.BSGeneral(this, generateTopScore(), new int[] { 0 }, 0, mainMenu));
					BSCanvas.playSound(topScoreSound);
				}
				else
					display.setCurrent(mainMenu);
			}
			else
				super.commandAction(cmd, dsp);
		}
		else
			super.commandAction(cmd, dsp);
	}

	private Image[] generateTopScore()
	{
		Image im[] = new Image[1];
		im[0] = Image.createImage(canvas.getWidth(), canvas.getHeight());
		Graphics g = im[0].getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());

		nssCanvas.drawText(g, new String[] { words[31], topScore + "", canvas.langT[0], nssCanvas.getTimeString(fastestTime) }, new Font[] { canvas.getFont(tsFont), canvas.getFont(tsFont), canvas.getFont(canvas.langA[0]), canvas.getFont(canvas.langA[0]) }, false, canvas.getWidth() / 2, 0);

		// The two bottom lines start two pkFont line heights above the bottom edge so both fit.
		nssCanvas.drawText(g, new String[] { words[17], words[18] }, new Font[] { canvas.getFont(pkFont), canvas.getFont(pkFont) }, false, canvas.getWidth() / 2, canvas.getHeight() - canvas.getFont(pkFont).getHeight() * 2);

		return im;
	}
}
