import com.jalderia.sharp.BSMenu;
import com.jalderia.nss.nokiacolor.NewSkoolSkaterCanvas;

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

/**
 * Main menu that adds a fastest-time record beside the top score. A finished game shows the
 * highscore screen when either the score beats topScore or the total time beats fastestTime.
 */
public class NewSkoolSkater extends BSMenu implements CommandListener
{
  //refers to canvas as NewSkoolSkaterCanvas and avoids casting it
  private NewSkoolSkaterCanvas nssCanvas = (NewSkoolSkaterCanvas)canvas;
  //stores fastest time
  private int fastestTime;
  //highscore images
  private Image[] im ;
  //g concerned with highscore images
  private Graphics img;
  
  /** Constructs a <code>NewSkoolSkater</code> object and loads the fastest time (if any) from record store */
  public NewSkoolSkater()
  {
    //call BSMenu with a default NewSkoolSkaterCanvas
    super(new NewSkoolSkaterCanvas(),true,true,new int[]{26265,26265});
    
    //load fastestTime
    try
    {
      //open a DataInputStream to read from record store
      DataInputStream stream = new DataInputStream(new ByteArrayInputStream(readRecord("NewSkoolSkater")));
      // The record holds the one int written in commandAction. A missing or shorter record throws
      // and lands in the catch, so fastestTime becomes 3600 and any total time below that counts
      // as a record.
      fastestTime = stream.readInt();
      //close stream
      stream.close();
    }
    //this catch is for the first game a user plays (cuz there is no record store), or if an 
    //exception occurs while reading from the record store
    //sets default fastest time(one hour)
    catch(Exception e){fastestTime = 1*60*60;}
    
    //create images and g
    im = new Image[]{Image.createImage(((Canvas)canvas).getWidth(),((Canvas)canvas).getHeight())};
    // One canvas-sized off-screen image is made once; generateTopScore repaints it and returns
    // this same array on every call.
    img = im[0].getGraphics();
    //collect garbage
    System.gc();
  }
  
  /** Shows the current screen again once the MIDlet is started, as the host paints only then */
  protected void startApp()
  {
    //a screen set before the start was not painted, so the splash would wait for ever
    display.setCurrent(display.getCurrent());
  }
  
  /** Handles commands and listens for specific screen changes */
  public void commandAction(Command c, Displayable d)
  {
    //what screen are we on?
    if(d == mainMenu)
    {
      //if user wants to see highscore
      if(c == commands[TOP_SCORE])display.setCurrent(new BSGeneral(this,generateTopScore(),new int[]{0},0,mainMenu));
      //send command to super
      else super.commandAction(c,d);
    }
    //what screen are we on?
    else if(d == canvas)
    {
      //game has finished
      if(c == NewSkoolSkaterCanvas.GAME_FINISHED)
      {
        //no highscore?
        if(canvas.getScore() <= topScore && nssCanvas.getTotalTime() >= fastestTime)
        {
          //go back to mainMenu
          display.setCurrent(mainMenu);
        }
        //highscore!!
        else
        {
          //set new top score if higher
          if(canvas.getScore() > topScore) topScore = canvas.getScore();
          //set new fastest time if lower
          if(nssCanvas.getTotalTime() < fastestTime)
          {
            //set stored fastest time to the faster time
            fastestTime = nssCanvas.getTotalTime();
            // Only reached when the time improved. The record gets exactly the four bytes the
            // constructor reads back; if saving fails, the new time is still kept in memory.
            try
            {
              //open an output stream to write to the record store
              ByteArrayOutputStream stream = new ByteArrayOutputStream();
              //wrap around bytearray stream a dataoutputstream to be able to write a primitive to stream
              DataOutputStream out = new DataOutputStream(stream);
              //first write the fastest time to the record store
              out.writeInt(fastestTime);
              //cals writeRecord method with the name of the game and a byte array of values in this recordstore
              writeRecord("NewSkoolSkater",stream.toByteArray());
            }
            //failures while saving are ignored
            catch(Exception e){}
          }
          //go to a BSGeneral and display the generated topscore image[s]
          display.setCurrent(new BSGeneral(this,generateTopScore(),new int[]{0},0,mainMenu));
          //play sweet note
          canvas.playSound(topScoreSound);
        }
      }
      //send command to super
      else super.commandAction(c,d);
    }
    //send command to super
    else super.commandAction(c,d);
  }
  
  /**
  * @return an array of generated images with the Highscore note on it
  */
  private Image[] generateTopScore()
  {
    //fill in white background
    img.setColor(0xffffff);
    // The shared image is cleared first, otherwise the previous note would still show. The key
    // hint below starts two pkFont lines above the bottom so both of its lines fit.
    img.fillRect(0,0,((Canvas)canvas).getWidth(),((Canvas)canvas).getHeight());
    //draw highscores note
    nssCanvas.drawText(img,new String[]{words[31],"".concat(String.valueOf(topScore)),canvas.langT[0],nssCanvas.getTimeString(fastestTime)},new Font[]{canvas.getFont(tsFont),canvas.getFont(tsFont),canvas.getFont(canvas.langA[0]),canvas.getFont(canvas.langA[0])},false,((Canvas)canvas).getWidth()/2,0);
    //draw press following keys note
    nssCanvas.drawText(img,new String[]{words[17],words[18]},new Font[]{canvas.getFont(pkFont),canvas.getFont(pkFont)},false,((Canvas)canvas).getWidth()/2,((Canvas)canvas).getHeight() - (canvas.getFont(pkFont).getHeight()*2));
    //return the image
    return im;
  }
}
