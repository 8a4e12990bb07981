import com.alcatelonetouchx.CanvasPlus;
import com.jalderia.nokiacolor.BSCanvas;
import com.jalderia.nokiacolor.BSMenu;
import com.jalderia.nss.nokiacolor.NewSkoolSkaterCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NewSkoolSkater extends BSMenu implements CommandListener {

    private NewSkoolSkaterCanvas nssCanvas;
    private int fastestTime;
    private Image[] images;
    private Graphics imageGraphics;

    public NewSkoolSkater() {
        super(new NewSkoolSkaterCanvas(), true, true, new int[] {
            0x6699, 0x6699 });
        nssCanvas = (NewSkoolSkaterCanvas)canvas;
        try {
            // The record holds a single int, written in the format used in commandAction; both
            // sides must stay in step.
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(readRecord("NewSkoolSkater")));
            fastestTime = dataInputStream.readInt();
            dataInputStream.close();
        } catch(Exception exception) {
            // A missing or unreadable record falls back to 3600, so the first finished run faster
            // than that is saved.
            fastestTime = 3600;
        }
        // One canvas-sized off-screen image is reused; each generateTopScore call repaints it and
        // returns the same array.
        images = new Image[] {Image.createImage(((CanvasPlus)canvas).getWidth(), ((CanvasPlus)canvas).getHeight())};
        imageGraphics = images[0].getGraphics();
        System.gc();
    }

    public void commandAction(Command command, Displayable displayable) {
        if(displayable == mainMenu) {
            if(command == commands[7]) display.setCurrent(new BSMenu.BSGeneral(this, generateTopScore(), new int[1], 0, mainMenu)); 
            else super.commandAction(command, displayable);
        } else if(displayable == canvas) {
            if(command == NewSkoolSkaterCanvas.GAME_FINISHED) {
                // The results screen appears only when the score or the time beats its record;
                // otherwise play returns to the main menu.
                if(canvas.getScore() > topScore || nssCanvas.getTotalTime() < fastestTime) {
                    if(canvas.getScore() > topScore)
                        topScore = canvas.getScore();
                    if(nssCanvas.getTotalTime() < fastestTime) {
                        fastestTime = nssCanvas.getTotalTime();
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                            dataOutputStream.writeInt(fastestTime);
                            writeRecord("NewSkoolSkater", byteArrayOutputStream.toByteArray());
                        } catch(Exception exception) {}
                    }
                    display.setCurrent(new BSMenu.BSGeneral(this, generateTopScore(), new int[1], 0, mainMenu));
                    BSCanvas.playSound(topScoreSound);
                } else display.setCurrent(mainMenu);
            } else super.commandAction(command, displayable);
        } else super.commandAction(command, displayable);
    }

    private Image[] generateTopScore() {
        imageGraphics.setColor(0xffffff);
        imageGraphics.fillRect(0, 0, ((CanvasPlus)canvas).getWidth(), ((CanvasPlus)canvas).getHeight());
        nssCanvas.drawText(imageGraphics, new String[] {words[31], topScore + "", canvas.langT[0], nssCanvas.getTimeString(fastestTime)}, new Font[] {canvas.getFont(tsFont), canvas.getFont(tsFont), canvas.getFont(canvas.langA[0]), canvas.getFont(canvas.langA[0])}, false, ((CanvasPlus)canvas).getWidth()/2, 0);
        // The bottom two lines start two font heights above the bottom edge, so both fit on
        // screen.
        nssCanvas.drawText(imageGraphics, new String[] {words[17],words[18]}, new Font[] {canvas.getFont(pkFont), canvas.getFont(pkFont)}, false, ((CanvasPlus)canvas).getWidth()/2, ((CanvasPlus)canvas).getHeight() - 2*canvas.getFont(pkFont).getHeight());
        return images;
    }
}
