/*
 * Provides the main menu. At game load it builds a black background, a title image and a
 * MenuComponent whose four items are bound by reflection to the public methods playGame, playDemo,
 * showAbout and openSettings. It also creates a single settings dialog filled from GameProperties,
 * which openSettings shows on a separate thread. An accepted dialog writes its values back into
 * GameProperties, and a cancelled one is refilled from them. Time values are divided by 1,000,000
 * for the dialog and multiplied back when saved.
 */
package com.zenvono.mib.scenes;

import com.zenvono.game.defaultcomponents.FlatRectangleRenderComponent;
import com.zenvono.game.defaultcomponents.MenuComponent;
import com.zenvono.game.defaultcomponents.RenderImageComponent;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityScene;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.Scene;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.mib.resources.properties.Fonts;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.settings.frame.SettingsJDialog;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.UIManager;

/** A scene to handle the menu operations pertaining to the game. */
public class MenuScene extends EntityScene {
  /**
   * Created once in onGameLoad and reused for every opening, so openSettings needs game load to
   * have run first.
   */
  SettingsJDialog settingsFrame;

  public MenuScene() {
    super(Scenes.MENU.key);
  }

  @Override
  public void initialise() throws SceneException {}

  /**
   * Must stay public with no parameters, because onGameLoad finds it by name through getMethod.
   */
  public void openSettings() {

    // Runs on its own thread; the menu component is disabled before the dialog is shown and
    // re-enabled after the accept or cancel handling.
    Thread settingsFrameOpener =
        new Thread(
            new Runnable() {

              @Override
              public void run() {

                ((MenuComponent) getEntity("MENU").getComponent("MENU")).setEnabled(false);

                // The accept flag is checked as soon as setVisible returns.
                settingsFrame.setVisible(true);

                //Set the settings frame details:
                if (settingsFrame.isAccept()) {
                  setDetailsFromSettingsFrame();
                } else {
                  // On cancel, the dialog is refilled from GameProperties so unaccepted edits are
                  // gone at the next opening.
                  resetSettingsDialog();
                }

                ((MenuComponent) getEntity("MENU").getComponent("MENU")).setEnabled(true);
              }
            });

    settingsFrameOpener.start();
  }

  /** Reset the settings dialog contents from the current game properties. */
  private void resetSettingsDialog() {
    settingsFrame.setSchemaLocation(GameProperties.get().getSchemaLocation());
    settingsFrame.setParticipantIdentifier(GameProperties.get().getParticipantIdentifier());
    // Stored times are divided by 1,000,000 for display; for example, 2,000,000,000 is shown as
    // 2000.
    settingsFrame.setCenteringTime(GameProperties.get().getTimeCentering() / 1000000L);
    settingsFrame.setWordDisplayTime(GameProperties.get().getTimeWordDisplay() / 1000000L);
    settingsFrame.setCaptureTime(GameProperties.get().getTimeCapture() / 1000000L);
    settingsFrame.setScoreDisplayTime(GameProperties.get().getTimeScoreDisplay() / 1000000L);
    settingsFrame.setOutputDirectory(GameProperties.get().getTestOutputFolder());
    settingsFrame.setDateFormat(GameProperties.get().getTestDateFormat());
  }

  public void setDetailsFromSettingsFrame() {
    GameProperties.get().setSchemaLocation(settingsFrame.getSchemaLocation());
    GameProperties.get().setParticipantIdentifier(settingsFrame.getParticipantIdentifier());
    // Dialog times are multiplied by a long literal, so 2000 is stored as 2,000,000,000 in long
    // arithmetic even if the getter returns an int.
    GameProperties.get()
        .set(GameProperties.Keys.CENTERING.key, settingsFrame.getCenteringTime() * 1000000L);
    GameProperties.get()
        .set(GameProperties.Keys.WORDDISPLAY.key, settingsFrame.getWordDisplayTime() * 1000000L);
    GameProperties.get().set(GameProperties.Keys.CAPTURE.key, settingsFrame.getCaptureTime() * 1000000L);
    GameProperties.get()
        .set(GameProperties.Keys.SCOREDISPLAY.key, settingsFrame.getScoreDisplayTime() * 1000000L);
    GameProperties.get()
        .set(GameProperties.Keys.OUTPUTFOLDER.key, settingsFrame.getOutputDirectory());
    // a date format that is not a pattern (the dialog shows it UNRECOGNISED) keeps the current one
    if (settingsFrame.getDateFormat() != null) {
      GameProperties.get().set(GameProperties.Keys.DATEFORMAT.key, settingsFrame.getDateFormat());
    }
  }

  @Override
  public void onEnterScene(Scene from) throws SceneException {
    super.onEnterScene(from);
  }

  @Override
  public boolean onLeaveScene(Scene to) throws SceneException {
    return true;
  }

  @Override
  public void render(Graphics2D g) {
    super.render(g);
  }

  /**
   * Clears the demo flag before switching, because GameScene.onPreEnterScene reads it to decide
   * how the Trial is built.
   */
  public void playGame() throws SceneException {
    ((GameScene) SceneController.get().getScene(Scenes.GAME.key)).setDemo(false);
    SceneController.get().setCurrentScene(Scenes.GAME.key);
  }

  public void playDemo() throws SceneException {
    ((GameScene) SceneController.get().getScene(Scenes.GAME.key)).setDemo(true);
    SceneController.get().setCurrentScene(Scenes.GAME.key);
  }

  public void showAbout() throws SceneException {
    SceneController.get().setCurrentScene(Scenes.ABOUT.key);
  }

  @Override
  public void onGameLoad() throws SceneException {
    // Set before the settings dialog is built, since Swing components take UIManager defaults when
    // they are created.
    UIManager.put("Slider.paintValue", false);

    settingsFrame = new SettingsJDialog();

    // Fills the new dialog from GameProperties so its first opening shows the current values.
    resetSettingsDialog();

    // Add the background:
    Entity background = new Entity("BACKGROUND");
    background.setAwake(true);
    background.setVisible(true);
    background.setRenderOrdering(0.0f);
    background.setHeight(Renderer.get().getHeight());
    background.setWidth(Renderer.get().getWidth());
    background.addComponent(new FlatRectangleRenderComponent("RENDER", Color.black));

    // Add the Title:
    Entity title = new Entity("TITLE");
    title.setAwake(true);
    title.setVisible(true);
    title.setRenderOrdering(0.5f);
    // Centres the 616-wide title: x = width/2 − 308; with a width of 800 this gives 92.
    title.setPosition(new Vector2f((Renderer.get().getWidth() / 2.0f) - (616 / 2), 50));
    title.addComponent(new RenderImageComponent("RENDER", "title"));
    title.setWidth(616);
    title.setHeight(179);
    addEntity(title);

    // Menu:
    Entity menu = new Entity("MENU");
    menu.setAwake(true);
    menu.setVisible(true);
    menu.setRenderOrdering(1.0f);
    // y = 279 is the title's top (50) plus its height (179), so the menu starts right under the
    // title, centred horizontally.
    menu.setPosition(new Vector2f(Renderer.get().getWidth() / 2.0f, 279));
    MenuComponent mc =
        new MenuComponent(
            "MENU",
            Color.white,
            Color.blue,
            Color.red,
            Color.red,
            Color.green,
            Color.green,
            Fonts.MENU);

    try {
      // Each item binds to a public no-argument method of this class looked up by name; a missing
      // method or a SecurityException stops game load with a SceneException.
      mc.addMenuItem(
          "Play Game", 0f, getClass().getMethod("playGame", (Class<?>[]) null), this, null);
    } catch (NoSuchMethodException ex) {
      throw new SceneException(ex);
    } catch (SecurityException ex) {
      throw new SceneException(ex);
    }
    try {
      mc.addMenuItem(
          "Play Demo", 1f, getClass().getMethod("playDemo", (Class<?>[]) null), this, null);
    } catch (NoSuchMethodException ex) {
      throw new SceneException(ex);
    } catch (SecurityException ex) {
      throw new SceneException(ex);
    }
    try {
      mc.addMenuItem(
          "About", 2f, getClass().getMethod("showAbout", (Class<?>[]) null), this, null);
    } catch (NoSuchMethodException ex) {
      throw new SceneException(ex);
    } catch (SecurityException ex) {
      throw new SceneException(ex);
    }

    try {
      mc.addMenuItem(
          "Settings", 3f, getClass().getMethod("openSettings", (Class<?>[]) null), this, null);
    } catch (NoSuchMethodException ex) {
      throw new SceneException(ex);
    } catch (SecurityException ex) {
      throw new SceneException(ex);
    }

    menu.addComponent(mc);
    addEntity(menu);

    addEntity(background);
  }
}
