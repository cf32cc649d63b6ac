package cyverio.numbers.android.menu;

import cyverio.numbers.android.AL;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;

class TextBtn{
  private int btnSpace=0, btnWidth, btnHeight, posX, posY, nextScreen, btnPosX;
  private boolean btnPressed, btnDisabled;
  private Rectangle rectangle;
  private float scale=1, nineHeight, nineX, nineY;
  private String title;
  private NinePatch ninePatch;

  TextBtn(String title, int posX, int posY, int btnSpace, NinePatch ninePatch){
    this.rectangle= new Rectangle();
    this.title= title;
    this.posX= posX;
    this.posY= posY;
    this.btnSpace=btnSpace;
    this.ninePatch=ninePatch;
    setPos();
    setScale();
  }

  void setDisabled(boolean btnDisabled) {
    this.btnDisabled= btnDisabled;
  }
  boolean isBtnDisabled() {
    return btnDisabled;
  }
  void setPressed(boolean btnPressed){
    this.btnPressed=btnPressed;
  }
  void setNextScreen(int nextScreen) {
    this.nextScreen = nextScreen;
  }
  int getNextScreen() {
    return nextScreen;
  }
  boolean touched(float oX, float oY){
    boolean toReturn=false;
    if ( !btnDisabled) {
      // A tall background patch gets a hit box 150 high, starting 30 below posY and btnSpace left
      // of the text.
      if (ninePatch!=null && nineHeight>btnHeight) rectangle.set(btnPosX-btnSpace, posY-30, btnWidth, 150f);
      // setPos has already taken btnSpace off the width of a button over a thin line.
      else rectangle.set(btnPosX, posY, btnWidth-(btnSpace*(ninePatch!=null && nineHeight<10 ? 1f : 2f)), btnHeight);
      toReturn= rectangle.contains(oX, oY);
    }
    return toReturn;
  }
  private void setPos() {
    GlyphLayout layout= new GlyphLayout();
    layout.setText(AL.bitmapFontMenu, title);
    btnWidth=(int)layout.width +btnSpace*2;
    btnHeight= (int)layout.height;
    // posX: -1 left, 0 centered, 1 right, anything else is an absolute x
    switch (posX) {
      case AL.LEFT:
        // btnPosX is still 0 here, so a left-aligned button starts btnSpace in from the edge.
        btnPosX= btnPosX+btnSpace;
        break;
      case AL.CENTRE:
        btnPosX= (AL.gameWidth-btnWidth)/2;
        break;
      case AL.RIGHT:
        btnPosX= AL.gameWidth-btnWidth;
        break;
      default:
        btnPosX= posX;
        break;
    }
    if (ninePatch!=null) {
      nineHeight=ninePatch.getMiddleHeight();
      // a thin patch is drawn as a line above the text, a tall one as a background behind it
      if (nineHeight<10) {
        nineY= posY+btnHeight+nineHeight;
        nineX= btnPosX;
        btnWidth-=btnSpace;
      } else {
        // Centres the patch on the text: nineHeight 60 and btnHeight 20 put it 20 below posY.
        nineY= posY-(nineHeight-btnHeight)/2;
        nineX= btnPosX-btnSpace;
      }
    }
  }
  private void setScale(){
    if (btnWidth+150> AL.gameWidth) {
      // Shrinks the text so its width plus a 150 margin fits: gameWidth 800 and btnWidth 850 give
      // scale 0.8, and posY grows by a tenth of btnHeight to keep the text centred.
      scale= (float) AL.gameWidth/(btnWidth+150);
      posY+=(btnHeight-btnHeight*scale)/2f;
    } else {
      scale=1f;
    }
  }

  void draw(){
    // The patch goes first, so that a tall one lies behind the text. An empty title draws only the
    // nine-patch.
    if (ninePatch!=null) ninePatch.draw(AL.batch, nineX, nineY, btnWidth, nineHeight);
    if (!title.equals("")) {
      if (btnDisabled) AL.bitmapFontMenu.setColor(1f, 1f, 1f, 0.5f);
      else if (btnPressed) AL.bitmapFontMenu.setColor(0.7f, 0.7f, 1f, 1f);
      else AL.bitmapFontMenu.setColor(1f, 1f, 1f, 1f);
      AL.bitmapFontMenu.getData().setScale(scale);
      AL.bitmapFontMenu.draw(AL.batch, title, btnPosX, posY);
      // The menu font is shared through AL, so its scale goes back to 1 for other text.
      AL.bitmapFontMenu.getData().setScale(1);
    }
  }
  @Override
  public String toString() {
    return title;
  }
}
