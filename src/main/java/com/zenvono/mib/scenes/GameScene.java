/*
 * Runs the main game as a state machine. At load it builds a 1x1 custom cursor, a background and
 * six states. Before entry it creates the Trial: without a schema for demos, or from the
 * configured schema location otherwise. It then switches to the centering state. On entry the
 * score is reset, the goal is computed from the trial's phase count and the mouse cursor is
 * replaced, and onLeaveScene restores it. Escape returns to the menu except during the sequence
 * end state.
 */
package com.zenvono.mib.scenes;

import com.zenvono.game.defaultcomponents.FlatRectangleRenderComponent;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.GameFrame;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.Scene;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.game.engine.StateEntityScene;
import com.zenvono.mib.GameRecorder;
import com.zenvono.mib.resources.properties.Colours;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.states.CaptureState;
import com.zenvono.mib.states.CenteringState;
import com.zenvono.mib.states.ScoringState;
import com.zenvono.mib.states.SelectionState;
import com.zenvono.mib.states.SequenceEndState;
import com.zenvono.mib.states.StateChangeEvent;
import com.zenvono.mib.states.StateKey;
import com.zenvono.mib.states.WordDisplayState;
import com.zenvono.mib.trials.Trial;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** A scene containing the logic for the game! */
public class GameScene extends StateEntityScene {
  /**
   * Reset to 0 on every entry; other code reads it through getScore and changes it through
   * setScore.
   */
  private float score = 0;
  /**
   * Set on entry to phases × 750 × 6; for example, 4 phases give 4 × 750 × 6 = 18000.
   */
  private float scoreGoal;

  /** Used for timing the game: */
  private long gameTimer;

  /** Hidden cursor used while the game is running. */
  private Cursor hiddenCursor;

  /** Default Cursor. */
  private Cursor defaultCursor;

  /** To record whether this is a demo or not... */
  private boolean demo;

  public GameScene() {
    super(Scenes.GAME.key);
  }

  @Override
  public void initialise() throws SceneException {}

  @Override
  public void sceneUpdate(Input input, float updatesPerSecond) throws SceneException {}

  public float getScore() {
    return score;
  }

  public float getScoreGoal() {
    return scoreGoal;
  }

  public void setScore(float score) {
    this.score = score;
  }

  /**
   * Hands the from/to pair to the shared GameRecorder instance as a StateChangeEvent.
   */
  public void preSwitchState(State from, State to) {
    GameRecorder.instance.stateChanged(new StateChangeEvent(from, to));
  }

  public boolean isDemo() {
    return demo;
  }

  public void setDemo(boolean demo) {
    this.demo = demo;
  }

  /**
   * Warning dialog parented to the game frame; because it is modal, show() blocks the calling
   * thread until the user closes it.
   */
  private class AlertBox {
    JOptionPane option;
    JDialog dialog;

    public AlertBox(String message, String title) {
      option = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
      dialog = option.createDialog(GameFrame.get(), title);
      dialog.setModal(true);
    }

    public void show() {
      dialog.setVisible(true);
    }
  }

  @Override
  public void update(float updatesPerSecond) throws SceneException {
    // While the sequence end state is current, Escape does not leave the scene.
    if (!getCurrentState().getKey().equals(StateKey.SEQUENCE_END.key)) {

      if (getInput().isKeyReleased()) {
        KeyEvent evt = getInput().getKeyReleased();

        switch (evt.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            {
              SceneController.get().setCurrentScene(Scenes.MENU.key);
              break;
            }
        }
      }
    }

    // Called in every case, after the Escape check.
    super.update(updatesPerSecond);
  }

  @Override
  public boolean onPreEnterScene(Scene from) throws SceneException {

    // For a demo the Trial is built without a schema; any exception shows an alert and makes this
    // method return false.
    if (isDemo()) {
      try {
        // The constructed Trial is not kept here; onEnterScene reads the trial through
        // Trial.get().
        new Trial();
      } catch (Exception ex) {
        AlertBox alert =
            new AlertBox(
                "There was an error reading the trial schema.\n[Message:] " + ex.getMessage(),
                "Invalid trial schema.");

        alert.show();
        ex.printStackTrace();

        return false;
      }
    } else {
      // Reached only for non-demo runs, so here the alert depends only on the schema location
      // being null.
      if (isDemo() || (GameProperties.get().getSchemaLocation() == null)) {
        AlertBox alert =
            new AlertBox(
                "No trial schema has been selected, please use the settings dialog to select one.",
                "No trial schema.");

        alert.show();

        return false;
      } else {

        try {
          // A schema that cannot be read is reported with its exception message, and false is
          // returned.
          new Trial(GameProperties.get().getSchemaLocation());
        } catch (Exception ex) {
          AlertBox alert =
              new AlertBox(
                  "There was an error reading the trial schema.\n[Message:] " + ex.getMessage(),
                  "Invalid trial schema.");

          alert.show();
          ex.printStackTrace();

          return false;
        }
      }
    }

    // Each path that returns true first switches to the centering state.
    switchState(StateKey.CENTERING.key);

    return true;
  }

  @Override
  public void onEnterScene(Scene from) throws SceneException {
    gameTimer = System.nanoTime();
    score = 0;
    // Needs the Trial created in onPreEnterScene, which runs before this method.
    scoreGoal = Trial.get().getTotalNumberOfPhases() * 750 * 6;

    // The frame's current cursor is saved before it is replaced, so onLeaveScene can put it back.
    defaultCursor = GameFrame.get().getCursor();
    GameFrame.get().setCursor(hiddenCursor);
  }

  @Override
  public boolean onLeaveScene(Scene to) throws SceneException {
    GameFrame.get().setCursor(defaultCursor);

    return true;
  }

  @Override
  public void onGameLoad_PreStates() throws SceneException {
    // Hide the mouse from view....
    BufferedImage image = Renderer.get().createImage(1, 1, Transparency.BITMASK);

    // Built from a 1x1 BITMASK image with hotspot (0,0) whose pixels are never painted here;
    // onEnterScene installs it on the game frame.
    hiddenCursor =
        Toolkit.getDefaultToolkit()
            .createCustomCursor(image, new Point(0, 0), "blank cursor");

    // Add the background:
    Entity background = new Entity("BACKGROUND");
    background.setAwake(true);
    background.setVisible(true);
    background.setRenderOrdering(0.0f);
    background.setHeight(Renderer.get().getHeight());
    background.setWidth(Renderer.get().getWidth());
    background.addComponent(new FlatRectangleRenderComponent("RENDER", Colours.BACKGROUND_COLOUR));
    addEntity(background);

    // Setup our states:
    addState(new CenteringState());
    addState(new WordDisplayState());
    addState(new SelectionState());
    addState(new CaptureState());
    addState(new ScoringState());
    addState(new SequenceEndState());
  }
}
