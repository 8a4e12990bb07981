package com.jalderia.nss.nokiacolor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**Works as a template for some specific monster que monster (dudes)*/
public abstract class Monster 
{
  /**size of a level tile in pixels*/
  protected static final int levelTileSize = 16;
  /**monster image[s]*/
  protected Image monsterImages;
  /**monster location and original location*/
  protected int xPos,origXPos,yPos,origYPos;
  /**horizontal and vertical monster movement direction*/
  protected int dx,origDX,dy,origDY;
  /**height/middle height*/
  protected int height,halfHeight;
  /**width/middle width*/
  protected int width,halfWidth;
  /**current animation row*/
  protected int currentMove;
  /**current animation frame*/
  protected int currentFrame;
  /**height of level, used to find when a dying monster has fallen out*/
  protected int levelHeight;
  /**used to draw*/
  protected boolean active,dying,dead;
  /**animation rows*/
  protected final int M_UP = 0,M_DOWN = 1,M_LEFT = 2,M_RIGHT = 3, M_DEAD =4, M_JUMP_LEFT = 5,M_JUMP_RIGHT = 6;
  /**monster type ids<br>jumpingMonsterId = 1, flyingMonsterId = 2, lineMonsterId = 3*/
  protected static final int JUMPING_MONSTER = 1;
  protected static final int FLYING_MONSTER = 2;
  protected static final int LINE_MONSTER = 3;
  
  /**
   * x and y come in tiles and are stored in pixels, e.g. x 5 gives xPos 80. Every monster's body
   * is one 16-pixel tile, and it starts active, alive and facing right.
   */
  protected Monster(Image monsterImages,int x,int y,int dx,int dy,int levelHeight)
  {
    //monster image[s]
    this.monsterImages = monsterImages;
    //monster x location
    xPos = x*levelTileSize;
    // The orig values for position and direction are what reset restores.
    origXPos = x*levelTileSize;
    //monster y location
    yPos = y*levelTileSize;
    origYPos = y*levelTileSize;
    //height of level
    this.levelHeight = levelHeight;
    //horizontal and vertical monster movement direction
    this.dx = dx;
    origDX = dx;
    this.dy = dy;
    origDY = dy;
    //height
    height = levelTileSize;
    //middle height
    halfHeight = height/2;
    //width
    width = levelTileSize;
    //middle width
    halfWidth = width/2;
    //not determined yet, set default to moving right
    currentMove = M_RIGHT;
    //first animation frame
    currentFrame = 0;
    //monster is active
    active = true;
  }
  
  /**Resets monster position and related things unless monster is dying or dead*/
  public void reset()
  {
    // Position and velocity return to the spawn only for a monster still alive; active is set true
    // in every case.
    if(!dying && !dead)
    {
      //reset monster to original starting position
      xPos = origXPos;
      //reset monster to original direction
      dx = origDX;
      //reset monster to original starting position
      yPos = origYPos;
      //reset monster to original direction
      dy = origDY;
      //monster recovers from dying
      dying= false;
      //monster resurrects
      dead = false;
    }
    //reset monster on screen
    active = true;
  }
  
  /**
  * checks if object is near the visible area and sets <code>active</code> accordingly
  * @param aXPos the x offset of the view
  * @param aYPos the y offset of the view
  * @param aWidth the width of the view
  * @param aHeight the height of the view
  */
  public void checkActive(int aXPos, int aYPos, int aWidth, int aHeight)
  {
    //if object is on screen and no comparison with boundaries are out of bounds
    if (xPos<-aXPos+aWidth+50 && xPos>-aXPos-50 && yPos<-aYPos+aHeight+50 && yPos>-aYPos-50) active = true;
    //it's most likely false at this point
    else active = false;
  }
  
  /**
  * collision detection with a hit margin of 5 pixels
  * @param xp the x position of the object
  * @param yp the y position of the object
  * @return true or false if the object is colliding
  */
  public boolean collide(int xp, int yp)
  {
    //makes sure monster doesn't die when monster is already dying
    if(!dying)
    {
      //is sprite touching monster?
      if (xPos-5<=xp && xPos+width+5>=xp && yPos-5<=yp && yPos+height+5>=yp) return true;
    }
    // A dying monster never collides. The hit box grows by 5 pixels on each side, e.g. xPos 80
    // accepts xp from 75 to 101.
    return false;
  }
  
  /**
  * shot collision detection, the monster starts dying when hit
  * @param xp the first x position of the shot
  * @param xp2 the second x position of the shot
  * @param yp the first y position of the shot
  * @param yp2 the second y position of the shot
  * @return true or false if the shot is colliding
  */
  public boolean shotCollide(int xp,int xp2,int yp, int yp2)
  {
    //makes sure monster doesn't die when monster is already dying
    if(!dying)
    {
      //does the shot overlap the monster horizontally and vertically?
      if ((xp2>=xPos && xp2<=xPos + width || xp>=xPos && xp<=xPos + width || xp2<xPos && xp>xPos+width) && (yp2>=yPos && yp2<=yPos + height || yp>=yPos && yp<=yPos + height || yp2<yPos && yp>yPos+height))
      {
        //monsters dying
        dying();
        //true, hell yes!!!
        return true;
      }
    }
    // Also reached for a dying monster. A hit needs, on both axes, either shot end inside the box,
    // or xp2 before the box and xp beyond it. The hit calls dying(), so further shots miss.
    return false;
  }
  
  /** sends monster packing to heaven/hell */
  public void dying()
  {
    //monster is now dying
    dying = true;
    //monster is in jumping position
    dy = -8;
    //stop horizontal movement
    dx = 0;
    //dead animation
    currentMove = M_DEAD;
    //first animation frame
    currentFrame = 0;
  }
  
  /** moves the monster */
  public abstract void move();
  
  /**paints the dudes
  * @param g graphics to draw dudes
  * @param offX how much to offset the x position
  * @param offY how much to offset the y position
  */
  public abstract void paint(Graphics g,int offX,int offY);
}
