/*
 * Supplies the asset-loading hooks of a DefaultLoadingScene: it loads one image list, loads one
 * sound list only when an audio device exists, and registers a six-frame animation built from
 * image names. The constructor hands the base class the loading and menu scene keys.
 */
package com.zenvono.mib.scenes;

import com.zenvono.game.defaultscenes.DefaultLoadingScene;
import com.zenvono.game.resources.animation.Animation;
import com.zenvono.game.resources.images.ImageException;
import com.zenvono.game.resources.images.ImageLoader;
import com.zenvono.game.resources.sound.ClipException;
import com.zenvono.game.resources.sound.ClipLoader;

public class LoadingScene extends DefaultLoadingScene {

  public LoadingScene() {
    super(Scenes.LOADING.key, Scenes.MENU.key);
  }
  
  @Override
  public void loadImages() throws ImageException {
    //Load the images:
    ImageLoader.get().load("/com/zenvono/mib/resources/sprites/default.imagelist");
  }

  @Override
  public void loadSound() throws ClipException {
    // Without an audio device, sound loading is skipped and a message is printed instead of
    // throwing ClipException.
    if (ClipLoader.getInstance().isAudioDeviceAvailable()) {
      ClipLoader.getInstance().load("/com/zenvono/mib/resources/sound/default.soundlist");
    } else {
      System.out.println("No Audio Device Available");
    }
  }

  @Override
  public void loadOtherAssets() throws Exception {}

  @Override
  public void initAnimations() throws ImageException {
    // Frames alternate between the left and right chicken images, and each frame lasts 0.25*1e9 =
    // 250000000 units, or 1500000000 for all six.
    Animation.create(
        "CHICKENDEATH",
        new String[] {"static_chicken_left", "static_chicken_right","static_chicken_left", "static_chicken_right","static_chicken_left", "static_chicken_right"},
        new long[] {(long)(0.25*(1e9)),(long)(0.25*(1e9)),(long)(0.25*(1e9)),(long)(0.25*(1e9)),(long)(0.25*(1e9)),(long)(0.25*(1e9))},
        false);
  }
}
