package com.jalderia.nss.nokiacolor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runs along a closed loop of nodes. The x and y passed in are divided by the tile size before
 * Monster multiplies them back, so the start snaps down to a tile corner, e.g. x 70 gives xPos 64.
 * dx and dy are ignored.
 */
public class LineMonster extends Monster 
{
  /**
   * move is the frame count for the current segment, and moveCounter the frames already spent on
   * it. speed must be positive and consecutive nodes must differ, otherwise move divides by zero.
   * Example: xd 48 at speed 2 gives dx 2 and move 24. When xd is not a multiple of speed, the snap
   * to the node on arrival absorbs the remainder.
   */
  int currentNode,nextNode,speed,move,moveCounter;
  /**
   * Each entry is {x, y} in pixels, walked in order and wrapping from the last node to the first.
   */
  int[][] nodes;
  
  /** Constructs a <code>LineMonster</code> object
  * @param monsterImages the images of the fire frogs
  * @param nodes array of nodes corresponding to the line, indexed in pairs (x,y)
  * @param x <code>xPos</code> location to place sprite
  * @param y <code>yPos</code> location to place sprite
  * @param dx unused
  * @param dy unused
  * @param speed frog's speed along the line
  * @param lh level height, for resetting when frog dies
  */
  public LineMonster(Image monsterImages, int[][] nodes, int x, int y, int dx, int dy, int speed, int lh)
  {
    //stores starting location of fire frog, without movement
    super(monsterImages,x/levelTileSize,y/levelTileSize,0,0,lh);
    //gets nodes used for calculations
    this.nodes = nodes;
    //get current node
    currentNode = 0;
    //get next node
    nextNode = 0;
    //sets movement speed
    this.speed = speed;
    //amount of loops before heading to the next node
    move = 0; 
    // -1 with move 0 makes the first move() reach 0 == move at once, which puts the frog on node 0
    // and aims it at node 1.
    moveCounter = -1;
  }
  
  /** Resets fire frog position and related things unless frog is dying or dead */
  public void reset()
  {
    // A dying or dead frog is left unchanged, active included.
    if(!dying && !dead)
    {
      super.reset();
      
      //set current node back to starting node
      currentNode = 0;
      //set next node back to starting node
      nextNode = 0;
      //amount of loops before heading to the next node back to default
      move = 0; 
      // Same first-frame setup as in the constructor.
      moveCounter = -1;
    }
  }
  
  /** moves the fire frog down (if dying) or along its line of nodes */
  public void move()
  {
    // The step is applied before the node check, so on the arrival frame the position is moved and
    // then overwritten by the snap.
    if(active && !dying && !dead)
    {
      //adjusts xPos
      xPos+=dx;
      //adjusts yPos
      yPos+=dy;
      
      //increment counter, when counter reaches move, the next node is reached
      moveCounter++;
      //has counter reached move?
      if(moveCounter==move)
      {
        //reset counter
        moveCounter = 0;
        //next node becomes current node
        currentNode = nextNode;
        //increment next node
        nextNode ++;
        //next node exceeds array length, reset
        if(nextNode==nodes.length) nextNode = 0;
        //put lineMonster at current node's xPos
        xPos = nodes[currentNode][0];
        //put lineMonster at current node's yPos
        yPos = nodes[currentNode][1];
        //find difference between next node's xPos and current node's xPos
        int xd = nodes[nextNode][0]-nodes[currentNode][0];
        //find difference between next node's yPos and current node's yPos
        int yd = nodes[nextNode][1]-nodes[currentNode][1];
        //is the next node on the right side?
        if(xd>0) dx = speed*1;
        //is the next node on the left side?
        else if(xd<0) dx = speed*-1;
        //horizontal alignment is same
        else dx = 0;
        //is the next node below?
        if(yd>0) dy = speed*1;
        //is the next node above?
        else if(yd<0) dy = speed*-1;
        //vertical alignment is same
        else dy = 0;
        
        //set move to the longer of xd and yd, divided by the highest absolute speed, to obtain proper move
        move = Math.max(Math.abs(xd),Math.abs(yd))/Math.max(Math.abs(dx),Math.abs(dy));
      }
      
      //is frog moving to the right?
      if(dx>0) currentMove = M_RIGHT;
      //is frog moving to the left?
      else if(dx<0) currentMove = M_LEFT;
      //is frog moving downwards?
      else if(dy>0) currentMove = M_DOWN;
      //is frog moving upwards?
      else if(dy<0) currentMove = M_UP;
      
      //go to next frame
      currentFrame++;
      //restart animation
      if(currentFrame==2) currentFrame = 0;
    }
    //is frog dying?
    else if(dying && !dead)
    {
      //adjusts xPos to obey ax=bt^2
      xPos+=dx;
      //adjusts yPos to obey ax=bt^2
      yPos+=dy;
      
      //if not max velocity yet, accelerate frog
      if(dy<8) dy++;
      //is frog below bottom of level?
      if(yPos>levelHeight) dead = true;
    }
  }
  
  /**paints the fire frog
  * @param g graphics to draw dudes
  * @param offX how much to offset the x position
  * @param offY how much to offset the y position
  **/
  public void paint(Graphics g, int offX, int offY)
  {
    //is frog not dying?
    if(!dying)
    {
      //set color to dark gray
      g.setColor(0x404040);
      //draw the line dotted
      g.setStrokeStyle(Graphics.DOTTED);
      //bounds of the clip around the line
      int clipX = 0;
      // The clip runs from the screen origin to just past the right- and bottom-most line end.
      // Lines pass through tile centres, e.g. node x 64 gives clipX 64+7+2 = 73 for a line end at
      // 72.
      int clipY = 0;
      //loop to set optimal clipX and clipY
      for(int i=0;i<nodes.length;i++)
      {
        //if further than clipX, set clipX
        if(nodes[i][0]+levelTileSize/2+2>clipX) clipX = nodes[i][0]+levelTileSize/2-1+2;
        //if further than clipY, set clipY
        if(nodes[i][1]+levelTileSize/2+2>clipY) clipY = nodes[i][1]+levelTileSize/2-1+2;
      }
      //set clip based on clipX and clipY
      g.setClip(0,0,offX+clipX,offY+clipY);
      //loop to draw all the lines
      int i=0;
      // i is declared outside the loop so that afterwards it equals nodes.length-1 for the closing
      // segment back to node 0. With one node the loop is skipped and that segment is a single
      // point.
      for(;i<nodes.length-1;i++)
      {
        //draw line from current node to next node
        g.drawLine(offX+nodes[i][0]+levelTileSize/2,offY+nodes[i][1]+levelTileSize/2,offX+nodes[i+1][0]+levelTileSize/2,offY+nodes[i+1][1]+levelTileSize/2);
      }
      //concerned about looping back from the last node to the first node
      //draw a line from current node to first node
      g.drawLine(offX+nodes[i][0]+levelTileSize/2,offY+nodes[i][1]+levelTileSize/2,offX+nodes[0][0]+levelTileSize/2,offY+nodes[0][1]+levelTileSize/2);
      //fix lines (for other items besides line items)
      g.setStrokeStyle(Graphics.SOLID);
    }
    //if fire frog is active
    if(active)
    {
      //set clip for fire frog
      g.setClip(offX+xPos,offY+yPos,width,height); 
      //draw frog
      g.drawImage(monsterImages,offX+xPos-(currentFrame*16),offY+yPos-(currentMove*16),20);
    }
  }
}
