package com.jalderia.nss.nokiacolor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Swings around its spawn point: every move frames each velocity component steps one unit back
 * toward the original position, so the monster overshoots, turns and comes back.
 */
public class FlyingMonster extends Monster 
{
  /**
   * move should be at least 1. The counter is incremented before the check, so with 0 or less it
   * never equals move and the monster keeps its first velocity.
   */
  int move,moveCounter;
  /**
   * Indexed by currentMove. Only the M_LEFT, M_RIGHT and M_DEAD rows have offsets, and those are
   * the only values set here or by dying(). They place the 22-pixel frame around the 16-pixel
   * body, e.g. M_DEAD shifts it by 3 on each side.
   */
  final int[][] drawOffsets = new int[][]{new int[]{},new int[]{},new int[]{0,-6},new int[]{-6,-6},new int[]{-3,-3}};
  
  /** Constructs a <code>FlyingMonster</code> object
  * @param monsterImages the images of the flying monsters
  * @param x <code>xPos</code> location to place sprite
  * @param y <code>yPos</code> location to place sprite
  * @param dx horizontal direction monster will move during initial acceleration
  * @param dy vertical direction monster will move during initial acceleration
  * @param move the amount of frames before further accelerating
  * @param levelHeight the height of level
  */
  public FlyingMonster(Image monsterImages, int x, int y, int dx, int dy, int move,int levelHeight)
  {
    //stores starting location, direction of flying monster
    super(monsterImages,x,y,dx,dy,levelHeight);
    //stores further acceleration
    this.move = move;
    //reset counter
    moveCounter = 0;
  }
 
  /** moves the flying monster down (if dying) or moves it up/down/left/right */
  public void move()
  {
    // Normal flight only runs near the view and while alive. The dying fall runs even when
    // inactive: it starts at dy -8 from dying(), is capped at 8, and ends below levelHeight.
    if(active && !dying && !dead)
    {
      //increment counter
      moveCounter++;
      //time to accelerate?
      if(moveCounter == move)
      {
        //reset counter
        moveCounter = 0;
        //is flying monster to right of original position?
        if(xPos>origXPos) dx--;
        //is flying monster to left of original position?
        else if(xPos<origXPos) dx++;
        //is flying monster below original position?
        if(yPos>origYPos) dy--;
        //is flying monster above original position?
        else if(yPos<origYPos) dy++;
      }
      //adjusts xPos to obey ax=bt^2
      xPos+=dx;
      //adjusts yPos to obey ax=bt^2
      yPos+=dy;
      
      //is flying monster moving right?
      if(dx>0) currentMove = M_RIGHT;
      //is flying monster moving left?
      else if(dx<0) currentMove = M_LEFT;
      
      //go to next frame
      currentFrame++;
      //restart animation
      if(currentFrame==2) currentFrame = 0;
    }
    else if(dying && !dead)
    {
      //adjusts xPos to obey ax=bt^2
      xPos+=dx;
      //adjusts yPos to obey ax=bt^2
      yPos+=dy;
      
      //if not max velocity yet, accelerate flying monster
      if(dy<8) dy++;
      //is flying monster below bottom of level?
      if(yPos>levelHeight) dead = true;
    }
  }
  
  /**paints flying monster 
  * @param g graphics to draw dudes
  * @param offX how much to offset the x position
  * @param offY how much to offset the y position
  */
  public void paint(Graphics g, int offX, int offY)
  {
    //is flying monster active?
    if(active)
    {
      //set clip around flying monster
      g.setClip(offX+xPos+drawOffsets[currentMove][0],offY+yPos+drawOffsets[currentMove][1],width+6,height+6);
      //draw flying monster
      g.drawImage(monsterImages,offX+xPos+drawOffsets[currentMove][0]-(currentFrame*22),offY+yPos+drawOffsets[currentMove][1]-(currentMove*22),20);
    }
  }
}
