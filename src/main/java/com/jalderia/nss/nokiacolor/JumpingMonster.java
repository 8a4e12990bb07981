package com.jalderia.nss.nokiacolor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A walker with gravity on the tile grid. Tile codes: 30 to 89 can be stood on, 35 to 49 are right
 * ramps, 50 to 64 left ramps, 65 and up walls; ramp surfaces come from
 * NewSkoolSkaterCanvas.heightMaps. Level pixel width is level[0].length<<4, columns times the
 * 16-pixel tile, e.g. 20 columns give 320.
 */
public class JumpingMonster extends Monster 
{
  /**
   * A jumpFrequency of 0 or less disables jumping. A jump that falls due while falling is dropped,
   * and the count starts again from 0.
   */
  int jumpFrequency,jumpCounter;
  /**
   * Indexed [row][column]; the tile values also index heightMaps.
   */
  byte[][] level;
  /**
   * jumping is the rising part until dy reaches 0, falling the rest of the air time. The ramp
   * flags keep the monster snapped to the slope so it walks down it instead of starting to fall.
   */
  boolean jumping,falling,onLeftRamp,onRightRamp;
  
  /** Constructs a <code>JumpingMonster</code> object
  * @param monsterImages the image of the jumping monster
  * @param level the level for physics
  * @param x <code>xPos</code> location to place sprite
  * @param y <code>yPos</code> location to place sprite
  * @param dx horizontal direction monster will move
  * @param dy vertical direction monster will move, if any
  * @param jumpFrequency the amount of frames between jumps
  * @param lh the level height for resetting purposes
  */
  public JumpingMonster(Image monsterImages, byte[][] level, int x, int y, int dx, int dy, int jumpFrequency, int lh)
  { 
    //stores starting location, direction of jumping monster
    super(monsterImages,x,y,dx,dy,lh);
    //gets level to use for physics
    this.level = level;
    //stores jump Frequency
    this.jumpFrequency = jumpFrequency;
    //based on horizontal direction, set proper animation
    if(dx>0) currentMove = M_RIGHT;
    else if(dx<0) currentMove = M_LEFT;
  }
  
  /** Resets jumping monster position and related things unless jumping monster is dying or dead */
  public void reset()
  {
    // Unlike Monster.reset, a dying or dead jumping monster is left entirely unchanged, active
    // included, because the super call sits inside this guard.
    if(!dying && !dead)
    {
      // Must come first: the animation choice below reads the restored dx.
      super.reset();
      
      //reset jump counter
      jumpCounter = 0;
      //turn off jumping
      jumping = false;
      //turn off falling
      falling = false;
      //not on left ramp
      onLeftRamp = false;
      //not on right ramp
      onRightRamp = false;
      //based on horizontal direction, set proper animation
      if(dx>0) currentMove = M_RIGHT;
      else if(dx<0) currentMove = M_LEFT;
    }
  }
  
  /** moves the jumping monster down (if dying) or moves it up/down/left/right according to physics */
  public void move()
  {
    // Steps run in this order: jump timer, position update, floor and ramp snap, left wall, right
    // wall, clearing ramp flags, starting a fall, gravity, animation. The floor probe uses the
    // tile under the mid-bottom point, e.g. xPos 40 and yPos 20 give column (40+8)/16 = 3 and row
    // (20+16)/16 = 2. sprLBot2 looks one pixel higher, so a bottom lying exactly on a tile edge
    // still finds the ramp it stands in. With a negative yPos the floor and wall checks are
    // skipped and row 0 is used for the later ramp checks. A jump sets dy to -8 and gravity adds 1
    // per frame, so the monster rises 8+7+...+1 = 36 pixels in 8 frames before falling; dy never
    // grows past 8.
    if(active && !dying && !dead)
    {
      //jump frequecy is used?
      if(jumpFrequency>0)
      {
        //increment jump counter
        jumpCounter++;
        //time to jump?
        if(jumpCounter == jumpFrequency)
        {
          //reset counter
          jumpCounter = 0;
          //not falling
          if(!falling)
          {
            //jumping monster in jump trajectory
            dy = -8;
            //set jumping to true
            jumping = true;
          }
        }
      }
      //adjusts xPos to obey ax=bt^2
      xPos+=dx;
      //adjusts yPos to obey ax=bt^2
      yPos+=dy;
      //get tile column of mid bottom of jumping monster
      int sprBot = (xPos+halfWidth)/levelTileSize;
      //get tile row of mid bottom of jumping monster
      int sprLBot = (yPos+height)/levelTileSize;
      //get tile row of mid bottom-1 of jumping monster
      //used for NSS moving ramps (sorta)
      int sprLBot2 = (yPos+height-1)/levelTileSize;
      //is jumping monster below the top of the level?
      if(yPos>=0)
      {
        //check if jumping monster is not on any ramp
        if(!onLeftRamp && !onRightRamp)
        {
          //is the tile just above the bottom a ramp?
          if(level[sprLBot2][sprBot]>34 && level[sprLBot2][sprBot]<65)
          {
            //used to adjust y position of jumping monster later
            sprLBot = sprLBot2;
          }
        }
        //is jumping monster on standard/ramp/moving platform?
        if(level[sprLBot][sprBot]>29 && level[sprLBot][sprBot]<90)
        {
          //is jumping monster on right ramp?
          if(level[sprLBot][sprBot] >=35 && level[sprLBot][sprBot]<50)
          {
            //get x position of jumping monster
            int mx = xPos+halfWidth-(sprBot*levelTileSize);
            //get y position on heightmap of jumping monster
            int my = (sprLBot*levelTileSize)-NewSkoolSkaterCanvas.heightMaps[level[sprLBot][sprBot]][mx];
            //check if jumping monster is above right ramp
            if(yPos<my && !onRightRamp) falling = true;
            //jumping monster is in right ramp
            else
            {
              //set y position on right ramp
              yPos = my;
              //check if jumping monster was falling
              if(falling) 
              
              {
                //stop jumping monster
                dy = 0;
                //stop jumping monster from falling
                falling = false;
              }
              //place jumping monster on right ramp
              onRightRamp = true;
            }
          }
          //is jumping monster on left ramp?
          else if(level[sprLBot][sprBot] >=50 && level[sprLBot][sprBot]<65)
          {
          
            //get x position of jumping monster
            int mx = xPos+halfWidth-(sprBot*levelTileSize);
            //get y position on heightmap of jumping monster
            int my = (sprLBot*levelTileSize)-NewSkoolSkaterCanvas.heightMaps[level[sprLBot][sprBot]][mx];
            //check if jumping monster is above left ramp
            if(yPos<my && !onLeftRamp) falling = true;
            else
            {
              //set y position on left ramp
              yPos = my;
              //check if jumping monster was falling
              if(falling) 
              {
                //stop jumping monster
                dy = 0;
                //stop jumping monster from falling
                falling = false;
              }
              //place jumping monster on left ramp
              onLeftRamp = true;
            }
          }
          //jumping monster is in on a standard/top of a moving platform
          else
          {
            //set y position on platform
            yPos = (sprLBot*levelTileSize)-height;
            //stop jumping monster
            dy = 0;
            //stop jumping monster from falling
            falling = false;
          }
        }
      }
      else
      {
        //above the level, use the top row for the ramp checks below
        sprLBot = 0;
      }
      
      //get tile column of left-mid of jumping monster
      int wallX = xPos/levelTileSize;
      //get tile row of mid height of jumping monster
      int wallY = (yPos+halfHeight)/levelTileSize;
      
      //is jumping monster right of the level's left edge?
      if(xPos>0)
      {
        //is jumping monster below the top of the level?
        if(yPos>=0)
        {
          //is jumping monster on wall-like object? (followed is to determine if jumping monster is on a ramp)
          if(level[wallY][wallX]>34 && level[wallY][wallX]<90)
          {
            //is jumping monster on right ramp?
            if(level[wallY][wallX] >=35 && level[wallY][wallX]<50)
            {
              //get x position on heightmap of jumping monster
              int mx = xPos-wallX*levelTileSize;
              //get y position on ramp of jumping monster
              int my = (wallY*levelTileSize)+height/2-NewSkoolSkaterCanvas.heightMaps[level[wallY][wallX]][mx];
              //jumping monster is in wall?
              if(yPos>my)
              {
                //place jumping monster outside of wall
                xPos = wallX*levelTileSize+levelTileSize;
                //reverse jumping monster's horizontal direction
                dx = -dx;
              }
            }
            //jumping monster didn't hit a ramp(didn't continue it's procedure), it just hit a (single)wall
            else if(level[wallY][wallX] >=65)
            {
              //place jumping monster outside of wall
              xPos = wallX*levelTileSize+levelTileSize;
              //reverse jumping monster's horizontal direction
              dx = -dx;
            }
          }
        }
      }
      //jumping monster reached the level's left edge
      else
      {
        //place jumping monster to x position 0
        xPos = 0;
        //reverse jumping monster's horizontal direction
        dx = -dx;
      }
      
      //get tile column of mid-right of jumping monster
      wallX = (xPos+width)/levelTileSize;
      //get tile row of mid height of jumping monster
      wallY = (yPos+halfHeight)/levelTileSize;
      //is jumping monster less than the width of level?
      if(xPos+width<(level[0].length<<4))
      {
        //is jumping monster below the top of the level?
        if(yPos>=0)
        {
          //is jumping monster on ramp? (followed is to check if jumping monster is on a ramp)
          if(level[wallY][wallX]>49 && level[wallY][wallX]<90)
          {
            //is jumping monster on left ramp?
            if(level[wallY][wallX] >=50 && level[wallY][wallX]<65)
            {
              //get x position on heightmap of jumping monster
              int mx = xPos+width-wallX*levelTileSize;
              //get y position on ramp of jumping monster
              int my = (wallY*levelTileSize)+height/2-NewSkoolSkaterCanvas.heightMaps[level[wallY][wallX]][mx];
              //jumping monster is in ramp?
              if(yPos>my)
              {
                //place jumping monster outside of wall
                xPos = wallX*levelTileSize-levelTileSize;
                //reverse jumping monsters horizontal direction
                dx = -dx;
              }
            }
            //no ramp, just a (single)wall
            else
            {
              //place jumping monster outside of wall
              xPos = wallX*levelTileSize-levelTileSize;
              //reverse jumping monsters horizontal direction
              dx = -dx;
            }
          }
        }
      }
      //jumping has reached end of level
      else
      {
        //place jumping monster to width of level - objectWidth - 1
        xPos = (level[0].length<<4)-width-1;
        //reverse jumping monster's horizontal direction
        dx = -dx;
      }
      //is jumping monster on left ramp and not colliding with left ramp?
      if (onLeftRamp && (level[sprLBot][sprBot]<50 || level[sprLBot][sprBot]>64))
      {
        //end jumping monster's current collision with left ramp
        onLeftRamp=false;
      }
      //is jumping monster on right ramp and not colliding with right ramp?
      if(onRightRamp && (level[sprLBot][sprBot]<35 || level[sprLBot][sprBot]>49))
      {
        //end jumping monster's current collision with right ramp
        onRightRamp=false;
      }
      //if jumping monster is below the top of the level, and isn't jumping, and not falling, and not on anything to stand on
      if(yPos>=0 && !jumping && !falling && (level[sprLBot][sprBot]<30 || level[sprLBot][sprBot]>90))
      {
        //set jumping monster to start falling
        falling = true;
      }
      
      //jumping or falling?
      if(jumping || falling)
      {
        //if not max velocity yet, accelerate jumping monster
        if(dy<8)
        {
          //accelerate jumping monster
        dy++;
          //maximum height reached before falling down?
          if(jumping && dy==0)
          {
            //jumping monster starts to fall down
            falling = true;
            //stop jumping monster from jumping up
            jumping = false;
          }
        }
      }
      
      //animation
      if(!jumping && !falling)
      {
        //moving right
        if(dx>=0) currentMove = M_RIGHT;
        //moving left
        else if(dx<0) currentMove = M_LEFT;
      }
      else
      {
        //jumping/falling right
        if(dx>=0) currentMove = M_JUMP_RIGHT;
        //jumping/falling left
        else if(dx<0) currentMove = M_JUMP_LEFT;
      }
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
      
      //if not max velocity yet, accelerate jumping monster
      if(dy<8) dy++;
      //is jumping monster below bottom of level?
      if(yPos>levelHeight)
      {
        // Once dead, neither branch of move runs and reset does nothing, so the monster stays
        // gone.
        dead = true;
      }
    }
  }
  
  /**paints jumping monster a treat
  * @param g graphics to draw dudes
  * @param offX how much to offset the x position
  * @param offY how much to offset the y position
  */
  public void paint(Graphics g, int offX, int offY)
  {
    //if jumping monster is active
    if(active)
    {
      //set jumping monster clip
      g.setClip(offX+xPos,offY+yPos-4,width,height+4);
      //draw image a treat
      g.drawImage(monsterImages,offX+xPos-(currentFrame*16),offY+yPos-4-(currentMove*20),20);
    }
  }
}
