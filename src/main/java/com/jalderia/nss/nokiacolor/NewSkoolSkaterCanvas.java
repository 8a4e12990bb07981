package com.jalderia.nss.nokiacolor;

import com.jalderia.sharp.BSCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: a skater runs, jumps and rides ramps through the levels, shoots the monsters and
 * reaches each level's last column. Tile codes are the ones JumpingMonster reads: 0 empty, 30 to 34
 * platform, 35 to 49 right ramp, 50 to 64 left ramp, 65 and up wall.
 */
public class NewSkoolSkaterCanvas extends BSCanvas implements Runnable
{
  /**sent to the command listener when the last level is finished*/
  public static final Command GAME_FINISHED = new Command("", Command.SCREEN, 0);
  /**
   * Indexed [tile code][column 0..15]: the height of a ramp's surface above the tile's bottom edge.
   * Right ramps rise to the right, left ramps fall to the right; other codes hold no row.
   */
  public static final byte[][] heightMaps = new byte[65][];
  /**size of a level tile in pixels*/
  private static final int TILE = 16;
  /**length of a game tick in ms, ten a second*/
  private static final int TICK_LENGTH = 100;
  /**game ticks in a second*/
  private static final int TICKS_PER_SECOND = 1000/TICK_LENGTH;
  /**pixels the skater runs in a tick*/
  private static final int SPEED = 3;
  /**the most a grounded skater follows the ground down in a tick*/
  private static final int STEP = 4;
  /**pixels the shot flies in a tick*/
  private static final int SHOT_SPEED = 6;
  /**pixels the shot flies before it is gone*/
  private static final int SHOT_RANGE = 96;
  /**
   * The levels, indexed [level][row][column] in tile codes. Each has a hill of a right ramp, a wall
   * and a left ramp, a wall to jump, a pit, and stairs of right ramps up onto a high wall; the
   * jumping monster lives behind that wall, which it cannot climb back over to reach the pit.
   */
  static final byte[][][] levels = new byte[][][]
  {
    {
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,35,65,65,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,35,65,65,65,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,35,65,50,0,0,0,65,0,0,0,0,0,0,35,65,65,65,65,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,0,0,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30},
      {30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,0,0,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30}
    },
    {
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,35,65,65,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,35,65,65,65,0,0,0,0,0,0,0,0,0,0,0,0},
      {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,35,65,50,0,0,65,0,35,65,65,65,65,0,0,0,0,0,0,0,0,0,0,0,0},
      {30,30,30,30,30,30,30,30,0,0,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30},
      {30,30,30,30,30,30,30,30,0,0,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30,30}
    }

  };
  /**skater start of each level in tiles: column, row*/
  static final int[][] starts = new int[][]{{1,9},{1,9}};
  /**
   * The monsters of each level: kind, x, y, dx, dy and the last argument of its constructor (jump
   * frequency, move or speed). x and y are in tiles, for line monsters in pixels.
   */
  static final int[][][] levelMonsters = new int[][][]
  {
    {
      {Monster.LINE_MONSTER,64,96,0,0,2},
      {Monster.FLYING_MONSTER,20,5,2,0,4},
      {Monster.JUMPING_MONSTER,36,9,-1,0,40}
    },
    {
      {Monster.FLYING_MONSTER,5,5,-2,1,4},
      {Monster.LINE_MONSTER,176,112,0,0,2},
      {Monster.JUMPING_MONSTER,37,9,-1,0,40}
    }
  };
  /**the nodes of each level's line monsters in pixels, in the order they appear in levelMonsters*/
  static final int[][][][] levelNodes = new int[][][][]
  {
    {{{64,96},{112,96},{112,144},{64,144}}},
    {{{176,112},{224,112},{224,144},{176,144}}}
  };

  /**sprite sheets of the jumping, flying and line monsters and of the skater*/
  private Image jumpingImage,flyingImage,lineImage,skaterImage;
  /**the level being played, indexed [row][column]*/
  byte[][] level;
  /**index of the level being played*/
  int levelIndex;
  /**the monsters of the level*/
  Monster[] monsters;
  /**skater position in pixels (top left) and vertical speed*/
  int x,y,dy;
  /**skater stands on the ground*/
  boolean onGround;
  /**skater faces right*/
  boolean facingRight = true;
  /**current skater animation frame*/
  private int frame;
  /**lives left*/
  int lives;
  /**game ticks played in this game*/
  int ticks;
  /**shot front position in pixels, where it was thrown and its direction (0 when there is none)*/
  int shotX,shotY,shotStartX,shotDir;
  /**keys held or pressed since the last tick*/
  private boolean leftHeld,rightHeld,jumpPressed,firePressed;
  /**a level is being played; false once an end of level or game was sent*/
  boolean playing;
  /**the game thread, null when it is to stop*/
  private Thread thread;

  static
  {
    //fill in the ramp heights
    for(int col=0;col<TILE;col++)
    {
      //right ramps rise to the right
      for(int code=35;code<50;code++)
      {
        //first column creates the row
        if(col==0) heightMaps[code] = new byte[TILE];
        heightMaps[code][col] = (byte)(col+1);
      }
      //left ramps fall to the right
      for(int code=50;code<65;code++)
      {
        //first column creates the row
        if(col==0) heightMaps[code] = new byte[TILE];
        heightMaps[code][col] = (byte)(TILE-col);
      }
    }
  }

  /**
  * starts a new game
  * @param level the difficulty index, fewer lives the higher it is
  * @param gauge progress gauge to fill
  */
  public void startGame(int level, Gauge gauge)
  {
    //three lives on the easiest, at least one
    lives = Math.max(1,3-level);
    //nothing scored or played yet
    score = 0;
    ticks = 0;
    //first level
    loadLevel(0,gauge);
  }

  /**
  * goes on to the level after the one just finished
  * @param gauge progress gauge to fill
  */
  public void nextLevel(Gauge gauge)
  {
    //the following level
    loadLevel(levelIndex+1,gauge);
  }

  /**
  * @param gauge progress gauge to fill
  * @return level number, score, lives and time of the game, or null if they cannot be written
  */
  public byte[] saveGame(Gauge gauge)
  {
    try
    {
      //collect the values in a byte array
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(stream);
      out.writeInt(levelIndex);
      out.writeInt(score);
      out.writeInt(lives);
      out.writeInt(ticks);
      out.close();
      //done
      gauge.setValue(gauge.getMaxValue());
      return stream.toByteArray();
    }
    //no save
    catch(IOException e){return null;}
  }

  /**
  * restores a saved game and starts its level from the beginning
  * @param data what saveGame returned
  * @param gauge progress gauge to fill
  * @throws Exception on null, short or impossible data
  */
  public void loadGame(byte[] data, Gauge gauge) throws Exception
  {
    //read the values back
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    int savedLevel = in.readInt();
    int savedScore = in.readInt();
    int savedLives = in.readInt();
    int savedTicks = in.readInt();
    in.close();
    //values no game can have
    if(savedLevel<0 || savedLevel>=levels.length || savedScore<0 || savedLives<1 || savedTicks<0) throw new IOException("bad save");
    //take them over
    score = savedScore;
    lives = savedLives;
    ticks = savedTicks;
    //start the saved level
    loadLevel(savedLevel,gauge);
  }

  /**
  * makes a level ready to play and tells the listener to show the canvas
  * @param index the level to load
  * @param gauge progress gauge to fill
  */
  private void loadLevel(int index, Gauge gauge)
  {
    //load the sprite sheets once, from the running MIDlet's resources
    if(skaterImage==null)
    {
      try
      {
        jumpingImage = Image.createImage("/jumpingmonster.png");
        flyingImage = Image.createImage("/flyingmonster.png");
        lineImage = Image.createImage("/linemonster.png");
        skaterImage = Image.createImage("/skater.png");
      }
      //failures are ignored, the sheets ship with the game
      catch(IOException e){}
    }
    //the level's tiles
    levelIndex = index;
    level = levels[index];
    //create its monsters
    int[][] list = levelMonsters[index];
    monsters = new Monster[list.length];
    int lineMonster = 0;
    for(int i=0;i<list.length;i++)
    {
      int[] m = list[i];
      //what kind of monster?
      if(m[0]==Monster.JUMPING_MONSTER) monsters[i] = new JumpingMonster(jumpingImage,level,m[1],m[2],m[3],m[4],m[5],level.length*TILE);
      else if(m[0]==Monster.FLYING_MONSTER) monsters[i] = new FlyingMonster(flyingImage,m[1],m[2],m[3],m[4],m[5],level.length*TILE);
      else monsters[i] = new LineMonster(lineImage,levelNodes[index][lineMonster++],m[1],m[2],m[3],m[4],m[5],level.length*TILE);
    }
    //skater to the start, no shot, no keys
    resetSkater();
    leftHeld = rightHeld = false;
    //ready to play
    playing = true;
    gauge.setValue(gauge.getMaxValue());
    commandListener.commandAction(DISPLAY_CANVAS,this);
  }

  /** puts the skater at the level's start, standing, and takes the shot away */
  private void resetSkater()
  {
    //start position
    x = starts[levelIndex][0]*TILE;
    y = starts[levelIndex][1]*TILE;
    //standing still
    dy = 0;
    onGround = true;
    facingRight = true;
    jumpPressed = firePressed = false;
    //no shot
    shotDir = 0;
  }

  /** advances the game by one tick */
  synchronized void tick()
  {
    //nothing moves while paused or once the level has ended
    if(!playing || paused) return;
    //the clock runs
    ticks++;
    moveSkater();
    //fell below the level?
    if(y>level.length*TILE)
    {
      loseLife();
      return;
    }
    //the view that paint uses
    int offX = viewX(), offY = viewY();
    moveShot(offX);
    //the monsters
    for(int i=0;i<monsters.length;i++)
    {
      monsters[i].checkActive(offX,offY,getWidth(),getHeight());
      monsters[i].move();
      //touching the skater's centre costs a life
      if(monsters[i].collide(x+TILE/2,y+TILE/2))
      {
        loseLife();
        return;
      }
    }
    //reached the last column?
    if((x+TILE/2)/TILE>=level[0].length-1)
    {
      //demo ends after the first level, the game after the last
      if(demo) end(DEMO_ENDED);
      else if(levelIndex==levels.length-1) end(GAME_FINISHED);
      else end(LEVEL_ENDED);
    }
  }

  /** moves the skater by the held keys, gravity, walls and the ground */
  private void moveSkater()
  {
    //run left or right while held
    int nx = x;
    if(leftHeld && !rightHeld)
    {
      nx -= SPEED;
      facingRight = false;
    }
    else if(rightHeld && !leftHeld)
    {
      nx += SPEED;
      facingRight = true;
    }
    //stay inside the level's sides
    nx = Math.max(0,Math.min(nx,level[0].length*TILE-TILE));
    //walls stop the leading edge at mid height
    int midRow = (y+TILE/2)/TILE;
    if(y+TILE/2>=0 && midRow<level.length)
    {
      //leading edge to the right
      if(nx>x && level[midRow][(nx+TILE-1)/TILE]>=65) nx = (nx+TILE-1)/TILE*TILE-TILE;
      //leading edge to the left
      else if(nx<x && level[midRow][nx/TILE]>=65) nx = nx/TILE*TILE+TILE;
    }
    //animate while running
    if(nx!=x) frame = 1-frame;
    x = nx;
    //jump from the ground
    if(jumpPressed && onGround)
    {
      dy = -8;
      onGround = false;
    }
    jumpPressed = false;
    //fly and let gravity pull, up to 8 a tick
    if(!onGround)
    {
      y += dy;
      if(dy<8) dy++;
    }
    //land on or follow the ground between mid height and the feet
    if(dy>=0)
    {
      int ground = groundBelow(x+TILE/2,y+TILE/2,y+TILE+(onGround?STEP:0));
      onGround = ground>=0;
      if(onGround)
      {
        y = ground-TILE;
        dy = 0;
      }
    }
  }

  /**
  * @param px the x position in pixels
  * @param top the highest y position to look at
  * @param bottom the lowest y position to look at
  * @return the highest surface at px between top and bottom, or -1 if there is none
  */
  private int groundBelow(int px, int top, int bottom)
  {
    int col = px/TILE;
    //look through the tiles between top and bottom
    for(int row=Math.max(top,0)/TILE;row<=bottom/TILE && row<level.length;row++)
    {
      int tile = level[row][col];
      //platforms and walls are stood on at their top, ramps at their height
      int surface = row*TILE;
      if(tile>=35 && tile<65) surface = row*TILE+TILE-heightMaps[tile][px-col*TILE];
      if(tile>=30 && surface>=top && surface<=bottom) return surface;
    }
    //nothing to stand on
    return -1;
  }

  /**
  * throws a shot if fire was pressed, flies it and checks what it hits
  * @param offX the x offset of the view
  */
  private void moveShot(int offX)
  {
    //throw one in the facing direction if there is none
    if(firePressed && shotDir==0)
    {
      shotDir = facingRight?1:-1;
      shotX = x+TILE/2;
      shotY = y+TILE/2;
      shotStartX = shotX;
    }
    firePressed = false;
    //nothing flying?
    if(shotDir==0) return;
    //fly on
    int back = shotX;
    shotX += shotDir*SHOT_SPEED;
    //gone outside the level or the view, past its range or at a wall
    if(shotX<0 || shotX>=level[0].length*TILE || shotX+offX<0 || shotX+offX>getWidth() || Math.abs(shotX-shotStartX)>SHOT_RANGE || shotY>=0 && shotY<level.length*TILE && level[shotY/TILE][shotX/TILE]>=65)
    {
      shotDir = 0;
      return;
    }
    //a hit scores and ends the shot
    for(int i=0;i<monsters.length;i++)
    {
      if(monsters[i].shotCollide(shotX,back,shotY,shotY))
      {
        score += 100;
        shotDir = 0;
        return;
      }
    }
  }

  /** costs a life: ends the game without any left, else starts the level again */
  private void loseLife()
  {
    //tell the player
    vibrate(100,300);
    lives--;
    //none left?
    if(lives==0) end(GAME_ENDED);
    else
    {
      //back to the start with the monsters
      resetSkater();
      for(int i=0;i<monsters.length;i++) monsters[i].reset();
    }
  }

  /**
  * stops the game thread and tells the listener
  * @param command what has ended
  */
  private void end(Command command)
  {
    //nothing more to play
    playing = false;
    thread = null;
    commandListener.commandAction(command,this);
  }

  /** @return the x offset of the view: the skater centred, inside the level */
  private int viewX()
  {
    //centre, then keep inside
    int off = getWidth()/2-x-TILE/2;
    return Math.min(0,Math.max(off,getWidth()-level[0].length*TILE));
  }

  /** @return the y offset of the view: the skater centred, inside the level */
  private int viewY()
  {
    //centre, then keep inside
    int off = getHeight()/2-y-TILE/2;
    return Math.min(0,Math.max(off,getHeight()-level.length*TILE));
  }

  /** @return the seconds played in the current game */
  public int getTotalTime()
  {
    //ticks into seconds
    return ticks/TICKS_PER_SECOND;
  }

  /**
  * @param time seconds
  * @return the time as minutes and two-digit seconds, e.g. 1:15
  */
  public String getTimeString(int time)
  {
    //seconds with a leading zero below ten
    int seconds = time%60;
    return time/60+(seconds<10?":0":":")+seconds;
  }

  /**
  * draws lines of text in black, each centred on x under the one before
  * @param g graphics to draw with
  * @param text the lines
  * @param fonts the font of each line
  * @param shadow draw each line in white one pixel right and down first
  * @param x the centre
  * @param y the top of the first line
  */
  public void drawText(Graphics g, String[] text, Font[] fonts, boolean shadow, int x, int y)
  {
    for(int i=0;i<text.length;i++)
    {
      g.setFont(fonts[i]);
      //white shadow
      if(shadow)
      {
        g.setColor(0xffffff);
        g.drawString(text[i],x+1,y+1,Graphics.TOP|Graphics.HCENTER);
      }
      //black text
      g.setColor(0);
      g.drawString(text[i],x,y,Graphics.TOP|Graphics.HCENTER);
      //next line under this one
      y += fonts[i].getHeight();
    }
  }

  /**
  * paints the level, monsters, skater, shot and status line
  * @param g graphics to draw with
  */
  protected synchronized void paint(Graphics g)
  {
    int w = getWidth(), h = getHeight();
    int offX = viewX(), offY = viewY();
    //background
    g.setClip(0,0,w,h);
    g.setColor(0x99ccff);
    g.fillRect(0,0,w,h);
    //the visible tiles
    for(int row=Math.max(0,-offY/TILE);row<level.length && row*TILE+offY<h;row++)
    {
      for(int col=Math.max(0,-offX/TILE);col<level[0].length && col*TILE+offX<w;col++)
      {
        int tile = level[row][col], px = col*TILE+offX, py = row*TILE+offY;
        g.setColor(0x806040);
        //wall, ramp or platform
        if(tile>=65) g.fillRect(px,py,TILE,TILE);
        else if(tile>=50) g.fillTriangle(px,py,px,py+TILE,px+TILE,py+TILE);
        else if(tile>=35) g.fillTriangle(px,py+TILE,px+TILE,py+TILE,px+TILE,py);
        else if(tile>=30)
        {
          g.setColor(0x408040);
          g.fillRect(px,py,TILE,TILE);
        }
      }
    }
    //the monsters set their own clips
    for(int i=0;i<monsters.length;i++)
    {
      monsters[i].paint(g,offX,offY);
      g.setClip(0,0,w,h);
    }
    //the skater, row 0 facing right and 1 facing left
    g.setClip(x+offX,y+offY,TILE,TILE);
    g.drawImage(skaterImage,x+offX-frame*TILE,y+offY-(facingRight?0:TILE),Graphics.TOP|Graphics.LEFT);
    g.setClip(0,0,w,h);
    //the shot
    if(shotDir!=0)
    {
      g.setColor(0xff0000);
      g.fillRect(shotX+offX-2,shotY+offY-1,4,2);
    }
    //score, lives and time
    Font font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
    drawText(g,new String[]{score+"  x"+lives+"  "+getTimeString(getTotalTime())},new Font[]{font},true,w/2,0);
    //paused note
    if(paused) drawText(g,new String[]{langT[1]},new Font[]{getFont(langA[1])},true,w/2,h/2);
  }

  /**
  * the game menu keys open the menu, game actions steer the skater
  * @param keyCode the key pressed
  */
  protected void keyPressed(int keyCode)
  {
    //options key and the two soft keys open the game menu
    if(keyCode==KEY_OPTIONS || keyCode==-6 || keyCode==-7)
    {
      commandListener.commandAction(DISPLAY_MENU,this);
      return;
    }
    //steer
    int action = getGameAction(keyCode);
    if(action==LEFT) leftHeld = true;
    else if(action==RIGHT) rightHeld = true;
    else if(action==UP) jumpPressed = true;
    else if(action==FIRE) firePressed = true;
  }

  /**
  * stops running when a direction key is let go
  * @param keyCode the key released
  */
  protected void keyReleased(int keyCode)
  {
    //soft keys have no game action
    if(keyCode==KEY_OPTIONS || keyCode==-6 || keyCode==-7) return;
    int action = getGameAction(keyCode);
    if(action==LEFT) leftHeld = false;
    else if(action==RIGHT) rightHeld = false;
  }

  /** starts the game thread when the canvas is shown */
  protected void showNotify()
  {
    //a new thread for this showing
    thread = new Thread(this);
    thread.start();
  }

  /** ends the game thread when the canvas is hidden */
  protected void hideNotify()
  {
    //the thread sees it is no longer wanted
    thread = null;
  }

  /** the game thread: a tick every TICK_LENGTH ms while it is wanted */
  public void run()
  {
    Thread me = Thread.currentThread();
    while(thread==me)
    {
      //wait for the tick
      try
      {
        Thread.sleep(TICK_LENGTH);
      }
      catch(InterruptedException e){}
      //still wanted?
      if(thread==me)
      {
        tick();
        repaint();
      }
    }
  }
}
