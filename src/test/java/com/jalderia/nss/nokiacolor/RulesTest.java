package com.jalderia.nss.nokiacolor;

import static org.junit.Assert.*;

import com.jalderia.sharp.Host;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game rests on: how monsters move and die, ramp heights and the time shown */
public class RulesTest
{
  /** the game canvas of a running MIDlet; its classes need the emulator's device */
  static NewSkoolSkaterCanvas canvas;

  /** a ground row, a right ramp and a wall two tiles high */
  static final byte[][] level =
  {
    {0, 0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 65, 0, 0},
    {0, 0, 0, 0, 35, 65, 0, 0},
    {30, 30, 30, 30, 30, 30, 30, 30}
  };

  @BeforeClass
  public static void startTheMIDlet()
  {
    canvas = (NewSkoolSkaterCanvas) Host.start().toMainMenu().canvas();
  }

  @Test
  public void aJumpingMonsterWalksUpARampAndTurnsAtAWallAndAtTheSide()
  {
    JumpingMonster monster = new JumpingMonster(null, level, 1, 3, 2, 0, 0, 80);
    int highest = monster.yPos, turnedAtX = -1;
    for (int t = 0; t < 60 && turnedAtX < 0; t++)
    {
      monster.move();
      highest = Math.min(highest, monster.yPos);
      if (monster.dx < 0) turnedAtX = monster.xPos;
    }
    // up the ramp, turned by the wall in front of it
    assertTrue(highest < 48);
    assertEquals(64, turnedAtX);
    for (int t = 0; t < 60 && monster.dx < 0; t++) monster.move();
    // down again and turned at the level's left side
    assertEquals(0, monster.xPos);
    assertEquals(48, monster.yPos);
    assertTrue(monster.dx > 0);
  }

  @Test
  public void aFlyingMonsterSwingsBackPastItsSpawn()
  {
    FlyingMonster monster = new FlyingMonster(null, 5, 3, 2, 0, 4, 80);
    int right = 80, left = 80;
    for (int t = 0; t < 80; t++)
    {
      monster.move();
      right = Math.max(right, monster.xPos);
      if (right > 80) left = Math.min(left, monster.xPos);
    }
    assertTrue(right > 80 && left < 80);
    assertEquals(48, monster.yPos);
  }

  @Test
  public void aLineMonsterGoesRoundItsNodesAlsoOnDiagonals()
  {
    // across, diagonally down-left, across, diagonally up-left
    int[][] nodes = {{0, 0}, {32, 0}, {0, 32}, {32, 32}};
    LineMonster monster = new LineMonster(null, nodes, 0, 0, 0, 0, 2, 80);
    monster.move();
    for (int node = 1; node <= 4; node++)
    {
      for (int t = 0; t < 16; t++) monster.move();
      assertArrayEquals(nodes[node % 4], new int[] {monster.xPos, monster.yPos});
    }
  }

  @Test
  public void aShotMonsterFallsOutAndStaysDead()
  {
    JumpingMonster monster = new JumpingMonster(null, level, 1, 3, 2, 0, 0, 80);
    // a shot passing right through it in one tick
    assertTrue(monster.shotCollide(40, 8, 56, 56));
    assertFalse(monster.shotCollide(40, 8, 56, 56));
    assertFalse(monster.collide(24, 56));
    for (int t = 0; t < 40 && !monster.dead; t++) monster.move();
    assertTrue(monster.dead && monster.yPos > 80);
    int y = monster.yPos;
    monster.reset();
    monster.move();
    assertTrue(monster.dead);
    assertEquals(y, monster.yPos);
  }

  @Test
  public void rampHeightsAndTimesOnTheirEdges()
  {
    byte[][] h = NewSkoolSkaterCanvas.heightMaps;
    assertArrayEquals(new int[] {1, 16, 1, 16, 16, 1}, new int[] {h[35][0], h[35][15], h[49][0], h[49][15], h[50][0], h[64][15]});
    assertNull(h[34]);
    assertEquals("0:00", canvas.getTimeString(0));
    assertEquals("0:09", canvas.getTimeString(9));
    assertEquals("1:15", canvas.getTimeString(75));
    assertEquals("60:00", canvas.getTimeString(3600));
  }
}
