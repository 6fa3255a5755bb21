package com.zenvono.mib.scenes;

/** An enum containing the keys for scenes associated with this game. */
public enum Scenes {
  GAME("game"),
  MENU("menu"),
  LOADING("loading"),
  ABOUT("about"),
  GAMEOVER("gameover");

  public final String key;

  private Scenes(String key) {
    this.key = key;
  }
}
