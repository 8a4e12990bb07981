/*
 * Builds the MIDlet's menus and game-flow screens from a localized string resource, and keeps
 * settings, the top score and a saved game in record stores. The constructor reads the resource,
 * builds the commands and lists, may run a day-count expiry check against a stored timestamp,
 * restores settings, then shows the main menu either directly or after a timed splash.
 * commandAction receives the commands of the forms, the lists and the game canvas, and dispatches
 * each one by identity. The nested canvas class shows a progress gauge while the canvas starts,
 * advances, saves or loads a game, a timed image slideshow, or a static top-score screen. Sound
 * and vibration toggles swap paired commands in the main menu and the in-game list at the same
 * position.
 */
package com.jalderia.sharp;

import com.gcjsp.v10.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class BSMenu extends MIDlet implements CommandListener{
/**
 * PLAY to QUIT_GAME index the commands array. NEW_GAME to LOAD_GAME select the job a progress
 * screen runs, and they reuse the values 0 to 3, so the two sets must not be mixed.
 */
public static final int PLAY=0,CONTINUE=1,DIFFICULTY=2,
SOUND_ON=3,SOUND_OFF=4,VIBRATE_ON=5,VIBRATE_OFF=6,
TOP_SCORE=7,INSTRUCTIONS=8,CREDITS=9,QUIT_GAME=10,
NEW_GAME=0,NEXT_LEVEL=1,SAVE_GAME=2,LOAD_GAME=3,
QUIT_SAVE=20;
protected Command commands[],ok,cancel,next,quit;
protected Form mainMenu;
protected List canvasMenu,difficultyList;
protected Display display;
protected BSCanvas canvas;
private Form instructionForm;
private Item[][] instructions;
private int instructionIndex,shownInstructionIndex;
protected Displayable previous;
private String creditsText,demoMessage;
/**
 * Filled in resource order and indexed directly everywhere, so the resource must keep the same
 * order of its 38 strings.
 */
protected final String[] words=new String[38];
/**
 * tsFont and pkFont are read from the resource and passed to canvas.getFont when the top-score
 * screen is drawn.
 */
protected int topScore,difficulty,tsFont,pkFont;
private String[] difficultyNames;
protected Sound topScoreSound;
/*
remove commands for unsupported features
*/
protected BSMenu(BSCanvas canvas,boolean sound,boolean vibrate,int colors[]){
display=Display.getDisplay(this);
this.canvas=canvas;
this.canvas.setCommandListener(this);
int daysUntilExpire=0;
String expiredMessage="";
String[] instructionTexts=null;
//taking necessary information from string data file
try{
// The resource holds one skipped byte, the 38 words, two font bytes, an unsigned day count, the
// expiry message, counted difficulty names, credits, the demo message, counted instruction texts
// and counted byte/string pairs given to the canvas. Any read failure is swallowed, so later
// fields keep their initial values.
DataInputStream in=new DataInputStream(getClass().getResourceAsStream("/lang"));
in.readByte();
for(int i=0;i<38;i++){
words[i]=in.readUTF();
}
tsFont=in.readByte();
pkFont=in.readByte();
daysUntilExpire=in.readUnsignedByte();
expiredMessage=in.readUTF();
difficultyNames=new String[in.readUnsignedByte()];
for(int i=0;i<difficultyNames.length;i++){
difficultyNames[i]=in.readUTF();
}
creditsText=in.readUTF();
demoMessage=in.readUTF();
instructionTexts=new String[in.readUnsignedByte()];
for(int i=0;i<instructionTexts.length;i++){
instructionTexts[i]=in.readUTF();
}
canvas.langA=new byte[in.readUnsignedByte()];
canvas.langT=new String[canvas.langA.length];
for(int i=0;i<canvas.langA.length;i++){
canvas.langA[i]=in.readByte();
canvas.langT[i]=in.readUTF();
}
in.close();
}catch(Exception e){}
// A non-empty demo message switches the canvas into demo mode.
if(!demoMessage.equals("")){
canvas.setDemo(true);
}
//creating necessary commands
commands=new Command[]{
new Command(words[15],Command.BACK,1),new Command(words[1],Command.SCREEN,5),
new Command(words[4],Command.SCREEN,10),new Command(words[27],Command.SCREEN,15),
new Command(words[26],Command.SCREEN,15),new Command(words[34],Command.SCREEN,20),
new Command(words[33],Command.SCREEN,20),new Command(words[31],Command.SCREEN,25),
new Command(words[6],Command.SCREEN,30),new Command(words[2],Command.SCREEN,35),
new Command(words[21],Command.SCREEN,40)
};
// ok, cancel and quit all lead back to the previous screen in commandAction, while next advances
// the instruction pages.
ok=new Command(words[9],Command.BACK,1);
cancel=new Command(words[0],Command.BACK,1);
next=new Command(words[8],Command.BACK,1);
quit=new Command(words[19],Command.SCREEN,2);
//creating main menu
mainMenu=new Form(words[37]);
try{
mainMenu.append(new ImageItem(null,Image.createImage("/titlesm.png"),Item.LAYOUT_CENTER,null));
}catch(Exception e){}
// All eleven commands are added first. Unsupported ones are removed later, and the toggles are
// swapped by addRemCmd.
for(int i=0;i<=10;i++){
mainMenu.addCommand(commands[i]);
}
mainMenu.setCommandListener(this);
//creating canvas menu
canvasMenu=new List(words[10],List.IMPLICIT,new String[]{words[12],commands[INSTRUCTIONS].getLabel(),
commands[SOUND_OFF].getLabel(),commands[VIBRATE_OFF].getLabel(),words[20]},null);
canvasMenu.addCommand(cancel);
canvasMenu.setCommandListener(this);
try{
topScoreSound=new Sound("hiscoreMelody.spf");
}catch(Exception e){}
//checks the expiration date
int state=0;
if(daysUntilExpire>0){
// The 'l' suffix makes this long arithmetic. For example, 255 days gives 22,032,000,000 ms, which
// is more than an int can hold.
final long expireTime=daysUntilExpire*86400000l;
boolean first=false;
try{
RecordStore prot=RecordStore.openRecordStore("Prot",true);
// An empty store marks the first run. An empty placeholder record is added so that setRecord(1,
// ...) below has a record 1 to overwrite.
if(prot.getNumRecords()==0){
first=true;
}
long now=Calendar.getInstance().getTime().getTime();
long expiry;

if(first){
expiry=now+expireTime;
prot.addRecord(null,0,0);
}else{
DataInputStream in=new DataInputStream(new ByteArrayInputStream(prot.getRecord(1)));
long lastTime=in.readLong();
expiry=in.readLong();
in.close();
if(now>expiry){
state=1;
}
//clock was set back
if(lastTime>now){
state=2;
}
}
// Only an unexpired run refreshes the record with now as the last-seen time, which the next start
// compares against.
if(state==0){
final ByteArrayOutputStream baos=new ByteArrayOutputStream();
final DataOutputStream out=new DataOutputStream(baos);
out.writeLong(now);
out.writeLong(expiry);
out.close();
prot.setRecord(1,baos.toByteArray(),0,baos.toByteArray().length);
prot.closeRecordStore();
}
}catch(Exception e){}
// Both failure states replace the main menu with a message form whose only command is quit.
if(state==1){
mainMenu=new Form(words[5]);
mainMenu.append(expiredMessage);
addMainMenuCommand(commands[QUIT_GAME]);
mainMenu.setCommandListener(this);
}
if(state==2){
mainMenu=new Form(words[30]);
mainMenu.append(words[13]);
addMainMenuCommand(commands[QUIT_GAME]);
mainMenu.setCommandListener(this);
}
}
//if device is not expired
if(state==0){
int soundNum=SOUND_ON,vibrateNum=VIBRATE_ON;
//reading settings from record
try{
// The settings record holds an int top score, a byte difficulty and two booleans, in the order
// destroyApp writes them. With no record, readRecord returns null, the stream constructor throws,
// and the defaults remain: score 0, difficulty 0, sound and vibration on.
DataInputStream in=new DataInputStream(new ByteArrayInputStream(readRecord("Settings")));
topScore=in.readInt();
difficulty=in.readByte();
if(!in.readBoolean()){
soundNum=SOUND_OFF;
}
if(!in.readBoolean()){
vibrateNum=VIBRATE_OFF;
}
in.close();
}catch(Exception e){}
//creating difficulty menu
if(difficultyNames.length==0){
removeMainMenuCommand(commands[DIFFICULTY]);
}else{
difficultyList=new List(words[4],List.IMPLICIT,difficultyNames,null);
difficultyList.addCommand(cancel);
difficultyList.setCommandListener(this);
difficultyList.setSelectedIndex(difficulty, true);

}
//checking for changes in configuration
if(!sound){
removeMainMenuCommand(commands[SOUND_ON]);
removeMainMenuCommand(commands[SOUND_OFF]);
removeInGameString(commands[SOUND_OFF].getLabel());
}else{
// A null displayable applies the stored setting and swaps the commands without showing a
// confirmation form.
commandAction(commands[soundNum],null);
}
if(!vibrate){
removeMainMenuCommand(commands[VIBRATE_ON]);
removeMainMenuCommand(commands[VIBRATE_OFF]);
removeInGameString(commands[VIBRATE_OFF].getLabel());
}else{
commandAction(commands[vibrateNum],null);
}
//sets the -continue- menu item
try{
// Opening with create set to false fails when no save exists, and the catch then hides Continue.
RecordStore.openRecordStore("Save",false).closeRecordStore();
}catch(Exception e){
removeMainMenuCommand(commands[CONTINUE]);
}
//sets instruction information - text only
instructions=new Item[instructionTexts.length][];
for(int i=0;i<instructions.length;i++){
instructions[i]=new Item[]{new StringItem(null,instructionTexts[i])};
}
}
System.gc();
Image[] imgs=new Image[2];
try{
// If the first image fails, imgs[0] stays null and paint skips drawing it. The title falls back to
// the small logo.
imgs[0]=Image.createImage("/bsg.png");
imgs[1]=Image.createImage("/title.png");
}catch(Exception e){
//try the low-quality logo screen if the high quality one could not be created
try{
imgs[1]=Image.createImage("/titlesm.png");
}catch(Exception f){
//if there is no logo screen to display, then go directly to the main menu
colors=null;
}
}
canvas.vibrate(1,1);
canvas.setLights(true);
// With colors set, each of the two frames is shown for 2500 ms before the main menu appears.
if(colors==null){
display.setCurrent(mainMenu);
}else{
display.setCurrent(new BSGeneral(this,imgs,colors,2500,mainMenu));
}
System.gc();
}
protected void pauseApp(){}
protected void startApp(){}
/**
 * Writes settings in the layout the constructor reads back. A write failure is ignored, and
 * notifyDestroyed is still called.
 */
protected void destroyApp(boolean unconditional){
canvas.setLights(false);
try{
final ByteArrayOutputStream baos=new ByteArrayOutputStream();
final DataOutputStream out=new DataOutputStream(baos);
out.writeInt(topScore);
out.writeByte(difficulty);
out.writeBoolean(canvas.getSound());
out.writeBoolean(canvas.getVibrate());
writeRecord("Settings",baos.toByteArray());
out.close();
}catch(Exception e){}
notifyDestroyed();
}
/**
 * Returns record 1 of the named store, or null. On any failure the store is deleted, so a damaged
 * store is not read again on a later run.
 */
protected byte[] readRecord(final String name){
RecordStore rs=null;
byte[] r=null;
try{
rs=RecordStore.openRecordStore(name,false);
r=rs.getRecord(1);
rs.closeRecordStore();
}catch(Exception e){
try{
if(rs!=null){
rs.closeRecordStore();
}
}catch(Exception g){}
try{
RecordStore.deleteRecordStore(name);
}catch(Exception g){}
}
return r;
}
/**
 * Deleting first makes the new data record 1. Returns false, and deletes the partial store, when
 * opening or adding fails.
 */
protected boolean writeRecord(final String name,final byte[] data){
RecordStore rs=null;
try{
RecordStore.deleteRecordStore(name);
}catch(Exception ex){}
try{
rs=RecordStore.openRecordStore(name,true);
rs.addRecord(data,0,data.length);
rs.closeRecordStore();
return true;
}catch(Exception e){
try{
if(rs!=null){
rs.closeRecordStore();
}
}catch(Exception g){}
try{
RecordStore.deleteRecordStore(name);
}catch(Exception g){}
}
return false;
}
/**
 * Swaps one command for another in the main menu, and puts the new label at the old label's list
 * position. For example, SOUND_ON into SOUND_OFF's slot 2 keeps the list order. An absent label
 * gives -1, and nothing is inserted.
 */
private void addRemCmd(int add,int rem){
removeMainMenuCommand(commands[rem]);
addMainMenuCommand(commands[add]);
int index=inGameStringIndex(commands[rem].getLabel());
removeInGameString(commands[rem].getLabel());
insertInGameString(commands[add].getLabel(),index);
}
/**
 * An Item can belong to only one Form at a time. When the same page is shown again, the old form
 * is emptied before the new one takes its items. Otherwise it is emptied afterwards, releasing the
 * earlier page's items. For example, going from page 0 to page 1 frees page 0's items after page 1
 * is shown.
 */
private void setUpInstructions(){
if(instructionForm!=null&&instructionIndex==shownInstructionIndex){
while(instructionForm.size()>0){
instructionForm.delete(0);
}
}
Form f=new Form(words[6],instructions[instructionIndex]);
f.addCommand(quit);
// Next is offered on every page except the last.
if(instructionIndex<instructions.length-1){
f.addCommand(next);
}
f.setCommandListener(this);
display.setCurrent(f);
if(instructionForm!=null){
while(instructionForm.size()>0){
instructionForm.delete(0);
}
}
instructionForm=f;
shownInstructionIndex=instructionIndex;
}
public void commandAction(Command command,Displayable displayable){
if(command==commands[PLAY]){
// The progress constructor sets the display and schedules its own run, so the object need not be
// kept.
new BSGeneral(this,words[7],NEW_GAME);
}
if(command==commands[CONTINUE]){
new BSGeneral(this,words[7],LOAD_GAME);
}
if(command==commands[DIFFICULTY]){
previous=display.getCurrent();
display.setCurrent(difficultyList);
}
if(command==commands[SOUND_ON]){
canvas.setSound(true);
addRemCmd(SOUND_OFF,SOUND_ON);
if(displayable!=null){showInfo(words[11],new Item[]{new StringItem(null,words[25])});}
}
if(command==commands[SOUND_OFF]){
canvas.setSound(false);
addRemCmd(SOUND_ON,SOUND_OFF);
if(displayable!=null){showInfo(words[11],new Item[]{new StringItem(null,words[24])});}
}
if(command==commands[VIBRATE_ON]){
canvas.setVibrate(true);
addRemCmd(VIBRATE_OFF,VIBRATE_ON);
if(displayable!=null){showInfo(words[11],new Item[]{new StringItem(null,words[36])});}
}
if(command==commands[VIBRATE_OFF]){
canvas.setVibrate(false);
addRemCmd(VIBRATE_ON,VIBRATE_OFF);
if(displayable!=null){showInfo(words[11],new Item[]{new StringItem(null,words[35])});}
}
if(command==commands[TOP_SCORE]){
display.setCurrent(new BSGeneral(this));
}
if(command==commands[INSTRUCTIONS]){
previous=display.getCurrent();
instructionIndex=0;
setUpInstructions();
}
if(command==commands[CREDITS]){
showInfo(words[2],new Item[]{new StringItem(null,creditsText)});
}
if(command==commands[QUIT_GAME]){
destroyApp(false);
}
// A finished game deletes the save and hides Continue. A new best score shows the top-score screen
// and plays the melody.
if(command==BSCanvas.GAME_ENDED){
try{
RecordStore.deleteRecordStore("Save");
removeMainMenuCommand(commands[CONTINUE]);
}catch(Exception e){}
if(canvas.getScore()>topScore){
topScore=canvas.getScore();
display.setCurrent(new BSGeneral(this));
canvas.playSound(topScoreSound);
}else{
display.setCurrent(mainMenu);
}
}
if(command==BSCanvas.DEMO_ENDED){
showInfo(words[3],new Item[]{new StringItem(null,demoMessage)});
// Set after showInfo so that ok returns to the main menu rather than to the ended game.
previous=mainMenu;
}
if(command==BSCanvas.DISPLAY_MENU){
display.setCurrent(canvasMenu);
}
if(command==BSCanvas.DISPLAY_CANVAS){
display.setCurrent(canvas);
}
if(command==BSCanvas.LEVEL_ENDED){
new BSGeneral(this,words[7],NEXT_LEVEL);
}
if(command==ok||command==cancel||command==quit){
// From the in-game list, every back-type command resumes the canvas instead of going to previous.
if(display.getCurrent()==canvasMenu){
display.setCurrent(canvas);
}else{
display.setCurrent(previous);
}
}
if(command==next){
instructionIndex++;
setUpInstructions();
}
// Both implicit lists send SELECT_COMMAND. In-game entries are told apart only by their label
// text, so labels must stay distinct.
if(command==List.SELECT_COMMAND){
if(displayable==difficultyList){
difficulty=difficultyList.getSelectedIndex();
display.setCurrent(mainMenu);
}else{
// Pause and resume swap their labels, words[12] and words[22], at the same position so the entry
// toggles.
if(canvasMenu.getString(canvasMenu.getSelectedIndex()).equals(words[12])){
canvas.setPaused(true);
display.setCurrent(canvas);
int index=inGameStringIndex(words[12]);
removeInGameString(words[12]);
insertInGameString(words[22],index);
}else if(canvasMenu.getString(canvasMenu.getSelectedIndex()).equals(words[22])){
canvas.setPaused(false);
display.setCurrent(canvas);
int index=inGameStringIndex(words[22]);
removeInGameString(words[22]);
insertInGameString(words[12],index);
}else if(canvasMenu.getString(canvasMenu.getSelectedIndex()).equals(words[20])){
// After starting the save, the entry labelled words[21] is selected, when present, and dispatched
// again. The fallback loop then matches it to the command with that label.
new BSGeneral(this,words[23],SAVE_GAME);
final int index=inGameStringIndex(words[21]);
if(index!=-1){
canvasMenu.setSelectedIndex(index,true);
commandAction(List.SELECT_COMMAND,canvas);
}
}else{
// A matched command runs with the canvas as displayable, so the toggles show their confirmation
// forms.
for(int i=0;i<commands.length;i++){
if(canvasMenu.getString(canvasMenu.getSelectedIndex()).equals(commands[i].getLabel())){
commandAction(commands[i],canvas);
return;
}
}
}
}
}
}
protected void setInstructionsItems(Item[][] instructions){
this.instructions=instructions;
}
/**
 * Records the current screen, so ok returns to it.
 */
protected void showInfo(final String title,final Item[] items){
previous=display.getCurrent();
final Form f=new Form(title,items);
f.addCommand(ok);
f.setCommandListener(this);
display.setCurrent(f);
}
protected void addMainMenuCommand(Command cmd){
mainMenu.addCommand(cmd);
}
protected void removeMainMenuCommand(Command cmd){
mainMenu.removeCommand(cmd);
}
/**
 * Returns the first index with this exact label, or -1. The insert and remove helpers ignore -1.
 */
protected int inGameStringIndex(String s){
for(int i=0;i<canvasMenu.size();i++){
if(canvasMenu.getString(i).equals(s)){
return i;
}
}
return -1;
}
protected void insertInGameString(final String item,final int index){
if(index!=-1){
canvasMenu.insert(index,item,null);
}
}
protected void removeInGameString(final String s){
final int index=inGameStringIndex(s);
if(index!=-1){
canvasMenu.delete(index);
}
}
/*
BSGeneral is this MIDlet's custom Canvas implementation.
Depending on the int type variable, it will act in one of three ways:
*load, save, or start game
*display logo/splash screen
*display "top score: " screen
*/
protected static class BSGeneral extends Canvas implements Runnable{
private Image[] images;
/**
 * The default single black colour serves the top-score screen, which has one frame.
 */
private int[] colors={0};
/**
 * type -1 means slideshow or top-score mode. A delay of 0 means the screen waits for a key.
 */
private int delay=0,frame=0,type=-1;
private int timedFrame=-1;
private Gauge gauge;
private Displayable nextScreen;
private final BSMenu owner;
/**
 * In progress mode this runs on the display thread through callSerially. In slideshow mode it
 * sleeps for the delay, then shows the next frame or, after the last one, nextScreen. With two
 * frames and 2500 ms, the menu appears about 5 s after the first paint.
 */
public void run(){
if(type==-1){
try{
Thread.sleep(delay);
}catch(InterruptedException e){}
if(frame==images.length-1){
owner.display.setCurrent(nextScreen);
}else{
frame++;
repaint();
}
}else{
switch(type){
case NEW_GAME:
owner.canvas.startGame(owner.difficulty,gauge);
break;
case NEXT_LEVEL:
owner.canvas.nextLevel(gauge);
break;
case SAVE_GAME:
// A successful save re-adds Continue. A failed save shows a message whose ok leads to the main
// menu.
if(owner.writeRecord("Save",owner.canvas.saveGame(gauge))){
owner.addMainMenuCommand(owner.commands[CONTINUE]);
owner.display.setCurrent(owner.mainMenu);
}else{
owner.showInfo(owner.words[14],new Item[]{new StringItem(null,owner.words[29])});
owner.previous=owner.mainMenu;
}
break;
case LOAD_GAME:
try{
// A load failure deletes the save and hides Continue, so the player cannot retry broken data.
owner.canvas.loadGame(owner.readRecord("Save"),gauge);
owner.display.setCurrent(owner.canvas);
}catch(Exception e){
try{
RecordStore.deleteRecordStore("Save");
}catch(Exception f){}
owner.removeMainMenuCommand(owner.commands[CONTINUE]);
owner.showInfo(owner.words[14],new Item[]{new StringItem(null,owner.words[28])});
owner.previous=owner.mainMenu;
}
break;
}
}
}
public void keyPressed(int key){
// Only the delay-0 top-score screen leaves on a key press.
if(delay==0){
owner.display.setCurrent(nextScreen);
}
}
public void paint(Graphics g){
// A non-zero delay starts one timer thread for each frame, at its first paint.
if(delay!=0&&timedFrame!=frame){timedFrame=frame;new Thread(this).start();}
g.setColor(colors[frame]);
g.fillRect(0,0,getWidth(),getHeight()+1);
if(images[frame]!=null)g.drawImage(images[frame],getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
}
/*
progress constructor - start game, next level, save or load
*/
public BSGeneral(final BSMenu owner,final String title,int type){
this.owner=owner;
// The gauge runs from 0 to 100 and is handed to the canvas method that does the work.
gauge=new Gauge(title,false,100,0);
this.type=type;
owner.display.setCurrent(new Form(owner.words[16],new Item[]{gauge}));
owner.display.callSerially(this);
}
/*
logo/splash constructor
*/
public BSGeneral(final BSMenu owner,final Image[] images,final int[] colors,final int delay,final Displayable nextScreen){
this.owner=owner;
this.images=images;
this.colors=colors;
this.delay=delay;
this.nextScreen=nextScreen;
}
/*
top scores constructor
*/
public BSGeneral(final BSMenu owner){
this.owner=owner;
// The screen is drawn once into an offscreen image the size of the canvas. Three rows are spaced
// by font height from the top, and two lines are anchored from the bottom.
final Image image=Image.createImage(getWidth(),getHeight());
final Graphics g=image.getGraphics();
g.setGrayScale(0xff);
g.fillRect(0,0,getWidth(),getHeight());
g.setGrayScale(0);
g.setFont(owner.canvas.getFont(owner.tsFont));
g.drawString(owner.words[31],getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
g.drawString(owner.words[32],getWidth()/2,g.getFont().getHeight(),Graphics.TOP|Graphics.HCENTER);
g.drawString(""+owner.topScore,getWidth()/2,g.getFont().getHeight()*2,Graphics.TOP|Graphics.HCENTER);
g.setFont(owner.canvas.getFont(owner.pkFont));
g.drawString(owner.words[17],getWidth()/2,getHeight()-g.getFont().getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
g.drawString(owner.words[18],getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
images=new Image[]{image};
nextScreen=owner.mainMenu;
}
}
}
