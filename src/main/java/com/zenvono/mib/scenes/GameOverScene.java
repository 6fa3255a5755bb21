/*
 * Shows the final score after a game. On entry it copies the current and goal scores from the game
 * scene into a score entity and, for non-demo trials, saves the trial record. The black
 * background, score entity and game-over text are built once in onGameLoad, which must have run
 * before onPreEnterScene because that method writes to the score entity created there. Releasing
 * Escape returns to the menu scene.
 */
package com.zenvono.mib.scenes;

import com.zenvono.game.defaultcomponents.FlatRectangleRenderComponent;
import com.zenvono.game.defaultcomponents.RenderTextComponent;
import com.zenvono.game.engine.Engine;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityScene;
import com.zenvono.game.engine.GameFrame;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.Scene;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.mib.entities.GameScoreEntity;
import com.zenvono.mib.resources.properties.Fonts;
import com.zenvono.mib.trials.Trial;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JOptionPane;

/** A scene to display the final score of a game. */
public class GameOverScene extends EntityScene {
  RenderTextComponent gameOverText;
  GameScoreEntity score;

  public GameOverScene() {
    super(Scenes.GAMEOVER.key);
  }

  @Override
  public void initialise() throws SceneException {}

  @Override
  public boolean onPreEnterScene(Scene from) {
    // The cast expects the scene registered under the game key to be a GameScene; the score and
    // goal read here are those left by the game that has just ended.
    GameScene sc = (GameScene) SceneController.get().getScene(Scenes.GAME.key);

    score.setScore(sc.getScore());
    score.setMaxScore(sc.getScoreGoal());

    //Are we being recording are this is just demo?
    try {
      // Demo runs are not saved; for a real trial a failed save is logged and reported in an error
      // dialog, and entry still goes ahead.
      if (!Trial.get().isDemo()) {
        Trial.get().getRecord().save();
      }
    } catch (IOException ex) {
      Engine.out("FAILED TO SAVE TRIAL");
      ex.printStackTrace();
      JOptionPane.showMessageDialog(
          GameFrame.get(),
          "The trial's results could not be saved.\n[Message:] " + ex.getMessage(),
          "Failed to save the trial.",
          JOptionPane.ERROR_MESSAGE);
    }

    // Returns true in every case, including after a failed save.
    return true;
  }

  @Override
  public void sceneUpdate(Input input, float updatesPerSecond) throws SceneException {

    if (input.isKeyReleased()) {
      KeyEvent evt = input.getKeyReleased();

      switch (evt.getKeyCode()) {
        case KeyEvent.VK_ESCAPE:
          {
            SceneController.get().setCurrentScene(Scenes.MENU.key);
            break;
          }
      }
    }
  }

  @Override
  public void onGameLoad() throws SceneException {
    // Add the background:
    Entity background = new Entity("BACKGROUND");
    background.setAwake(true);
    background.setVisible(true);
    background.setRenderOrdering(0.0f);
    background.setHeight(Renderer.get().getHeight());
    background.setWidth(Renderer.get().getWidth());
    background.addComponent(new FlatRectangleRenderComponent("RENDER", Color.black));

    Entity gameOverEntity = new Entity("SCORE");
    gameOverEntity.setAwake(true);
    gameOverEntity.setVisible(true);
    gameOverEntity.setRenderOrdering(0.5f);
    // The entity is centred first and then moved 100 units along y, placing the game-over line
    // apart from the centred score entity.
    gameOverEntity.center();
    gameOverEntity.setPosition(
        gameOverEntity.getPosition().x, gameOverEntity.getPosition().y + 100);
    gameOverText =
        new RenderTextComponent(
            "SCORE",
            "Game Over, press [ESC] to return to the menu.",
            Fonts.SCORE,
            Color.red.darker(),
            RenderTextComponent.TextPositionH.CENTER,
            RenderTextComponent.TextPositionV.CENTER);
    // This replaces the darkened red given to the constructor, so the text is drawn in blue.
    gameOverText.setColour(Color.BLUE);
    gameOverEntity.addComponent(gameOverText);

    // Kept in a field because onPreEnterScene sets its score and maximum on each entry.
    score = new GameScoreEntity();
    score.center();
    addEntity(score);
    addEntity(gameOverEntity);

    addEntity(background);
  }
}
