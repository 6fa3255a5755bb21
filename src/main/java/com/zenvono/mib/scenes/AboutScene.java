/*
 * Shows a static about screen: at game load it reads the about copy from a properties resource
 * beside this class, then builds a full-window background entity and a text entity holding that
 * copy. While the scene is current, releasing Escape switches back to the menu scene.
 */
package com.zenvono.mib.scenes;

import com.zenvono.game.defaultcomponents.FlatRectangleRenderComponent;
import com.zenvono.game.defaultcomponents.RenderTextComponent;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityScene;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.mib.resources.properties.Colours;
import com.zenvono.mib.resources.properties.Fonts;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** A scene for storing the about text... */
public class AboutScene extends EntityScene {
  public AboutScene() {
    super(Scenes.ABOUT.key);
  }

  @Override
  public void initialise() throws SceneException {}

  @Override
  public void onGameLoad() throws SceneException {
    Properties properties = new Properties();

    // The resource is looked up relative to this class's package; an IOException while reading it
    // is rethrown as a SceneException, which ends onGameLoad before any entity is added.
    try (InputStream in = getClass().getResourceAsStream("CopyText.properties")) {
      properties.load(in);
    } catch (IOException ex) {
      throw new SceneException(ex);
    }

    //Add the background:
    Entity background = new Entity("BACKGROUND");
    background.setAwake(true);
    background.setVisible(true);
    background.setRenderOrdering(0.0f);
    // Background size is taken from the renderer once, at load time, so it matches the window size
    // of that moment.
    background.setHeight(Renderer.get().getHeight());
    background.setWidth(Renderer.get().getWidth());
    background.addComponent(new FlatRectangleRenderComponent("RENDER", Colours.BACKGROUND_COLOUR));
    addEntity(background);

    //Add the text:
    Entity displayEntity = new Entity("ABOUT_TEXT");
    RenderTextComponent rtc =
        new RenderTextComponent(
            "RENDER",
            "about",
            Fonts.MENU,
            Color.WHITE,
            RenderTextComponent.TextPositionH.CENTER,
            RenderTextComponent.TextPositionV.TOP);
    displayEntity.addComponent(rtc);
    // x is half the renderer width, so with horizontal CENTER and vertical TOP the text is centred
    // across the window and starts 20 units from the top.
    displayEntity.setPosition(Renderer.get().getWidth() / 2, 20.0f);
    displayEntity.setAwake(true);
    displayEntity.setVisible(true);
    // This replaces the placeholder "about" passed to the constructor; if the properties lack
    // copy.about, the literal "None Found" is shown instead.
    rtc.setText(properties.getProperty("copy.about", "None Found"));
    addEntity(displayEntity);
  }

  @Override
  public void sceneUpdate(Input input, float updatesPerSecond) throws SceneException {

    if (input.isKeyReleased()) {
      KeyEvent evt = input.getKeyReleased();

      // Only Escape is acted on; any other released key falls through the switch with no effect.
      switch (evt.getKeyCode()) {
        case KeyEvent.VK_ESCAPE:
          {
            SceneController.get().setCurrentScene(Scenes.MENU.key);

            break;
          }
      }
    }
  }
}
